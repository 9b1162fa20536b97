/*
 * Runs after the recognition delay that follows a gesture stroke and decides whether to recognise
 * it. Too-long strokes are cleared, a stroke followed soon by another yields to that later stroke,
 * and otherwise the shared gesture state is reset and recognition starts on a new thread.
 */
package com.ixlerio.app.module.game.local;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

import app.game.player.GestureRecognizeTask;

public final class GestureEndTask implements Runnable {
    public final GestureListener listener;
    public final MotionEvent event;
    public final GestureOverlayView view;

    public GestureEndTask(GestureListener listener, MotionEvent event, GestureOverlayView view) {
        this.listener = listener;
        // Copied with obtain because the framework may recycle the original event before this
        // delayed task runs.
        this.event = MotionEvent.obtain(event);
        this.view = view;
    }

    @Override
    public final void run() {
        long eventTime = event.getEventTime() - this.event.getDownTime();
        if (eventTime > this.listener.activity.gestureDrawDuration) {
            view.clear(true);
            return;
        }
        // Consumes the flag set by onGestureStarted when another stroke began within the draw
        // interval, leaving recognition to that stroke's own task.
        if (this.listener.gestureFlags[1]) {
            this.listener.gestureFlags[1] = false;
            return;
        }
        this.listener.gestureFlags[0] = false;
        this.listener.pendingTimes[0] = 0;
        this.listener.lastEventTime[0] = 0;
        new Thread(new GestureRecognizeTask(this.listener.activity, view)).start();
    }
}
