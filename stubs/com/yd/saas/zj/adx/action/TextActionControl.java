package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a splash call-to-action style. */
public class TextActionControl extends ActionControl {
    public TextActionControl(Context context) {
        super(context);
    }
}
