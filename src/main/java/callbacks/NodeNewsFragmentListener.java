package callbacks;

import com.ixlerio.app.R;
import com.ixlerio.app.module.user.UserEditorPasswordActivity;

import request.RequestTask;
import rx.functions.Action1;
import util.DigestUtils;
import util.ToastUtils;
import utils.PrefsUtils;

/**
 * The password editor's answer from the account server: kind 0 the result, kind 1 the error. On
 * success the new password's hash is saved, since the editor and the daily re-login check against
 * the saved one.
 */
public final class NodeNewsFragmentListener implements Action1 {
    public final UserEditorPasswordActivity activity;
    public final int kind;

    public NodeNewsFragmentListener(UserEditorPasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void call(Object data) {
        activity.resetSubmitButton();
        if (kind == 0 && ((RequestTask) data).code == 1) {
            PrefsUtils.putString("login_password", DigestUtils.digest("SHA1",
                    activity.newPassword + activity.getString(R.string.app_name).toLowerCase()));
            activity.finish();
            return;
        }
        ToastUtils.show(R.string.submit_faild);
    }
}
