package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll container that can be told to stop scrolling (while a player inside is zoomed, so
 * that drags pan the picture instead).
 */
public class EnableScrollerView extends NestedScrollView {

    private boolean scrollable = true;

    public EnableScrollerView(Context context) {
        super(context);
    }

    public EnableScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
