/*
 * Holds the parsed remote app configuration in static fields. loadConfig first compares the app's
 * signing hash with a bundled encoded value and throws if they differ. It then reads each config
 * section by resource-string key and pushes the ad settings into AdsManager. stringCipher must be
 * set before loadConfig runs.
 */
package app.ui;

import android.app.Activity;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

import org.json.JSONArray;
import org.json.JSONObject;

import codec.TextCodec;
import crypt.StringCipher;

public final class AppConfig {
    public static JSONObject appAdsConfig;
    public static JSONObject announcementConfig;
    public static JSONArray categories;
    public static JSONArray emptyArray = new JSONArray();
    public static JSONObject channels;
    public static JSONObject menuConfig;
    public static JSONObject updateConfig;
    public static JSONObject botConfig;

    public static StringCipher stringCipher;

    public static void loadConfig(JSONObject configData, Activity activity) {
        // Compares the app signature with the bundled expected values
        boolean verifiedMain = DeviceInfo.getSignatureHash(activity).equals(stringCipher.decrypt(TextCodec.decodeString(stringCipher.decrypt(TextCodec.decodeString(App.resources.getString(R.string.gPEHQISdIrlRipF))))));
        boolean verifiedDebug = DeviceInfo.getSignatureHash(activity).equals(stringCipher.decrypt(TextCodec.decodeString(stringCipher.decrypt(TextCodec.decodeString(App.resources.getString(R.string.nBrpxFUsbfwkYtK))))));
        // A mismatch aborts the load with an unchecked exception before any field is assigned, so
        // the fields keep their previous values.
        if (!verifiedMain) {
            throw new RuntimeException();
        }
        // opt methods return null for missing or wrongly typed keys, so any section field may be
        // null.
        appAdsConfig = configData.optJSONObject(App.resources.getString(R.string.appAdsConfig));
        announcementConfig = configData.optJSONObject(App.resources.getString(R.string.appAnnouncementConfig));
        categories = configData.optJSONArray(App.resources.getString(R.string.appCategories));
        channels = configData.optJSONObject(App.resources.getString(R.string.appChannels));
        menuConfig = configData.optJSONObject(App.resources.getString(R.string.appMenu));
        updateConfig = configData.optJSONObject(App.resources.getString(R.string.appUpdateConfig));
        botConfig = configData.optJSONObject(App.resources.getString(R.string.appBotConfig));

        AdsManager.adsConfig = appAdsConfig;
        // Defaults when keys are missing: a show every 5 calls, Unity (2) on TV and interstitial
        // (0) on mobile.
        AdsManager.showEvery = appAdsConfig.optInt(App.resources.getString(R.string.showed_ad_count), 5);
        AdsManager.tvAdsType = appAdsConfig.optInt(App.resources.getString(R.string.tv_ads_type), 2);
        AdsManager.mobileAdsType = appAdsConfig.optInt(App.resources.getString(R.string.mobile_ads_type), 0);
        int adUnitResId = R.string.unity_interstitial_id;
        // The interstitial unit id is preferred. If it is missing or empty, the reward unit id key
        // is read instead, and the result may still be empty.
        if (AdsManager.adsConfig.optString(App.resources.getString(R.string.unity_interstitial_id), "").isEmpty()) {
            adUnitResId = R.string.unity_reward_id;
        }
        AdsManager.unityAdUnitId = AdsManager.adsConfig.optString(App.resources.getString(adUnitResId), "");
    }
}
