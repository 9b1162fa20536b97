package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlerio.app.R;

/**
 * The view shown in place of an empty list: two lines of text over a row of icons.
 */
public class CustomEmptyView extends LinearLayout {
    public final TextView emptyText;
    private final TextView emptyText2;
    private final LinearLayout icons;

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
        emptyText = findViewById(R.id.tv_empty);
        emptyText2 = findViewById(R.id.tv_empty_2);
        icons = findViewById(R.id.layout_empty_icons);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyText2(String text) {
        emptyText2.setText(text);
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
