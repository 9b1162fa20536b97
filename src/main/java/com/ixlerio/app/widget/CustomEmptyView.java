package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for a list while it has nothing to show, with a line of text saying why.
 */
public class CustomEmptyView extends FrameLayout {
    private final TextView textView;

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }
}
