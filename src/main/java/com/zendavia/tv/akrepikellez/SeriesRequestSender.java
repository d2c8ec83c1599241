/*
 * Builds and sends form POSTs about a set of chosen items, each on a new HttpPostTask. Both
 * methods send identical device fields and the same encoded item list, URL and headers. They
 * differ only in one marker field and in the reply handler: sendSelectedItems just shows the
 * server's message, while sendDeleteRequest also removes the items from the favorites adapter when
 * the reply arrives. Replies are handled on the main thread after the request finishes.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Activity;
import android.util.Base64;

import com.onesignal.g1_2;

import app.ui.DeviceInfo;
import app.ui.FavoritesAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import network.HttpDefaults;

import org.json.JSONArray;

import security.Crypto;

public final class SeriesRequestSender {
    static {
        okhttp3.MediaType.get("application/json; charset=utf-8");
    }

    public SeriesRequestSender() {
    }

    public void sendSelectedItems(Activity context, JSONArray selectedItems){
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add(App.resources.getString(R.string.form_uuid), g1_2.a);
        builder.add(App.resources.getString(R.string.form_model), g1_2.b);
        builder.add(App.resources.getString(R.string.form_token), DeviceInfo.getSignatureHash(context));
        builder.add(App.resources.getString(R.string.form_app_version), g1_2.c);
        String encodedItems = "";
        try {
            // The item JSON is turned into bytes in the platform default charset, Base64-encoded
            // with the DEFAULT flag, which adds a line break every 76 characters and at the end,
            // then URL-encoded. FormBody.add percent-encodes again, so a "+" in the Base64 goes
            // out as "%252B" and a line break as "%250A".
            encodedItems = URLEncoder.encode(Base64.encodeToString(selectedItems.toString().getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        builder.add(App.resources.getString(R.string.selectedItems), encodedItems);
        // Key and value are the same resource string. This field is what separates this request
        // from sendDeleteRequest, which sends a different one.
        builder.add(App.resources.getString(R.string.sjAmfJBJoHjcZaG), App.resources.getString(R.string.sjAmfJBJoHjcZaG));

        okhttp3.FormBody requestBody = builder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        // Both methods post to the same URL, built the same way.
        requestBuilder.url(HttpDefaults.buildUrl(context, Crypto.atPoint(App.resources.getString(R.string.nBtWYVUxKLpgxqp), App.resources.getString(R.string.fkywrTLyvBlfzxT), new byte[16])));
        requestBuilder.header(App.resources.getString(R.string.header_referer), HttpDefaults.referer);
        requestBuilder.header(App.resources.getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(App.resources.getString(R.string.form_package), context));
        requestBuilder.method("POST", requestBody);
        okhttp3.Request request = requestBuilder.build();
        // A fresh task is made on each call, since an AsyncTask instance can run only once.
        HttpPostTask httpPostTask = new HttpPostTask();
        httpPostTask.listener = new MessageResponseHandler(context);
        httpPostTask.execute(request);
    }
    public void sendDeleteRequest(Activity context, JSONArray selectedItems, FavoritesAdapter favoritesAdapter){
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add(App.resources.getString(R.string.form_uuid), g1_2.a);
        builder.add(App.resources.getString(R.string.form_model), g1_2.b);
        builder.add(App.resources.getString(R.string.form_token), DeviceInfo.getSignatureHash(context));
        builder.add(App.resources.getString(R.string.form_app_version), g1_2.c);
        String encodedItems = "";
        try {
            encodedItems = URLEncoder.encode(Base64.encodeToString(selectedItems.toString().getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        builder.add(App.resources.getString(R.string.selectedItems), encodedItems);
        builder.add(App.resources.getString(R.string.soTLzMxgnxbnhNX), App.resources.getString(R.string.soTLzMxgnxbnhNX));

        okhttp3.FormBody requestBody = builder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(HttpDefaults.buildUrl(context, Crypto.atPoint(App.resources.getString(R.string.nBtWYVUxKLpgxqp), App.resources.getString(R.string.fkywrTLyvBlfzxT), new byte[16])));
        requestBuilder.header(App.resources.getString(R.string.header_referer), HttpDefaults.referer);
        requestBuilder.header(App.resources.getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(App.resources.getString(R.string.form_package), context));
        requestBuilder.method("POST", requestBody);
        okhttp3.Request request = requestBuilder.build();
        HttpPostTask httpPostTask = new HttpPostTask();
        // The same selectedItems array is sent and kept for the reply. Each item must therefore
        // carry its "position" in favoritesAdapter.items, in ascending order, for the right rows
        // to be removed.
        httpPostTask.listener = new DeleteResponseHandler(favoritesAdapter, selectedItems, context);
        httpPostTask.execute(request);
    }
}
