/*
 * Captures a gesture drawn on a GestureOverlayView and previews it in GestureEditActivity.
 * onGesture marks that a stroke actually moved; onGestureEnded then, only when that mark is set,
 * clears it, stores a copy of the gesture as the activity's newGesture and shows it as a bitmap.
 */
package com.ixlerio.app.module.setting;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.ixlerio.app.R;

/**
 * 添加自定义手势的实现类
 */
public final class GestureDrawListener implements GestureOverlayView.OnGestureListener {

    public final GestureEditActivity activity;

    /**
     * One-element array shared with whoever built this listener, so the flag set and cleared here
     * is visible outside it.
     */
    public final boolean[] drawFlag;

    public GestureDrawListener(GestureEditActivity mActivity, boolean[] drawFlag) {
        this.activity = mActivity;
        this.drawFlag = drawFlag;
    }

    @Override
    public void onGesture(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {
        this.drawFlag[0] = true;
    }

    @Override
    public void onGestureCancelled(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {}

    @Override
    public void onGestureEnded(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {
        // A touch that ended without any onGesture call leaves newGesture and the preview
        // untouched.
        if (!this.drawFlag[0])
            return;
        this.drawFlag[0] = false;
        this.activity.newGesture = (Gesture) gestureOverlayView.getGesture().clone();
        // Renders a 160 by 90 preview with an inset of 8, drawn in colorAccent.
        Bitmap bitmap = this.activity.newGesture.toBitmap(
                160,  // width
                90,  // height
                8,
                this.activity.getResources().getColor(R.color.colorAccent)
        );
        this.activity.iv_gesture_new.setImageBitmap(bitmap);
    }

    @Override
    public void onGestureStarted(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {}
}
