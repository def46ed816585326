package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a splash call-to-action style. */
public class ImageActionControl extends ActionControl {
    public ImageActionControl(Context context) {
        super(context);
    }
}
