/*
 * Handles the outcome of an interest-list page request for the fragment: kind 0 inspects the page
 * size, kind 1 appends the items and notifies the adapter, and any other kind, used for errors,
 * only hides the loading view.
 */
package callbacks;

import android.view.View;
import com.ixlerio.app.module.user.UserInterestQuanFragment;

import java.util.List;

import rx.functions.Action1;

public final class InterestQuanListCallback implements Action1 {
    public final int kind;
    public final UserInterestQuanFragment fragment;

    public InterestQuanListCallback(UserInterestQuanFragment userInterestQuanFragment, int kind) {
        this.kind = kind;
        this.fragment = userInterestQuanFragment;
    }

    @Override
    public final void call(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                int flag = UserInterestQuanFragment.defaultFlag;
                UserInterestQuanFragment current = this.fragment;
                current.getClass();
                // A short page means there is nothing more to load
                if (list.size() < current.pageSize) {
                    current.loadMoreView.setVisibility(View.GONE);
                    // A page exactly pageSize long keeps paging on, so when the last page is
                    // exactly full, one more request comes back empty and only then triggers
                    // setNoMore.
                    current.scrollListener.setNoMore();
                }
                return;
            case 1:
                UserInterestQuanFragment userInterestQuanFragment = this.fragment;
                // Items are appended first, then the adapter is told; the insert position below
                // assumes each earlier page was full, which only then matches the list's old size.
                userInterestQuanFragment.dataList.addAll((List) obj);
                userInterestQuanFragment.loadMoreView.setVisibility(View.GONE);
                // Example: pageNum 3 and pageSize 20 give 2*20 = 40. The first page gives 0, so
                // it takes the full refresh below.
                int start = (userInterestQuanFragment.pageNum - 1) * userInterestQuanFragment.pageSize;
                if (start > 0) {
                    userInterestQuanFragment.adapter.notifyItemRangeInserted(start, ((List) obj).size());
                    return;
                } else {
                    userInterestQuanFragment.adapter.notifyDataSetChanged();
                    return;
                }
            default:
                this.fragment.loadMoreView.setVisibility(View.GONE);
                return;
        }
    }
}
