/*
 * Binds a JSON array of channels to grid rows and adds a multi-select mode on top of it. A tap
 * opens the channel through ChannelLauncher. A long press starts an ActionMode, and from then on
 * taps toggle a "selected" flag stored on each channel object itself. refreshSelection rebuilds
 * the selected array from those flags and updates the ActionMode title. The add-favorite action
 * sends that array, and ending the mode clears every flag.
 */
package app.ui;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;
import com.zendavia.tv.akrepikellez.SeriesRequestSender;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity host;
    public final LayoutInflater inflater;
    public final Activity activity;
    public final JSONArray data;
    /**
     * True from a long press until the ActionMode ends; taps toggle selection only while it is
     * set.
     */
    public boolean selectionMode = false;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public SelectionListener selectionListener;
    /**
     * Static so refreshSelection can set its title; it must be set before refreshSelection runs.
     */
    public static ActionMode selectionActionMode;
    /**
     * Rebuilt by refreshSelection from the per-channel flags, in list order; its length drives the
     * ten-item limit.
     */
    public JSONArray selected = new JSONArray();
    /**
     * Cleared on a long press and set when the ActionMode ends.
     */
    public boolean selectAll = false;

    public ChannelListAdapter(Activity activity, JSONArray channels) {
        this.host = activity;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.data = channels;
    }

    public final ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Only the add-favorite item sends the selection. Every path, including a null item,
            // finishes the ActionMode, which leads to onDestroyActionMode.
            if (menuItem != null) {
                SelectionListener listener = selectionListener;
                if (listener != null) {
                    int itemId = menuItem.getItemId();
                    JSONArray selections = selected;
                    // The selection listener is cast to CategoryFragment to reach its activity.
                    CategoryFragment fragment = (CategoryFragment) listener;
                    if (itemId == R.id.action_bar_add_favorite) {
                        SeriesRequestSender sender = new SeriesRequestSender();
                        sender.sendSelectedItems(fragment.requireActivity(), selections);
                    }
                }
                selectionActionMode.finish();
                return true;
            }
            selectionActionMode.finish();
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.selection_action_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the system the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // selectAll set to true makes each rebind clear its row's stored selected flag.
            selectAll = true;
            selectionMode = false;
            selected = new JSONArray();
            // Rows not rebound before a new selection would keep their flags; all are cleared here.
            for (int i = 0; i < data.length(); i++) data.optJSONObject(i).remove("selected");

            ChannelListAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public final long getItemId(int position) {
        Object channel = this.data.opt(position);
        // The channel object's hashCode serves as the stable id that the fragment turns on.
        return channel.hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.data.length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.channel_list_row, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        JSONObject channel = this.data.optJSONObject(position);

        try {
            if (selectAll)
                channel.putOpt("selected", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stored flag, after the selectAll reset above, picks the highlighted or the plain row
        // background.
        int rowBg = channel.optBoolean("selected", false) ? R.drawable.channel_list_selected_row_bg : R.drawable.channel_list_row_bg;
        channelViewHolder.itemView.setBackground(ContextCompat.getDrawable(activity, rowBg));

        String imageUrl = channel.optString("channel_image", channel.optString("image"));

        // When both image keys give an empty URL, null is passed to Picasso, which makes no
        // request for this row.
        if (imageUrl.isEmpty()) {
            Picasso.get().load((String) null).into(channelViewHolder.image, null);
        } else {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.fit();
            request.centerCrop();
            request.into(channelViewHolder.image, null);
        }

        // The name falls back from channel_name to name, then to a resource string.
        String name = channel.optString("channel_name", channel.optString("name", this.activity.getResources().getString(R.string.no_channel_name)));
        channelViewHolder.title.setText(name);
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView title;
        public ImageView image;

        public ChannelViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ChannelListAdapter adapter = ChannelListAdapter.this;

            OnItemClickListener onItemClickListener = itemClickListener;
            // A tap does nothing when no click listener is set.
            if (onItemClickListener != null) {
                if (selectionMode) {

                    JSONObject selectedChannel = adapter.data.optJSONObject(getAdapterPosition());
                    boolean newValue = !selectedChannel.optBoolean("selected", false);

                    try {
                        // At ten selected, a tap that would select shows the limit message
                        // instead, and deselecting is always allowed. For example, with 10
                        // selected, tapping a selected row sets its flag to false and the count
                        // drops to 9.
                        if (selected.length() == 10 && newValue) {
                            DialogHelper.showInfo(host, App.resources.getString(R.string.max_select_message, String.valueOf(10)));
                        } else {
                            selectedChannel.putOpt("selected", newValue);
                        }
                        // This runs even when the limit blocked the change, so the title and the
                        // rows are redrawn either way.
                        refreshSelection(ChannelListAdapter.this);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    int index = getAdapterPosition();
                    JSONArray channels = data;
                    // Outside selection mode, the tap opens the channel at this position in this
                    // adapter's list.
                    ChannelLauncher.openChannel(((CategoryFragment) onItemClickListener).requireActivity(), channels, index);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press while already selecting does nothing, but it is still consumed.
            if (!selectionMode) {
                // Cleared so that rebinding keeps the flags that are set from now on.
                selectAll = false;
                selectionMode = true;
                JSONObject selectedChannel = data.optJSONObject(getAdapterPosition());
                // The mode is stored in both static fields, and refreshSelection below needs
                // selectionActionMode.
                selectionActionMode = ActionModeHolder.actionMode = host.startActionMode(actionCallback);

                ActionModeUtils.onActionModeStarted(activity);
                try {
                    selectedChannel.putOpt("selected", true);
                    refreshSelection(ChannelListAdapter.this);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (itemLongClickListener != null) {
                    int index = getAdapterPosition();
                    JSONArray channels = data;
                }
            }

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /**
     * Scans every channel and collects the flagged ones into a new array. It then sets the
     * ActionMode title to that count and rebinds all rows. It throws if no ActionMode has been
     * started yet.
     */
    public static void refreshSelection(ChannelListAdapter registry) {
        Objects.requireNonNull(registry);
        registry.selected = new JSONArray();

        for (int i = 0; i < registry.data.length(); i++) {
            JSONObject channel = registry.data.optJSONObject(i);
            boolean isSelected = channel.optBoolean("selected", false);

            if (isSelected) {
                registry.selected.put(channel);
            }
        }

        selectionActionMode.setTitle(registry.selected.length() + " se\u00e7ili");
        registry.notifyDataSetChanged();
    }

    /**
     * Marker interfaces with no methods; the adapter casts the objects that hold them to
     * CategoryFragment.
     */
    public interface OnItemClickListener {
    }
    public interface OnItemLongClickListener {
    }
    public interface SelectionListener {
    }

}
