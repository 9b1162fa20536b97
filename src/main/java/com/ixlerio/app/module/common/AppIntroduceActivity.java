/*
 * Shows the app's about screen: a toolbar with an up arrow, a version line built from the version
 * name and the package's version code, and the server base URL. Taps on the share, feedback, URL,
 * privacy and terms rows reach onClick through the view binding. onClick then opens another
 * activity, hands text to the share helper, or sends a view intent for a page under
 * ServerUrls.baseUrl. A long press on the URL copies it to the clipboard instead.
 */
package com.ixlerio.app.module.common;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

import app.config.ServerUrls;

import utils.AppUtils2;
import utils.ShareUtils;
import util.ToastUtils;

import base.BaseActivity;

public class AppIntroduceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_version)
    TextView mVersion;
    @BindView(R.id.tv_network_diagnosis)
    TextView mTvNetworkDiagnosis;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.tv_versioncode)
    TextView tv_versioncode;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_introduce;
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.about));
        setSupportActionBar(mToolbar);
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {

        String versionName = AppUtils2.getVersionName();
        Context applicationContext = getApplicationContext();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package data; only versionCode is read from the result.
            packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // The string resource is formatted with three arguments in order: version name, version
        // code, then a fixed text.
        mVersion.setText(getString(R.string.version_template_long_without_appname,
                versionName,
                packageInfo.versionCode,
                "Sep 5, 2025"));

        // The same base URL shown here is what the long press copies and what a tap on this row
        // opens.
        tv_url.setText(ServerUrls.baseUrl);

        tv_url.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Create a new ClipData holding the site URL.
                ClipData clipData = ClipData.newPlainText(null, ServerUrls.baseUrl);
                // Set the ClipData to the clipboard
                cm.setPrimaryClip(clipData);

                // Show a toast message on the successful copying of text.
                ToastUtils.show(R.string.copied);
                // Returning true consumes the long press so the click does not also fire.
                return true;
            }
        });
    }

    @OnClick({R.id.tv_share_app, R.id.tv_feedback, R.id.tv_url, R.id.tv_privacy_policy, R.id.tv_terms_of_service})
    public void onClick(View view) {
        // Cases match the view ids in the @OnClick list; any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_share_app:
                // The share body is the intro text followed directly by the download link, with no
                // separator between them.
                ShareUtils.shareText(this, getString(R.string.app_share_title, getString(R.string.app_name)),
                        getString(R.string.app_share_intro, getString(R.string.app_name)) + getString(R.string.app_url_download));
                break;
            case R.id.tv_privacy_policy:
                // The page name is appended with no slash added, so both policy links resolve only
                // if baseUrl ends with one.
                Intent intentPolicy = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ServerUrls.baseUrl + "privacy-policy.html"));
                startActivity(intentPolicy);
                break;
            case R.id.tv_terms_of_service:
                Intent intentService = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ServerUrls.baseUrl + "terms-of-service.html"));
                startActivity(intentService);
                break;

            case R.id.tv_url:
                Intent intenturl = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ServerUrls.baseUrl));
                startActivity(intenturl);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setupToolbar; it behaves like the back
        // button and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
