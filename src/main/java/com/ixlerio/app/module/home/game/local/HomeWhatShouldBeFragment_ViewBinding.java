/*
 * Binds the fragment's feedback button: the constructor finds it in the given view and attaches a
 * ButtonClickListener, and unbind detaches that listener.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * 描述: HomeWhatShouldBeFragment 绑定器
 **/

public class HomeWhatShouldBeFragment_ViewBinding implements Unbinder {
    public HomeWhatShouldBeFragment fragment;

    public View feedbackButton;

    @UiThread
    public HomeWhatShouldBeFragment_ViewBinding(HomeWhatShouldBeFragment fragment, View view) {
        this.fragment = fragment;
        // This throws if the layout lacks btn_feedback, and the description string is used in that
        // error message.
        feedbackButton = Utils.findRequiredView(view, R.id.btn_feedback, "method 'onClick'");
        feedbackButton.setOnClickListener(new ButtonClickListener(fragment));
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A second unbind throws, because the first call clears the fragment reference.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
    }
}
