package com.ixlerio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.FrameLayout;

import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.xserver.XServer;

/**
 * Draws a profile's on-screen buttons over the game. In play a touched button sends its key
 * through the input connection; in edit mode a touch picks a button and dragging moves it.
 */
public class InputControlsView extends View {
    public InputControlProfile profile;
    public float overlayOpacity = 0.4f;
    public boolean showTouchscreenControls = true;
    public boolean editMode;
    public TouchpadView touchpadView;
    public XServer xServer;
    public BaseInputConnection inputConnection;
    public Runnable switchVirtualGamepad;
    /** The button under the finger, or the one picked in edit mode. */
    public InputControlProfile.Element selectedElement;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InputControlsView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProfile(InputControlProfile profile) {
        this.profile = profile;
        this.selectedElement = null;
        invalidate();
    }

    public void setOverlayOpacity(float overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
        invalidate();
    }

    public void setShowTouchscreenControls(boolean show) {
        this.showTouchscreenControls = show;
        invalidate();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setTouchpadView(TouchpadView touchpadView) {
        this.touchpadView = touchpadView;
    }

    public void setXServer(XServer xServer) {
        this.xServer = xServer;
    }

    public void setBaseInputConnection(BaseInputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setSwitchVirtualGamepad(Runnable switchVirtualGamepad) {
        this.switchVirtualGamepad = switchVirtualGamepad;
    }

    /** Buttons are circles a tenth of the shorter side across. */
    public float getButtonRadius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (profile == null || !showTouchscreenControls) return;
        float radius = getButtonRadius();
        int alpha = (int) (overlayOpacity * 255);
        paint.setTextSize(radius * 0.6f);
        for (InputControlProfile.Element element : profile.elements) {
            float cx = element.x * getWidth(), cy = element.y * getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(element == selectedElement ? Color.CYAN : Color.WHITE);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.BLACK);
            paint.setAlpha(Math.min(255, alpha * 2));
            canvas.drawText(element.text, cx, cy + radius * 0.2f, paint);
        }
    }

    public InputControlProfile.Element findElementAt(float x, float y) {
        if (profile == null) return null;
        float radius = getButtonRadius();
        for (InputControlProfile.Element element : profile.elements) {
            float dx = x - element.x * getWidth(), dy = y - element.y * getHeight();
            if (dx * dx + dy * dy <= radius * radius) return element;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (profile == null || getWidth() == 0 || getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedElement = findElementAt(event.getX(), event.getY());
                if (selectedElement == null) {
                    invalidate();
                    return editMode;
                }
                if (!editMode) sendKey(KeyEvent.ACTION_DOWN, selectedElement.keyCode);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (editMode && selectedElement != null) {
                    selectedElement.x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
                    selectedElement.y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!editMode && selectedElement != null) {
                    sendKey(KeyEvent.ACTION_UP, selectedElement.keyCode);
                    selectedElement = null;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void sendKey(int action, int keyCode) {
        if (inputConnection == null) return;
        long now = SystemClock.uptimeMillis();
        inputConnection.sendKeyEvent(new KeyEvent(now, now, action, keyCode, 0));
    }
}
