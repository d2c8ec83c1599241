/*
 * Handles the reply to a favorites delete request by removing the sent items from the adapter's
 * list by their stored "position", redrawing the list, toggling the empty view and showing the
 * server's title and message in a dialog. Any exception shows an error dialog instead. A body that
 * is not JSON fails before any row is removed.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Activity;
import android.view.View;

import app.ui.DialogHelper;
import app.ui.FavoritesAdapter;

import java.util.Objects;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeleteResponseHandler implements HttpPostTask.ResponseListener {
    public final FavoritesAdapter adapter;
    public final JSONArray removedItems;
    public final Activity activity;

    public DeleteResponseHandler(FavoritesAdapter adapter, JSONArray removedItems, Activity activity) {
        this.adapter = adapter;
        this.removedItems = removedItems;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response response) {
        try {
            // A null response, which HttpPostTask delivers after an I/O failure, or a null body
            // throws NullPointerException here and ends in the error dialog.
            String responseBody = Objects.requireNonNull(response.body()).string();
            JSONObject jsonObject = new JSONObject(responseBody);
            for (int i = 0; i < removedItems.length(); i++) {
                JSONObject item = removedItems.optJSONObject(i);
                JSONArray items = adapter.items;
                // The shift only holds if positions are in ascending order. With positions 2 and
                // 5, index 2 goes first, then 5 - 1 = 4 is where the row that was at 5 now sits. A
                // missing key gives 0.
                int position = item.optInt("position", 0);
                // Each removal before this one moved it down by one
                position -= i;
                items.remove(position);
            }
            adapter.notifyDataSetChanged();
            adapter.emptyView.setVisibility(adapter.items.length() == 0 ? View.VISIBLE : View.GONE);
            String title = jsonObject.optString("title", "No Title");
            String message = jsonObject.optString("message", "No message");
            DialogHelper.showMessage(activity, title, message, true);
        } catch (Exception e) {
            DialogHelper.showMessage(activity, activity.getString(R.string.error_title), e.getMessage(), false);
        }
    }
}
