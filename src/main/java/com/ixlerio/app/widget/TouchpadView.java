/*
 * A full-size, clickable, focusable view with a transparent background that handles no touches
 * itself: onTouchEvent returns false, so touch events are left to other views. It also holds a
 * transform array from XForm and a four-finger-tap callback.
 */
package com.ixlerio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixlerio.app.math.XForm;
import com.ixlerio.app.xserver.XServer;

public class TouchpadView extends View {
    public final float[] transformMatrix = XForm.getInstance();
    public Runnable fourFingersTapCallback;

    public TouchpadView(Context context, XServer xServer) {
        super(context);
        // Fills its FrameLayout parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable focusedColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ColorDrawable defaultColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The focused entry goes first because a StateListDrawable uses the first entry that
        // matches, and the empty state set added next matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedColorDrawable);
        stateListDrawable.addState(new int[]{}, defaultColorDrawable);
        setBackground(stateListDrawable);
        setClickable(true);
        setFocusable(true);
        // The view can take focus from keys or code, but a touch does not give it focus.
        setFocusableInTouchMode(false);
    }

    @Override
    public final void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        super.onSizeChanged(width, height, prevWidth, prevHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Because ACTION_DOWN is not consumed, this view receives no further events from that
        // gesture.
        return false;
    }

    public void setFourFingersTapCallback(Runnable fourFingersTapCallback) {
        this.fourFingersTapCallback = fourFingersTapCallback;
    }

    public void setPointerButtonLeftEnabled(boolean enabled) {
    }

    public void setPointerButtonRightEnabled(boolean enabled) {
    }

    public void setSensitivity(float sensitivity) {
    }
}
