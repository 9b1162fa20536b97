package v0;

import android.view.MenuItem;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.module.home.node.NodeNewsFragment;

import app.state.AppState;
import rx.functions.Action1;
import util.ToastUtils;

/**
 * The node's answers to the news screen's menu actions, by kind: 0 like, 1 whether the user likes
 * the news already, 2 delete.
 */
public final class MenuActionCallback implements Action1<NodeBooleanResponseInfo> {
    public final NodeNewsFragment fragment;
    public final MenuItem item;
    public final int kind;

    public MenuActionCallback(NodeNewsFragment fragment, MenuItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void call(NodeBooleanResponseInfo info) {
        NodeNewsFragment f = fragment;
        switch (kind) {
            case 0:
                if (info.isTrue()) {
                    ToastUtils.show(R.string.liked);
                } else {
                    f.liked = false;
                    item.setIcon(R.drawable.ic_like_line);
                }
                break;
            case 1:
                // A news the user likes already can't be liked again.
                f.liked = info.isTrue();
                item.setIcon(info.isTrue() ? R.drawable.ic_pulse_line : R.drawable.ic_like_line);
                item.setVisible(true);
                break;
            default:
                if (info.isTrue()) {
                    // NodeListFragment drops the news from its list on resume.
                    AppState.newsNode = f.newsBean;
                    AppState.isNightMode = true;
                    f.requireActivity().finish();
                } else {
                    f.deleting = false;
                    item.setIcon(R.drawable.ic_delete_line);
                    f.tv_result.setVisibility(View.VISIBLE);
                    f.tv_result.setText(R.string.remove_failed);
                }
                break;
        }
    }
}
