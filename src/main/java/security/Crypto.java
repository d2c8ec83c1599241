package security;

import crypt.StringCipher;

public final class Crypto {

    /** Builds the string cipher for a key, a salt and an IV (a stand-in: see StringCipher). */
    public static StringCipher atPoint(String key, String salt, byte[] iv) {
        // Each call returns a new cipher object, whatever key, salt and IV it gets.
        return new StringCipher();
    }
}
