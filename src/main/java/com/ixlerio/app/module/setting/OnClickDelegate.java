/*
 * Forwards clicks on GestureActivity's add button to its onClick through Butterknife's debouncing
 * listener, which drops clicks arriving in quick succession.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OnClickDelegate extends DebouncingOnClickListener {
    public final GestureActivity activity;

    public OnClickDelegate(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClick(view);
    }
}
