package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round spinner shown while a screen loads.
 */
public class CircleProgressView extends ProgressBar {
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startAnimation() {
        setIndeterminate(true);
    }

    public void stopAnimation() {
        setIndeterminate(false);
    }
}
