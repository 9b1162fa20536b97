/*
 * Binds SetFontsActivity's toolbar, two font rows and their labels to its fields. Each row gets a
 * debounced click handler and a long-click handler that call the activity's onClick and
 * onLongClick. unbind, allowed once, nulls those fields and removes both listeners from each row.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetFontsActivity_ViewBinding implements Unbinder {

  public SetFontsActivity target;
  /**
   * The rows are kept here so unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  public View layoutFont;
  public View layoutFontNumber;

  @UiThread
  public SetFontsActivity_ViewBinding(SetFontsActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFontsActivity_ViewBinding(SetFontsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing id or wrong type throws IllegalStateException whose message names the field and
    // both handler methods.
    view = Utils.findRequiredView(source, R.id.layout_font, "field 'layout_font', method 'onClick', and method 'onLongClick'");
    target.layout_font = Utils.castView(view, R.id.layout_font, "field 'layout_font'", RelativeLayout.class);
    layoutFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Returning true consumes the long press, so the row does not also deliver a click to onClick.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClick(v);
        return true;
      }
    });
    target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_font_number, "field 'layout_font_number', method 'onClick', and method 'onLongClick'");
    target.layout_font_number = Utils.castView(view, R.id.layout_font_number, "field 'layout_font_number'", RelativeLayout.class);
    layoutFontNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClick(v);
        return true;
      }
    });
    target.tv_font_number = Utils.findRequiredViewAsType(source, R.id.tv_font_number, "field 'tv_font_number'", TextView.class);
  }

  @CallSuper
  @Override
  public final void unbind() {
    // Copied to a local before clearing; a second unbind finds null and throws.
    SetFontsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.layout_font = null;
    target.tv_font = null;
    target.layout_font_number = null;
    target.tv_font_number = null;

    // Both listeners capture the activity, so each is removed before the row reference is dropped.
    layoutFont.setOnClickListener(null);
    layoutFont.setOnLongClickListener(null);
    layoutFont = null;
    layoutFontNumber.setOnClickListener(null);
    layoutFontNumber.setOnLongClickListener(null);
    layoutFontNumber = null;
  }
}
