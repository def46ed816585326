package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a call-to-action button style. */
public class GlowCtaButton extends ActionView {
    public GlowCtaButton(Context context) {
        super(context);
    }
}
