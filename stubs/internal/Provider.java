// Stand-in for the component library's provider marker type.
package internal;

public interface Provider {
}
