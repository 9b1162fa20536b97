package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Binds AddNodeActivity's views and its clicks (onClick). Written by hand: the app builds without
 * butterknife's annotation processor.
 */
public class AddNodeActivity_ViewBinding implements Unbinder {
    public AddNodeActivity target;
    public View view_btn_submit;
    public View view_iv_url_check;

    @UiThread
    public AddNodeActivity_ViewBinding(AddNodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNodeActivity_ViewBinding(final AddNodeActivity target, View source) {
        this.target = target;
        View view;
        target.layout_loading_indicator = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator, "field 'layout_loading_indicator'", RelativeLayout.class);
        target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", AVLoadingIndicatorView.class);
        target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_url_check, "field 'iv_url_check' and method 'onClick'");
        target.iv_url_check = Utils.castView(view, R.id.iv_url_check, "field 'iv_url_check'", ImageView.class);
        view_iv_url_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
        target.rl_uid = Utils.findRequiredViewAsType(source, R.id.rl_uid, "field 'rl_uid'", RelativeLayout.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        target.rl_avatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
        target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", RelativeLayout.class);
        target.layout_version = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layout_version'", RelativeLayout.class);
        target.layout_icon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layout_icon'", RelativeLayout.class);
        target.layout_cover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'layout_cover'", RelativeLayout.class);
        target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
        target.user_nickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'user_nickname'", TextView.class);
        target.user_avatar_view = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'user_avatar_view'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.layout_position = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'layout_position'", RelativeLayout.class);
        target.layout_watermark = Utils.findRequiredViewAsType(source, R.id.layout_watermark, "field 'layout_watermark'", RelativeLayout.class);
        target.layout_watermark_preview = Utils.findRequiredViewAsType(source, R.id.layout_watermark_preview, "field 'layout_watermark_preview'", RelativeLayout.class);
        target.iv_watermark_preview = Utils.findRequiredViewAsType(source, R.id.iv_watermark_preview, "field 'iv_watermark_preview'", ImageView.class);
        target.iv_watermark_preview_icon = Utils.findRequiredViewAsType(source, R.id.iv_watermark_preview_icon, "field 'iv_watermark_preview_icon'", ImageView.class);
        target.iv_watermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'iv_watermark'", ImageView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view_btn_submit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_loading_indicator = null;
        target.loading_indicator = null;
        target.loading_text = null;
        target.iv_url_check = null;
        target.et_url = null;
        target.rl_uid = null;
        target.rl_nickname = null;
        target.rl_avatar = null;
        target.layout_name = null;
        target.layout_version = null;
        target.layout_icon = null;
        target.layout_cover = null;
        target.tv_uid = null;
        target.user_nickname = null;
        target.user_avatar_view = null;
        target.tv_name = null;
        target.tv_version = null;
        target.tv_result = null;
        target.iv_icon = null;
        target.iv_cover = null;
        target.layout_position = null;
        target.layout_watermark = null;
        target.layout_watermark_preview = null;
        target.iv_watermark_preview = null;
        target.iv_watermark_preview_icon = null;
        target.iv_watermark = null;
        target.tv_position = null;
        target.btn_submit = null;
        target.mToolbar = null;
        view_btn_submit.setOnClickListener(null);
        view_btn_submit = null;
        view_iv_url_check.setOnClickListener(null);
        view_iv_url_check = null;
    }
}
