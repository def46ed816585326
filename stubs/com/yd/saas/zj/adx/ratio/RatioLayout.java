package com.yd.saas.zj.adx.ratio;

import android.content.Context;
import android.view.View;

/** Stand-in: the ratio frame (see com.yd.saas.zj.adx.widget.RatioLayout) with overridable window hooks. */
public class RatioLayout extends com.yd.saas.zj.adx.widget.RatioLayout {
    public RatioLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
