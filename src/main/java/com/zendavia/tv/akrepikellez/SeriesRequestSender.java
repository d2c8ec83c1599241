package com.zendavia.tv.akrepikellez;

import android.app.Activity;
import android.util.Base64;

import com.onesignal.g1_2;

import app.ui.DeviceInfo;
import app.ui.FavoritesAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import network.Urls;

import org.json.JSONArray;

import security.Crypto;

public final class SeriesRequestSender {
    static {
        // Runs once when the class loads; the returned value is not kept.
        p9.w_2.e.b("application/json; charset=utf-8");
    }

    public SeriesRequestSender() {
    }

    public void sendSelectedItems(Activity context, JSONArray selectedItems){
        p9.q_2.a_2 builder = new p9.q_2.a_2();
        builder.a(App.resources.getString(R.string.form_uuid), g1_2.a);
        builder.a(App.resources.getString(R.string.form_model), g1_2.b);
        // Each request carries the same device fields so the server can identify the caller.
        builder.a(App.resources.getString(R.string.form_token), DeviceInfo.getSignatureHash(context));
        builder.a(App.resources.getString(R.string.form_app_version), g1_2.c);
        String encodedItems = "";
        try {
            // The selection is sent as JSON, Base64-encoded, then URL-encoded; Base64.DEFAULT
            // inserts line breaks, which the URL encoding escapes. getBytes uses the platform
            // default charset.
            encodedItems = URLEncoder.encode(Base64.encodeToString(selectedItems.toString().getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        // An empty value is sent if encoding fails.
        builder.a(App.resources.getString(R.string.selectedItems), encodedItems);
        // This field's name and value are the same resource; it is what sets this request apart
        // from the delete request.
        builder.a(App.resources.getString(R.string.sjAmfJBJoHjcZaG), App.resources.getString(R.string.sjAmfJBJoHjcZaG));

        p9.q_2 requestBody = builder.b();
        p9.z.a_2 requestBuilder = new p9.z.a_2();
        // Both senders resolve the same endpoint; only the marker field differs.
        requestBuilder.f(Urls.resolve(context, Crypto.atPoint(App.resources.getString(R.string.nBtWYVUxKLpgxqp), App.resources.getString(R.string.fkywrTLyvBlfzxT), new byte[16])));
        requestBuilder.b(App.resources.getString(R.string.header_referer), Urls.REFERER_VALUE);
        requestBuilder.b(App.resources.getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(App.resources.getString(R.string.form_package), context));
        requestBuilder.d("POST", requestBody);
        p9.z request = requestBuilder.a();
        HttpPostTask httpPostTask = new HttpPostTask();
        // The reply is shown as a dialog; nothing in the adapter changes.
        httpPostTask.listener = new MessageResponseHandler(context);
        httpPostTask.execute(request);
    }
    public void sendDeleteRequest(Activity context, JSONArray selectedItems, FavoritesAdapter favoritesAdapter){
        p9.q_2.a_2 builder = new p9.q_2.a_2();
        builder.a(App.resources.getString(R.string.form_uuid), g1_2.a);
        builder.a(App.resources.getString(R.string.form_model), g1_2.b);
        builder.a(App.resources.getString(R.string.form_token), DeviceInfo.getSignatureHash(context));
        builder.a(App.resources.getString(R.string.form_app_version), g1_2.c);
        String encodedItems = "";
        try {
            encodedItems = URLEncoder.encode(Base64.encodeToString(selectedItems.toString().getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        builder.a(App.resources.getString(R.string.selectedItems), encodedItems);
        // Marker field selecting the delete action, name and value taken from one resource.
        builder.a(App.resources.getString(R.string.soTLzMxgnxbnhNX), App.resources.getString(R.string.soTLzMxgnxbnhNX));

        p9.q_2 requestBody = builder.b();
        p9.z.a_2 requestBuilder = new p9.z.a_2();
        requestBuilder.f(Urls.resolve(context, Crypto.atPoint(App.resources.getString(R.string.nBtWYVUxKLpgxqp), App.resources.getString(R.string.fkywrTLyvBlfzxT), new byte[16])));
        requestBuilder.b(App.resources.getString(R.string.header_referer), Urls.REFERER_VALUE);
        requestBuilder.b(App.resources.getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(App.resources.getString(R.string.form_package), context));
        requestBuilder.d("POST", requestBody);
        p9.z request = requestBuilder.a();
        HttpPostTask httpPostTask = new HttpPostTask();
        // The handler is given the same items it sends so it can remove them locally once the
        // server answers.
        httpPostTask.listener = new DeleteResponseHandler(favoritesAdapter, selectedItems, context);
        httpPostTask.execute(request);
    }
}
