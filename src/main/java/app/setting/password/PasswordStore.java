/*
 * Loads two UTF-8 password lists, one entry per line, from the app files directory at
 * construction: the main list and a recent list. The type picks the file names, 0 for the plain
 * files and 1 for the archive files. addRecent keeps the recent list ordered newest first with at
 * most five entries, and writes it back only when it changes.
 */
package app.setting.password;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public final class PasswordStore {
    public List<String> passwords = new ArrayList<>();
    public List<String> recentPasswords = new ArrayList<>();
    public File passwordFile;
    public File recentPasswordFile;

    public PasswordStore(Context context, int type) {
        // 导入passwords
        if (this.passwords.isEmpty()) {
            // Both lists start empty and both files start null, so the checks above always pass
            // here. type must be 0 or 1: otherwise the file stays null and the exists call below
            // throws a NullPointerException.
            if (this.passwordFile == null) {
                if (type == 0) {
                    this.passwordFile = new File(context.getFilesDir(), "password.bok");
                } else if (type == 1) {
                    this.passwordFile = new File(context.getFilesDir(), "archive_password.bok");
                }
            }

            // A missing file, or a read that throws IOException, leaves the list empty.
            if (this.passwordFile.exists()) {
                try {
                    this.passwords = FileUtils.readLines(this.passwordFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 导入recentPasswords
        if (this.recentPasswords.isEmpty()) {
            if (this.recentPasswordFile == null) {
                if (type == 0) {
                    this.recentPasswordFile = new File(context.getFilesDir(), "password_recent.bok");
                } else if (type == 1) {
                    this.recentPasswordFile = new File(context.getFilesDir(), "archive_password_recent.bok");
                }
            }

            if (this.recentPasswordFile.exists()) {
                try {
                    this.recentPasswords = FileUtils.readLines(this.recentPasswordFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加最近密码
     */
    public final void addRecent(String password) {
        // Longer lists are first cut to their first five entries; with seven, indexes 6 and 5 are
        // removed.
        if (this.recentPasswords.size() > 5) {
            int recentSize = this.recentPasswords.size();
            for (int i = recentSize - 1; i >= 5; i--) {
                this.recentPasswords.remove(i);
            }
        }

        boolean bl = true;
        int index = this.recentPasswords.indexOf(password);
        // An entry already at the front changes nothing, so bl stays true and the file is not
        // rewritten.
        if (index != 0) {
            // An existing entry moves to the front: adding c to [a, b, c] gives [c, a, b].
            if (index > 0) {
                this.recentPasswords.remove(index);
                this.recentPasswords.add(0, password);
            } else if (this.recentPasswords.size() == 5) {
                // A new entry on a full list drops the oldest, keeping five: adding f to [a, b, c,
                // d, e] gives [f, a, b, c, d].
                List<String> passwords = this.recentPasswords;
                passwords.remove(passwords.size() - 1);
                this.recentPasswords.add(0, password);
            } else {
                this.recentPasswords.add(0, password);
            }
            bl = false;
        }

        if (!bl) {
            try {
                FileUtils.writeLines(recentPasswordFile, StandardCharsets.UTF_8.name(), recentPasswords);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
