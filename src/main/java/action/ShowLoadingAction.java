package action;

import android.view.View;

import com.ixlerio.app.module.home.node.NodeListFragment;

import rx.functions.Action0;

/**
 * Runs when a node list request starts (0: update check, 1: node meta): clears the last result
 * message.
 */
public final class ShowLoadingAction implements Action0 {
    public final NodeListFragment fragment;
    public final int kind;

    public ShowLoadingAction(NodeListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void call() {
        fragment.tv_result.setVisibility(View.GONE);
        fragment.tv_result.setText("");
    }
}
