/*
 * Binds a JSON array of episode objects to a RecyclerView. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills the title from "episodes_name" and the subtitle from "lang_name". A tap
 * on a row opens the episode through ChannelLauncher, passing the whole array and the tapped
 * position. The array is kept by reference and read on each bind, so the row count follows its
 * current length.
 */
package com.zendavia.tv.akrepikellez;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ChannelLauncher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpisodeAdapter extends RecyclerView.Adapter
{
    /**
     * Positions passed in must stay below length(), since optJSONObject gives null past the end
     * and the bind then dereferences it.
     */
    public JSONArray episodes;
    public LayoutInflater inflater;

    public interface EpisodeClickListener {
        // Click listener interface
    }

    public EpisodeClickListener listener;

    public EpisodeAdapter(Context hostActivity, JSONArray dataList)
    {
        inflater = LayoutInflater.from(hostActivity);
        this.episodes = dataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        JSONObject item = episodes.optJSONObject(position);
        viewHolder.title.setText(item.optString("episodes_name"));
        // A fixed fallback text is shown when the object has no "lang_name" key.
        viewHolder.subtitle.setText(item.optString("lang_name", "Bilinmiyor"));
    }

    @Override
    public int getItemCount()
    {
        return episodes.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = inflater.inflate(R.layout.episodes_list_row, parent, false);
        return new EpisodeViewHolder(itemView);
    }

    /**
     * Only the two text views are kept on the holder; the holder itself is the row's click
     * handler.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView title, subtitle;

        public EpisodeViewHolder(View view)
        {
            super(view);
            ImageView thumbnail = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // With no listener set, taps on rows do nothing.
            if (listener != null) {
                // The listener must be a SeriesEpisodeListener, because its activity is read
                // through a cast and hosts the launch.
                ChannelLauncher.openChannel(((SeriesEpisodeListener) listener).activity, episodes, getAdapterPosition());
            }
        }
    }
}
