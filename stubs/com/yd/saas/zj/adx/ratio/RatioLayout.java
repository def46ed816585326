package com.yd.saas.zj.adx.ratio;

import android.content.Context;

/** Stand-in: the ratio frame (see com.yd.saas.zj.adx.widget.RatioLayout) under the name the template view extends. */
public class RatioLayout extends com.yd.saas.zj.adx.widget.RatioLayout {
    public RatioLayout(Context context) {
        super(context);
    }
}
