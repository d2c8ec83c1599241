/*
 * Startup screen that prepares SDKs and global request values, then fetches the app configuration.
 * onCreate starts the mobile ads setup and the push SDK, creates the cipher, and derives the
 * referer from encrypted resources. It also stores device identifiers and the WebView user agent
 * in g1_2 before calling start. fetchConfig posts device and app identity to an endpoint built by
 * HttpDefaults and decrypts the response into JSON for AppConfig. navigateNext then opens
 * MainActivity or UpdateActivity, and any failure shows an error layout whose button calls start
 * again.
 */
package com.zendavia.tv.akrepikellez;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.onesignal.g1_2;
import com.onesignal.g3_2;
import com.unity3d.ads.UnityAds;

import app.ui.AppConfig;
import app.ui.AppUtils;
import app.ui.DeviceInfo;
import app.ui.UnityInitListener;

import java.util.Objects;

import codec.TextCodec;
import crypt.StringCipher;
import network.HttpDefaults;
import security.Crypto;
import transition.ActivityTransitions;

import org.json.JSONObject;

import u4.b_2;

import w4.j2_2;
import w4.k2_2;
import w4.m2_2;
import w4.n2_2;

import x5.cp;
import x5.h70;
import x5.np;
import x5.ry;
import x5.xq;
import x5.z60;

public class SplashActivity extends AppCompatActivity {
    public static final int STATE_IDLE = 0;
    public HttpPostTask loader;
    /**
     * Built in onCreate before any decrypt call, reused for the config response, and published as
     * AppConfig.stringCipher after a successful load.
     */
    public StringCipher cipher;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;

