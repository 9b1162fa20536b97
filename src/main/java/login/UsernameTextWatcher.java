package login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixlerio.app.module.user.LoginActivity;

/**
 * Shows the sign-in screen's clear button while the username field holds text.
 */
public final class UsernameTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public UsernameTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mDeleteUserName.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
