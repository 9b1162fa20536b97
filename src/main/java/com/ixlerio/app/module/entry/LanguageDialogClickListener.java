package com.ixlerio.app.module.entry;

import android.content.DialogInterface;

import app.settings.UserConfigPrefs;

/**
 * The language dialog's choice: its position is kept as the APP_LANGUAGE setting (key 6).
 */
public final class LanguageDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public LanguageDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserConfigPrefs.getInstance(fragment.getContext()).setGlobalValue(6, String.valueOf(which));
        fragment.showLanguage();
    }
}
