/*
 * Shows the favorites of one type, named by the "favoriteType" argument, in a grid backed by
 * FavoritesAdapter. On each resume it reads the matching array from g1_2.e, builds a new layout
 * manager and adapter, and attaches that type's click, selection-start and delete listeners, each
 * holding this fragment. The listeners read adapter at call time, so they always act on the
 * adapter from the latest resume. When no array exists for the type, the no-favorites image is
 * shown instead.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavia.tv.akrepikellez.R;
import com.onesignal.g1_2;

import org.json.JSONArray;

public class FavoritesFragment extends androidx.fragment.app.Fragment {
    /**
     * Expected to be "MOVIES", "SERIES" or "TV". It selects both the array read in onResume and
     * the adapter's type.
     */
    public String favoriteType;
    public ImageView noFavoritesImage;
    public RecyclerView recyclerView;
    public FavoritesAdapter adapter;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final BaseBundle r = getArguments();
        if (r != null) {
            // Stays null when the argument is absent.
            favoriteType = r.getString("favoriteType");
            r.getString("param2");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);
        // Views are kept in fields because onResume, not this method, fills the list.
        this.noFavoritesImage = inflate.findViewById(R.id.no_favorites_image);
        this.recyclerView = inflate.findViewById(R.id.recycler_view);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is read again on each onResume, so changes made elsewhere show when the
        // fragment returns.
        final JSONArray optJSONArray = g1_2.e.optJSONArray(this.favoriteType);
        if (optJSONArray != null) {
            String hashCode = this.favoriteType;
            hashCode.hashCode();
            // A type outside the three cases leaves the grid without an adapter and the image
            // unchanged.
            switch (hashCode) {
                case "MOVIES":
                    // Movies use 3 columns in portrait and 7 in landscape. Series below use the
                    // same counts.
                    GridLayoutManager moviesLayout = new GridLayoutManager(this.requireContext(), (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) ? 3 : 7);
                    this.recyclerView.setLayoutManager(moviesLayout);
                    // A new adapter is made on every resume, so fields such as selectionMode start
                    // fresh each time.
                    this.adapter = new FavoritesAdapter(this.requireActivity(), optJSONArray, "MOVIES", this.noFavoritesImage);
                    this.adapter.setHasStableIds(true);
                    FavoritesAdapter moviesAdapter = this.adapter;
                    moviesAdapter.itemClickListener = new MoviesItemClickListener(this);
                    moviesAdapter.selectionStartListener = new NoOpMovieSelectionListener();
                    moviesAdapter.deleteListener = new MoviesDeleteListener(this);
                    this.recyclerView.setAdapter(this.adapter);
                    break;
                case "SERIES":
                    GridLayoutManager seriesLayout = new GridLayoutManager(this.requireContext(), (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) ? 3 : 7);
                    this.recyclerView.setLayoutManager(seriesLayout);
                    this.adapter = new FavoritesAdapter(this.requireActivity(), optJSONArray, "SERIES", this.noFavoritesImage);
                    this.adapter.setHasStableIds(true);
                    FavoritesAdapter seriesAdapter = this.adapter;
                    seriesAdapter.itemClickListener = new SeriesItemClickListener(this);
                    seriesAdapter.deleteListener = new SeriesDeleteListener(this);
                    seriesAdapter.selectionStartListener = new NoOpSeriesSelectionListener();
                    this.recyclerView.setAdapter(this.adapter);
                    break;
                case "TV":
                    // TV uses the inverse test: 4 columns in landscape and 2 otherwise.
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireContext(), (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 4 : 2);
                    this.recyclerView.setLayoutManager(gridLayoutManager);
                    this.adapter = new FavoritesAdapter(this.requireActivity(), optJSONArray, "TV", this.noFavoritesImage);
                    this.adapter.setHasStableIds(true);
                    final FavoritesAdapter adapter = this.adapter;
                    adapter.itemClickListener = new TvItemClickListener(this);
                    adapter.selectionStartListener = new NoOpTvSelectionListener();
                    adapter.deleteListener = new TvDeleteListener(this);
                    this.recyclerView.setAdapter(this.adapter);
                    return;
            }
        } else {
            // 0 is View.VISIBLE.
            this.noFavoritesImage.setVisibility(0);
        }
    }
}
