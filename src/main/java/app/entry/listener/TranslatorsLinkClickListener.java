/*
 * Opens a fixed web address in whichever app handles ACTION_VIEW when the view is clicked,
 * starting from the translators fragment's host context.
 */
package app.entry.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixlerio.app.module.entry.TranslatorsFragment;

public final class TranslatorsLinkClickListener implements View.OnClickListener {
    public TranslatorsLinkClickListener(TranslatorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://translate.example/project"));
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity. If no app can handle the intent, startActivity throws
        // ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getHostContext().startActivity(intent);
    }

    public final TranslatorsFragment fragment;
}
