package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the device's network and WebView, sent along with reports.
 */
public final class NetworkUtils {
    /** The active network's type (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null ? info.getType() : -1;
    }

    /** The major version of the installed WebView package, or 0 when none is found. */
    public static int getWebViewVersion(Context context) {
        try {
            android.content.pm.PackageInfo info = android.webkit.WebView.getCurrentWebViewPackage();
            String name = info != null ? info.versionName : null;
            return name == null ? 0 : Integer.parseInt(name.split("\\.")[0]);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The Chrome major version a user agent names, e.g. 120 for "Chrome/120.0.6099.43"; 0 if none. */
    public static int parseWebViewVersion(String userAgent) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Chrome/(\\d+)").matcher(userAgent);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
