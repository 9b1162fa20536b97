/*
 * Relays debounced clicks on the sw_fps_meter switch to UISettingActivity.onClick; the view
 * binding installs it, and unbind removes it again.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * fpsMeterView的DebouncingOnClickListener类
 */
public final class FpsMeterClickListener extends DebouncingOnClickListener {
    public final UISettingActivity activity;

    public FpsMeterClickListener(UISettingActivity mActivity) {
        super();
        this.activity = mActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
