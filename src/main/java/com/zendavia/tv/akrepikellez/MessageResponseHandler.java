/*
 * Shows the server's reply as a dialog: the body is parsed as JSON and its title and message are
 * shown, with "No Title" and "No message" when a key is missing. A null response or body, or a
 * body that is not JSON, shows the error dialog with the exception's message instead.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Activity;

import app.ui.DialogHelper;

import java.util.Objects;

import org.json.JSONObject;

public final class MessageResponseHandler implements HttpPostTask.ResponseListener {
    public final Activity activity;

    public MessageResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(okhttp3.Response response) {
        try {
            String responseBody = Objects.requireNonNull(response.body()).string();
            JSONObject jsonObject = new JSONObject(responseBody);
            String title = jsonObject.optString("title", "No Title");
            String message = jsonObject.optString("message", "No message");
            DialogHelper.showMessage(activity, title, message, true);
        } catch (Exception e) {
            DialogHelper.showMessage(activity, activity.getString(R.string.error_title), e.getMessage(), false);
        }
    }
}
