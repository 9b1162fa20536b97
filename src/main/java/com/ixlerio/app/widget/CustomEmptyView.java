package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message a list shows in its place when it has no rows.
 */
public class CustomEmptyView extends LinearLayout {
    public final TextView emptyText;

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        addView(emptyText);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }
}
