/*
 * Puts the app's static state where the splash would leave it. startDevice starts the local
 * servers, registers Picasso's provider and fixes the ANDROID_ID. install calls startDevice and
 * then derives the string cipher, the referer and the g1_2 device values from the app's resources.
 * Last, it copies each section of stubs/sample-config.json into AppConfig and AdsManager.
 */
package support;

import android.app.Application;
import android.content.res.Resources;
import android.provider.Settings;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.onesignal.g1_2;
import com.zendavia.tv.akrepikellez.R;

import app.ui.AdsManager;
import app.ui.AppConfig;
import app.ui.AppUtils;
import app.ui.DeviceInfo;
import codec.TextCodec;
import network.HttpDefaults;
import security.Crypto;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * Starts the stand-in servers and sets the device values the splash collects; install() then puts
 * the sample config into AppConfig's fields the way AppConfig.loadConfig does after its signature
 * check, which stays in force for the app itself.
 */
public final class SampleConfig {

    public static void startDevice() throws Exception {
        server.StandInServers.start();
        // Robolectric starts no provider of the manifest; Picasso.get() needs its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // Fixes ANDROID_ID, so every run sees the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
    }

    public static JSONObject install() throws Exception {
        startDevice();
        Application app = RuntimeEnvironment.getApplication();
        Resources r = app.getResources();
        // The cipher must exist before the next two lines, which decrypt with it.
        AppConfig.stringCipher = Crypto.atPoint(r.getString(R.string.nBtWYVUxKLpgxqp), r.getString(R.string.fkywrTLyvBlfzxT), new byte[16]);
        // The key comes from one resource string that is decrypted, decoded and decrypted again;
        // it is then used to decrypt the referer.
        String key = AppConfig.stringCipher.decrypt(TextCodec.decodeString(AppConfig.stringCipher.decrypt(r.getString(R.string.iLTjxIgpFGoLEws))));
        HttpDefaults.referer = AppUtils.decryptAes(key, TextCodec.decodeData(TextCodec.decodeString(r.getString(R.string.cSRZGKDRLFygPyg))));
        g1_2.a = DeviceInfo.getDeviceInfo(r.getString(R.string.form_uuid), app);
        g1_2.b = DeviceInfo.getDeviceInfo(r.getString(R.string.form_model), app);
        g1_2.c = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // This is a fresh WebView's default user agent; WebViewActivityTest expects it as the
        // User-Agent header.
        g1_2.d = new WebView(app).getSettings().getUserAgentString();

        // The path is relative, so the tests must run from the directory that holds stubs/.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sample-config.json")), StandardCharsets.UTF_8));
        // Each section's JSON key is itself a resource string, so the config keys follow the app's
        // resources.
        AppConfig.appAdsConfig = config.optJSONObject(r.getString(R.string.appAdsConfig));
        AppConfig.announcementConfig = config.optJSONObject(r.getString(R.string.appAnnouncementConfig));
        AppConfig.categories = config.optJSONArray(r.getString(R.string.appCategories));
        AppConfig.channels = config.optJSONObject(r.getString(R.string.appChannels));
        AppConfig.menuConfig = config.optJSONObject(r.getString(R.string.appMenu));
        AppConfig.updateConfig = config.optJSONObject(r.getString(R.string.appUpdateConfig));
        AppConfig.botConfig = config.optJSONObject(r.getString(R.string.appBotConfig));
        AdsManager.adsConfig = AppConfig.appAdsConfig;
        // Missing ad settings fall back to 5, 2 and 0.
        AdsManager.showEvery = AppConfig.appAdsConfig.optInt(r.getString(R.string.showed_ad_count), 5);
        AdsManager.tvAdsType = AppConfig.appAdsConfig.optInt(r.getString(R.string.tv_ads_type), 2);
        AdsManager.mobileAdsType = AppConfig.appAdsConfig.optInt(r.getString(R.string.mobile_ads_type), 0);
        // The ad unit id comes from the interstitial id when that is non-empty, and otherwise from
        // the reward id.
        int adUnitResId = AppConfig.appAdsConfig.optString(r.getString(R.string.unity_interstitial_id), "").isEmpty() ? R.string.unity_reward_id : R.string.unity_interstitial_id;
        AdsManager.unityAdUnitId = AppConfig.appAdsConfig.optString(r.getString(adUnitResId), "");
        return config;
    }
}
