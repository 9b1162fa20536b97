package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading screen's progress ring.
 */
public class CircleProgressView extends View {
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
