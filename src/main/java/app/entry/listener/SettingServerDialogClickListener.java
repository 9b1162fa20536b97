package app.entry.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixlerio.app.module.entry.SettingFragment;

import app.settings.UserConfigPrefs;

public final class SettingServerDialogClickListener implements DialogInterface.OnClickListener {
    public SettingServerDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog position is shifted by the fragment's offset. For example, which 2 with
        // offset 3 gives node 5.
        fragment.node = which + fragment.serverOffset;
        SharedPreferences.Editor editor = UserConfigPrefs.getInstance(fragment.getContext()).preferences.edit();
        editor.putInt("SERVER_NODEGlobal", fragment.node);
        // commit writes synchronously, so the node is stored before the next line runs.
        editor.commit();
        // Storing the node always ends in a NullPointerException
        throw new NullPointerException();
    }

    public final SettingFragment fragment;
}
