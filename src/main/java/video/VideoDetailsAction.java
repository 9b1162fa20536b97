/*
 * RxJava callback for a VideoDetailsActivity, whose branch is chosen by the type fixed at
 * construction. Type 0 casts the value to DetailsData, and any other type casts it to Throwable.
 */
package video;

import com.ixlerio.app.module.video.VideoDetailsActivity;

import entity.DetailsData;

import rx.functions.Action1;

public final class VideoDetailsAction implements Action1 {
    public final int type;
    public final VideoDetailsActivity activity;


    @Override
    public final void call(Object o) {
        switch (type) {
            case 0:
                final DetailsData data = (DetailsData) o;
                // both branches always fail
                throw new NullPointerException();
            case 1:
            default:
                // A value that is not a Throwable throws ClassCastException here before reaching
                // the NullPointerException.
                final Throwable e = (Throwable) o;
                throw new NullPointerException();
        }
    }


    public VideoDetailsAction(VideoDetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
