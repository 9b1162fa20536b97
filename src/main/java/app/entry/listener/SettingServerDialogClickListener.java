package app.entry.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixlerio.app.module.entry.SettingFragment;

import app.config.ServerUrls;
import app.settings.UserConfigPrefs;

public final class SettingServerDialogClickListener implements DialogInterface.OnClickListener {
    public SettingServerDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog position is shifted by the fragment's offset. For example, which 2 with
        // offset 3 gives node 5. The node indexes ServerUrls' arrays at start, so it stays
        // within them.
        fragment.node = Math.min(which + fragment.serverOffset, ServerUrls.baseUrls.length - 1);
        SharedPreferences.Editor editor = UserConfigPrefs.getInstance(fragment.getContext()).prefs.edit();
        editor.putInt("SERVER_NODEGlobal", fragment.node);
        // commit writes synchronously, so the node is stored before the next line runs.
        editor.commit();
        ServerUrls.baseUrl = ServerUrls.baseUrls[fragment.node];
        ServerUrls.feedbackUrl = ServerUrls.feedbackUrls[fragment.node];
        fragment.showNode();
        dialog.dismiss();
    }

    public final SettingFragment fragment;
}
