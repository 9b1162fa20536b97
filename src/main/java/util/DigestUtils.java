package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hex digests of text; an unknown algorithm gives "".
 */
public final class DigestUtils {
    public static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
