package com.ixlerio.app.module.entry;

import android.view.View;

import com.ixlerio.app.module.common.MainActivity;

/**
 * The settings page's navigation button: it opens or closes the main screen's drawer.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public NavigationClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).toggleDrawer();
    }
}
