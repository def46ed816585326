/*
 * Renders a directional pad and turns drags into four-way direction events. onTouchEvent moves the
 * knob offset, clamped to 60% of the radius, and asks directionOf for a direction outside a 25%
 * dead zone. It calls the listener only when that direction differs from the last one reported.
 * Lifting or cancelling recentres the knob and reports a release if a direction was reported.
 * onDraw reads knobX and knobY to place the knob.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrerix.kanshijie.R;

/**
 * 摇杆: a round pad with four arrows and a knob that follows the finger. A direction is reported
 * once the knob leaves the dead zone, again only when it changes, and a release when the finger
 * lifts.
 */
public class View_joystick extends View {

    public enum Direction {UP, DOWN, LEFT, RIGHT}

    public interface OnDirectionChangeListener {
        void onDirectionChanged(Direction direction);

        void onDirectionReleased();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private int arrowColor, gradientStartColor, gradientEndColor, innerCircleColor, outerCircleColor;
    private float knobX, knobY;
    /**
     * The last direction reported in the current gesture; null until the knob first leaves the
     * dead zone, and null again after release.
     */
    private Direction direction;
    private OnDirectionChangeListener listener;

    public View_joystick(Context context) {
        this(context, null);
    }

    public View_joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_joystick);
        arrowColor = a.getColor(R.styleable.View_joystick_arrowColor, Color.WHITE);
        gradientStartColor = a.getColor(R.styleable.View_joystick_gradientStartColor, Color.WHITE);
        gradientEndColor = a.getColor(R.styleable.View_joystick_gradientEndColor, Color.LTGRAY);
        innerCircleColor = a.getColor(R.styleable.View_joystick_innerCircleColor, Color.GRAY);
        outerCircleColor = a.getColor(R.styleable.View_joystick_outerCircleColor, Color.DKGRAY);
        a.recycle();
    }

    public void setOnDirectionChangeListener(OnDirectionChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** The direction of a knob offset (dx, dy) from the centre; null inside the dead zone. */
    static Direction directionOf(float dx, float dy, float deadZone) {
        // Comparing squared lengths avoids a square root; an offset exactly on the dead-zone edge
        // counts as outside.
        if (dx * dx + dy * dy < deadZone * deadZone) {
            return null;
        }
        // The larger axis wins and a tie goes vertical: (30, -10) gives RIGHT and (10, -10) gives
        // UP, since screen y grows downward.
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? Direction.RIGHT : Direction.LEFT;
        }
        return dy > 0 ? Direction.DOWN : Direction.UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        // The previous frame leaves the paint in STROKE style from the knob outline, so FILL must
        // be restored before the pad is filled.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outerCircleColor);
        canvas.drawCircle(cx, cy, r, paint);
        // four arrows near the rim, pointing outwards
        paint.setColor(arrowColor);
        float s = r * 0.12f, d = r * 0.78f;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Rotating clockwise in 90° steps about the centre turns the one upward arrow into up,
            // right, down and left.
            canvas.rotate(90 * i, cx, cy);
            arrow.reset();
            arrow.moveTo(cx, cy - d - s);
            arrow.lineTo(cx - s, cy - d + s * 0.4f);
            arrow.lineTo(cx + s, cy - d + s * 0.4f);
            arrow.close();
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
        // A knob radius of 0.38 r plus the 0.6 r travel limit reaches 0.98 r, so the knob never
        // crosses the pad's rim.
        float kr = r * 0.38f, kx = cx + knobX, ky = cy + knobY;
        paint.setShader(new RadialGradient(kx, ky, kr, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(kx, ky, kr, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(kr * 0.08f);
        paint.setColor(innerCircleColor);
        canvas.drawCircle(kx, ky, kr, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the drag; with no break, DOWN falls
                // through so the knob jumps to the touch point at once.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
                float max = radius() * 0.6f, dist = (float) Math.hypot(dx, dy);
                // With r 100 px the limit is 60 px: a touch at (80, 0) is scaled to (60, 0),
                // keeping its angle.
                if (dist > max) {
                    dx = dx * max / dist;
                    dy = dy * max / dist;
                }
                knobX = dx;
                knobY = dy;
                Direction now = directionOf(dx, dy, radius() * 0.25f);
                if (now != null && now != direction && listener != null) {
                    listener.onDirectionChanged(now);
                }
                // A null result leaves direction as it was, so going back into the dead zone and
                // out the same way reports nothing new.
                if (now != null) {
                    direction = now;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = 0;
                // A release is reported only if some direction was reported in this gesture; a tap
                // inside the dead zone stays silent.
                boolean moved = direction != null;
                direction = null;
                invalidate();
                if (moved && listener != null) {
                    listener.onDirectionReleased();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
