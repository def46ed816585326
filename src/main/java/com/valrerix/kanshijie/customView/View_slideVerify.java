/*
 * Implements a drag-to-verify bar whose state is ratio, the slider's share of its travel from 0 to
 * 1. onTouchEvent starts a drag only on the slider, updates ratio and reports progress on each
 * move, and calls release when the finger lifts. release either latches verified at the end or
 * animates ratio back to 0. onDraw derives the slider and passed-strip positions from ratio, and
 * reset clears the state.
 */
package com.valrerix.kanshijie.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrerix.kanshijie.R;

/**
 * 滑动验证: a track with a hint text and a slider that the user drags to the right end. Let go at
 * the end, it stays there and reports success until reset(); let go earlier, it reports failure
 * and slides back.
 */
public class View_slideVerify extends View {

    public interface OnVerifyListener {
        void onSlideProgress(float ratio);

        void onVerifySuccess();

        void onVerifyFailed();
    }

    /** how near the end (as a share of the track) counts as reaching it */
    static final float SUCCESS_RATIO = 0.95f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor, sliderColor, textColor;
    private float cornerRadius, sliderPadding;
    private Drawable arrow;
    private String hintText;
    /**
     * downX and downRatio anchor a drag: the finger's movement is added to the ratio the slider
     * had when touched.
     */
    private float ratio, downX, downRatio;
    private boolean verified, dragging;
    private ValueAnimator backAnimator;
    private OnVerifyListener listener;

    public View_slideVerify(Context context) {
        this(context, null);
    }

    public View_slideVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_slideVerify);
        bgColor = a.getColor(R.styleable.View_slideVerify_verify_bgColor, Color.LTGRAY);
        sliderColor = a.getColor(R.styleable.View_slideVerify_verify_sliderColor, Color.BLUE);
        textColor = a.getColor(R.styleable.View_slideVerify_verify_textColor, Color.DKGRAY);
        cornerRadius = a.getDimension(R.styleable.View_slideVerify_verify_cornerRadius, 4 * dp);
        sliderPadding = a.getDimension(R.styleable.View_slideVerify_verify_sliderPadding, 2 * dp);
        paint.setTextSize(a.getDimension(R.styleable.View_slideVerify_verify_textSize, 14 * dp));
        arrow = a.getDrawable(R.styleable.View_slideVerify_verify_imgArrow);
        hintText = a.getString(R.styleable.View_slideVerify_verify_text);
        a.recycle();
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public void setHintText(String text) {
        hintText = text;
        invalidate();
    }

    /** Puts the slider back at the start and lets the user slide again. */
    public void reset() {
        // Cancelling first stops a running slide-back from writing its next value over the zero
        // set below.
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        verified = false;
        dragging = false;
        ratio = 0;
        invalidate();
    }

    private float sliderSize() {
        return getHeight() - 2 * sliderPadding;
    }

    private float travel() {
        // Travel is the track width minus the padding on both sides and the slider, and at least 1
        // so the drag division cannot divide by zero; with w 300, h 40 and padding 2 the slider is
        // 36 px and travel is 260 px.
        return Math.max(1f, getWidth() - 2 * sliderPadding - sliderSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // ratio 0.5 on that 260 px travel puts the slider's left edge at 2 + 130 = 132 px.
        float size = sliderSize(), left = sliderPadding + travel() * ratio;
        // the passed part of the track
        paint.setColor(sliderColor);
        paint.setAlpha(80);
        // The passed strip runs to the slider's right edge plus padding, drawn at alpha 80 over
        // the track; alpha goes back to 255 before the text.
        rect.set(0, 0, left + size + sliderPadding, h);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setAlpha(255);
        if (hintText != null) {
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(hintText, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
        paint.setColor(sliderColor);
        rect.set(left, sliderPadding, left + size, sliderPadding + size);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (arrow != null) {
            // The arrow is inset a quarter of the slider size on each side: a 36 px slider gets a
            // 9 px inset and an 18 px icon.
            int inset = (int) (size / 4);
            arrow.setBounds((int) left + inset, (int) sliderPadding + inset, (int) (left + size) - inset, (int) (sliderPadding + size) - inset);
            arrow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After success, touches are refused until reset(), so the slider stays at the end.
        if (verified || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float left = sliderPadding + travel() * ratio;
                // Touches off the slider are declined, so tapping the track does not start a drag.
                if (event.getX() < left || event.getX() > left + sliderSize()) {
                    return false;
                }
                // Catching the slider while it slides back stops the animation, and the drag
                // continues from where it was.
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                dragging = true;
                downX = event.getX();
                downRatio = ratio;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // Offset over travel: dragging 130 px from ratio 0 on 260 px travel gives 0.5,
                // clamped into 0-1.
                ratio = Math.max(0f, Math.min(1f, downRatio + (event.getX() - downX) / travel()));
                if (listener != null) {
                    listener.onSlideProgress(ratio);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                release();
                return true;
        }
        return false;
    }

    private void release() {
        // 0.95 of 260 px is 247 px, so stopping within 13 px of the end counts, and the slider
        // then snaps to exactly 1.
        if (ratio >= SUCCESS_RATIO) {
            verified = true;
            ratio = 1f;
            invalidate();
            if (listener != null) {
                listener.onVerifySuccess();
            }
            return;
        }
        // Failure is reported before the 200 ms slide-back starts, and onSlideProgress is not
        // called while it runs.
        if (listener != null) {
            listener.onVerifyFailed();
        }
        backAnimator = ValueAnimator.ofFloat(ratio, 0f).setDuration(200);
        backAnimator.addUpdateListener(va -> {
            ratio = (float) va.getAnimatedValue();
            invalidate();
        });
        backAnimator.start();
    }
}
