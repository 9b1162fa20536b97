/*
 * Edits a nickname and saves it along one of three paths picked by intent extras: into the stored
 * login bean (local mode), to a node's API (sync mode), or to the app API. initData wires a
 * weighted length counter and an input filter that share the overLimit and charCount fields, then
 * prefills the field from the login bean or node metadata. onClick rejects over-length text,
 * disables the submit button, checks the edit wait time and for an unchanged name, then posts the
 * request with NicknameUpdateAction or NicknameSaveAction handling the outcome. Each validation
 * failure after the button is disabled calls resetSubmitButton so the user can retry.
 */
package com.ixlerio.app.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.entry.EntryAction;
import com.google.android.material.textfield.TextInputLayout;

import app.network.ApiClient;

import request.RequestTask;

import util.AppContextHolder;
import utils.AppUtils2;
import utils.PrefsUtils;
import util.StatusBarHelper;
import util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;

public class UserEditorNicknameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_sync_all_node)
    CheckBox cb_sync_all_node;
    @BindView(R.id.tv_counter_total)
    TextView tv_counter_total;
    @BindView(R.id.tv_counter_count)
    TextView tv_counter_count;
    @BindView(R.id.layout_name)
    TextInputLayout layout_name;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_nickname)
    TextView et_nickname;
    @BindView(R.id.tv_error)
    TextView tv_error;

    /**
     * Read from EXTRA_IS_LOCAL; when true, onClick skips the network check and saves the nickname
     * through PrefsUtils instead of posting it.
     */
    public boolean isLocal = false;

    /**
     * Read from the "login_bean" extra; it prefills the field, supplies the unchanged-name check
     * on the app path, and in local mode is updated or created and then saved.
     */
    public RequestTask.NodeAuthorPair loginBean;

    public UserEditorNicknameActivity activity;

    /**
     * Read from "extra_node_meta_bean"; on the sync path it supplies the edit interval, the last
     * nickname update time, the current name, and the sid, uid, root URL and version used for the
     * request.
     */
    public NodeMetaEntity nodeMeta;
    public RequestTask user;
    /**
     * Set from the edit text on each submit; it is never null after that read.
     */
    public String nickname;

    /**
     * Limit in counting units, not characters: 20 units hold 20 printable ASCII characters or 10
     * other characters.
     */
    public final int maxLength = 20;
    /**
     * Set by afterTextChanged once the count reaches the limit, and read by the input filter to
     * refuse further insertions.
     */
    public boolean overLimit = false;
    /**
     * Weighted count from the last text change; onClick refuses to submit while it is above
     * maxLength.
     */
    public int charCount = 0;

    /**
     * Read from EXTRA_IS_SYNC_NODE; selects the node API path and the node-based wait and
     * empty-name checks.
     */
    public boolean isSyncNode = false;

    /**
     * Titles the toolbar, installs it as the action bar with an up arrow (handled in
     * onOptionsItemSelected), then applies status bar and toolbar styling.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.profile_edit_nickname));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) actionBar.setDisplayHomeAsUpEnabled(true);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Sets up the counter display and input limits, then reads the intent extras and prefills
        // the field; the filter and watcher are attached before setText, so the prefilled name is
        // counted too.
        activity = this;
        // Shows the limit in units, so the counter reads as count/20.
        tv_counter_total.setText("" + maxLength);
        tv_counter_count.setText("0");
        // Deletions have an empty source and pass by returning null; insertions are replaced with
        // "" while overLimit is set. Because overLimit reflects the text before this edit, a
        // single paste made while under the limit is accepted whole.
        et_nickname.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (TextUtils.isEmpty(source)) return null;
                if(overLimit) return "";
                return source;
            }
        }});
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the over-limit error that onClick places on the layout as soon as the
                // user edits.
                if (layout_name.isErrorEnabled()) {
                    layout_name.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Recounts the whole text on each change, so deletions lower the count and clear
                // overLimit again.
                overLimit = false;
                charCount = 0;
                int count = 0;
                for (int i = 0; i < content.length(); i++) {
                    char c = content.charAt(i);
                    // printable ASCII counts as one, anything else as two
                    if (c >= 32 && c <= 126) {
                        // Printable ASCII costs one unit; reaching exactly 20 already blocks
                        // further input.
                        count++;
                        if (count >= maxLength) overLimit = true;
                    } else {
                        // Any other character, including control characters and CJK, costs two
                        // units.
                        count +=2;
                        // 不足两个字节，直接跳过字符
                        if (count == maxLength) {
                            overLimit = true;
                        } else if(count > maxLength) {
                            // Example: at 19 units a two-unit character would make 21, so it is
                            // taken back out; the character stays in the text but is not counted,
                            // leaving 19 and blocking input. ASCII pasted in one go can still push
                            // the count past 20.
                            count -=2;
                            overLimit = true;
                        }
                    }
                }
                // Publishes the weighted count for the counter view and for the length check in
                // onClick.
                charCount = count;
                tv_counter_count.setText(charCount + "");
            }
        });

        Intent intent = getIntent();
        if (null != intent) {
            // Both flags default to false, which selects the app API path.
            isLocal = intent.getBooleanExtra("EXTRA_IS_LOCAL", false);
            isSyncNode = intent.getBooleanExtra("EXTRA_IS_SYNC_NODE", false);

            loginBean = (RequestTask.NodeAuthorPair) intent.getSerializableExtra("login_bean");

            NodeMetaEntity nodeMetaInner = (NodeMetaEntity) intent.getSerializableExtra("extra_node_meta_bean");
            this.nodeMeta = nodeMetaInner;

            // The login bean takes priority over node metadata for prefilling; a null nickname in
            // either clears the field, and with neither present the field is left as the layout
            // set it.
            if(null != loginBean) {
                if (null != loginBean.nickname) {
                    et_nickname.setText(loginBean.nickname);
                } else {
                    et_nickname.setText("");
                }
            } else if(null != nodeMeta) {
                if(null != this.nodeMeta.getNickname()) {
                    et_nickname.setText(this.nodeMeta.getNickname());
                } else {
                    et_nickname.setText("");
                }
            }
            if (isSyncNode && null != nodeMeta) {
                // The checkbox label names the node only when syncing with node metadata present.
                cb_sync_all_node.setText(getString(R.string.sync_x_node, this.nodeMeta.getName()));
            }
        }
    }

    /**
     * Restores the label and clickability that onClick changes before validating, so a rejected
     * submit can be retried.
     */
    public final void resetSubmitButton() {
        btn_submit.setText(R.string.submit);
        btn_submit.setClickable(true);
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        // Local mode needs no network, so only the other paths require connectivity.
        if (isLocal || AppUtils2.isNetworkAvailable(this)) {
            if (v.getId() == R.id.btn_submit) {
                // nickname
                if(charCount > maxLength) {
                    // This check runs before the button is disabled, so it returns without calling
                    // resetSubmitButton.
                    layout_name.setError(getString(R.string.the_number_of_characters_exceeds_the_limit));
                    return;
                }

                tv_error.setText("");

                // Disables the button while the request is validated and sent; every later failure
                // branch undoes this.
                btn_submit.setText(R.string.submitting);
                btn_submit.setClickable(false);

                nickname = et_nickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "";
                }

                if (isSyncNode && null != nodeMeta) {
                    int interval = nodeMeta.getEditInterval();
                    int nickUpTm = nodeMeta.getNicknameUptm();
                    // The next allowed edit is the last update plus the interval, both in seconds.
                    // Example: 129600 seconds (1.5 days) remaining gives 129600/86400 + 1 = 2 days
                    // in the message.
                    int time = nickUpTm + interval;
                    if (time > AppContextHolder.currentTimeSeconds()) {
                        resetSubmitButton();
                        tv_error.setText(getString(R.string.nickname_can_change_after_days, (time - AppContextHolder.currentTimeSeconds())/86400+1));
                        return;
                    }
                    // Submitting the same name the node already has is rejected.
                    if (nickname.equals(nodeMeta.getNickname())) {
                        resetSubmitButton();
                        tv_error.setText(R.string.nickname_cannot_be_same);
                        return;
                    }
                } else {
                    if(!isLocal) {
                        if(!isSyncNode && null != loginBean ) {
                            // A fixed 90 days, 7,776,000 seconds, compared with the current time
                            // in seconds; the wait message appears only while the current time is
                            // below it.
                            int time = 90 * 86400;
                            if (time > AppContextHolder.currentTimeSeconds()) {
                                resetSubmitButton();
                                tv_error.setText(getString(R.string.nickname_can_change_after_days, (time - AppContextHolder.currentTimeSeconds())/86400+1));
                                return;
                            }
                            // Submitting the same name as the login bean is rejected.
                            if (nickname.equals(loginBean.nickname)) {
                                resetSubmitButton();
                                tv_error.setText(R.string.nickname_cannot_be_same);
                                return;
                            }
                        }
                    }
                }

                if (isSyncNode) {
                    tv_error.setText("");
                    // The node path refuses an empty name and the literal text "null" in any
                    // letter case.
                    if (TextUtils.isEmpty(nickname) || "null".equalsIgnoreCase(nickname)) {
                        et_nickname.setError(getString(R.string.cannot_be_empty));
                        resetSubmitButton();
                        return;
                    }

                    if (null != nodeMeta) {
                        String sid = nodeMeta.getSid();
                        // The node request needs a session id; without one it stops with an inline
                        // error.
                        if (TextUtils.isEmpty(sid)) {
                            String error = getString(R.string.sid_cannot_be_empty);
                            tv_error.setText(error);
                            resetSubmitButton();
                        } else {
                            int uid = nodeMeta.getUid();
                            String root = nodeMeta.getRootUrl();
                            String ver = nodeMeta.getVer();
                            String nickNameInner = nickname;
                            // Posts to the node API built from the node's root URL; the call runs
                            // on the io scheduler and results arrive on the main thread. The
                            // success handler (mode 0) gets the new name and the error handler
                            // (mode 1) gets the root URL.
                            ApiClient.createNodeApi(root).postNickname(ver, uid, sid, nickNameInner)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            new NicknameUpdateAction(this, nickNameInner,0),
                                            new NicknameUpdateAction(this, root, 1)
                                    );
                        }
                    } else {
                        String error = getString(R.string.node_meta_cannot_be_empty);
                        tv_error.setText(error);
                        resetSubmitButton();
                    }

                } else if (isLocal) {
                    // Local mode writes the name into the stored login bean, creating one if none
                    // was passed, and closes the screen without any request.
                    if (null != loginBean) {
                        loginBean.nickname = nickname;
                        PrefsUtils.saveLoginBean(loginBean);
                    } else {
                        loginBean = new RequestTask.NodeAuthorPair();
                        loginBean.nickname = nickname;
                        PrefsUtils.saveLoginBean(loginBean);
                    }
                    finish();
                    return;
                } else {
                    // The app path uses the stored login uid and sid, defaulting to 0 and an empty
                    // string when absent.
                    int uid = PrefsUtils.getInt("login_uid", 0);
                    String sid = PrefsUtils.getString("login_sid", "");

                    // EntryAction with mode 12 runs on subscribe; NicknameSaveAction handles
                    // success (mode 0) and error (mode 1) on the main thread.
                    ApiClient.createAppApi().postPn(uid, sid, nickname)
                            .compose(bindToLifecycle())
                            .doOnSubscribe(new EntryAction(this, 12))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NicknameSaveAction(this,0), new NicknameSaveAction(this,1));
                }
            }
        } else {
            // Offline and not local: nothing is validated or sent; only a toast is shown.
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
        return R.layout.activity_user_editor_nickname;
    }
}
