package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 to text, for the channel headers, JsCode and the server's replies. */
public final class TextCodec {

    /**
     * DEFAULT accepts line breaks in the input, and malformed Base64 makes decode throw
     * IllegalArgumentException. The bytes are read as UTF-8.
     */
    public static String decodeString(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Same decoding as decodeString.
     */
    public static String decodeData(String value) {
        return decodeString(value);
    }
}
