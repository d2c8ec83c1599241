/*
 * Shows a JSON array of movie or series objects as rows with a thumbnail and an optional rating,
 * and supports multi-selection through a contextual action mode. A plain tap goes to
 * itemClickListener. A long press starts the action mode and marks that row, and after that, taps
 * toggle a "selected" flag stored inside each item object, up to a cap of 10. refreshSelection
 * rebuilds selectedItems from those flags and updates the mode's title. A menu action hands
 * selectedItems to selectionListener and then ends the mode, which clears every flag and sets
 * selectionEnded so the next bind draws rows unselected.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionModeHolder;
import app.ui.DialogHelper;
import app.ui.ActionModeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MovieListAdapter extends RecyclerView.Adapter
{
    public final Activity activity;
    public final LayoutInflater inflater;
    /**
     * Holds the same object as activity and is used for drawables and the action-mode start hook.
     */
    public final Activity hostActivity;
    /**
     * Selection flags are written into these objects themselves, so anyone else holding the array
     * sees them too.
     */
    public JSONArray items;

    /**
     * True from a long press until the action mode is destroyed, and while true, taps toggle
     * selection instead of opening an item.
     */
    public boolean selectionActive = false;
    /**
     * Only ever replaced by a new array, never trimmed in place; its length drives the 10-item
     * cap.
     */
    public JSONArray selectedItems = new JSONArray();
    public SelectionStartListener longPressListener;
    public SelectionActionListener selectionListener;
    /**
     * Static, so it is shared by every adapter instance; refreshSelection and the callback need a
     * mode already started by onLongClick.
     */
    public static ActionMode actionMode;
    /**
     * Set when the mode ends so that each bind writes selected=false into its item, and cleared
     * again by the next long press.
     */
    public boolean selectionEnded = false;

    public interface ItemClickListener {
        void onItemClicked(View view, int position, JSONArray list);
    }

    public interface SelectionStartListener {
        void onSelectionStarted();
    }

    public interface SelectionActionListener {
        void onSelectionAction(JSONArray selectedItemsData);
    }

    /**
     * Inflates the selection menu; any chosen action reports the current selection and finishes
     * the shared mode.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.selection_action_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returns false because nothing in the menu changes after creation.
            return false;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // A null item closes the mode without reporting the selection.
            if (menuItem == null) {
                MovieListAdapter.actionMode.finish();
                return false;
            }
            if (selectionListener != null) {
                int itemId = menuItem.getItemId();
                // Whatever item was chosen, the listener receives the same selectedItems array.
                selectionListener.onSelectionAction(selectedItems);
            }
            // Finishing triggers onDestroyActionMode, which resets all selection state.
            MovieListAdapter.actionMode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Set before notifyDataSetChanged so the rebind it triggers clears each bound row's
            // "selected" flag.
            selectionEnded = true;
            selectionActive = false;
            selectedItems = new JSONArray();
            // Rows not rebound before a new selection would keep their flags; all are cleared here.
            for (int i = 0; i < items.length(); i++) items.optJSONObject(i).remove("selected");
            notifyDataSetChanged();
        }
    };

    public ItemClickListener itemClickListener;

    /**
     * Collects each item whose "selected" flag is true into a fresh array, puts the count into the
     * mode title and rebinds every row so the backgrounds match. For example, flags on items 2 and
     * 5 give a two-element array and a title starting with 2. The static actionMode must be
     * non-null.
     */
    public static void refreshSelection(MovieListAdapter adapter) {
        adapter.selectedItems = new JSONArray();
        for (int i = 0; i < adapter.items.length(); i++) {
            JSONObject item = adapter.items.optJSONObject(i);
            if (item.optBoolean("selected", false)) {
                adapter.selectedItems.put(item);
            }
        }
        actionMode.setTitle(adapter.selectedItems.length() + " seçili");
        adapter.notifyDataSetChanged();
    }

    public MovieListAdapter(Activity owningActivity)
    {
        activity = owningActivity;
        inflater = LayoutInflater.from(activity);
        hostActivity = owningActivity;
        items = new JSONArray();
    }

    @Override
    public long getItemId(int position)
    {
        JSONObject item = items.optJSONObject(position);
        // Reads the position field under a key held in string resources, defaulting to 0;
        // SearchResultCallback writes 0 there for every result.
        return item.optInt(App.resources.getString(R.string.object_position), 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View listView = inflater.inflate(R.layout.movies_list_row, parent, false);
        return new MovieViewHolder(listView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Holder preparations
        MovieViewHolder viewHolder = (MovieViewHolder) holder;

        // Data preparations
        JSONObject item = items.optJSONObject(position);

        try
        {
            // After a selection ends, each item is reset to unselected as its row is rebound.
            if (selectionEnded) {
                item.putOpt("selected", false);
            }
            item.put("image_loaded", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The row background follows the item's flag, so a toggle only shows after a rebind.
        int selBackDrawable = item.optBoolean("selected", false) ? R.drawable.movies_list_selected_row_bg : R.drawable.movies_list_row_bg;
        viewHolder.itemView.setBackground(androidx.core.content.ContextCompat.getDrawable(hostActivity, selBackDrawable));

        // Uses "channel_image" first and falls back to "image"; when both are missing the result
        // is an empty string.
        String imageUrl = item.optString("channel_image", item.optString("image"));

        if (imageUrl.isEmpty()) {
            // A null path starts no request, so the recycled view is not left loading the previous
            // row's picture.
            com.squareup.picasso.Picasso.get().load((String) null).into(viewHolder.thumbnail, null);
        } else {
            com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(imageUrl);
            // fit waits for the view's size and scales to it, and centerCrop then fills it by
            // cropping the overflow.
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(viewHolder.thumbnail, null);
        }

        // Shown again when the row has a rating, so a recycled holder does not keep an earlier
        // row's hidden state.
        if (item.optString("imdb", "").isEmpty()) {
            viewHolder.imdbText.setVisibility(View.GONE);
        } else {
            viewHolder.imdbText.setVisibility(View.VISIBLE);
        }

        // Text is set even while the view is hidden; a missing rating gives empty text.
        viewHolder.imdbText.setText(item.optString("imdb", ""));
    }

    @Override
    public int getItemCount()
    {
        return items.length();
    }

    public final class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener 
    {
        public ImageView thumbnail;
        public TextView imdbText;

        public MovieViewHolder(View view)
        {
            super(view);

            thumbnail = view.findViewById(R.id.image);
            imdbText = view.findViewById(R.id.imdb);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Without an itemClickListener, taps do nothing, even during a selection.
            if (itemClickListener != null) {
                if (selectionActive) {
                    int clickedPosition = getAdapterPosition();
                    JSONObject item = items.optJSONObject(clickedPosition);

                    // The new state is the inverse of the tapped item's current flag.
                    boolean isSelected = !item.optBoolean("selected", false);
                    try {
                        // With 10 already selected, selecting another shows an info message and
                        // leaves the flag unchanged, while deselecting is always allowed. For
                        // example, with 10 selected, tapping a selected row clears its flag and
                        // the count drops to 9.
                        if (selectedItems.length() == 10 && isSelected) {
                            DialogHelper.showInfo(activity, App.resources.getString(R.string.max_select_message, String.valueOf(10)));
                        } else {
                            item.putOpt("selected", isSelected);
                        }
                        // Runs in both branches so the title and backgrounds stay in step with the
                        // flags.
                        refreshSelection(MovieListAdapter.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    itemClickListener.onItemClicked(v, getAdapterPosition(), items);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press during an active selection is consumed with no effect.
            if (!selectionActive) {
                // Cleared before the mode starts so that later binds keep the new flags.
                selectionEnded = false;
                selectionActive = true;
                int clickedPosition = getAdapterPosition();
                JSONObject item = items.optJSONObject(clickedPosition);
                // The mode is stored both on this class and in ActionModeHolder.
                actionMode = activity.startActionMode(actionModeCallback);
                ActionModeHolder.actionMode = actionMode;
                ActionModeUtils.onActionModeStarted(hostActivity);

                try {
                    // Must come after startActionMode, because refreshSelection writes the count
                    // into the static mode's title.
                    item.putOpt("selected", true);
                    refreshSelection(MovieListAdapter.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener is told only after the first row is marked and the title refreshed.
                if (longPressListener != null) {
                    int position = getAdapterPosition();
                    JSONArray items = MovieListAdapter.this.items;
                    longPressListener.onSelectionStarted();
                }
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    }
}
