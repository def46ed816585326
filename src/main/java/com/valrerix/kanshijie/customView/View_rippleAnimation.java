/*
 * Draws expanding, fading rings behind a RelativeLayout's children, driven by a ValueAnimator that
 * loops phase from 0 to 1. startRippleAnimation creates and starts it unless one is already
 * running. stopRippleAnimation cancels and drops it. onDraw draws only while it exists, and
 * detaching from the window stops it.
 */
package com.valrerix.kanshijie.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.valrerix.kanshijie.R;

/**
 * 水波纹: rp_rippleAmount rings that grow from rp_radius to rp_radius * rp_scale and fade out,
 * one after another, behind the children (rp_type enum fillRipple=0, strokeRipple=1).
 */
public class View_rippleAnimation extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius, scale, strokeWidth;
    private int duration, amount;
    private ValueAnimator animator;
    /** 0..1, the phase of the whole cycle */
    private float phase;

    public View_rippleAnimation(Context context) {
        this(context, null);
    }

    public View_rippleAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_rippleAnimation);
        paint.setColor(a.getColor(R.styleable.View_rippleAnimation_rp_color, Color.BLUE));
        duration = a.getInt(R.styleable.View_rippleAnimation_rp_duration, 3000);
        radius = a.getDimension(R.styleable.View_rippleAnimation_rp_radius, 32 * dp);
        // At least one ring is drawn even if the attribute asks for zero or fewer.
        amount = Math.max(1, a.getInt(R.styleable.View_rippleAnimation_rp_rippleAmount, 4));
        scale = a.getFloat(R.styleable.View_rippleAnimation_rp_scale, 4f);
        strokeWidth = a.getDimension(R.styleable.View_rippleAnimation_rp_strokeWidth, 2 * dp);
        paint.setStyle(a.getInt(R.styleable.View_rippleAnimation_rp_type, 0) == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        a.recycle();
        // ViewGroups skip onDraw by default; without this the rings would never appear.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The linear interpolator keeps the rings growing at even speed; ValueAnimator's default
        // would ease in and out on every loop.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(va -> {
            phase = (float) va.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // The base alpha comes from rp_color and is restored after the loop; otherwise each frame
        // would start from the last ring's reduced alpha.
        int alpha = paint.getAlpha();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < amount; i++) {
            // Rings are spread evenly over the cycle: 4 rings at phase 0.9 sit at 0.9, 0.15, 0.4
            // and 0.65.
            float p = (phase + (float) i / amount) % 1f;
            paint.setAlpha((int) (alpha * (1f - p)));
            // The radius grows linearly to radius * scale: 32 px with scale 4 at p 0.5 gives 32 *
            // 2.5 = 80 px, drawn at half the base alpha.
            canvas.drawCircle(cx, cy, radius * (1f + (scale - 1f) * p), paint);
        }
        paint.setAlpha(alpha);
    }
}
