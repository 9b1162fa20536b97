/*
 * Endless-scroll listener for the feedback message list that asks the fragment for the next page
 * as the list nears its end. It stores the page, shows the loading view and calls loadMessages,
 * unless the fragment has set noMoreData.
 */
package feedback;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.feedback.FeedbackMsgFragment;

import recycler.EndlessScrollListener;

public final class FeedbackPagingListener extends EndlessScrollListener {
    public final FeedbackMsgFragment fragment;

    public FeedbackPagingListener(FeedbackMsgFragment feedbackMsgFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = feedbackMsgFragment;
    }

    @Override // recycler.EndlessScrollListener
    public final void onLoadMore(int page) {
        FeedbackMsgFragment feedbackMsgFragment = this.fragment;
        // Once noMoreData is set, further scroll events change neither the page nor the loading
        // view.
        if (!feedbackMsgFragment.noMoreData) {
            feedbackMsgFragment.page = page;
            feedbackMsgFragment.loadMoreView.setVisibility(View.VISIBLE);
            feedbackMsgFragment.loadMessages();
        }
    }
}
