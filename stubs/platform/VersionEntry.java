// Stand-in for the platform library's type of a library name and version entry.
package platform;

public interface VersionEntry {
}
