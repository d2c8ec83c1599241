/*
 * Update screen shown when the server's version differs from the installed one. It displays the
 * "app_update_news" text, and both buttons call startUpdate. That method makes sure the app's
 * external files directory exists and passes "app_download_link" to download. download switches
 * the layout to progress views, builds a task with a holder and a listener for this activity, and
 * derives an integer id from an MD5 hex digest. It then registers the task in a shared queue map
 * under that id and submits it to an executor.
 */
package com.zendavia.tv.akrepikellez;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.ui.AppConfig;
import app.ui.UpdateActivityHolder;
import app.ui.UpdateDownloadListener;
import transition.ActivityTransitions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateActivity extends AppCompatActivity {
    public MaterialButton startButton;
    public MaterialButton tryButton;
    public LinearLayout container;
    public CircularProgressBar progressCircle;
    public MaterialTextView titleView;
    public MaterialTextView progressTitle;
    public MaterialTextView progressText;

    public static void startUpdate(UpdateActivity ctx) {
        // Appending "" leaves the path of the app's external files directory unchanged.
        final File checkFile = new File(ctx.getExternalFilesDir(null).getAbsolutePath(), "");
        // Nothing happens when the directory exists but cannot be read, or when mkdirs fails; the
        // buttons stay as they are.
        if (checkFile.canRead()) {
            String localPath = checkFile.getPath();
            ctx.download(AppConfig.updateConfig.optString("app_download_link", ""), localPath);
        } else if (!checkFile.exists() && checkFile.mkdirs()) {
            String localPath = checkFile.getPath();
            ctx.download(AppConfig.updateConfig.optString("app_download_link", ""), localPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        ActivityTransitions.apply(this);

        container = findViewById(R.id.container1);
        titleView = findViewById(R.id.updatePageTitle);
        MaterialTextView contentText = findViewById(R.id.updatePageText);
        progressTitle = findViewById(R.id.updatePageProgressTitle);
        progressText = findViewById(R.id.updatePageProgressText);

        contentText.setText(AppConfig.updateConfig.optString("app_update_news", ""));

        startButton = findViewById(R.id.updateStartButton);
        tryButton = findViewById(R.id.updatePageTryButton);
        progressCircle = findViewById(R.id.updatePageProgress);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate(UpdateActivity.this);
            }
        });

        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate(UpdateActivity.this);
            }
        });
    }

    /**
     * Hides the intro views and shows the progress circle and texts before the task is built and
     * queued.
     */
    public void download(String url, String dir) {
        startButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        progressText.setText(getResources().getString(R.string.downloading));
        progressCircle.setVisibility(View.VISIBLE);
        progressTitle.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        l2.d_2 request = new l2.d_2(url, dir);

        l2.a_2 task = new l2.a_2(request);
        task.k = new UpdateActivityHolder(UpdateActivity.this);
        task.l = new UpdateDownloadListener(UpdateActivity.this, dir);

        // Download id is derived from the MD5 of url, directory and file name
        String taskUrl = task.a;
        String taskDir = task.b;
        String taskFile = task.c;
        // The three task fields are joined with File.separator; for values u, d and f the digest
        // input is "u/d/f" on Android.
        StringBuilder idBuilder = new StringBuilder(taskUrl);
        String separator = File.separator;
        String idSource = idBuilder.append(separator).append(taskDir).append(separator).append(taskFile).toString();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // Each byte becomes two lowercase hex digits, zero-padded: byte 5 gives "05" and byte -6
        // (250 unsigned) gives "fa", so the 16-byte digest yields 32 characters.
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        // String.hashCode folds the 32-character hex string into the int used as the queue key.
        task.m = hex.toString().hashCode();

        j2.b_2 queue = j2.b_2.a();
        // The task is stored under its id before it is submitted, so it can be found in the map as
        // soon as it starts.
        queue.a.put(task.m, task);
        task.n = 1;
        // The sequence number comes from the queue's shared atomic counter, so each queued task
        // gets a larger value than the one before.
        task.d = queue.b.incrementAndGet();
        task.e = f2.a_2.a().a.a.submit(new j2.c_2(task));
    }
}
