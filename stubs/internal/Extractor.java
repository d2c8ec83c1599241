// Stand-in for the media library's container extractor type.
package internal;

public interface Extractor {
}
