package app.ui;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.concurrent.FutureTask;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

import internal.*;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void decryptAesPadsOrCutsTheKeyAndFailsToNull() throws Exception {
        byte[] iv = "0123456789abcdef".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is abc padded with '0' to 16 bytes, which decryptAes must rebuild from abc
        // alone.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("abc0000000000000".getBytes(), "AES"), new IvParameterSpec(iv));
        // The payload is Base64 ciphertext, a colon, then the Base64 IV.
        String payload = Base64.getEncoder().encodeToString(cipher.doFinal("hello".getBytes()))
                + ":" + Base64.getEncoder().encodeToString(iv);
        assertEquals("hello", AppUtils.decryptAes("abc", payload));
        // A key longer than 16 bytes is cut to its first 16, giving the same key.
        assertEquals("hello", AppUtils.decryptAes("abc0000000000000xyz", payload));
        // Without the IV part the result is null, not an exception.
        assertNull(AppUtils.decryptAes("abc", payload.split(":")[0]));
    }

    @Test
    public void frameSizeFromBlockSizeCode() {
        // One reader serves every call: code 6 consumes 9, and code 7 the next two bytes 1 and 0.
        // The order of the asserts therefore matters.
        ByteReader reader = new ByteReader(new byte[]{9, 1, 0});
        assertEquals(192, AppUtils.resolveFrameSize(reader, 1));
        // Code 5 gives 576 * 2^3 = 4608; code 15 gives 256 * 2^7 = 32768.
        assertEquals(4608, AppUtils.resolveFrameSize(reader, 5));
        assertEquals(32768, AppUtils.resolveFrameSize(reader, 15));
        // Code 0 yields -1 and reads nothing, since byte 9 is still there for code 6.
        assertEquals(-1, AppUtils.resolveFrameSize(reader, 0));
        // Code 6 reads one byte and adds one: 9 + 1 = 10.
        assertEquals(10, AppUtils.resolveFrameSize(reader, 6));
        // Code 7 reads two bytes, high byte first, and adds one: 0x0100 + 1 = 257.
        assertEquals(257, AppUtils.resolveFrameSize(reader, 7));
    }

    @Test
    public void headerMatchesStreamInfoAndCrc8() {
        // Sync 0xFFF8 (fixed blocks), 4096 samples, 44.1 kHz, stereo, 16 bits, frame 5, CRC-8.
        byte[] header = {(byte) 0xFF, (byte) 0xF8, (byte) 0xC9, 0x18, 0x05, 0};
        int crc = 0;
        for (int i = 0; i < 5; i++) {
            crc ^= header[i] & 0xFF;
            // CRC-8 with polynomial 0x07, high bit first, starting at 0, over the five bytes
            // before the CRC.
            for (int bit = 0; bit < 8; bit++) crc = ((crc << 1) ^ ((crc & 0x80) != 0 ? 0x07 : 0)) & 0xFF;
        }
        header[5] = (byte) crc;
        StreamInfo info = new StreamInfo(44100, 2, 4, 4096);
        SampleHolder holder = new SampleHolder();
        assertTrue(AppUtils.parseHeaderMatch(new ByteReader(header), info, 0xFFF8, holder));
        // With fixed blocks the sample number is frame number times block size: 5 * 4096 = 20480.
        assertEquals(5 * 4096, holder.sampleNumber);
        // A stream info with one channel no longer matches the stereo header.
        assertFalse(AppUtils.parseHeaderMatch(new ByteReader(header), new StreamInfo(44100, 1, 4, 4096), 0xFFF8, holder));
        // A changed CRC byte fails the match.
        header[5]++;
        assertFalse(AppUtils.parseHeaderMatch(new ByteReader(header), info, 0xFFF8, holder));
    }

    @Test
    public void utf8DecodersAndMalformedInput() throws Exception {
        char[] out = new char[2];
        AppUtils.decodeUtf8TwoByte((byte) 0xC3, (byte) 0xA9, out, 0);
        assertEquals('é', out[0]);
        AppUtils.decodeUtf8ThreeByte((byte) 0xE2, (byte) 0x82, (byte) 0xAC, out, 0);
        assertEquals('€', out[0]);
        // U+1F600 needs a surrogate pair, which fills both slots of out.
        AppUtils.decodeUtf8FourByte((byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x80, out, 0);
        assertEquals("\uD83D\uDE00", new String(out));
        // C0 80 is an overlong form of U+0000.
        assertThrows(InvalidBufferException.class, () -> AppUtils.decodeUtf8TwoByte((byte) 0xC0, (byte) 0x80, out, 0));
        // ED A0 80 would encode the surrogate U+D800.
        assertThrows(InvalidBufferException.class, () -> AppUtils.decodeUtf8ThreeByte((byte) 0xED, (byte) 0xA0, (byte) 0x80, out, 0));
        // F4 90 80 80 would be U+110000, past U+10FFFF.
        assertThrows(InvalidBufferException.class, () -> AppUtils.decodeUtf8FourByte((byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80, out, 0));
    }

    @Test
    public void awaitResultKeepsTheInterrupt() throws Exception {
        FutureTask<String> future = new FutureTask<>(() -> "done");
        new Thread(() -> {
            try { Thread.sleep(200); } catch (InterruptedException ignored) { }
            future.run();
        }).start();
        // The thread is interrupted before the wait, and the future only completes after 200 ms.
        Thread.currentThread().interrupt();
        assertEquals("done", AppUtils.awaitResult(future));
        // The flag is still set afterwards; interrupted() also clears it so later tests start
        // clean.
        assertTrue(Thread.interrupted());
    }

    @Test
    public void fetchResponseSetsModeFromStatusOrGivesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        TaskLogger logger = new TaskLogger();
        // The app's own package name answers with status 1 and sets mode 2.
        assertEquals(1, AppUtils.fetchResponse(context, 1, context.getPackageName(), "m", logger).status);
        assertEquals(2, TaskLogger.mode);
        // An unknown service gives status 7 and mode 3.
        assertEquals(7, AppUtils.fetchResponse(context, 1, "no.such.service", "m", logger).status);
        assertEquals(3, TaskLogger.mode);
        // An interrupted thread gets an empty response and leaves the mode alone.
        Thread.currentThread().interrupt();
        TaskResponse empty = AppUtils.fetchResponse(context, 1, context.getPackageName(), "m", logger);
        assertNull(empty.data);
        assertEquals(3, TaskLogger.mode);
    }

    @Test
    public void clampAndCheckedToInt() {
        assertEquals(3, AppUtils.clamp(1, 3, 9));
        assertEquals(9, AppUtils.clamp(12, 3, 9));
        // With min above max, min wins: 7.
        assertEquals(7, AppUtils.clamp(5, 7, 2));
        assertEquals(-5, AppUtils.checkedToInt(-5L));
        // 1L << 31 is 2147483648, one past Integer.MAX_VALUE.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> AppUtils.checkedToInt(1L << 31));
        assertEquals("Out of range: 2147483648", e.getMessage());
    }
}
