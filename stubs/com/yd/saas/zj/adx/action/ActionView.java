package com.yd.saas.zj.adx.action;

import android.content.Context;

/** Stand-in: a card's call-to-action button. */
public class ActionView extends ActionControl {
    public ActionView(Context context) {
        super(context);
    }

    public boolean canUpdateText() { return isTextUpdatable(); }
    public void start() { startAnimation(); }
    public void stop() { cancelAnimation(); }
}
