// Stand-in for the library's entry waiting to be queued: a name and its value.
package internal;

public final class PendingEntry {
    public final String name;
    public final String value;

    public PendingEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
