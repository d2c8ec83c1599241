package media;

import java.util.Arrays;

/** Stand-in for the media engine (ExoPlayer 2.17): a renderer's track groups, each the labels of its formats; l is their count. */
public final class TrackGroupList {
    public final String[][] groups;
    public final int l;

    public TrackGroupList(String[]... groups) {
        this.groups = groups;
        l = groups.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackGroupList && Arrays.deepEquals(groups, ((TrackGroupList) o).groups);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(groups);
    }
}
