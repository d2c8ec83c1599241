package w4;

/**
 * Stand-in for the mobile-ads SDK's loaded banner ad (MainActivity): P() destroy, A() pause,
 * y() resume; it only records them.
 */
public final class h0_2 {
    public boolean paused;
    public boolean destroyed;

    public void P() {
        destroyed = true;
    }

    public void A() {
        paused = true;
    }

    public void y() {
        paused = false;
    }
}
