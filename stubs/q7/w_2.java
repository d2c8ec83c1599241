package q7;

import java.util.AbstractList;

/** Stand-in for the media engine (ExoPlayer 2.17): the immutable list it uses, and its empty iterator's marker. */
public abstract class w_2 extends AbstractList<Object> {
    public static final b_2 m = new b_2();

    /** The empty iterator's marker. */
    public static final class b_2 {
    }
}
