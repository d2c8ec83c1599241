package n2;

import android.net.Uri;

/** Stand-in for the media engine (ExoPlayer 2.17): a media item, its uri, mime type and metadata. */
public final class w1_2 {
    public final Uri uri;
    public final String mimeType;
    public final a2_2 metadata;

    w1_2(b_2 builder) {
        uri = builder.b;
        mimeType = builder.c;
        metadata = builder.j;
    }

    /** The media item's builder. */
    public static final class b_2 {
        public Uri b;
        public String c;
        public a2_2 j;

        public w1_2 a() {
            return new w1_2(this);
        }
    }
}
