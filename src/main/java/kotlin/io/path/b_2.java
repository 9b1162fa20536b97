package kotlin.io.path;

import android.webkit.WebSettings;

/**
 * Calls kept apart so older platforms never load them.
 */
public final class b_2 {
    /** Safe Browsing checks stay off for the local game pages (API 26+). */
    public static void t(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
