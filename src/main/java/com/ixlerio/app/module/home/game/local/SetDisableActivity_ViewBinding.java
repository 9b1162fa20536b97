/*
 * Binds the views of SetDisableActivity's layout to its fields and sends clicks on its six
 * switches to the activity's single onClick(View). The constructor looks up each row layout and
 * its switch by resource id. It stores each switch both in the activity field and in a field of
 * this binder, then attaches a debouncing click listener to it. unbind() reverses this: it nulls
 * the activity's fields, detaches every listener and forgets the views. It may run only once per
 * binder.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetDisableActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public SetDisableActivity target;
  /**
   * The sw* fields keep the switches on the binder so unbind can still reach them to remove their
   * listeners after the activity's own fields have been nulled.
   */
  public View swPlaytest;
  public View swCheatMenu;
  public View swTerminal;
  public View swExternalAssets;
  public View swPatch;
  public View swSave;

  @UiThread
  public SetDisableActivity_ViewBinding(SetDisableActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDisableActivity_ViewBinding(SetDisableActivity target, View source) {
    this.target = target;
    View view;
    // A missing id or a view of another type throws IllegalStateException with the quoted field
    // name, so a layout change fails here instead of later as a NullPointerException.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layout_disable_playtest = Utils.findRequiredViewAsType(source, R.id.layout_disable_playtest, "field 'layout_disable_playtest'", RelativeLayout.class);
    // Fetched untyped once, then cast, because the same instance is both the activity field and
    // the view the listener is attached to.
    view = Utils.findRequiredView(source, R.id.sw_disable_playtest, "field 'sw_disable_playtest' and method 'onClick'");
    target.sw_disable_playtest = Utils.castView(view, R.id.sw_disable_playtest, "field 'sw_disable_playtest'", Switch.class);
    swPlaytest = view;
    // All six listeners call the same target.onClick, which must tell the switches apart by
    // v.getId(). The debouncing wrapper drops a click that arrives while an earlier one is still
    // pending, so a double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ids here are layout_disable_cheat and sw_disable_cheat while the fields end in
    // cheatmenu; the quoted names only appear in error messages.
    target.layout_disable_cheatmenu = Utils.findRequiredViewAsType(source, R.id.layout_disable_cheat, "field 'layout_disable_cheatmenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_disable_cheat, "field 'sw_disable_cheatmenu' and method 'onClick'");
    target.sw_disable_cheatmenu = Utils.castView(view, R.id.sw_disable_cheat, "field 'sw_disable_cheatmenu'", Switch.class);
    swCheatMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_disable_terminal = Utils.findRequiredViewAsType(source, R.id.layout_disable_terminal, "field 'layout_disable_terminal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_disable_terminal, "field 'sw_disable_terminal' and method 'onClick'");
    target.sw_disable_terminal = Utils.castView(view, R.id.sw_disable_terminal, "field 'sw_disable_terminal'", Switch.class);
    swTerminal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_disable_external_assets = Utils.findRequiredViewAsType(source, R.id.layout_disable_external_assets, "field 'layout_disable_external_assets'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_disable_external_assets, "field 'sw_disable_external_assets' and method 'onClick'");
    target.sw_disable_external_assets = Utils.castView(view, R.id.sw_disable_external_assets, "field 'sw_disable_external_assets'", Switch.class);
    swExternalAssets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_disable_patch = Utils.findRequiredViewAsType(source, R.id.layout_disable_patch, "field 'layout_disable_patch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_disable_patch, "field 'sw_disable_patch' and method 'onClick'");
    target.sw_disable_patch = Utils.castView(view, R.id.sw_disable_patch, "field 'sw_disable_patch'", Switch.class);
    swPatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_disable_save = Utils.findRequiredViewAsType(source, R.id.layout_disable_save, "field 'layout_disable_save'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_disable_save, "field 'sw_disable_save' and method 'onClick'");
    target.sw_disable_save = Utils.castView(view, R.id.sw_disable_save, "field 'sw_disable_save'", Switch.class);
    swSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public final void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null; a second call sees null and throws.
    SetDisableActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // From here on the activity's view fields are null, so any activity code that touches them
    // after unbind throws NullPointerException.
    target.mToolbar = null;
    target.layout_disable_playtest = null;
    target.sw_disable_playtest = null;
    target.layout_disable_cheatmenu = null;
    target.sw_disable_cheatmenu = null;
    target.layout_disable_terminal = null;
    target.sw_disable_terminal = null;
    target.layout_disable_external_assets = null;
    target.sw_disable_external_assets = null;
    target.layout_disable_patch = null;
    target.sw_disable_patch = null;
    target.layout_disable_save = null;
    target.sw_disable_save = null;

    // Each anonymous listener captures target, so removing it cuts the link from the view back to
    // the activity.
    swPlaytest.setOnClickListener(null);
    swPlaytest = null;
    swCheatMenu.setOnClickListener(null);
    swCheatMenu = null;
    swTerminal.setOnClickListener(null);
    swTerminal = null;
    swExternalAssets.setOnClickListener(null);
    swExternalAssets = null;
    swPatch.setOnClickListener(null);
    swPatch = null;
    swSave.setOnClickListener(null);
    swSave = null;
  }
}
