/*
 * Shows one feedback thread and lets the user reply with text or images. The thread arrives as an
 * intent extra and is copied into static fields shared with FeedbackMsgFragment. When the user
 * sends, this activity prepends directly to that fragment's adapter list, so new bubbles appear
 * before the server answers. Text goes out through postAf with device and display details; picked
 * images go to FeedbackSubmitTask on a separate thread. Closed threads show only a tip, and the
 * send and plus buttons swap depending on whether the input is empty and whether the thread
 * already has an id.
 */
package com.ixlerio.app.module.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgEntity;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.widget.CircleProgressView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import base.BaseActivity;
import feedback.FeedbackErrorAction;
import feedback.FeedbackStartAction;
import feedback.FeedbackSubmitTask;
import app.network.ApiClient;
import picture.UPictureLoadEngine;
import support.BoxHolder;
import util.AppContextHolder;
import utils.AppUtils2;
import utils.NetworkUtils;
import utils.PrefsUtils;
import util.StatusBarHelper;
import util.ToastUtils;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackMsgActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.btn_plus)
    ImageView btn_plus;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_counter)
    TextView tv_counter;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Static; set from the intent in initData and read by setupToolbar and the text watcher.
     */
    public static FeedbackInfo.Bean currentFeedback;

    /**
     * Cap on message length, enforced by the input filter and shown in the counter; for example,
     * 42 typed characters display as 42/1000.
     */
    public final int maxLength = 1000;
    /**
     * Static handle on the hosted fragment, used by sendMessage and the picker callback to reach
     * its adapters.
     */
    public static FeedbackMsgFragment msgFragment;
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_msg;
    }

    public static void start(Activity context, FeedbackInfo.Bean data) {
        Intent starter = new Intent(context, FeedbackMsgActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The bean travels as a parcelable extra under the key that initData reads back.
        starter.putExtra("FeedbackInfoBean", data);

        context.startActivity(starter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void setupToolbar() {
        // Needs currentFeedback set beforehand; its subject becomes the title.
        mToolbar.setTitle(currentFeedback.getSubject());
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    /**
     * Lets the anonymous picker callback pass the activity as a context.
     */
    public FeedbackMsgActivity activityRef;

    @SuppressLint("LongLogTag")
    @Override
    public final void initData(Bundle savedInstanceState) {

        activityRef = this;

        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startAnimation();

        tv_counter.setText("0/" + maxLength);
        tv_counter.setVisibility(View.GONE);

        // The length filter cuts input at 1000 characters, including pasted text, so the counter
        // stops at 1000/1000.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        et_msg.setFilters(filters);


        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be present, because the status check below dereferences the result.
            currentFeedback = intent.getParcelableExtra("FeedbackInfoBean");
        }

        FeedbackMsgFragment.isFirstLoad = false;

        // The thread is handed over through the fragment's static field rather than through
        // arguments.
        FeedbackMsgFragment.currentFeedback = currentFeedback;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the container may already hold the fragment, which is then reused
        // instead of stacking a second one.
        msgFragment = fragmentManager.findFragmentById(R.id.container) instanceof FeedbackMsgFragment
                ? (FeedbackMsgFragment) fragmentManager.findFragmentById(R.id.container)
                : new FeedbackMsgFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A restored instance is already added, so only a fresh one is added here.
        if (!msgFragment.isAdded()) {
            transaction.add(R.id.container, msgFragment);
        }
        transaction.show(msgFragment).commit();

        // The spinner is hidden right after the commit, not when messages arrive.
        mCircleProgressView.setVisibility(View.GONE);
        mCircleProgressView.stopAnimation();

        // Closed feedback (status 3 and above) only shows a tip and takes no input
        if(currentFeedback.getStatus() >= 3){
            tv_tips.setVisibility(View.VISIBLE);
            et_msg.setVisibility(View.GONE);
            btn_plus.setVisibility(View.GONE);

            return;
        }else{
            tv_tips.setVisibility(View.GONE);
            et_msg.setVisibility(View.VISIBLE);

            // A thread with id 0 starts with send instead of plus; for other ids, plus shows until
            // text is typed.
            if(currentFeedback.getId() == 0){
                btn_plus.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
            }else {
                btn_plus.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int len = str.length();

                // The counter appears on the first character and hides again when the field is
                // emptied, for example by the clearing after a send.
                if (tv_counter.getVisibility() != View.VISIBLE && len > 0)  {
                    tv_counter.setVisibility(View.VISIBLE);
                }else if(len == 0){
                    tv_counter.setVisibility(View.GONE);
                }

                tv_counter.setText(len + "/" + maxLength);

                // Empty text restores the plus button only for threads with a nonzero id; for id
                // 0, send stays visible, matching the initial state.
                if(TextUtils.isEmpty(str)) {
                    if(currentFeedback.getId() != 0) {
                        btn_send.setVisibility(View.GONE);
                        btn_plus.setVisibility(View.VISIBLE);
                    }
                }else{
                    btn_send.setVisibility(View.VISIBLE);
                    btn_plus.setVisibility(View.GONE);
                }
            }
        });

        et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Any editor action sends; returning false leaves the event to the default
                // handling.
                sendMessage();

                tv_counter.setVisibility(View.GONE);
                return false;
            }
        });

    }

    /**
     * Counts stored LocalGameEntity rows with ObjectBox for the request. try-with-resources closes
     * the query, and any error is printed and gives 0.
     */
    public final long countLocalGames() {
        Box<LocalGameEntity> localGameBox = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
        long countGame = 0;
        try (Query<LocalGameEntity> builder = localGameBox.query().build()) {
            countGame = builder.count();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return countGame;
    }

    /**
     * Sends the typed text. The message is added to the fragment's list at once and then posted to
     * postAf on a background thread, tied to the lifecycle. Its result goes to
     * FeedbackSendCallback and errors go to FeedbackErrorAction.
     */
    public final void sendMessage() {

        String msg = et_msg.getText().toString();
        // Empty input only shows an error on the field; nothing is added or sent.
        if (TextUtils.isEmpty(msg)) {
            et_msg.setError(getString(R.string.content_can_not_be_empty));
        } else {

            // entity carries the message for the request and the success callback; listBean below
            // is the copy shown in the list.
            FeedbackMsgEntity entity = new FeedbackMsgEntity(
                    currentFeedback.getId(),
                    0,
                    currentFeedback.getUid(),
                    PrefsUtils.getString("DEVICE_UUID", ""),
                    AppContextHolder.currentTimeSeconds(),
                    msg,
                    0,
                    3,
                    0,
                    "",
                    "",
                    Build.BRAND,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    AppUtils2.getVersionName()
            );

            // Clearing runs after msg was read; it also fires the text watcher, which hides the
            // counter and resets the buttons.
            et_msg.setText("");

            FeedbackMsgInfo.ListBean listBean = new FeedbackMsgInfo.ListBean(
                    0,
                    0,
                    currentFeedback.getUid(),
                    currentFeedback.getDeviceUUID(),
                    msg,
                    AppContextHolder.currentTimeSeconds(),
                    0,
                    0,
                    Build.BRAND,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    AppUtils2.getVersionName()
            );

            // Inserted at position 0, so the newest message comes first in items.
            msgFragment.adapter.items.add(0, listBean);
            msgFragment.messageAdapter.notifyDataSetChanged();

            // One timestamp is read here and passed to both the request and the callback, so those
            // two agree; it may differ from the seconds stored in entity and listBean.
            int timestamp = AppContextHolder.currentTimeSeconds();

            // Four display settings are concatenated as digits; with the defaults 0, 0, 0 and 10,
            // the result is 00010.
            String stringBuilder2 = "" + PrefsUtils.getInt("LIST_TYPE", 0) + PrefsUtils.getInt("DISPLAY_MODE", 0) + PrefsUtils.getInt("ICON_TYPE", 0) + PrefsUtils.getInt("ICON_CORNER", 10);

            ApiClient.createAppApi().postAf(
                            currentFeedback.getId(),
                            0,
                            currentFeedback.getUid(),
                            timestamp,
                            PrefsUtils.getString("DEVICE_UUID", ""),
                            entity.getMsg(),
                            Build.BRAND,
                            Build.MODEL,
                            Build.VERSION.RELEASE,
                            AppUtils2.getVersionName(),
                            "" + NetworkUtils.getNetworkType(activityRef),
                            stringBuilder2,
                            countLocalGames()
                    )
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new FeedbackStartAction(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackSendCallback(this, entity, timestamp), new FeedbackErrorAction(this, 0));
        }
    }

    /**
     * Handles both buttons. Without a network it only shows a toast, so the picker does not open
     * and no message is sent.
     */
    @OnClick({R.id.btn_send, R.id.btn_plus})
    public void onClick(View v) {

        if (!AppUtils2.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.net_gone);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_plus:
                // Opens an image-only gallery with at most 9 picks, loaded through the shared
                // image engine.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(UPictureLoadEngine.ImageEngineHolder.imageEngine)
                        .setMaxSelectNum(9)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Each result replaces the previous selection rather than adding
                                // to it.
                                selectedMedia = result;

                                ArrayList<String> pths = new ArrayList<>();
                                for(int i = 0; i < selectedMedia.size(); i++) {

                                    String uri = selectedMedia.get(i).getRealPath();

                                    // Same bubble as a text message, but with the picked file's
                                    // real path as content and 1 instead of 0 in the seventh
                                    // position.
                                    FeedbackMsgInfo.ListBean listBean = new FeedbackMsgInfo.ListBean(
                                            0,
                                            0,
                                            currentFeedback.getUid(),
                                            currentFeedback.getDeviceUUID(),
                                            uri,
                                            AppContextHolder.currentTimeSeconds(),
                                            1,
                                            0,
                                            Build.BRAND,
                                            Build.MODEL,
                                            Build.VERSION.RELEASE,
                                            AppUtils2.getVersionName()
                                    );

                                    // Each pick goes to position 0, so picking A, B, C leaves C,
                                    // B, A at the front of the list.
                                    msgFragment.adapter.items.add(0, listBean);

                                    pths.add(uri);
                                }

                                // One notice after the loop covers all inserted images.
                                msgFragment.messageAdapter.notifyDataSetChanged();

                                String i = "" + NetworkUtils.getNetworkType(activityRef);

                                // The upload runs on a plain new Thread with the paths and the
                                // network type, outside the lifecycle binding used for text.
                                new Thread(new FeedbackSubmitTask(FeedbackMsgActivity.this, pths, i)).start();
                            }


                            @Override
                            public void onCancel() {
                            }
                        });
                break;

            case R.id.btn_send:
                sendMessage();

                break;
        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation behaves like Back; the call to super still runs afterwards.
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

}
