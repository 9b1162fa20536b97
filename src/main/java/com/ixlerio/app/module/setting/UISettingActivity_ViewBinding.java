/*
 * Connects UISettingActivity's fields to the views of its layout and wires their click handling in
 * the ButterKnife binding style. The constructor looks each view up by id, fails if it is absent
 * or of the wrong type, stores it on the activity and, for eight clickable views, installs a
 * debouncing listener that forwards to the activity's onClick. Those eight views are also kept
 * here so unbind can detach their listeners. unbind works once per binding: it clears every bound
 * field on the activity and every kept view.
 */
package com.ixlerio.app.module.setting;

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

public class UISettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
     */
    public UISettingActivity activity;
    /**
     * These eight fields keep the clickable views so unbind can still remove their listeners after
     * clearing the activity's own fields.
     */
    public View controlBtnView;
    public View fpsMeterView;
    public View listTypeView;
    public View displayModeView;
    public View iconTypeView;
    public View iconTypeCornerView;
    public View qrcodeScanBtnView;
    public View searchBtnView;

    @UiThread
    public UISettingActivity_ViewBinding(UISettingActivity activity) {
        // Binds against the window's decor view, so the content view must already be set or the
        // required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UISettingActivity_ViewBinding(UISettingActivity target, View source) {
        this.activity = target;
        View view;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.layout_control_btn = Utils.findRequiredViewAsType(source, R.id.layout_control_btn, "field 'layout_control_btn'", RelativeLayout.class);
        // findRequiredView throws IllegalStateException naming this field if the id is missing,
        // and castView then rejects a view of another class instead of binding it.
        view = Utils.findRequiredView(source, R.id.sw_control_btn, "field 'sw_control_btn' and method 'onClick'");
        target.sw_control_btn = Utils.castView(view, R.id.sw_control_btn, "field 'sw_control_btn'", Switch.class);
        controlBtnView = view;
        // Every clickable view gets its own listener instance, yet all of them call the same
        // activity onClick with the clicked view.
        view.setOnClickListener(new ControlBtnClickListener(target));
        target.layout_fps_meter = Utils.findRequiredViewAsType(source, R.id.layout_fps_meter, "field 'layout_fps_meter'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_fps_meter, "field 'sw_fps_meter' and method 'onClick'");
        target.sw_fps_meter = Utils.castView(view, R.id.sw_fps_meter, "field 'sw_fps_meter'", Switch.class);
        fpsMeterView = view;
        view.setOnClickListener(new FpsMeterClickListener(target));
        // Here the clickable view is the whole list-type row rather than a switch; its label
        // tv_list_type is bound separately and gets no listener.
        view = Utils.findRequiredView(source, R.id.layout_list_type, "field 'layout_list_type' and method 'onClick'");
        target.layout_list_type = Utils.castView(view, R.id.layout_list_type, "field 'layout_list_type'", RelativeLayout.class);
        listTypeView = view;
        view.setOnClickListener(new ListTypeClickListener(target));
        target.tv_list_type = Utils.findRequiredViewAsType(source, R.id.tv_list_type, "field 'tv_list_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_display_mode, "field 'layout_display_mode' and method 'onClick'");
        target.layout_display_mode = Utils.castView(view, R.id.layout_display_mode, "field 'layout_display_mode'", RelativeLayout.class);
        displayModeView = view;
        view.setOnClickListener(new DisplayModeClickListener(target));
        target.tv_display_mode = Utils.findRequiredViewAsType(source, R.id.tv_display_mode, "field 'tv_display_mode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_icon_type, "field 'layout_icon_type' and method 'onClick'");
        target.layout_icon_type = Utils.castView(view, R.id.layout_icon_type, "field 'layout_icon_type'", RelativeLayout.class);
        iconTypeView = view;
        view.setOnClickListener(new IconTypeClickListener(target));
        target.tv_icon_type = Utils.findRequiredViewAsType(source, R.id.tv_icon_type, "field 'tv_icon_type'", TextView.class);
        // The corner row is clickable as well; its visibility is switched by the icon-type and
        // list-type dialog listeners.
        view = Utils.findRequiredView(source, R.id.layout_icon_type_corner, "field 'layout_icon_type_corner' and method 'onClick'");
        target.layout_icon_type_corner = Utils.castView(view, R.id.layout_icon_type_corner, "field 'layout_icon_type_corner'", RelativeLayout.class);
        iconTypeCornerView = view;
        view.setOnClickListener(new IconTypeCornerClickListener(target));
        target.tv_icon_type_corner = Utils.findRequiredViewAsType(source, R.id.tv_icon_type_corner, "field 'tv_icon_type_corner'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sw_qrcode_scan_btn, "field 'sw_qrcode_scan_btn' and method 'onClick'");
        target.sw_qrcode_scan_btn = Utils.castView(view, R.id.sw_qrcode_scan_btn, "field 'sw_qrcode_scan_btn'", Switch.class);
        qrcodeScanBtnView = view;
        view.setOnClickListener(new QrcodeScanClickListener(target));
        view = Utils.findRequiredView(source, R.id.sw_search_btn, "field 'sw_search_btn' and method 'onClick'");
        target.sw_search_btn = Utils.castView(view, R.id.sw_search_btn, "field 'sw_search_btn'", Switch.class);
        searchBtnView = view;
        view.setOnClickListener(new SearchClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        UISettingActivity target = this.activity;
        // A repeated unbind throws here instead of reaching the already-null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as unbound before any other field is touched.
        this.activity = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.mToolbar = null;
        target.layout_control_btn = null;
        target.sw_control_btn = null;
        target.layout_fps_meter = null;
        target.sw_fps_meter = null;
        target.layout_list_type = null;
        target.tv_list_type = null;
        target.layout_display_mode = null;
        target.tv_display_mode = null;
        target.layout_icon_type = null;
        target.tv_icon_type = null;
        target.layout_icon_type_corner = null;
        target.tv_icon_type_corner = null;
        target.sw_qrcode_scan_btn = null;
        target.sw_search_btn = null;

        // Listeners are detached before the references are dropped, so views that outlive the
        // binding stop calling back into the activity.
        this.controlBtnView.setOnClickListener(null);
        this.controlBtnView = null;
        this.fpsMeterView.setOnClickListener(null);
        this.fpsMeterView = null;
        this.listTypeView.setOnClickListener(null);
        this.listTypeView = null;
        this.displayModeView.setOnClickListener(null);
        this.displayModeView = null;
        this.iconTypeView.setOnClickListener(null);
        this.iconTypeView = null;
        this.iconTypeCornerView.setOnClickListener(null);
        this.iconTypeCornerView = null;
        this.qrcodeScanBtnView.setOnClickListener(null);
        this.qrcodeScanBtnView = null;
        this.searchBtnView.setOnClickListener(null);
        this.searchBtnView = null;
    }
}
