/*
 * Binds FeedbackMsgActivity's toolbar, buttons, input, counter, progress view and tip from a root
 * view. The send and plus buttons get separate debounced listeners that both call the activity's
 * onClick. The button views are also kept in fields, so unbind can detach their listeners after it
 * has nulled the activity's fields.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class FeedbackMsgActivity_ViewBinding implements Unbinder {
  public FeedbackMsgActivity target;

  public View btnSendView;

  public View btnPlusView;

  @UiThread
  public FeedbackMsgActivity_ViewBinding(FeedbackMsgActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackMsgActivity_ViewBinding(final FeedbackMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The button is found once as a plain View and then cast for the typed field; the same View
    // gets the click listener, so the field and the listener always refer to one widget.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new SendClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btn_plus' and method 'onClick'");
    target.btn_plus = Utils.castView(view, R.id.btn_plus, "field 'btn_plus'", ImageView.class);
    btnPlusView = view;
    view.setOnClickListener(new PlusClickListener(target));
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tv_counter'", TextView.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    FeedbackMsgActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.btn_send = null;
    target.btn_plus = null;
    target.et_msg = null;
    target.tv_counter = null;
    target.mCircleProgressView = null;
    target.tv_tips = null;

    // The views may outlive the activity, so their listeners, which hold it, are removed.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
  }
}
