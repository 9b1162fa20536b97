package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixlerio.app.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds AddNodeNewsActivity's views and its clicks (onClick). Written by hand: the app builds without
 * butterknife's annotation processor.
 */
public class AddNodeNewsActivity_ViewBinding implements Unbinder {
    public AddNodeNewsActivity target;
    public View view_btn_submit;
    public View view_cb_post_to_recommended_node;
    public View view_cb_select_from_cache_directory;

    @UiThread
    public AddNodeNewsActivity_ViewBinding(AddNodeNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNodeNewsActivity_ViewBinding(final AddNodeNewsActivity target, View source) {
        this.target = target;
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view_btn_submit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_post_to_recommended_node, "field 'cb_post_to_recommended_node' and method 'onClick'");
        target.cb_post_to_recommended_node = Utils.castView(view, R.id.cb_post_to_recommended_node, "field 'cb_post_to_recommended_node'", CheckBox.class);
        view_cb_post_to_recommended_node = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_from_cache_directory, "field 'cb_select_from_cache_directory' and method 'onClick'");
        target.cb_select_from_cache_directory = Utils.castView(view, R.id.cb_select_from_cache_directory, "field 'cb_select_from_cache_directory'", CheckBox.class);
        view_cb_select_from_cache_directory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.layout_loading_indicator = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator, "field 'layout_loading_indicator'", RelativeLayout.class);
        target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", AVLoadingIndicatorView.class);
        target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNodeNewsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.et_name = null;
        target.et_content = null;
        target.mRecyclerView = null;
        target.btn_submit = null;
        target.cb_post_to_recommended_node = null;
        target.cb_select_from_cache_directory = null;
        target.tv_result = null;
        target.layout_loading_indicator = null;
        target.loading_indicator = null;
        target.loading_text = null;
        view_btn_submit.setOnClickListener(null);
        view_btn_submit = null;
        view_cb_post_to_recommended_node.setOnClickListener(null);
        view_cb_post_to_recommended_node = null;
        view_cb_select_from_cache_directory.setOnClickListener(null);
        view_cb_select_from_cache_directory = null;
    }
}
