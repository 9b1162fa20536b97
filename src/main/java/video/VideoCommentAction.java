/*
 * RxJava callback for a VideoCommentFragment, whose branch is chosen by the type fixed at
 * construction. Type 0 expects CommentData, and any other type treats the value as an error.
 */
package video;

import android.view.View;

import com.ixlerio.app.module.video.VideoCommentFragment;

import entity.CommentData;

import rx.functions.Action1;

public final class VideoCommentAction implements Action1 {
    public final int type;
    public final VideoCommentFragment fragment;

    @Override
    public final void call(Object o) {
        switch (this.type) {
            case 0:
                CommentData data = (CommentData) o;
                // this branch always fails
                throw new NullPointerException();

            case 1:
            default:
                // On an error it hides the load-more footer and the hot comment header. A value
                // that is not a Throwable throws ClassCastException at this cast.
                final Throwable e = (Throwable) o;
                fragment.loadMoreView.setVisibility(View.GONE);
                fragment.hotCommentHeader.setVisibility(View.GONE);
                break;
        }
    }

    public VideoCommentAction(VideoCommentFragment f, int t) {
        this.type = t;
        this.fragment = f;
    }
}
