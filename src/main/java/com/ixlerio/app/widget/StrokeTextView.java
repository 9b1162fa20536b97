/*
 * Draws outlined text by pairing this view with a second, unattached TextView whose paint uses
 * stroke style. The constructor builds that twin from the same attributes and sets its outline
 * colour and width. Layout params, measure and layout are forwarded to it so both fill the same
 * box, and onMeasure copies the current text across. onDraw paints the twin first, so the normal
 * fill lands on top and only the outer part of the stroke shows.
 */
package com.ixlerio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixlerio.app.R;

public class StrokeTextView extends AppCompatTextView {
    public TextView strokeView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built from the same attributes, so it gets the same text size and font as this view
        // before its paint is switched to outline.
        strokeView = new TextView(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // index 0: stroke color, index 1: stroke width
        int attr_strokeColor = array.getColor(0, 0xffffffff);
        // When an attribute is absent, the defaults apply: an opaque white outline 2.0 pixels
        // wide.
        float attr_strokeWidth = array.getDimension(1, 2.0f);
        array.recycle();
        Paint paint = strokeView.getPaint();
        paint.setStrokeWidth(attr_strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(attr_strokeColor);
        // Gravity is copied only once here, so a gravity set on this view later is not applied to
        // the outline.
        strokeView.setGravity(getGravity());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Order matters: drawing the outline after super would paint the stroke over the filled
        // glyphs.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = strokeView.getText();
        // Syncing during measure keeps the outline text matching after any setText, and
        // postInvalidate asks for a redraw with the new text.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public void setStrokeColor(int color) {
        Paint paint = strokeView.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(color);
        strokeView.invalidate();
    }

    public void setStrokeWidthAndColor(int attr_strokeWidth, int attr_strokeColor) {
        Paint paint = strokeView.getPaint();
        // The int width is widened to float, so this method cannot set fractional widths.
        paint.setStrokeWidth(attr_strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(attr_strokeColor);
        strokeView.invalidate();
    }
}
