package q4;

/** Stand-in for the mobile-ads SDK's banner size (MainActivity uses h, the standard banner), in dp. */
public final class f_2 {
    public static final f_2 h = new f_2(320, 50);
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
