package com.yd.saas.zj.adx.action;

import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in: a horizontal bar beside an action button. */
public class AdProgressBar extends ProgressBar {
    public AdProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
