package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a call-to-action button style. */
public class BlueCtaButton extends ActionView {
    public BlueCtaButton(Context context) {
        super(context);
    }
}
