/*
 * Static helpers plus two shared instances that serve as an extractor factory and a provider. The
 * helpers cover AES-CBC decryption of "ciphertext:iv" strings and decoding of multi-byte UTF-8
 * sequences into UTF-16 chars. parseHeaderMatch checks a frame header against stream info,
 * including a CRC-8, and uses resolveFrameSize for the block-size field. There are also blocking
 * waits on a future and on a response queue, and small int range helpers. Only fetchResponse
 * writes shared state, through TaskLogger.mode.
 */
package app.ui;

import android.content.Context;
import android.util.Base64;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import component.ComponentSpec;
import component.ConstantFactory;
import internal.BuildInfo;
import internal.ByteReader;
import internal.Extractor;
import internal.ExtractorFactory;
import internal.InvalidBufferException;
import internal.MediaUtil;
import internal.PrimaryExtractor;
import internal.Provider;
import internal.Registry;
import internal.ResponseTask;
import internal.SampleHolder;
import internal.SecondaryExtractor;
import internal.StreamInfo;
import internal.TaskLogger;
import internal.TaskResponse;
import internal.TextFormat;
import platform.NamedVersion;
import platform.VersionEntry;

public final class AppUtils implements ExtractorFactory, Provider {
    public static final AppUtils primary = new AppUtils();
    public static final Registry registry = new Registry();
    public static final AppUtils secondary = new AppUtils();

    /**
     * Each call returns new extractor instances, primary first and then secondary.
     */
    @Override
    public Extractor[] createExtractors() {
        int version = BuildInfo.code;
        return new Extractor[]{new PrimaryExtractor(), new SecondaryExtractor()};
    }

    /**
     * Builds a kind-1 component spec for VersionEntry. Its factory is a ConstantFactory wrapping
     * one NamedVersion made from the path and session id.
     */
    public static ComponentSpec buildRequest(String path, String sessionId) {
        NamedVersion data = new NamedVersion(path, sessionId);
        ComponentSpec.Builder builder = ComponentSpec.builder(VersionEntry.class);
        builder.kind = 1;
        builder.factory = new ConstantFactory(data);
        return builder.build();
    }

