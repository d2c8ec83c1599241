package n2;

import android.content.Context;

/** Stand-in for the media engine (ExoPlayer 2.17): the player's builder, holding the media source and track selector it is given. */
public final class z {
    public final Context context;
    public y_2 d;
    public x_2 e;
    public boolean q;

    public z(Context context) {
        this.context = context;
    }
}
