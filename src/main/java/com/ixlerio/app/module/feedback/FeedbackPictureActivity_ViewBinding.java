/*
 * Butter Knife binding for FeedbackPictureActivity. It looks up the toolbar and the zoomable image
 * view, and unbind sets both back to null; unbind may run only once after construction.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.ZoomImageView;

public class FeedbackPictureActivity_ViewBinding implements Unbinder {
    public FeedbackPictureActivity target;

    @UiThread
    public FeedbackPictureActivity_ViewBinding(FeedbackPictureActivity activity) {
        // With no root given, the window's decor view is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackPictureActivity_ViewBinding(FeedbackPictureActivity activity, View source) {
        this.target = activity;
        // Throws if either view is missing or has another type.
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.large_image = Utils.findRequiredViewAsType(source, R.id.large_image, "field 'large_image'", ZoomImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        FeedbackPictureActivity activity = this.target;
        // A second unbind finds no target and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mToolbar = null;
            activity.large_image = null;
        }
    }
}
