package com.ixlerio.app.module.setting;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the views of GestureEditActivity and sends the submit button's clicks to its onClick.
 */
public class GestureEditActivity_ViewBinding implements Unbinder {
    public GestureEditActivity activity;
    public View submitView;

    @UiThread
    public GestureEditActivity_ViewBinding(GestureEditActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GestureEditActivity_ViewBinding(final GestureEditActivity target, View source) {
        this.activity = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.layout_loading_indicator = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator, "field 'layout_loading_indicator'", RelativeLayout.class);
        target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", AVLoadingIndicatorView.class);
        target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
        target.layout_gesture_name = Utils.findRequiredViewAsType(source, R.id.layout_gesture_name, "field 'layout_gesture_name'", RelativeLayout.class);
        target.tv_gesture_name = Utils.findRequiredViewAsType(source, R.id.tv_gesture_name, "field 'tv_gesture_name'", TextView.class);
        target.iv_gesture_name_arrow = Utils.findRequiredViewAsType(source, R.id.iv_gesture_name_arrow, "field 'iv_gesture_name_arrow'", ImageView.class);
        target.layout_gesture_old = Utils.findRequiredViewAsType(source, R.id.layout_gesture_old, "field 'layout_gesture_old'", RelativeLayout.class);
        target.iv_gesture_old = Utils.findRequiredViewAsType(source, R.id.iv_gesture_old, "field 'iv_gesture_old'", ImageView.class);
        target.layout_gesture_new = Utils.findRequiredViewAsType(source, R.id.layout_gesture_new, "field 'layout_gesture_new'", RelativeLayout.class);
        target.iv_gesture_new = Utils.findRequiredViewAsType(source, R.id.iv_gesture_new, "field 'iv_gesture_new'", ImageView.class);
        target.gestureOverlayView = Utils.findRequiredViewAsType(source, R.id.gestureOverlayView, "field 'gestureOverlayView'", GestureOverlayView.class);
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView = view;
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
        GestureEditActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mToolbar = null;
        target.layout_loading_indicator = null;
        target.loading_indicator = null;
        target.loading_text = null;
        target.layout_gesture_name = null;
        target.tv_gesture_name = null;
        target.iv_gesture_name_arrow = null;
        target.layout_gesture_old = null;
        target.iv_gesture_old = null;
        target.layout_gesture_new = null;
        target.iv_gesture_new = null;
        target.gestureOverlayView = null;
        target.btn_submit = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
