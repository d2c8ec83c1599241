package com.zendavia.tv.akrepikellez;

import android.os.AsyncTask;

import java.io.IOException;

public final class HttpPostTask extends AsyncTask<p9.z, Void, p9.a0_2> {
    public final p9.x_2 client;
    public ResponseListener listener;

    public HttpPostTask() {
        p9.x_2.a_2 clientBuilder = new p9.x_2.a_2();
        p9.f_2.a_2 pinnerBuilder = new p9.f_2.a_2();
        // Connections are accepted only when the server's certificate chain matches this SHA-256
        // public key pin.
        String[] pins = {"sha256/uMVkcVqb5MzUB8mr8Y2K0Osb2LfDy6FobUPD/h838Z8="};
        for (String pin : pins) {
            pinnerBuilder.a.add(new p9.f_2.c_2(pin));
        }
        p9.f_2 pinner = pinnerBuilder.a();
        // Checked for null before the pinner replaces the builder's default.
        j9.c_2.a(pinner, clientBuilder.r);
        clientBuilder.r = pinner;
        client = new p9.x_2(clientBuilder);
    }

    @Override
    public final p9.a0_2 doInBackground(p9.z... requests) {
        p9.a0_2 response = null;
        try {
            // Runs synchronously on the background thread; only the first request is used.
            response = new t9.e_2(client, requests[0], false).d();
        } catch (Exception e) {
            // Only I/O failures are swallowed; the call does not declare them
            if (!(e instanceof IOException)) {
                // Anything other than an I/O failure is rethrown and crashes the task.
                throw e;
            }
            e.printStackTrace();
        }
        // Null when the call failed, which listeners must handle.
        return response;
    }

    @Override
    public final void onPostExecute(p9.a0_2 response) {
        super.onPostExecute(response);
        if (listener != null) {
            // Runs on the main thread, so listeners may update views directly.
            listener.onResponse(response);
        }
    }

    public interface ResponseListener {
        void onResponse(p9.a0_2 response);
    }
}
