package q7;

/** Stand-in for the media engine (ExoPlayer 2.17): the empty immutable list. */
public final class q0_2 extends w_2 {
    public static final q0_2 p = new q0_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public int size() {
        return 0;
    }
}
