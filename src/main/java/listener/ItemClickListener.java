package listener;

import android.content.Intent;
import android.view.View;

import com.ixlerio.app.module.home.node.AddNodeActivity;

/**
 * AddNodeActivity's user rows: 0 opens the nickname editor, 1 the avatar editor, both for the node
 * being added or edited.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final AddNodeActivity activity;
    public final int row;

    public ItemClickListener(AddNodeActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // Named, not linked: the editors belong to the account screens.
        String editor = row == 0 ? "UserEditorNicknameActivity" : "UserEditorAvatarActivity";
        Intent intent = new Intent().setClassName(activity, "com.ixlerio.app.module.user." + editor);
        intent.putExtra("login_bean", activity.userCache);
        intent.putExtra("extra_node_meta_bean", activity.node);
        // A node with a session takes the change itself; before its sign-in the change is kept
        // with the saved login, which that sign-in sends.
        boolean signedIn = activity.node != null && !android.text.TextUtils.isEmpty(activity.node.getSid());
        intent.putExtra("EXTRA_IS_SYNC_NODE", signedIn);
        intent.putExtra("EXTRA_IS_LOCAL", !signedIn);
        activity.startActivity(intent);
    }
}
