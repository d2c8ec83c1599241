package tracks;

import media.TrackGroupList;

/** Stand-in for the media engine (ExoPlayer 2.17): a track selector that maps tracks to renderers; c is the track info of what plays. */
public abstract class TrackMapper extends SelectorBase {
    public MappedInfo c;

    /**
     * The renderers (a, rendererCount: their count), their track types (b: 1 audio, 2 video,
     * 3 text) and their track groups (c, trackGroups).
     */
    public static final class MappedInfo {
        public final int rendererCount;
        public final int a;
        public final int[] b;
        public final TrackGroupList[] trackGroups;
        public final TrackGroupList[] c;

        public MappedInfo(int[] trackTypes, TrackGroupList[] trackGroups) {
            rendererCount = trackTypes.length;
            a = rendererCount;
            b = trackTypes;
            this.trackGroups = trackGroups;
            c = trackGroups;
        }
    }
}
