/*
 * Displays a JSONArray of favorite entries as TV, movie or series rows and lets the user pick
 * several of them for deletion. A long press starts an ActionMode and marks that entry. Later taps
 * toggle a "selected" flag kept in each entry's own JSONObject, and refreshSelection rebuilds
 * selectedItems from those flags and updates the mode title. Confirming the delete dialog hands
 * selectedItems to deleteListener and finishes the mode; its destroy callback then clears every
 * flag and redraws. Outside selection mode, a tap goes to itemClickListener with the position and
 * the whole array.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zendavia.tv.akrepikellez.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NonConstantResourceId"})
public final class FavoritesAdapter extends RecyclerView.Adapter {
    // Static, so every adapter instance shares it. onLongClick assigns it, and it must be non-null
    // before refreshSelection or the delete dialog use it.
    public static ActionMode actionMode;
    public final Activity activity;
    public final Activity context;
    public ImageView emptyView;
    // At most one of the three type flags is true. "SERIES" or any other string leaves isTv and
    // isMovies false, which the constructor and onCreateViewHolder treat as series.
    public final boolean isMovies;
    public final boolean isSeries;
    public final boolean isTv;
    // Kept as passed and written in place: "selected" flags are put into and removed from these
    // JSONObjects, so any other holder of the same array sees them.
    public final JSONArray items;
    public final LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public final int rowBackground;
    public final int selectedBackground;
    public OnSelectionStartListener selectionStartListener;
    public OnFavoritesDeleteListener deleteListener;
    public boolean selectionMode = false;
    // refreshSelection rebuilds this as objects with "id" and a string "position". The objects
    // follow list order, not tap order.
    public JSONArray selectedItems = new JSONArray();
    // Set when the action mode ends and cleared by the next long press. While it is true, every
    // bind writes selected=false into the entry it shows.
    public boolean selectionCleared = false;
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem item) {
            // Every non-null menu item opens the same confirmation. The negative button only
            // closes the dialog and leaves the mode and selection as they were.
            if (item != null) {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FavoritesAdapter.this.activity, 0);
                builder.setTitle("Uyarı");
                builder.setMessage(R.string.delete_favorite_confirm_text);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.icon_round_warning);
                builder.setNegativeButton(R.string.exit_app_dialog_negative_button, null);
                builder.setPositiveButton(R.string.exit_app_dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        final OnFavoritesDeleteListener listener = FavoritesAdapter.this.deleteListener;
                        if (listener != null) {
                            item.getItemId();
                            listener.onDeleteConfirmed(FavoritesAdapter.this.selectedItems);
                        }
                        // Finishing runs onDestroyActionMode, which assigns a new selectedItems.
                        // The array already given to the listener is therefore not emptied.
                        FavoritesAdapter.actionMode.finish();
                    }
                });
                builder.show();
                return true;
            }
            // A null item closes the mode without showing a dialog.
            FavoritesAdapter.actionMode.finish();
            return false;
        }
        
        @Override
        public final void onDestroyActionMode(final ActionMode list) {
            FavoritesAdapter.this.selectionMode = false;
            FavoritesAdapter.this.selectionCleared = true;
            FavoritesAdapter.this.selectedItems = new JSONArray();
            // Items not rebound before a new selection would keep their flags; all are cleared here.
            for (int i = 0; i < items.length(); i++) items.optJSONObject(i).remove("selected");
            // Redraws every row so each one gets its normal background again.
            FavoritesAdapter.this.notifyDataSetChanged();
        }
        
        @Override
        public final boolean onCreateActionMode(final ActionMode list, final Menu menu) {
            list.getMenuInflater().inflate(R.menu.favorites_selection_action_menu, menu);
            return true;
        }
        
        @Override
        public final boolean onPrepareActionMode(final ActionMode list, final Menu menu) {
            // The menu is inflated once in onCreateActionMode, so nothing changes here.
            return false;
        }
    };
    
    // anObject must be non-null, since equals is called on it. For example, "MOVIES" gives
    // isMovies true and the movies backgrounds, "TV" gives the channel ones, and anything else
    // gives the series ones.
    public FavoritesAdapter(final Activity activity, final JSONArray items, final String anObject, final ImageView emptyView) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.items = items;
        this.emptyView = emptyView;
        this.isTv = anObject.equals("TV");
        this.isSeries = anObject.equals("SERIES");
        this.isMovies = anObject.equals("MOVIES");
        int selectedBackground;
        if (this.isTv) {
            selectedBackground = R.drawable.channel_list_selected_row_bg;
        }
        else if (this.isMovies) {
            selectedBackground = R.drawable.movies_list_selected_row_bg;
        }
        else {
            selectedBackground = R.drawable.series_list_selected_row_bg;
        }
        this.selectedBackground = selectedBackground;
        int rowBackground;
        if (this.isTv) {
            rowBackground = R.drawable.channel_list_row_bg;
        }
        else if (this.isMovies) {
            rowBackground = R.drawable.movies_list_row_bg;
        }
        else {
            rowBackground = R.drawable.series_list_row_bg;
        }
        this.rowBackground = rowBackground;
    }

    // Rebuilds the list of selected items and shows their count in the action mode title.
    public static void refreshSelection(FavoritesAdapter adapter) {
        // Example: three entries where only index 2 has selected=true give one object with that
        // entry's id and "position":"2", and the title "1 seçili". An entry without an id
        // contributes an empty id string.
        adapter.selectedItems = new JSONArray();
        for (int i = 0; i < adapter.items.length(); i++) {
            // Each element must be a JSONObject. Otherwise optJSONObject returns null and the next
            // call on it throws.
            JSONObject favoriteItem = adapter.items.optJSONObject(i);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.putOpt("id", favoriteItem.optString("id", ""));
                jSONObject.putOpt("position", String.valueOf(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (favoriteItem.optBoolean("selected", false))
                adapter.selectedItems.put(jSONObject);
        }
        // Needs actionMode to be set. The count is the number of flagged entries.
        actionMode.setTitle(adapter.selectedItems.length() + " seçili");
        // Rebinds every row so the backgrounds match the new flags.
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder z, final int n) {
        final FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder)z;
        final JSONObject optJSONObject = this.items.optJSONObject(n);
        try {
            // After the mode ends, any row bound later is forced unselected, even if a flag
            // survived on its entry.
            if (this.selectionCleared) {
                optJSONObject.putOpt("selected", Boolean.valueOf(false));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        final boolean optBoolean = optJSONObject.optBoolean("selected", false);
        final View itemView = favoriteViewHolder.itemView;
        final Activity context = this.context;
        int n2;
        // The background follows the entry's flag. For example, a selected movie gets
        // movies_list_selected_row_bg and an unselected one gets movies_list_row_bg.
        if (optBoolean) {
            n2 = this.selectedBackground;
        }
        else {
            n2 = this.rowBackground;
        }
        itemView.setBackground(ContextCompat.getDrawable(context, n2));
        // Prefers "channel_image", then "image". If both are missing, the empty result selects the
        // placeholder drawable.
        final String optString = optJSONObject.optString("channel_image", optJSONObject.optString("image"));
        final RequestCreator request = optString.isEmpty() ? Picasso.get().load(R.drawable.icon_image_not_supported)
                : Picasso.get().load(optString);
        // fit and centerCrop scale the image to the ImageView's size and crop whatever overflows.
        request.fit();
        request.centerCrop();
        request.into(favoriteViewHolder.imageView, null);
        // Only TV rows have a title view. The name falls back from "channel_name" to "name" to the
        // no_channel_name string.
        if (isTv) {
            favoriteViewHolder.titleView.setText(optJSONObject.optString("channel_name",
                    optJSONObject.optString("name", this.context.getResources().getString(R.string.no_channel_name))));
        }
        if (isMovies || isSeries) {
            // Movie and series rows hide the imdb view and set no title, because titleView is null
            // for them.
            favoriteViewHolder.imdbView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // The layout depends only on the list type, so the view type argument is not used. The
        // holder finds its views by the same type test.
        return new FavoriteViewHolder(this.inflater.inflate(this.isTv ? R.layout.channel_list_row : (this.isMovies ? R.layout.movies_list_row : R.layout.series_list_row), viewGroup, false));
    }
    
    @Override
    public final int getItemCount() {
        return this.items.length();
    }
    
    public interface OnFavoritesDeleteListener
    {
        void onDeleteConfirmed(final JSONArray p0);
    }
    
    public interface OnSelectionStartListener
    {
        void onSelectionStart();
    }
    
    public interface OnItemClickListener
    {
        void onItemClick(final int p0, final JSONArray p1);
    }
    
    // Binds one row's views and routes its taps and long presses back into the adapter's selection
    // state.
    public final class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public TextView titleView;
        public TextView imdbView;
        public ImageView imageView;
        
        public FavoriteViewHolder(final View view) {
            super(view);
            // titleView is found only for TV and imdbView only for movies and series. The other
            // one stays null, and onBindViewHolder follows the same split.
            if (FavoritesAdapter.this.isTv) {
                this.titleView = view.findViewById(R.id.title);
            }
            if (FavoritesAdapter.this.isMovies || FavoritesAdapter.this.isSeries) {
                this.imdbView = (TextView)view.findViewById(R.id.imdb);
            }
            this.imageView = view.findViewById(R.id.image);
            view.setOnClickListener((View.OnClickListener)this);
            view.setOnLongClickListener((View.OnLongClickListener)this);
        }
        
        @Override
        public void onClick(View view) {
            // With no item click listener set, taps do nothing, even in selection mode.
            if (FavoritesAdapter.this.itemClickListener == null) return;
            if (FavoritesAdapter.this.selectionMode) {
                // getAdapterPosition gives the row's current index in items, so the toggle hits
                // the entry now shown.
                final JSONObject favoriteItem = FavoritesAdapter.this.items.optJSONObject(this.getAdapterPosition());
                final boolean selected = !favoriteItem.optBoolean("selected", false);
                try {
                    favoriteItem.putOpt("selected", selected);
                    // Recounts the selection and updates the title. For example, tapping a second
                    // row turns "1 seçili" into "2 seçili".
                    refreshSelection(FavoritesAdapter.this);
                }
                catch (JSONException ex2) {
                    ex2.printStackTrace();
                }
                return;
            }
            FavoritesAdapter.this.itemClickListener.onItemClick(this.getAdapterPosition(), FavoritesAdapter.this.items);
        }
        
        @Override
        public final boolean onLongClick(final View view) {
            // A long press during selection mode does nothing except consume the event.
            if (!FavoritesAdapter.this.selectionMode) {
                // Cleared before any rebind runs, so binds stop forcing entries unselected.
                FavoritesAdapter.this.selectionCleared = false;
                FavoritesAdapter.this.selectionMode = true;
                final JSONObject optJSONObject = FavoritesAdapter.this.items.optJSONObject(this.getAdapterPosition());
                // The mode must start before refreshSelection runs, because refreshSelection sets
                // actionMode's title.
                FavoritesAdapter.actionMode = FavoritesAdapter.this.activity.startActionMode((ActionMode.Callback)FavoritesAdapter.this.actionModeCallback);
                ActionModeHolder.actionMode = FavoritesAdapter.actionMode;
                ActionModeUtils.onActionModeStarted(FavoritesAdapter.this.context);
                try {
                    optJSONObject.putOpt("selected", Boolean.valueOf(true));
                    FavoritesAdapter.refreshSelection(FavoritesAdapter.this);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                if (FavoritesAdapter.this.selectionStartListener != null) {
                    this.getAdapterPosition();
                    FavoritesAdapter.this.selectionStartListener.onSelectionStart();
                }
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
