package utils;

import android.content.Context;
import android.content.Intent;

/**
 * Hands text to the apps the user picks in the system share sheet.
 */
public final class ShareUtils {
    public static void shareText(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, title));
    }
}
