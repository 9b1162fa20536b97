/*
 * Butter Knife binding for InputControlSettingActivity. It finds only the toolbar in a root view
 * and assigns it to the activity's field. unbind nulls that field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class InputControlSettingActivity_ViewBinding implements Unbinder {
    public InputControlSettingActivity target;

    @UiThread
    public InputControlSettingActivity_ViewBinding(InputControlSettingActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputControlSettingActivity_ViewBinding(InputControlSettingActivity target, View source) {
        this.target = target;

        // Throws if the toolbar ID is missing or the view is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        InputControlSettingActivity target = this.target;
        // The null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
