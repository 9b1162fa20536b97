/*
 * Pages in more video comments when EndlessScrollListener reports that the list needs them. It
 * advances the fragment's page counter, asks the fragment to load, and then shows the load-more
 * footer.
 */
package video;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.video.VideoCommentFragment;

import recycler.EndlessScrollListener;

public final class VideoCommentScrollListener extends EndlessScrollListener {
    public final VideoCommentFragment fragment;


    @Override
    public final void onLoadMore(int i) {
        VideoCommentFragment baseFragment = fragment;
        // The page is incremented before loadComments so that the request fetches the next page.
        baseFragment.page++;
        baseFragment.loadComments();
        // The footer shows while that page loads.
        baseFragment.loadMoreView.setVisibility(View.VISIBLE);
    }


    public VideoCommentScrollListener(VideoCommentFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }
}
