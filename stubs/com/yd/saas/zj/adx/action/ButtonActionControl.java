package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a splash call-to-action button (style 1 or 2). */
public class ButtonActionControl extends ActionControl {
    public final int style;

    public ButtonActionControl(Context context, int style) {
        super(context);
        this.style = style;
    }
}
