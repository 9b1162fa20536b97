/*
 * Fragment holding one feedback button that opens FeedbackActivity; taps reach onClick through the
 * binding class and ButtonClickListener.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

import base.BaseFragment;

public class HomeWhatShouldBeFragment extends BaseFragment {

    public FragmentActivity activity;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_what_should_be;
    }

    @Override
    public final void initViews() {
        // onClick builds and starts its intent through this field, so initViews must run before
        // the button can be tapped.
        activity = getActivity();
    }

    @OnClick({R.id.btn_feedback})
    public void onClick(View view) {
        // Only btn_feedback is handled here; any other id falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_feedback:
                Intent intent = new Intent(activity, FeedbackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
