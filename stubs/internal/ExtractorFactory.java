// Stand-in for the media library's factory of extractors.
package internal;

public interface ExtractorFactory {
    Extractor[] createExtractors();
}
