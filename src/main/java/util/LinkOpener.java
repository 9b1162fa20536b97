package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.ServerUrls;

/**
 * Opens the app's site in the browser.
 */
public final class LinkOpener {
    public static void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.baseUrl));
        // NEW_TASK lets the view intent start even when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
