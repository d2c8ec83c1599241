/*
 * Shows a JSONArray of series as rows with an image and an IMDb label, and supports
 * multi-selection through an action mode started by a long-press. Selection lives as a "selected"
 * flag on each JSON item; refreshSelection rebuilds selectedItems from those flags, retitles the
 * mode and redraws every row. In selection mode a tap toggles a flag, up to 10 items; otherwise it
 * goes to itemClickListener. Picking a menu action passes selectedItems to selectionListener and
 * finishes the mode, whose destroy callback clears the flags and the selection state.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionModeUtils;
import app.ui.ActionModeHolder;
import app.ui.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeriesAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it holds the mode started last by any adapter; refreshSelection calls setTitle on
     * it, so it must be set before any selection refresh.
     */
    public static ActionMode currentActionMode;
    public final Activity activity;
    public final Activity context;
    public final LayoutInflater inflater;
    public JSONArray items;
    public boolean selectionMode = false;
    /**
     * Holds the same JSONObject instances as items and is rebuilt by refreshSelection; its length
     * is the count checked against the 10-item limit.
     */
    public JSONArray selectedItems = new JSONArray();
    public SeriesAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.items = new JSONArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.series_list_row, parent, false);
        SeriesViewHolder holder = new SeriesViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
        JSONObject event = items.optJSONObject(position);
        try {
            // After the action mode is destroyed, each row clears its own "selected" flag lazily
            // as it is rebound; onDestroyActionMode also clears them all in one pass.
            if (actionModeEnded) {
                event.putOpt("selected", false);
            }
            event.put("image_loaded", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isSelected = event.optBoolean("selected", false);
        seriesHolder.itemView.setBackground(androidx.core.content.ContextCompat.getDrawable(context, isSelected ? R.drawable.series_list_selected_row_bg : R.drawable.series_list_row_bg));
        // optString returns the fallback only when channel_image is absent or null, so an empty
        // channel_image hides the image even if image is set: {"channel_image":"", "image":"x"}
        // gives "". With neither key, Picasso gets a null path and nothing is downloaded for the
        // row.
        if (event.optString("channel_image", event.optString("image")).isEmpty()) {
            com.squareup.picasso.Picasso.get().load((String) null).into(seriesHolder.imageView, null);
        } else {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(event.optString("channel_image", event.optString("image")));
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(seriesHolder.imageView, null);
        }
        // The label is hidden when imdb is missing or empty; its text is still set, to "" in that
        // case.
        if (event.optString("imdb", "").isEmpty()) {
            seriesHolder.imdbText.setVisibility(View.GONE);
        } else {
            seriesHolder.imdbText.setVisibility(View.VISIBLE);
        }
        seriesHolder.imdbText.setText(event.optString("imdb", ""));
    }

    @Override
    public long getItemId(int position) {
        JSONObject item = items.optJSONObject(position);
        // The id is the item's field named by the object_position resource, or 0 when it is
        // missing, so items lacking it all share id 0.
        int itemPosition = item.optInt(App.resources.getString(R.string.object_position), 0);
        return itemPosition;
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public final class SeriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imageView;
        public TextView imdbText;

        public SeriesViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            imdbText = view.findViewById(R.id.imdb);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no itemClickListener the tap does nothing at all, even in selection mode, so
            // toggling a selection depends on one being set.
            if (itemClickListener != null) {
                if (selectionMode) {
                    JSONObject event = items.optJSONObject(getAdapterPosition());
                    boolean isSelected = !event.optBoolean("selected", false);
                    try {
                        // The count comes from the last refresh, so a 10th pick is allowed and an
                        // 11th is refused with an info dialog; deselecting is never blocked.
                        if (selectedItems.length() == 10 && isSelected) {
                            DialogHelper.showInfo(activity, App.resources.getString(R.string.max_select_message, String.valueOf(10)));
                        } else {
                            event.putOpt("selected", isSelected);
                        }
                        refreshSelection(SeriesAdapter.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    itemClickListener.onItemClick(view, getAdapterPosition(), items);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long-press during selection mode is consumed but changes nothing.
            if (!selectionMode) {
                // Cleared first so later binds keep the "selected" flags. currentActionMode must
                // be assigned before refreshSelection, which sets its title.
                actionModeEnded = false;
                selectionMode = true;
                JSONObject item = items.optJSONObject(getAdapterPosition());
                currentActionMode = activity.startActionMode(actionModeCallback);
                ActionModeHolder.actionMode = currentActionMode;
                ActionModeUtils.onActionModeStarted(context);
                try {
                    item.putOpt("selected", true);
                    refreshSelection(SeriesAdapter.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (selectionStartListener != null) {
                    selectionStartListener.onSelectionStarted();
                }
            }
            return true;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, JSONArray items);
    }

    public interface SelectionStartListener {
        void onSelectionStarted();
    }

    private final class SelectionActionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.selection_action_menu, menu);
            return true;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The menu item id is not checked: any non-null item sends selectedItems to
            // selectionListener, then finish triggers onDestroyActionMode. The listener keeps its
            // array because destroy assigns a new one rather than emptying it, but the objects in
            // it lose their "selected" key.
            if (item != null) {
                if (selectionListener != null) {
                    selectionListener.onSelectionAction(selectedItems);
                }
                currentActionMode.finish();
                return true;
            } else {
                currentActionMode.finish();
                return false;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionModeEnded = true;
            selectionMode = false;
            selectedItems = new JSONArray();
            // Rows not rebound before a new selection would keep their flags; all are cleared here.
            for (int i = 0; i < items.length(); i++) items.optJSONObject(i).remove("selected");
            // Rebinds the bound rows so each clears its "selected" flag while actionModeEnded is true.
            notifyDataSetChanged();
        }
    }

    public SelectionStartListener selectionStartListener;

    public interface SelectionActionListener {
        void onSelectionAction(JSONArray selectedItems);
    }

    public SelectionActionListener selectionListener;
    public ItemClickListener itemClickListener;
    public final ActionMode.Callback actionModeCallback = new SelectionActionCallback();
    /**
     * True from the end of a mode until the next long-press; while it is true, every bind sets the
     * row's "selected" to false.
     */
    public boolean actionModeEnded = false;

    // Rebuilds the selected list from the "selected" flags and updates the action mode title
    public static void refreshSelection(SeriesAdapter adapter) {
        adapter.selectedItems = new JSONArray();
        for (int i = 0; i < adapter.items.length(); i++) {
            JSONObject item = adapter.items.optJSONObject(i);
            if (item.optBoolean("selected", false)) {
                adapter.selectedItems.put(item);
            }
        }
        // With three flagged items the title becomes "3 seçili".
        currentActionMode.setTitle(adapter.selectedItems.length() + " seçili");
        adapter.notifyDataSetChanged();
    }
}
