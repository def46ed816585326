/*
 * Draws an on/off switch as a rounded track with a round button whose place and colours all follow
 * one value, fraction, from 0 (off) to 1 (on). A tap goes through setChecked, which either
 * animates fraction from where it is now to the new end or sets it at once; each change redraws,
 * and onDraw derives every position and colour from fraction. The listener hears only taps, after
 * the new state is stored.
 */
package com.valrerix.kanshijie.customView;

import android.animation.ValueAnimator;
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
 * 开关: a rounded track with a round button that slides to the right when checked. A tap toggles
 * it and tells the listener; setChecked from code does not call the listener.
 */
public class View_switchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View_switchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor, checkedColor, uncheckColor, buttonColor, checkedButtonColor, uncheckButtonColor;
    private int checkLineColor, uncheckCircleColor, shadowColor, effectDuration;
    private float borderWidth, checkLineWidth, uncheckCircleRadius, uncheckCircleWidth, shadowRadius, shadowOffset;
    private boolean checked, showIndicator, enableEffect, shadowEffect;
    /** 0 = off position, 1 = on position */
    private float fraction;
    /**
     * The running slide, if any; each state change cancels it before starting the next, so two
     * animations do not write fraction at once.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public View_switchButton(Context context) {
        this(context, null);
    }

    public View_switchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        bgColor = a.getColor(R.styleable.SwitchButton_bgcolor, Color.WHITE);
        checkedColor = a.getColor(R.styleable.SwitchButton_checked_color, 0xFF51D367);
        uncheckColor = a.getColor(R.styleable.SwitchButton_uncheck_color, 0xFFDDDDDD);
        buttonColor = a.getColor(R.styleable.SwitchButton_button_color, Color.WHITE);
        // Both button colours fall back to button_color, so without them the button keeps one
        // colour in both states.
        checkedButtonColor = a.getColor(R.styleable.SwitchButton_checkedbutton_color, buttonColor);
        uncheckButtonColor = a.getColor(R.styleable.SwitchButton_uncheckbutton_color, buttonColor);
        checkLineColor = a.getColor(R.styleable.SwitchButton_checkline_color, Color.WHITE);
        checkLineWidth = a.getDimension(R.styleable.SwitchButton_checkline_width, dp);
        uncheckCircleColor = a.getColor(R.styleable.SwitchButton_uncheckcircle_color, 0xFFAAAAAA);
        uncheckCircleRadius = a.getDimension(R.styleable.SwitchButton_uncheckcircle_radius, 4 * dp);
        uncheckCircleWidth = a.getDimension(R.styleable.SwitchButton_uncheckcircle_width, 1.5f * dp);
        borderWidth = a.getDimension(R.styleable.SwitchButton_border_width, dp);
        shadowEffect = a.getBoolean(R.styleable.SwitchButton_shadow_effect, false);
        shadowColor = a.getColor(R.styleable.SwitchButton_shadow_color, 0x33000000);
        shadowRadius = a.getDimension(R.styleable.SwitchButton_shadow_radius, 2 * dp);
        shadowOffset = a.getDimension(R.styleable.SwitchButton_shadow_offset, dp);
        showIndicator = a.getBoolean(R.styleable.SwitchButton_show_indicator, false);
        enableEffect = a.getBoolean(R.styleable.SwitchButton_enable_effect, true);
        effectDuration = a.getInt(R.styleable.SwitchButton_effect_duration, 300);
        checked = a.getBoolean(R.styleable.SwitchButton_checked, false);
        a.recycle();
        // Starting at the matching end means the first draw shows the initial state without a
        // slide.
        fraction = checked ? 1f : 0f;
        setClickable(true);
        setOnClickListener(v -> {
            // The new state is stored before the listener runs, so isChecked inside the callback
            // already returns the toggled value.
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again returns early: no redraw, and a running animation keeps
        // going.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Animates only when effects are on and the view is attached; otherwise fraction jumps to
        // the end. Starting from the current fraction lets a reversal mid-slide turn back from
        // where the button is, e.g. from 0.6 back to 0 rather than from 1.
        if (enableEffect && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(effectDuration);
            animator.addUpdateListener(va -> {
                fraction = (float) va.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
    }

    /**
     * Mixes two colours channel by channel in straight proportion; f = 0 gives from, 1 gives to.
     * For example a channel going from 200 to 100 at f = 0.5 gives 200 + (100 - 200) * 0.5 = 150.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Leaves room on every side for the shadow's blur and drop when shadows are on, so they
        // are not cut off at the view bounds.
        float pad = shadowEffect ? shadowRadius + shadowOffset : 0;
        float left = getPaddingLeft() + pad, top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad, bottom = getHeight() - getPaddingBottom() - pad;
        float h = bottom - top, r = h / 2f;
        rect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // the track: its border colour while off, filled with checked_color as it turns on
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(blend(uncheckColor, checkedColor, fraction));
        // Moves the stroke inward by half its width so the whole border lies inside the track
        // instead of half outside it.
        rect.inset(borderWidth / 2f, borderWidth / 2f);
        canvas.drawRoundRect(rect, r, r, paint);
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            // Fades the checked colour in over the track: setAlpha replaces the blended colour's
            // alpha with 255 * fraction, e.g. 127 half way; alpha is then reset so later shapes
            // draw opaque.
            paint.setAlpha((int) (255 * fraction));
            canvas.drawRoundRect(rect, r, r, paint);
            paint.setAlpha(255);
        }
        if (showIndicator) {
            paint.setStyle(Paint.Style.STROKE);
            // The indicator sits on the side the button has left: a line near the left end when
            // on, a ring near the right end when off. It follows checked, so it switches at the
            // start of a slide.
            if (checked) {
                paint.setColor(checkLineColor);
                paint.setStrokeWidth(checkLineWidth);
                float x = left + r;
                canvas.drawLine(x, top + h * 0.3f, x, bottom - h * 0.3f, paint);
            } else {
                paint.setColor(uncheckCircleColor);
                paint.setStrokeWidth(uncheckCircleWidth);
                canvas.drawCircle(right - r, top + r, uncheckCircleRadius, paint);
            }
        }
        // The button centre travels from left + r to right - r, a distance of width minus height;
        // for a 60px wide, 30px high track at fraction 0.5 it is left + 15 + 15 = left + 30.
        float cx = left + r + (right - left - h) * fraction;
        float br = r - borderWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(uncheckButtonColor, checkedButtonColor, fraction));
        if (shadowEffect) {
            paint.setShadowLayer(shadowRadius, 0, shadowOffset, shadowColor);
        }
        canvas.drawCircle(cx, top + r, br, paint);
        // Cleared straight after the fill so the outline below and the next frame's track cast no
        // shadow.
        paint.clearShadowLayer();
        // the button's edge, so a white button shows on a white track
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(blend(uncheckColor, checkedColor, fraction));
        canvas.drawCircle(cx, top + r, br, paint);
    }
}
