package com.yd.saas.zj.adx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Map;

/** Stand-in: root view of a shown DSP ad; records touches for the click report. */
public class BaseAdView extends FrameLayout {
    public final TaggedClickable touches = new TaggedClickable();

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touches.setViewSize(getWidth(), getHeight());
            touches.onTouchDown(ev.getX(), ev.getY(), (int) ev.getRawX(), (int) ev.getRawY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touches.onTouchUp(ev.getX(), ev.getY(), (int) ev.getRawX(), (int) ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public Map<String, Object> getTouchCoordsMap() {
        return touches.getTouchCoordsMap();
    }
}
