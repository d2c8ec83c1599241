package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): a timeline, here only its count of windows. */
public class f3_2 {
    public final int p;

    public f3_2(int windowCount) {
        p = windowCount;
    }

    public final boolean r() {
        return p == 0;
    }
}
