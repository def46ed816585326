package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a call-to-action button style. */
public class DownloadActionView extends ActionView {
    public DownloadActionView(Context context) {
        super(context);
    }
}
