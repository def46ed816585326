package com.yd.saas.zj.adx.card;

import android.view.View;

import java.util.List;
import java.util.Map;

/** Stand-in: what a rewarded/interstitial content card offers its activity. */
public interface AdContentView {
    void bindData();

    List<View> getClickableViews();

    Map<String, Object> getTouchCoordsMap();

    void release();

    void setActionText(String text);
}
