package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The placeholder a list shows while it has nothing to show: one centred line of text.
 */
public class CustomEmptyView extends AppCompatTextView {
    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setEmptyText(String text) {
        setText(text);
    }
}
