package com.yd.saas.zj.adx.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: base of the DSP's card and page views; the hooks do nothing unless a view overrides them. */
public class BaseAdView extends com.yd.saas.zj.adx.widget.BaseAdView {
    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindData() {
    }

    public List<View> getClickableViews() {
        List<View> views = new ArrayList<>();
        views.add(this);
        return views;
    }

    public void release() {
    }

    public void setActionText(String text) {
    }

    public void showCover() {
    }

    public void resumeWebView() {
    }
}
