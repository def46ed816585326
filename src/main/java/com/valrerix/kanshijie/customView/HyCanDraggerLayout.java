/*
 * Lets the user drag this container around its parent with one finger while dragging is enabled.
 * down() records the finger's raw screen point and the view's X/Y. onInterceptTouchEvent decides
 * whether a gesture is taken from the children, and onTouchEvent places the view at its start
 * position plus the finger's offset through moveTo, which clamps it inside the parent less the
 * pads. A gesture that stayed inside the touch slop ends as a click; one that moved slides to a
 * side when dragMode is 1 or 2.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.kanshijie.R;

/**
 * A container (the floating sub-player) that the user can drag around inside its parent while
 * setCanDraggle(true). It stays leftPad/topPad/rightPad/bottomPad inside the parent's edges.
 * dragMode (enum free=0, left=1, right=2): free stays where it is let go, left and right then move
 * to that side.
 */
public class HyCanDraggerLayout extends ConstraintLayout {

    public enum DragPolicy {
        /** children keep their taps; a drag starts only once the finger has moved past the touch slop */
        CHILD_SAFE,
        /** the container takes every touch while it can be dragged */
        SELF_ONLY
    }

    /**
     * The system touch slop in pixels: how far the finger must travel from the down point before
     * the gesture counts as a drag.
     */
    private final int touchSlop;
    private float leftPad, topPad, rightPad, bottomPad;
    private int dragMode;
    private boolean canDraggle;
    private DragPolicy dragPolicy = DragPolicy.CHILD_SAFE;
    /**
     * Raw screen coordinates are kept because the view itself moves, so coordinates relative to
     * the view would shift under the finger; startX/startY are the view's position at the down.
     */
    private float downRawX, downRawY, startX, startY;
    /**
     * True once the current gesture has passed the slop; it decides click versus drag on release
     * and whether the snap to a side runs.
     */
    private boolean dragging;

    public HyCanDraggerLayout(Context context) {
        this(context, null);
    }

    public HyCanDraggerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getDimension returns pixels; any attribute left out of the layout gives 0, which for
        // dragMode means free.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HyCanDraggerLayout);
        leftPad = a.getDimension(R.styleable.HyCanDraggerLayout_leftPad, 0);
        topPad = a.getDimension(R.styleable.HyCanDraggerLayout_topPad, 0);
        rightPad = a.getDimension(R.styleable.HyCanDraggerLayout_rightPad, 0);
        bottomPad = a.getDimension(R.styleable.HyCanDraggerLayout_bottomPad, 0);
        dragMode = a.getInt(R.styleable.HyCanDraggerLayout_dragMode, 0);
        a.recycle();
    }

    public void setCanDraggle(boolean canDraggle) {
        this.canDraggle = canDraggle;
    }

    public void setDragPolicy(DragPolicy dragPolicy) {
        this.dragPolicy = dragPolicy;
    }

    private void down(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startX = getX();
        startY = getY();
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDraggle) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // With CHILD_SAFE this returns false, so the down still reaches the child under
                // the finger, but the start state is recorded so later moves can be measured
                // against it.
                return dragPolicy == DragPolicy.SELF_ONLY;
            case MotionEvent.ACTION_MOVE:
                // Example: slop 8 px and a move of 6 px right and 6 px down gives a distance of
                // about 8.49, so the gesture is taken; the child gets a cancel and the rest of the
                // gesture comes to onTouchEvent, while the parent is asked not to take it for its
                // own scrolling.
                if (Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDraggle) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of the gesture coming here when no child took the
                // down or SELF_ONLY intercepted it.
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point, not the previous move, so the view's
                // position is recomputed from its start each time and does not drift.
                float dx = ev.getRawX() - downRawX, dy = ev.getRawY() - downRawY;
                // After an interception dragging is already true; this check matters when the down
                // came straight here, as with SELF_ONLY.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            // No break: after a possible click, release falls through to the cancel case so the
            // snap and the reset run for both.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                if (dragging && dragMode != 0) {
                    // The infinite x is clamped by moveTo to leftPad for 1 or to the right limit
                    // for 2, keeping the current y.
                    moveTo(dragMode == 1 ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY, getY());
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves to (x, y) in the parent, kept inside the parent less the pads. */
    void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Example: parent 1080 wide, view 360, rightPad 20 gives a right limit of 700, so x =
            // 900 becomes 700 and x = -50 becomes leftPad; when the view is wider than the room,
            // max makes leftPad win.
            x = Math.max(leftPad, Math.min(x, parent.getWidth() - getWidth() - rightPad));
            y = Math.max(topPad, Math.min(y, parent.getHeight() - getHeight() - bottomPad));
        }
        setX(x);
        setY(y);
    }
}
