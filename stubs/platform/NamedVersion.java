// Stand-in for the platform library's library name and version entry.
package platform;

public final class NamedVersion implements VersionEntry {
    public final String name;
    public final String version;

    public NamedVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
