package util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Request URLs turned back into the file paths they name.
 */
public final class TextSanitizer {
    /** The URL with its %-escapes decoded; a '+' stays a '+', as it does in a file name. */
    public static String decode(String url) {
        try {
            return URLDecoder.decode(url.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return url;
        }
    }

    public static String sanitize(String url) {
        return decode(url);
    }
}
