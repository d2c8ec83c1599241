package crypt;

/**
 * Stand-in for the app's string cipher: the hidden strings stay hidden, so decrypt decodes nothing
 * and hands its input back unchanged.
 */
public final class StringCipher {

    /**
     * Hands back the same reference it was given, null included.
     */
    public String decrypt(String value) {
        return value;
    }
}
