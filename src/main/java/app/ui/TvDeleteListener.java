/*
 * Handles confirmed deletion of TV favorites. It passes the selected id/position objects, with the
 * fragment's current adapter and activity, to SeriesRequestSender.sendDeleteRequest.
 */
package app.ui;

import com.zendavia.tv.akrepikellez.HttpPostTask;
import com.zendavia.tv.akrepikellez.SeriesRequestSender;

import org.json.JSONArray;

public final class TvDeleteListener implements FavoritesAdapter.OnFavoritesDeleteListener {
    public final FavoritesFragment fragment;

    @Override
    public final void onDeleteConfirmed(JSONArray a) {
        final SeriesRequestSender seriesRequestSender = new SeriesRequestSender();
        final HttpPostTask httpPostTask = new HttpPostTask();
        // requireActivity throws if the fragment is detached.
        seriesRequestSender.sendDeleteRequest(fragment.requireActivity(), a, fragment.adapter);
    }

    public TvDeleteListener(FavoritesFragment f) {
        fragment = f;
    }
}
