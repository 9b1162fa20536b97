package login;

import android.view.View;

import com.ixlerio.app.module.user.LoginActivity;

/**
 * The sign-in screen's navigation button: it closes the screen without signing in.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int flag;

    public NavigationClickListener(LoginActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
