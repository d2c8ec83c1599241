/*
 * Reads device and app identifiers. A lookup by key returns the Android ID, maker, model or
 * package name. A second path gives a SHA-1 of the app's first signing certificate as uppercase
 * hex. Failures in the hash path return the string "null" instead of throwing.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Objects;

public final class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getDeviceInfo(String key, Context context) {
        // A null key throws here, and an unknown key falls through to the empty string.
        Objects.requireNonNull(key);
        switch (key) {
            case "uuid":
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case "producer":
            return android.os.Build.MANUFACTURER;
            case "model":
            return android.os.Build.MODEL;
            case "package":
            return context.getPackageName();
        }
        return "";
    }

    public static String getSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed; no signatures, or any exception, gives "null".
            if (signatures.length > 0) {
                byte[] bytes = signatures[0].toByteArray();
                return sha1Hex(bytes);
            }
        } catch (Exception ex) {
        }
        return "null";
    }

    public static String sha1Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(bytes);
            byte[] digestBytes = digest.digest();
            char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            char[] result = new char[digestBytes.length * 2];
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking with 0xFF makes a negative byte unsigned. For example, 0x3C gives '3'
                // and 'C', and -1 becomes 255, giving "FF". A 20-byte SHA-1 digest gives 40
                // characters.
                int unsignedByte = digestBytes[i] & 0xFF;
                result[i * 2] = hexChars[unsignedByte >>> 4];
                result[i * 2 + 1] = hexChars[unsignedByte & 0xF];
            }
            return new String(result);
        } catch (Exception ex) {
            return "null";
        }
    }

}
