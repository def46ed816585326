package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a call-to-action with a progress bar beside it (style 1 or 2). */
public class ProgressActionControl extends ActionControl {
    public final AdProgressBar progressBar;
    public final int style;

    public ProgressActionControl(Context context, AdProgressBar progressBar, int style) {
        super(context);
        this.progressBar = progressBar;
        this.style = style;
    }
}
