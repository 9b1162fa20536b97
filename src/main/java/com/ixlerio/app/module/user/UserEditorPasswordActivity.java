/*
 * Changes the account password after local checks: both fields must be filled and different, and
 * the salted SHA1 hash of the old password must match the hash stored in preferences. The salt is
 * the lowercased app name appended to the password. On success both hashes are posted with the
 * stored uid and sid to the app API, with EntryAction running on subscribe and
 * NodeNewsFragmentListener handling the outcome. The submit button is disabled while submitting,
 * and each local failure calls resetSubmitButton.
 */
package com.ixlerio.app.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callbacks.NodeNewsFragmentListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.EntryAction;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.network.ApiClient;

import request.RequestTask;

import utils.AppUtils2;
import util.DigestUtils;
import utils.PrefsUtils;
import util.StatusBarHelper;
import util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;

public class UserEditorPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.til_password0)
    TextInputLayout til_password0;
    @BindView(R.id.til_password1)
    TextInputLayout til_password1;
    @BindView(R.id.et_password0)
    TextInputEditText et_password0;
    @BindView(R.id.et_password1)
    TextInputEditText et_password1;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_error)
    TextView tv_error;

    public RequestTask user;
    /**
     * Raw field values captured on each submit.
     */
    public String oldPassword;
    public String newPassword;
    /**
     * Salted SHA1 of the old password, kept after the local check and sent with the request.
     */
    public String oldPasswordHash;

    /**
     * Titles the toolbar, installs it as the action bar with an up arrow (handled in
     * onOptionsItemSelected), then applies status bar and toolbar styling.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.profile_edit_password));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) actionBar.setDisplayHomeAsUpEnabled(true);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            RequestTask.NodeAuthorPair loginBean
                    = (RequestTask.NodeAuthorPair) intent.getSerializableExtra("login_bean");
        }
    }

    /**
     * Restores the label and clickability that onClick changes, so a rejected submit can be
     * retried.
     */
    public final void resetSubmitButton() {
        btn_submit.setText(R.string.submit);
        btn_submit.setClickable(true);
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        // Without a network nothing is validated; only a toast is shown.
        if (AppUtils2.isNetworkAvailable(this)) {
            if (v.getId() == R.id.btn_submit) {
                tv_error.setText("");

                // Disables the button before validating; every failure branch below re-enables it.
                btn_submit.setText(R.string.submitting);
                btn_submit.setClickable(false);

                oldPassword = et_password0.getText().toString();
                newPassword = et_password1.getText().toString();

                // Each empty field is reported both in the shared error text and on its own input
                // layout.
                if (TextUtils.isEmpty(oldPassword)) {
                    tv_error.setText(R.string.password_cannot_be_empty);
                    til_password0.setError(getString(R.string.password_cannot_be_empty));
                    resetSubmitButton();
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    tv_error.setText(R.string.password_cannot_be_empty);
                    til_password1.setError(getString(R.string.password_cannot_be_empty));
                    resetSubmitButton();
                    return;
                }
                // An unchanged password is marked on both inputs.
                if (oldPassword.equals(newPassword)) {
                    tv_error.setText(R.string.password_cannot_be_same);
                    til_password0.setError(getString(R.string.password_cannot_be_same));
                    til_password1.setError(getString(R.string.password_cannot_be_same));
                    resetSubmitButton();
                    return;
                }

                // Stored hash of the current password; it defaults to an empty string when none is
                // saved.
                String localPassword = PrefsUtils.getString("login_password", "");

                // The old password is hashed the same way as the stored value so the two can be
                // compared as strings.
                oldPasswordHash = DigestUtils.digest("SHA1",
                        oldPassword + getString(R.string.app_name).toLowerCase());

                // A mismatch stops here, so the server request is sent only when the old password
                // matches locally.
                if (!localPassword.equals(oldPasswordHash)) {
                    tv_error.setText(R.string.password_old_incorrect);
                    til_password0.setError(getString(R.string.password_old_incorrect));
                    resetSubmitButton();
                    return;
                }

                // The stored login uid and sid identify the session, defaulting to 0 and an empty
                // string.
                int uid = PrefsUtils.getInt("login_uid", 0);
                String sid = PrefsUtils.getString("login_sid", "");
                String newPasswordHash = DigestUtils.digest("SHA1",
                        newPassword + getString(R.string.app_name).toLowerCase());

                // Sends the old and new hashes, never the raw passwords; the call runs on the io
                // scheduler and results arrive on the main thread, with mode 0 for success and
                // mode 1 for error.
                ApiClient.createAppApi().postPp(uid, sid, oldPasswordHash, newPasswordHash)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(new EntryAction(this, 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NodeNewsFragmentListener(this, 0), new NodeNewsFragmentListener(this, 1));

            }
        } else {
            ToastUtils.show(R.string.net_gone);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key; the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_editor_password;
    }
}
