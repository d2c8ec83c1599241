package com.zendavia.tv.akrepikellez;

import android.view.View;

import com.onesignal.p0_2;

import app.ui.AppConfig;
import app.ui.AppUtils;
import app.ui.DialogHelper;
import codec.TextCodec;

import okhttp3.Response;
import org.json.JSONObject;

public final class MainRefreshCallback implements HttpPostTask.ResponseListener {

    public final MainActivity activity;
    public final View view;

    public MainRefreshCallback(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResponse(Response result) {
        try {
            String token = activity.cipher.decrypt(TextCodec.decodeString(activity.cipher.decrypt(activity.getResources().getString(R.string.iLTjxIgpFGoLEws))));
            assert result.body() != null;
            String stringResult = AppUtils.decryptAes(token, TextCodec.decodeData(result.body().string()));
            JSONObject config = new JSONObject(stringResult);
            AppConfig.loadConfig(config, activity);
            if (activity.tabLayout != null) activity.tabLayout.removeAllTabs();
            MainActivity.loadCategories(activity);
            if(activity.pagerAdapter != null) {
                activity.pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            DialogHelper.showMessage(activity, activity.getString(R.string.error_title), activity.getString(R.string.request_error_message), false);
        }
        if(p0_2.l != null) p0_2.l.dismiss();
        view.setEnabled(true);
    }
}
