package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder a list shows while it has nothing to show: a row of icons, a line of text and
 * a second, smaller line.
 */
public class CustomEmptyView extends LinearLayout {
    private final LinearLayout icons;
    private final TextView text;
    private final TextView text2;

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icons = new LinearLayout(context);
        icons.setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text2 = new TextView(context);
        text2.setGravity(Gravity.CENTER);
        text2.setTextSize(12);
        addView(icons);
        addView(text);
        addView(text2);
    }

    public void setEmptyText(String value) {
        text.setText(value);
    }

    public void setEmptyText2(String value) {
        text2.setText(value);
    }

    public void setIcons(int[] resIds) {
        icons.removeAllViews();
        for (int resId : resIds) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(resId);
            icons.addView(icon);
        }
    }
}
