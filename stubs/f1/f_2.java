package f1;

/** Stand-in for the media engine (ExoPlayer 2.17): its string-builder helper, appending four strings. */
public final class f_2 {
    public static void b(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
