/*
 * Draws a row of dotCount evenly spaced circles, all in dotColor except the one at dotSelectIndex.
 * onMeasure sizes the view to fit the row plus padding, and onDraw centres it. setDotSelectIndex
 * changes only the highlight, so a redraw is enough.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valrerix.kanshijie.R;

/**
 * A row of dotCount dots; dot number dotSelectIndex (counted from 1, as the zoom level 1-5 is)
 * shows in dotSelectColor.
 */
public class View_dotsIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotColor, dotSelectColor, dotCount, dotSelectIndex;
    private float dotSize, dotSpace;

    public View_dotsIndicator(Context context) {
        this(context, null);
    }

    public View_dotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_dotsIndicator);
        dotColor = a.getColor(R.styleable.View_dotsIndicator_dotColor, Color.GRAY);
        dotSelectColor = a.getColor(R.styleable.View_dotsIndicator_dotSelectColor, Color.WHITE);
        dotCount = a.getInt(R.styleable.View_dotsIndicator_dotCount, 5);
        dotSelectIndex = a.getInt(R.styleable.View_dotsIndicator_dotSelectIndex, 1);
        dotSize = a.getDimension(R.styleable.View_dotsIndicator_dotSize, 4 * dp);
        dotSpace = a.getDimension(R.styleable.View_dotsIndicator_dotSpace, 4 * dp);
        a.recycle();
    }

    public int getDotSelectIndex() {
        return dotSelectIndex;
    }

    public void setDotSelectIndex(int index) {
        dotSelectIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 12 px dots with 12 px gaps need 5*12 + 4*12 = 108 px plus padding; max(0, ...)
        // keeps a zero count from going negative.
        int w = (int) Math.ceil(dotCount * dotSize + Math.max(0, dotCount - 1) * dotSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize honours EXACTLY and AT_MOST specs, so the row may be clipped when the parent
        // allows less than it needs.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = dotSize / 2f, cy = getHeight() / 2f;
        float total = dotCount * dotSize + Math.max(0, dotCount - 1) * dotSpace;
        // The row is centred in the full width, and x starts at the first dot's centre, one radius
        // in.
        float x = (getWidth() - total) / 2f + r;
        for (int i = 1; i <= dotCount; i++) {
            // Counting from 1 means an index of 0, or one above dotCount, highlights no dot.
            paint.setColor(i == dotSelectIndex ? dotSelectColor : dotColor);
            canvas.drawCircle(x, cy, r, paint);
            x += dotSize + dotSpace;
        }
    }
}
