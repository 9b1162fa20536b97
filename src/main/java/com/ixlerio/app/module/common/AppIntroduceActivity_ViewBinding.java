/*
 * Connects the about screen's layout to AppIntroduceActivity. Each required view is looked up by
 * id, its typed reference is stored in the activity's fields, and clicks on five rows go to the
 * activity's single onClick. The clickable views are also kept here so unbind can detach their
 * listeners and drop every reference, after which the binding cannot be used again.
 */
package com.ixlerio.app.module.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AppIntroduceActivity_ViewBinding implements Unbinder {
    public AppIntroduceActivity target;

    public View viewTvUrl;
    public View viewTvShareApp;
    public View viewTvFeedback;
    public View viewTvPrivacyPolicy;
    public View viewTvTermsOfService;

    @UiThread
    public AppIntroduceActivity_ViewBinding(AppIntroduceActivity target) {
        // With no root given, lookups start at the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppIntroduceActivity_ViewBinding(final AppIntroduceActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
        target.mTvNetworkDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_network_diagnosis, "field 'mTvNetworkDiagnosis'", TextView.class);
        // tv_url is both a field and a click source, so it is found once as a plain View, cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onClick'");
        target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
        viewTvUrl = view;
        // ButterKnife's debouncing listener drops a second click posted before the first has been
        // handled, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_versioncode = Utils.findRequiredViewAsType(source, R.id.tv_versioncode, "field 'tv_versioncode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onClick'");
        viewTvShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
        viewTvFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
        viewTvPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "method 'onClick'");
        viewTvTermsOfService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        AppIntroduceActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mVersion = null;
        target.mTvNetworkDiagnosis = null;
        target.tv_url = null;
        target.tv_versioncode = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds the activity, which would otherwise stay reachable from the views.
        viewTvUrl.setOnClickListener(null);
        viewTvUrl = null;
        viewTvShareApp.setOnClickListener(null);
        viewTvShareApp = null;
        viewTvFeedback.setOnClickListener(null);
        viewTvFeedback = null;
        viewTvPrivacyPolicy.setOnClickListener(null);
        viewTvPrivacyPolicy = null;
        viewTvTermsOfService.setOnClickListener(null);
        viewTvTermsOfService = null;
    }
}
