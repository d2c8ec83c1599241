package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.zendavia.tv.akrepikellez.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tracks.TrackMapper;
import tracks.TrackSelectorEngine.TrackOverride;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the track chooser of one renderer (w) of the
 * track info (v). One row with a radio mark each for "none" (when shown), "auto" and every track; a
 * click updates the disabled flag (y) and the overrides (q, keyed by group) and tells the listener.
 */
public class TrackSelectionView extends LinearLayout {
    public final Map<Integer, TrackOverride> q = new LinkedHashMap<>();
    public boolean s;
    public TrackMapper.MappedInfo v;
    public int w;
    public boolean y;
    /** The tracks' order; null keeps the order they were fetched in. */
    public Comparator<String> z;
    public c_2 A;
    private boolean showDisableOption;
    /** Whether a group's tracks may be chosen together; one track is chosen per row here. */
    private boolean allowAdaptiveSelections;

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setShowDisableOption(boolean show) {
        showDisableOption = show;
    }

    public void setAllowMultipleOverrides(boolean allow) {
        s = allow;
    }

    /**
     * Kept but never read here, whereas ExoPlayer's view uses it to let several tracks of one
     * group be ticked together.
     */
    public void setAllowAdaptiveSelections(boolean allow) {
        allowAdaptiveSelections = allow;
    }

    /** Rebuilds the rows from the track info and the current choice. */
    public void d() {
        removeAllViews();
        if (v == null) {
            return;
        }
        if (showDisableOption) {
            addRow(getContext().getString(R.string.exo_track_selection_none), y, -2, 0);
        }
        addRow(getContext().getString(R.string.exo_track_selection_auto), !y && q.isEmpty(), -1, 0);
        String[][] groups = v.trackGroups[w].groups;
        for (int group = 0; group < groups.length; group++) {
            TrackOverride override = q.get(group);
            for (int track = 0; track < groups[group].length; track++) {
                int t = track;
                boolean checked = !y && override != null && Arrays.stream(override.tracks).anyMatch(i -> i == t);
                addRow(groups[group][track], checked, group, track);
            }
        }
    }

    private void addRow(String label, boolean checked, int group, int track) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(label);
        row.setChecked(checked);
        // The list's radio mark: filled on the chosen row.
        TypedArray mark = getContext().obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
        row.setCheckMarkDrawable(mark.getDrawable(0));
        row.setGravity(Gravity.CENTER_VERTICAL);
        mark.recycle();
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(view -> {
            y = group == -2;
            if (group < 0 || !s) {
                q.clear();
            }
            if (group >= 0) {
                q.put(group, new TrackOverride(group, track));
            }
            d();
            if (A != null) {
                A.onTrackSelectionChanged(y, new ArrayList<>(q.values()));
            }
        });
        addView(row);
    }

    /** Told the renderer's disabled flag and overrides after each choice. */
    public interface c_2 {
        void onTrackSelectionChanged(boolean isDisabled, List<TrackOverride> overrides);
    }
}
