package helper;

/**
 * Stand-in for the app's decryptor of its hidden scripts, which is not rebuilt: it decrypts
 * nothing, so callers go on with the text they had.
 */
public final class Decryptor {
    public static String decrypt(String data, byte[] key, byte[] iv) {
        return null;
    }
}