    /**
     * The payload must be base64 ciphertext, a colon, then a base64 IV. The key is forced to 16
     * chars: short keys are padded with '0' ("abc" becomes "abc0000000000000") and long ones are
     * cut to the first 16. ISO-8859-1 maps each char to one byte, giving a 16-byte AES key. Any
     * failure, including a payload without a colon, prints the stack trace and returns null.
     */
    public static String decryptAes(String keyStr, String payload) {
        try {
            if (keyStr.length() < 16) {
                int padding = 16 - keyStr.length();
                for (int i = 0; i < padding; i++) {
                    keyStr = keyStr + "0";
                }
            } else if (keyStr.length() > 16) {
                keyStr = keyStr.substring(0, 16);
            }
            String[] parts = payload.split(":");
            byte[] iv = Base64.decode(parts[1], 0);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes("ISO-8859-1"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec, ivSpec);
            byte[] plainBytes = cipher.doFinal(Base64.decode(parts[0], 0));
            // The plaintext bytes are decoded with the platform default charset.
            return new String(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the 4-bit block-size code to samples: 1 is 192; 2 to 5 are 576 doubled, so 5 gives
     * 4608; 8 to 15 are 256 doubled, so 15 gives 32768. Codes 6 and 7 read an 8- or 16-bit value
     * plus one from the stream. 0 gives -1.
     */
    public static int resolveFrameSize(ByteReader reader, int index) {
        switch (index) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (index - 2);
            case 6:
                // Codes 6 and 7 consume bytes from the reader, so the reader must be positioned
                // where that value sits in the header.
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (index - 8);
            default:
                return -1;
        }
    }

    /**
     * Waits on the future and retries get() after each interrupt instead of giving up. The
     * thread's interrupt flag is set again before returning or rethrowing, so the interrupt is not
     * lost. Other exceptions, including ExecutionException, propagate unchanged.
     */
    public static Object awaitResult(Future future) throws ExecutionException {
        boolean interrupted = false;
        Object result;
        while (true) {
            try {
                result = future.get();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Creates a ResponseTask and waits up to 50 seconds for an item on its responses queue. A
     * timeout or interrupt yields a new empty TaskResponse rather than null. On success, status 7
     * sets TaskLogger.mode to 3 and any other status sets it to 2. Event 3004 is logged in every
     * case.
     */
    public static TaskResponse fetchResponse(Context context, int id, String portal, String mac, TaskLogger callback) {
        ResponseTask request = new ResponseTask(context, id, portal, mac, callback);
        TaskResponse result;
        try {
            result = (TaskResponse) request.responses.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            request.logEvent(2009, request.startTime, e);
            result = null;
        }
        request.logEvent(3004, request.startTime, null);
        if (result == null) {
            return new TaskResponse();
        }
        if (result.status == 7) {
            TaskLogger.mode = 3;
        } else {
            TaskLogger.mode = 2;
        }
        return result;
    }

    /**
     * UTF-8 continuation bytes are 0x80 to 0xBF, which as signed Java bytes is -128 to -65. So
     * 0x80 (-128) gives false, while 0xC0 (-64) and 0x41 give true.
     */
    public static boolean isNotContinuation(byte b) {
        return b > -65;
    }

    // Decodes a four-byte UTF-8 sequence into a surrogate pair
    public static void decodeUtf8FourByte(byte b1, byte b2, byte b3, byte b4, char[] out, int index) throws InvalidBufferException {
        // The shift test accepts only code points U+10000 to U+10FFFF. With F0 it rejects b2 below
        // 0x90: 0x80 gives 0 + (-128+112) = -16, and -16 >> 30 is -1. With F4 it rejects b2 of
        // 0x90 and above: 0x40000000 >> 30 is 1. It also rejects lead bytes F5 and above.
        if (isNotContinuation(b2)
                || ((b1 << 28) + (b2 + 112)) >> 30 != 0
                || isNotContinuation(b3)
                || isNotContinuation(b4)) {
            throw InvalidBufferException.malformedUtf8();
        }
        int cp = ((b1 & 0x07) << 18)
                | ((b2 & 0x3F) << 12)
                | ((b3 & 0x3F) << 6)
                | (b4 & 0x3F);
        // 0xD7C0 + (cp >>> 10) equals 0xD800 + ((cp - 0x10000) >>> 10). For U+1F600 this gives
        // 0xD83D, and the low unit is 0xDC00 + 0x200 = 0xDE00. Two chars are written, so out needs
        // room at index and index + 1.
        out[index] = (char) (0xD7C0 + (cp >>> 10));
        out[index + 1] = (char) (0xDC00 + (cp & 0x03FF));
    }

    /**
     * Rejects overlong forms (E0 followed by a byte below A0) and surrogate code points U+D800 to
     * U+DFFF (ED followed by A0 or above). Bytes are compared as signed values. Example: E2 82 AC
     * decodes to 0x20AC.
     */
    public static void decodeUtf8ThreeByte(byte b1, byte b2, byte b3, char[] out, int index) throws InvalidBufferException {
        if (isNotContinuation(b2) || (b1 == (byte) 0xE0 && b2 < (byte) 0xA0) || (b1 == (byte) 0xED && b2 >= (byte) 0xA0) || isNotContinuation(b3)) {
            throw InvalidBufferException.malformedUtf8();
        }
        out[index] = (char) (((b1 & 0x0F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F));
    }

    /**
     * b1 < -62 rejects 0xC0 and 0xC1, which could only encode overlong values below 0x80. Example:
     * C3 A9 decodes to 0xE9.
     */
    public static void decodeUtf8TwoByte(byte b1, byte b2, char[] out, int index) throws InvalidBufferException {
        if (b1 < -62 || isNotContinuation(b2)) {
            throw InvalidBufferException.malformedUtf8();
        }
        out[index] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3F));
    }

    /**
     * Reads a 32-bit word at reader.position; its top 16 bits must equal header exactly. Returns
     * true only when every field agrees with format and the trailing CRC-8 matches.
     * output.sampleNumber is set before the later checks, so it can change even when false is
     * returned. The reader is left advanced either way.
     */
    public static boolean parseHeaderMatch(ByteReader reader, StreamInfo format, int header, SampleHolder output) {
        int start = reader.position;
        long word = reader.readUnsignedInt();
        long syncCode = word >>> 16;
        if (syncCode != header) {
            return false;
        }
        boolean isVersion1 = (syncCode & 1L) == 1L;
        // Bits 12 to 15 (sampleRateIndex) feed resolveFrameSize. Bits 8 to 11 (bitrateIndex) are
        // checked against the stream's rate, bits 4 to 7 are the channel code, bits 1 to 3 the
        // sample-size code, and bit 0 must be zero.
        int sampleRateIndex = (int) ((word >> 12) & 0x0F);
        int bitrateIndex = (int) ((word >> 8) & 0x0F);
        int channelModeIndex = (int) ((word >> 4) & 0x0F);
        int emphasisIndex = (int) ((word >> 1) & 0x07);
        // Channel codes 0 to 7 mean code + 1 channels, so code 1 matches 2 channels. Codes 8 to 10
        // are accepted only for 2-channel streams, and 11 to 15 always fail. Sample-size code 0
        // matches any depth; otherwise it must equal format.bitsPerSample.
        boolean headerMatch = (channelModeIndex <= 7 ? channelModeIndex == (format.channels - 1) : channelModeIndex <= 10 && format.channels == 2)
                && (emphasisIndex == 0 || emphasisIndex == format.bitsPerSample)
                && (word & 1L) != 1L;
        if (headerMatch) {
            boolean numberFormatException = false;
            long frameCount = 0;
            try {
                frameCount = reader.readUtf8Long();
            } catch (NumberFormatException ignored) {
                numberFormatException = true;
            }
            if (!numberFormatException) {
                // When the low sync bit is set, the coded value is the sample number itself.
                // Otherwise it is a frame number times maxBlockSize; for example, frame 10 with
                // maxBlockSize 4096 gives 40960.
                output.sampleNumber = isVersion1 ? frameCount : frameCount * format.maxBlockSize;
                int frameSize = resolveFrameSize(reader, sampleRateIndex);
                // The decoded block size must not exceed format.maxBlockSize; code 0 yields -1 and
                // fails here.
                if (frameSize != -1 && frameSize <= format.maxBlockSize) {
                    int expectedFrameCount = format.sampleRate;
                    // Rate code 0 skips the check and 1 to 11 must equal format.sampleRateKey.
                    // Code 12 reads a byte in kHz (44 becomes 44000), 13 reads a 16-bit value in
                    // Hz, and 14 reads 16-bit tens of Hz (4410 becomes 44100). Code 15 fails.
                    if (bitrateIndex != 0) {
                        if (bitrateIndex <= 11) {
                            if (bitrateIndex != format.sampleRateKey) {
                                return false;
                            }
                        } else if (bitrateIndex == 12) {
                            int frameCountInt = reader.readUnsignedByte();
                            if (frameCountInt * 1000 != expectedFrameCount) {
                                return false;
                            }
                        } else {
                            if (bitrateIndex > 14) {
                                return false;
                            }
                            int frameCountInt = reader.readUnsignedShort();
                            int scaled = bitrateIndex == 14 ? frameCountInt * 10 : frameCountInt;
                            if (scaled != expectedFrameCount) {
                                return false;
                            }
                        }
                    }
                    // After this read, position is one past the CRC byte, so end - 1 stops the
                    // loop before that byte.
                    int expectedCrc = reader.readUnsignedByte();
                    int end = reader.position;
                    byte[] data = reader.data;
                    int computed = 0;
                    end = end - 1;
                    int tableSize = MediaUtil.apiLevel;
                    // CRC-8 over the header bytes, excluding the CRC byte itself
                    for (int i = start; i < end; i++) {
                        // Table-driven CRC-8 starting at 0: each header byte XORed with the
                        // running value indexes crc8Table.
                        computed = MediaUtil.crc8Table[(data[i] & 0xFF) ^ computed];
                    }
                    return expectedCrc == computed;
                }
            }
        }
        return false;
    }

    /**
     * Examples: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. min is tested first.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Throws when narrowing changes the value; for example, 2147483648L casts to -2147483648,
     * which differs from the input.
     */
    public static int checkedToInt(long value) {
        int intValue = (int) value;
        if ((long) intValue != value) {
            throw new IllegalArgumentException(TextFormat.format("Out of range: %s", Long.valueOf(value)));
        }
        return intValue;
    }
}
