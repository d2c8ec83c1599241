// Stand-in for the media library's build constants: its version code.
package internal;

public final class BuildInfo {
    public static final int code = 2017000;
}
