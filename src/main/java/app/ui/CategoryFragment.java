/*
 * Shows one category's channels as a grid, taking them from AppConfig.channels by the category
 * UUID passed in the fragment's arguments. Each resume builds a fresh ChannelListAdapter and
 * registers this fragment as its click, long-click and selection listener, which the adapter later
 * casts back to CategoryFragment. When the category has no channel array, an image is shown in
 * place of the list.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavia.tv.akrepikellez.HttpPostTask;
import com.zendavia.tv.akrepikellez.R;

import org.json.JSONArray;

public class CategoryFragment extends Fragment implements ChannelListAdapter.OnItemClickListener, ChannelListAdapter.OnItemLongClickListener, ChannelListAdapter.SelectionListener {

    public RecyclerView recyclerView;
    public ImageView noChannelsImage;
    public String categoryUuid;
    public HttpPostTask channelSet = new HttpPostTask();
    public ChannelListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The UUID has to be set here before onResume, which looks up the channels with it.
        if (getArguments() != null) {
            String categoryName = getArguments().getString("category_name");
            this.categoryUuid = getArguments().getString("category_uuid");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.noChannelsImage = view.findViewById(R.id.no_channels_image);
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        JSONArray channels = AppConfig.channels.optJSONArray(this.categoryUuid);
        if (channels != null)
        {
            // Four columns in landscape and two otherwise; the orientation is read again on every
            // resume.
            int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new ChannelListAdapter(requireActivity(), channels);
            // The stable ids come from ChannelListAdapter.getItemId, which uses each channel
            // object's hashCode.
            adapter.setHasStableIds(true);
            adapter.itemClickListener = this;
            adapter.itemLongClickListener = this;
            adapter.selectionListener = this;
            recyclerView.setAdapter(adapter);
        }
        else
        {
            // With no array for this UUID, the grid gets no adapter and only the image is shown.
            noChannelsImage.setVisibility(View.VISIBLE);
        }
    }

}
