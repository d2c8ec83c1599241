package tracks;

import android.content.Context;
import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import media.TrackGroupList;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the track selector. Its parameters hold the
 * disabled renderers and the overrides (a renderer's track group mapped to the chosen track).
 */
public final class TrackSelectorEngine extends TrackMapper {
    public final AtomicReference<Params> parameters = new AtomicReference<>(new Params(new ParamsBuilder()));
    /** The same parameters under the engine's name. */
    public final AtomicReference<Params> e = parameters;

    /**
     * Both arguments are ignored in this stub; ExoPlayer's DefaultTrackSelector takes its default
     * parameters from the context and builds its track selections with the factory.
     */
    public TrackSelectorEngine(Context context, k4.a_2.b_2 trackSelectionFactory) {
    }

    /**
     * Takes the track info of what plays and returns the label of the video track chosen: none when
     * the video renderer is disabled, the override's track when one is set, else the first.
     */
    public String select(MappedInfo info) {
        c = info;
        Params params = parameters.get();
        for (int i = 0; i < info.rendererCount; i++) {
            TrackGroupList groups = info.trackGroups[i];
            if (info.b[i] != 2 || groups.l == 0) {
                continue;
            }
            if (params.b(i)) {
                return null;
            }
            Map<TrackGroupList, TrackOverride> map = params.Y.get(i);
            TrackOverride override = map == null ? null : map.get(groups);
            return override == null ? groups.groups[0][0] : groups.groups[override.l][override.tracks[0]];
        }
        return null;
    }

    /** The selection parameters. */
    public static final class Params {
        public final Map<Integer, Map<TrackGroupList, TrackOverride>> Y = new HashMap<>();
        private final Set<Integer> disabled = new HashSet<>();

        public Params(ParamsBuilder builder) {
            builder.overrides.forEach((renderer, map) -> Y.put(renderer, new HashMap<>(map)));
            for (int i = 0; i < builder.disabledRenderers.size(); i++) {
                if (builder.disabledRenderers.valueAt(i)) {
                    disabled.add(builder.disabledRenderers.keyAt(i));
                }
            }
        }

        public boolean b(int rendererIndex) {
            return disabled.contains(rendererIndex);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Params && Y.equals(((Params) o).Y) && disabled.equals(((Params) o).disabled);
        }

        @Override
        public int hashCode() {
            return Y.hashCode() * 31 + disabled.hashCode();
        }
    }

    /** Builds parameters, starting from given ones. */
    public static final class ParamsBuilder {
        public final Map<Integer, Map<TrackGroupList, TrackOverride>> overrides = new HashMap<>();
        public final SparseBooleanArray disabledRenderers = new SparseBooleanArray();

        public ParamsBuilder() {
        }

        public ParamsBuilder(Params params) {
            params.Y.forEach((renderer, map) -> overrides.put(renderer, new HashMap<>(map)));
            params.disabled.forEach(renderer -> disabledRenderers.put(renderer, true));
        }

        public void setOverride(int rendererIndex, TrackGroupList groups, TrackOverride override) {
            overrides.computeIfAbsent(rendererIndex, k -> new HashMap<>()).put(groups, override);
        }
    }

    /** A chosen group (l) and its tracks. */
    public static final class TrackOverride {
        public final int l;
        public final int[] tracks;

        public TrackOverride(int groupIndex, int... tracks) {
            l = groupIndex;
            // Tracks kept as given, unlike ExoPlayer's SelectionOverride, which copies and sorts
            // them.
            this.tracks = tracks;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TrackOverride && ((TrackOverride) o).l == l && Arrays.equals(((TrackOverride) o).tracks, tracks);
        }

        @Override
        public int hashCode() {
            return l * 31 + Arrays.hashCode(tracks);
        }
    }
}
