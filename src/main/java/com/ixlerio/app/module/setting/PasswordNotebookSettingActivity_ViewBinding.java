/*
 * Binds the settings screen's toolbar field and its two notebook rows. Each row gets a debouncing
 * click listener that forwards the clicked view to target.onClick, which then tells the rows apart
 * by id. The row views are kept in fields so that unbind can remove their listeners and drop the
 * references. unbind nulls target first, so calling it twice throws an IllegalStateException.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class PasswordNotebookSettingActivity_ViewBinding implements Unbinder {
    public PasswordNotebookSettingActivity target;

    /**
     * Held only so unbind can detach the listener it was given.
     */
    public View extractPasswordsView;

    public View archivePasswordsView;

    @UiThread
    public PasswordNotebookSettingActivity_ViewBinding(PasswordNotebookSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordNotebookSettingActivity_ViewBinding(final PasswordNotebookSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.layout_extract_passwords, "method 'onClick'");
        extractPasswordsView = view;
        // Debouncing drops repeat clicks that arrive too quickly, so one tap starts one notebook
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_archive_passwords, "method 'onClick'");
        archivePasswordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordNotebookSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        // Listeners are removed before the fields are cleared so the rows stop calling into the
        // released activity.
        extractPasswordsView.setOnClickListener(null);
        extractPasswordsView = null;
        archivePasswordsView.setOnClickListener(null);
        archivePasswordsView = null;
    }
}
