/*
 * Tracks gesture strokes on the overlay and schedules recognition: onGesture marks that drawing
 * happened, onGestureStarted flags a stroke begun soon after the previous one ended, and
 * onGestureEnded records the end time and posts a GestureEndTask after the recognition delay.
 */
package com.ixlerio.app.module.game.local;

import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.MotionEvent;

public final class GestureListener implements GestureOverlayView.OnGestureListener {
    public final GamePlayerWebViewActivity activity;

    /**
     * One-element arrays from the creator, shared with GestureEndTask: gestureFlags index 0 means
     * drawing occurred, index 1 means a follow-on stroke began.
     */
    public final long[] lastEventTime;
    public final boolean[] gestureFlags;
    public final long[] pendingTimes;

    public GestureListener(GamePlayerWebViewActivity activity, long[] lastEventTime, boolean[] gestureFlags, long[] pendingTimes) {
        this.activity = activity;
        this.lastEventTime = lastEventTime;
        this.gestureFlags = gestureFlags;
        this.pendingTimes = pendingTimes;
    }

    @Override
    public final void onGesture(GestureOverlayView view, MotionEvent event) {
        //绘制中回调
        this.gestureFlags[0] = true;
    }

    @Override
    public final void onGestureCancelled(GestureOverlayView view, MotionEvent event) {
        //取消绘制回调
    }

    @Override
    public final void onGestureEnded(GestureOverlayView view, MotionEvent event) {
        //结束绘制回调
        if (!this.gestureFlags[0]) {
            // A stroke with no drawing callbacks, such as a tap, is cleared without recognition.
            view.clear(true);
            return;
        }
        this.lastEventTime[0] = event.getEventTime();
        // new Handler() uses the calling thread's looper, so the task runs on the thread that
        // delivered this callback.
        new Handler().postDelayed(new GestureEndTask(this, event, view), this.activity.gestureRecognizeDelay);
    }

    @Override
    public final void onGestureStarted(GestureOverlayView view, MotionEvent event) {
        //开始绘制回调
        if (event.getDownTime() - this.lastEventTime[0] < this.activity.gestureDrawInterval) {
            this.gestureFlags[1] = true;
        }
    }


}
