/*
 * Wires SetDependenciesActivity's views and handlers. The constructor finds each view by id in the
 * layout, stores it in the activity's fields, and attaches a click listener and a long-click
 * listener to each of the two rows. The two rows are also kept in this class so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * 描述: SetDependenciesActivity 绑定器
 **/

public class SetDependenciesActivity_ViewBinding implements Unbinder {
    public SetDependenciesActivity target;

    public View appLayout;
    public View webviewLayout;

    @UiThread
    public SetDependenciesActivity_ViewBinding(SetDependenciesActivity target) {
        // With no explicit root, views are looked up under the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDependenciesActivity_ViewBinding(SetDependenciesActivity target, View view) {
        this.target = target;
        // Each required lookup throws if the id is missing or, for typed lookups, if the view has
        // the wrong class. The description text names the field or method in that error.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view1 = Utils.findRequiredView(view, R.id.layout_depend_app, "field 'layout_depend_app', method 'onClick', and method 'onLongClick'");
        target.layout_depend_app = Utils.castView(view1, R.id.layout_depend_app, "field 'layout_depend_app'", RelativeLayout.class);
        // Kept so unbind can detach the row's listeners after the activity's field has been
        // cleared.
        appLayout = view1;
        view1.setOnClickListener(new AppLayoutClickListener(target));
        view1.setOnLongClickListener(new AppLayoutLongClickListener(target));
        target.tv_depend_app = Utils.findRequiredViewAsType(view, R.id.tv_depend_app, "field 'tv_depend_app'", TextView.class);
        // view1 is reused for the WebView row once the app row is fully wired.
        view1 = Utils.findRequiredView(view, R.id.layout_depend_webview, "field 'layout_depend_webview', method 'onClick', and method 'onLongClick'");
        target.layout_depend_webview = Utils.castView(view1, R.id.layout_depend_webview, "field 'layout_depend_webview'", RelativeLayout.class);
        webviewLayout = view1;
        view1.setOnClickListener(new WebviewLayoutClickListener(target));
        view1.setOnLongClickListener(new WebviewLayoutLongClickListener(target));
        target.tv_depend_webview = Utils.findRequiredViewAsType(view, R.id.tv_depend_webview, "field 'tv_depend_webview'", TextView.class);
        target.tv_depend_app_title = Utils.findRequiredViewAsType(view, R.id.tv_depend_app_title, "field 'tv_depend_app_title'", TextView.class);
        target.tv_depend_webview_title = Utils.findRequiredViewAsType(view, R.id.tv_depend_webview_title, "field 'tv_depend_webview_title'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Copied to a local because the field is set to null before the activity's views are
        // cleared through it.
        SetDependenciesActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.layout_depend_app = null;
        target.tv_depend_app = null;
        target.layout_depend_webview = null;
        target.tv_depend_webview = null;
        target.tv_depend_app_title = null;
        target.tv_depend_webview_title = null;
        appLayout.setOnClickListener(null);
        appLayout.setOnLongClickListener(null);
        appLayout = null;
        webviewLayout.setOnClickListener(null);
        webviewLayout.setOnLongClickListener(null);
        webviewLayout = null;
    }
}
