/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each view in source
 * by id and stores the typed ones on the fragment. It also gives every clickable view a debouncing
 * listener that forwards to the fragment's single onClick. The clickable views are kept in this
 * object's fields so that unbind can later strip their listeners. unbind may run only once: it
 * clears the fragment's view fields and nulls every field here, and any second call throws.
 */
package com.ixlerio.app.module.entry;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public SettingFragment target;

  /**
   * This field and the eleven view fields after it exist only so unbind can reach the clickable
   * views and remove their listeners.
   */
  public View rlNodeSelect;

  public View swHandleSave;

  public View swAutoScanTranslation;

  public View rlLanguageSelect;

  public View layoutAboutApp;

  public View layoutUpdate;

  public View layoutGesture;

  public View layoutRootPath;

  public View layoutUi;

  public View layoutInputControl;

  public View layoutGrantQqApp;

  public View layoutPasswordNotebook;

  /**
   * Must run on the main thread. A required lookup fails when its id is absent from source, and
   * its error names the quoted field or method. The cast helpers also fail if the view found is of
   * another type.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.app_version_name = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'app_version_name'", TextView.class);
    target.tv_node = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'tv_node'", TextView.class);
    View view;
    // Views that are both a fragment field and a click target are found once as a plain View and
    // then cast for the field. That way the same instance receives the listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_node_select, "field 'rl_node_select' and method 'onClick'");
    target.rl_node_select = Utils.castView(view, R.id.rl_node_select, "field 'rl_node_select'", RelativeLayout.class);
    rlNodeSelect = view;
    view.setOnClickListener(new NodeSelectClickListener(target));
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.sw_handle_save, "field 'sw_handle_save' and method 'onClick'");
    target.sw_handle_save = Utils.castView(view, R.id.sw_handle_save, "field 'sw_handle_save'", Switch.class);
    swHandleSave = view;
    view.setOnClickListener(new HandleSaveSwitchClickListener(target));
    view = Utils.findRequiredView(source, R.id.sw_auto_scan_language, "field 'sw_auto_scan_translation' and method 'onClick'");
    target.sw_auto_scan_translation = Utils.castView(view, R.id.sw_auto_scan_language, "field 'sw_auto_scan_translation'", Switch.class);
    swAutoScanTranslation = view;
    view.setOnClickListener(new AutoScanTranslationClickListener(target));
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    // The remaining rows have no fragment field and serve only as click targets, so their
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_language_select, "method 'onClick'");
    rlLanguageSelect = view;
    view.setOnClickListener(new LanguageSelectClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_about_app, "method 'onClick'");
    layoutAboutApp = view;
    view.setOnClickListener(new AboutAppClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    layoutUpdate = view;
    view.setOnClickListener(new UpdateClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_gesture, "method 'onClick'");
    layoutGesture = view;
    view.setOnClickListener(new GestureClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_root_path, "method 'onClick'");
    layoutRootPath = view;
    view.setOnClickListener(new RootPathClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_ui, "method 'onClick'");
    layoutUi = view;
    view.setOnClickListener(new UiClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_input_control, "method 'onClick'");
    layoutInputControl = view;
    view.setOnClickListener(new InputControlClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_grant_qq_app, "method 'onClick'");
    layoutGrantQqApp = view;
    view.setOnClickListener(new GrantQqAppClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_password_notebook, "method 'onClick'");
    layoutPasswordNotebook = view;
    view.setOnClickListener(new PasswordNotebookClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so any later
    // call hits the already-cleared check.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // The fragment's view fields are nulled so that it drops its references to the bound views.
    target.app_version_name = null;
    target.tv_node = null;
    target.rl_node_select = null;
    target.mToolbar = null;
    target.sw_handle_save = null;
    target.sw_auto_scan_translation = null;
    target.tv_language = null;

    // Each clickable view has its listener removed before the reference here is dropped, because
    // that listener holds the fragment.
    rlNodeSelect.setOnClickListener(null);
    rlNodeSelect = null;
    swHandleSave.setOnClickListener(null);
    swHandleSave = null;
    swAutoScanTranslation.setOnClickListener(null);
    swAutoScanTranslation = null;
    rlLanguageSelect.setOnClickListener(null);
    rlLanguageSelect = null;
    layoutAboutApp.setOnClickListener(null);
    layoutAboutApp = null;
    layoutUpdate.setOnClickListener(null);
    layoutUpdate = null;
    layoutGesture.setOnClickListener(null);
    layoutGesture = null;
    layoutRootPath.setOnClickListener(null);
    layoutRootPath = null;
    layoutUi.setOnClickListener(null);
    layoutUi = null;
    layoutInputControl.setOnClickListener(null);
    layoutInputControl = null;
    layoutGrantQqApp.setOnClickListener(null);
    layoutGrantQqApp = null;
    layoutPasswordNotebook.setOnClickListener(null);
    layoutPasswordNotebook = null;
  }
}
