/*
 * Robolectric tests of DeviceInfo. getDeviceInfo maps the uuid key to the Android ID, model to the
 * build model and package to the package name, and any other key to an empty string. sha1Hex
 * renders a digest as uppercase hex.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceValuesByKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the secure Android ID so the uuid key has a known value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", DeviceInfo.getDeviceInfo("uuid", context));
        assertEquals(android.os.Build.MODEL, DeviceInfo.getDeviceInfo("model", context));
        assertEquals(context.getPackageName(), DeviceInfo.getDeviceInfo("package", context));
        assertEquals("", DeviceInfo.getDeviceInfo("other", context));
    }

    @Test
    public void sha1HexIsUppercaseTwoCharsPerByte() {
        // SHA-1 of "abc"
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", DeviceInfo.sha1Hex("abc".getBytes()));
    }
}
