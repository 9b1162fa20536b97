/*
 * Dialog button handler that imports a block of text into the password notebook, one line per
 * password, through the activity's importPasswords.
 */
package app.setting.password;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.PasswordNotebookActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClipboardImportListener implements android.content.DialogInterface.OnClickListener {
    public final PasswordNotebookActivity activity;
    public final CharSequence text;

    public ClipboardImportListener(PasswordNotebookActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PasswordNotebookActivity activity = this.activity;

        // Splitting on newline gives one entry per line; "a\nb\n" yields a and b, because split
        // drops trailing empty strings, but a blank line in the middle stays as an empty entry.
        // The ArrayList wrap makes the list growable.
        ArrayList<String> passwords = new ArrayList<>(Arrays.asList(this.text.toString().split("\n")));
        activity.importPasswords(passwords);
    }
}
