/*
 * Applies the choices made in TrackSelectionDialog to TrackSelectorEngine when a dialog button is
 * clicked. It copies the current parameters into a builder. For each renderer it clears old
 * overrides, sets the disabled flag from the dialog page and sets the first chosen override, if
 * any. It then builds new parameters, swaps them into the engine in one step and notifies the
 * playback handler only when they differ from the old ones.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import media.TrackGroupList;

import player.PlaybackInternal;

import tracks.SelectorBase;
import tracks.TrackMapper;
import tracks.TrackSelectorEngine;

public final class ApplySelectionListener implements DialogInterface.OnClickListener {

    public final TrackSelectorEngine.Params state;
    public final TrackMapper.MappedInfo selection;
    public final TrackSelectionDialog settingsDialog;
    public final TrackSelectorEngine tracker;

    public ApplySelectionListener(TrackSelectorEngine.Params state, TrackMapper.MappedInfo selection, TrackSelectionDialog settingsDialog, TrackSelectorEngine tracker) {
        this.state = state;
        this.selection = selection;
        this.settingsDialog = settingsDialog;
        this.tracker = tracker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackSelectorEngine.Params state = this.state;
        TrackMapper.MappedInfo selection = this.selection;
        TrackSelectionDialog settingsDialog = this.settingsDialog;
        TrackSelectorEngine tracker = this.tracker;
        int rendererIndex;

        // The builder starts from the current parameters, so settings the loop does not touch stay
        // as they were.
        TrackSelectorEngine.ParamsBuilder builder = new TrackSelectorEngine.ParamsBuilder(state);

        for (rendererIndex = 0; rendererIndex < selection.rendererCount; ++rendererIndex) {

            // Old overrides for this renderer are dropped first, so only the dialog's choice
            // remains afterwards.
            Map overrides = builder.overrides.get(rendererIndex);
            if (overrides != null && !overrides.isEmpty()) {
                builder.overrides.remove(rendererIndex);
            }

            boolean allowDisable = false;
            var page = settingsDialog.pages.get(rendererIndex);

            if (page != null && page.allowDisable) {
                allowDisable = true;
            }

            // The disabled flag is written only when it differs from the page, and a missing page
            // counts as not disabled.
            boolean rendererDisabled = builder.disabledRenderers.get(rendererIndex);
            if (rendererDisabled != allowDisable) {
                if (allowDisable) {
                    builder.disabledRenderers.put(rendererIndex, true);
                } else {
                    builder.disabledRenderers.delete(rendererIndex);
                }
            }

            var pages = settingsDialog.pages;
            var selectionOverrides = pages.get(rendererIndex);
            List<TrackSelectorEngine.TrackOverride> overrides2;

            if (selectionOverrides == null) {
                overrides2 = Collections.emptyList();
            } else {
                overrides2 = selectionOverrides.trackGroups;
            }

            // Only the first override from the page is applied, and an empty or missing page
            // leaves the renderer without one.
            if (!(overrides2).isEmpty()) {
                TrackGroupList trackGroups2 = selection.trackGroups[rendererIndex];
                TrackSelectorEngine.TrackOverride value = overrides2.get(0);
                builder.setOverride(rendererIndex, trackGroups2, value);
            }
        }

        Objects.requireNonNull(tracker);

        TrackSelectorEngine.Params parameter2 = new TrackSelectorEngine.Params(builder);
        // getAndSet stores the new parameters and returns the old ones in one step; when they are
        // equal, no message is sent.
        if (!tracker.parameters.getAndSet(parameter2).equals(parameter2)) {
            SelectorBase.Listener listener = tracker.listener;
            if (listener != null) {
                // The listener must be a PlaybackInternal, or this cast throws.
                var internal = (PlaybackInternal) listener;
                internal.handler.sendEmptyMessage(10);
            }
        }
    }

}