    /**
     * Example: installed versionName "2.1" and server value "2.1" open MainActivity. Any other
     * value, or a missing key that yields "", opens UpdateActivity. Finishing keeps back
     * navigation from returning to the splash.
     */
    public static void navigateNext(SplashActivity ctx) {
        if (g1_2.c.equals(AppConfig.updateConfig.optString(ctx.getResources().getString(R.string.app_version), ""))) {
            ctx.startActivity(new Intent(ctx, MainActivity.class));
        } else {
            ctx.startActivity(new Intent(ctx, UpdateActivity.class));
        }
        ctx.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Mobile ads initialization
        b_2 initListener = new b_2() {
            @Override
            public void onInitializationComplete() {}
        };
        n2_2 settingManager = n2_2.c();
        // Under settingManager.b's lock: when flag d is already set the listener is only queued,
        // when flag e is set b() is called, and otherwise d is set, the listener queued and setup
        // performed once.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                n2_2.c().a.add(initListener);
            } else if (settingManager.e) {
                settingManager.b();
            } else {
                settingManager.d = true;
                n2_2.c().a.add(initListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    settingManager.f(this);
                    settingManager.c.m3(new m2_2(settingManager));
                    settingManager.c.Y2(new ry());
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                } catch (RemoteException e) {
                    h70.h("MobileAdsSettingManager initialization failed", e);
                }
                np.c(this);
                // The labeled block lets the first background branch skip the rest with break, so
                // exactly one of the three initialization paths runs.
                initThread: {
                    if ((Boolean) xq.a.e()) {
                        cp bgThreadFlag = np.D7;
                        if ((Boolean) w4.n_2.d.c.a(bgThreadFlag)) {
                            h70.b("Initializing on bg thread");
                            z60.a.execute(new j2_2(settingManager, this, initListener));
                            break initThread;
                        }
                    }
                    if ((Boolean) xq.b.e()) {
                        cp bgThreadFlag = np.D7;
                        if ((Boolean) w4.n_2.d.c.a(bgThreadFlag)) {
                            z60.b.execute(new k2_2(settingManager, this, initListener));
                        } else {
                            h70.b("Initializing on calling thread");
                            settingManager.e(this, initListener);
                        }
                    } else {
                        h70.b("Initializing on calling thread");
                        settingManager.e(this, initListener);
                    }
                }
            }
        }

        g3_2.g = 7;
        g3_2.f = 1;
        g3_2.A(this);

        ActivityTransitions.apply(this);

        // Must be created before the referer and credit text below are decrypted and before
        // start() runs.
        cipher = Crypto.atPoint(getResources().getString(R.string.nBtWYVUxKLpgxqp), getResources().getString(R.string.fkywrTLyvBlfzxT), new byte[16]);

        progressBar = findViewById(R.id.progressBar);
        errorLayout = findViewById(R.id.splashErrorLayout);
        MaterialButton errorButton = findViewById(R.id.splashErrorButton);

        // Must be set before fetchConfig, which sends it as the Referer header.
        HttpDefaults.referer = AppUtils.decryptAes(cipher.decrypt(TextCodec.decodeString(cipher.decrypt(getResources().getString(R.string.iLTjxIgpFGoLEws)))), TextCodec.decodeData(TextCodec.decodeString(getResources().getString(R.string.cSRZGKDRLFygPyg))));
        g1_2.a = DeviceInfo.getDeviceInfo(getResources().getString(R.string.form_uuid), this);
        g1_2.b = DeviceInfo.getDeviceInfo(getResources().getString(R.string.form_model), this);

        // Recorded once here and reused as the User-Agent header by the series screens.
        g1_2.d = new WebView(this).getSettings().getUserAgentString();

        TextView createdBy = findViewById(R.id.created_by);
        createdBy.setText(cipher.decrypt(TextCodec.decodeString(getResources().getString(R.string.xVKABpSoySuLUHl))));

        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        start();
    }

    /**
     * When androidx.savedstate.a_2.f() returns true, only the error layout is shown and no request
     * is made. A NameNotFoundException is just printed, leaving the screen unchanged.
     */
    public void start() {
        if (androidx.savedstate.a_2.f()) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            try {
                fetchConfig();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchConfig() throws PackageManager.NameNotFoundException {
        // Stored before the request because the form sends it and navigateNext later compares it
        // with the server's version.
        g1_2.c = getApplicationContext().getPackageManager()
                .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add(getResources().getString(R.string.form_uuid), g1_2.a);
        formBuilder.add(getResources().getString(R.string.form_model), g1_2.b);
        formBuilder.add(getResources().getString(R.string.form_token), DeviceInfo.getSignatureHash(this));
        formBuilder.add(getResources().getString(R.string.form_app_version), g1_2.c);
        // This field uses the same resource string as both its name and its value.
        formBuilder.add(getResources().getString(R.string.dzGYljvkGRehfkC), getResources().getString(R.string.dzGYljvkGRehfkC));

        okhttp3.FormBody form = formBuilder.build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(HttpDefaults.buildUrl(this, cipher));
        builder.header(getResources().getString(R.string.header_referer), HttpDefaults.referer);
        builder.header(getResources().getString(R.string.header_x_requested), DeviceInfo.getDeviceInfo(getResources().getString(R.string.form_package), this));
        builder.post(form);

        okhttp3.Request request = builder.build();

        loader = new HttpPostTask();
        loader.listener = new HttpPostTask.ResponseListener() {
            @Override
            public void onResponse(okhttp3.Response response) {
                try {
                    // The response is decoded and decrypted with the same key derivation used for
                    // the referer. A null body, failed decryption or invalid JSON all end in the
                    // catch below, which offers a retry.
                    JSONObject jsonObject = new JSONObject(AppUtils.decryptAes(cipher.decrypt(TextCodec.decodeString(cipher.decrypt(getResources().getString(R.string.iLTjxIgpFGoLEws)))), TextCodec.decodeData(response.body().string())));
                    g3_2.R(jsonObject.optString(getResources().getString(R.string.onesignal_app_id)));
                    AppConfig.stringCipher = cipher;
                    AppConfig.loadConfig(jsonObject, SplashActivity.this);
                    String app_id = AppConfig.appAdsConfig.optString(getResources().getString(R.string.unity_game_id));
                    // Unity Ads is initialized only when the config supplies a non-empty game id.
                    if (!app_id.isEmpty()) UnityAds.initialize(getApplicationContext(), app_id, false, new UnityInitListener(SplashActivity.this));
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    navigateNext(SplashActivity.this);
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        loader.execute(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) loader.listener = null;
    }
}
