package w4;

/** Stand-in for the mobile-ads SDK's banner client (MainActivity reads adView.l.i): holds the loaded ad. */
public final class h2_2 {
    public h0_2 i;
}
