package util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests of streams and strings, used to name cache files.
 */
public final class DigestUtils {
    /** The whole stream's bytes; an unreadable stream gives what was read before the failure. */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static byte[] md5(InputStream in) {
        return digestBytes("MD5", readBytes(in));
    }

    /** The hex digest of the text's UTF-8 bytes. */
    public static String digest(String algorithm, String text) {
        return toHex(digestBytes(algorithm, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] digestBytes(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
