// Stand-in for the serialization library's exception for bytes that are not a valid encoding.
package internal;

import java.io.IOException;

public final class InvalidBufferException extends IOException {
    public InvalidBufferException(String message) {
        super(message);
    }

    public static InvalidBufferException malformedUtf8() {
        return new InvalidBufferException("Protocol message had invalid UTF-8.");
    }
}
