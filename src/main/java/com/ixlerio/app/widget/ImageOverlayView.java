package com.ixlerio.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drawn over the full-screen picture viewer: which picture of how many ("2 / 5").
 */
public class ImageOverlayView extends FrameLayout {
    public final TextView indexText;
    public final TextView totalText;

    public ImageOverlayView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        indexText = new TextView(context);
        TextView slash = new TextView(context);
        slash.setText(" / ");
        totalText = new TextView(context);
        row.addView(indexText);
        row.addView(slash);
        row.addView(totalText);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
