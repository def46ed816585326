/*
 * Draws a battery gauge from styled attributes and two pieces of state. setProgress clamps the
 * level, and setCharging changes the colour that fillColor picks; each triggers a redraw. onDraw
 * paints the terminal, the body background, the fill and finally the centred level number, so the
 * number stays on top.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valrerix.kanshijie.R;

/**
 * 电量: a battery body filled to the level (0-100) with its number inside, and the small terminal
 * ("point") on its right. Charging and low levels (20 or less) fill in their own colours.
 */
public class View_battery extends View {

    static final int LOW_LEVEL = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mainBackColor, mainChargColor, mainLowColor, mainSeekColor, pointBackColor, textColor;
    private float mainRadius, pointRadius, pointSpace, textSize;
    private int progress;
    private boolean charging;

    public View_battery(Context context) {
        this(context, null);
    }

    public View_battery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallback sizes are written in dp and scaled by density, giving pixels as getDimension
        // does for XML values.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_battery);
        mainBackColor = a.getColor(R.styleable.View_battery_mainBackColor, 0xFFDDDDDD);
        mainChargColor = a.getColor(R.styleable.View_battery_mainChargColor, 0xFF2196F3);
        mainLowColor = a.getColor(R.styleable.View_battery_mainLowColor, 0xFFF44336);
        mainSeekColor = a.getColor(R.styleable.View_battery_mainSeekColor, 0xFF4CAF50);
        pointBackColor = a.getColor(R.styleable.View_battery_pointBackColor, 0xFFDDDDDD);
        textColor = a.getColor(R.styleable.View_battery_textColor, Color.BLACK);
        mainRadius = a.getDimension(R.styleable.View_battery_mainRadius, 2 * dp);
        pointRadius = a.getDimension(R.styleable.View_battery_pointRadius, dp);
        pointSpace = a.getDimension(R.styleable.View_battery_pointSpace, dp);
        textSize = a.getDimension(R.styleable.View_battery_textSize, 8 * dp);
        a.recycle();
    }

    public void setProgress(int level) {
        // Clamps to 0-100: 150 shows as 100 and -5 as 0, keeping the fill inside the body.
        progress = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    public void setMainBackColor(int color) {
        mainBackColor = color;
        invalidate();
    }

    /** Charging wins over a low level; otherwise the normal fill. */
    int fillColor() {
        // Not charging, 20 gives the low colour and 21 the normal one; while charging, even a
        // level of 10 gives the charge colour.
        return charging ? mainChargColor : progress <= LOW_LEVEL ? mainLowColor : mainSeekColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The terminal is at least 12% of the height wide; with h 40 px and pointRadius 3 px it is
        // max(6, 4.8) = 6 px.
        float w = getWidth(), h = getHeight(), pointW = Math.max(2 * pointRadius, h * 0.12f);
        // With w 100 px and pointSpace 3 px the body ends at 91 px, leaving the gap and the 6 px
        // terminal to its right.
        float bodyRight = w - pointW - pointSpace;
        paint.setColor(pointBackColor);
        rect.set(bodyRight + pointSpace, h * 0.3f, w, h * 0.7f);
        canvas.drawRoundRect(rect, pointRadius, pointRadius, paint);
        paint.setColor(mainBackColor);
        rect.set(0, 0, bodyRight, h);
        canvas.drawRoundRect(rect, mainRadius, mainRadius, paint);
        paint.setColor(fillColor());
        // Fill width scales the body width by progress: 50 on a 91 px body gives 45.5 px.
        rect.set(0, 0, bodyRight * progress / 100f, h);
        canvas.drawRoundRect(rect, mainRadius, mainRadius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the mean of ascent (negative) and descent shifts the baseline so the digits
        // sit centred vertically.
        canvas.drawText(String.valueOf(progress), bodyRight / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
    }
}
