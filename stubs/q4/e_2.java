package q4;

/** Stand-in for the mobile-ads SDK's banner request and its builder a_2 (MainActivity). */
public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
