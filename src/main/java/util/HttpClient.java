package util;

import android.util.Patterns;

/**
 * URL checks for addresses the user types.
 */
public final class HttpClient {
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url).matches();
    }
}
