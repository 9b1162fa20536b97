/*
 * Handles paths chosen in a file-picker dialog opened from the settings fragment, and saves one of
 * them through the fragment's context into the user config prefs.
 */
package app.entry.listener;

import com.ixlerio.app.module.entry.SettingFragment;
import com.developer.filepicker.controller.DialogSelectionListener;

import app.settings.UserConfigPrefs;

public final class SettingFilePickListener implements DialogSelectionListener {
    public SettingFilePickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The strings array must hold at least one path, because an empty array makes strings[0] throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onSelectedFilePaths(String[] strings) {
        // Stores the first picked path in setting slot 8
        UserConfigPrefs.getInstance(fragment.getContext()).setGlobalValue(8,
                strings[0]);
    }

    public final SettingFragment fragment;
}
