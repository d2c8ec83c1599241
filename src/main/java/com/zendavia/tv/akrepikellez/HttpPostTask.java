/*
 * Runs a single OkHttp request off the main thread on a client pinned to one certificate key for
 * the backend host, then passes the response to the listener on the main thread. An I/O failure is
 * printed and delivered as a null response, so every listener must handle null.
 */
package com.zendavia.tv.akrepikellez;

import android.os.AsyncTask;

import java.io.IOException;

public final class HttpPostTask extends AsyncTask<okhttp3.Request, Void, okhttp3.Response> {
    public final okhttp3.OkHttpClient client;
    public ResponseListener listener;

    public HttpPostTask() {
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        okhttp3.CertificatePinner.Builder pinnerBuilder = new okhttp3.CertificatePinner.Builder();
        String[] pins = {"sha256/uMVkcVqb5MzUB8mr8Y2K0Osb2LfDy6FobUPD/h838Z8="};
        // The pin is bound only to the host of the backend_url resource, so requests to any other
        // host are not pinned.
        String host = okhttp3.HttpUrl.get(App.resources.getString(R.string.backend_url)).host();
        for (String pin : pins) {
            pinnerBuilder.add(host, pin);
        }
        okhttp3.CertificatePinner pinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(pinner);
        client = clientBuilder.build();
    }

    @Override
    public final okhttp3.Response doInBackground(okhttp3.Request... requests) {
        okhttp3.Response response = null;
        try {
            // Only the first request is run; any others passed to execute are ignored.
            response = client.newCall(requests[0]).execute();
        } catch (Exception e) {
            // Only I/O failures are swallowed
            if (!(e instanceof IOException)) {
                // execute declares only IOException, so anything else caught here is unchecked and
                // the cast holds.
                throw (RuntimeException) e;
            }
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public final void onPostExecute(okhttp3.Response response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public interface ResponseListener {
        void onResponse(okhttp3.Response response);
    }
}
