package j2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import l2.a_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the file downloader's job (UpdateActivity): downloads the task's url with OkHttp
 * into its folder under its file name, reporting progress to k and completion (the file name) or
 * failure (the message) to l on the main thread.
 */
public final class c_2 implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();
    public final a_2 task;

    public c_2(a_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try (Response response = client.newCall(new Request.Builder().url(task.a).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(task.b, task.c))) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    long progress = done;
                    main.post(() -> task.k.a(progress, total));
                }
            }
            main.post(() -> task.l.a(task.c));
        } catch (Exception e) {
            main.post(() -> task.l.b(String.valueOf(e.getMessage())));
        } finally {
            b_2.a().a.remove(task.m);
        }
    }
}
