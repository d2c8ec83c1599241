package com.zendavia.tv.akrepikellez;

import android.view.View;

import com.onesignal.g1_2;

import okhttp3.Response;

import org.json.JSONObject;

public final class FavoritesResponseCallback implements HttpPostTask.ResponseListener {

    public final FavoritesActivity activity;

    public FavoritesResponseCallback(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response result) {
        String jsonStr = null;
        try{
            assert result.body() != null;
            jsonStr = result.body().string();
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.optBoolean("status", false)) {
                g1_2.e = jsonObject.optJSONObject("data");
                FavoritesActivity.initPager(activity);
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.noResultImage.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            activity.noResultImage.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
