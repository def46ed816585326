package com.yd.saas.zj.adx.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: an ad's call-to-action label (splash and video cards). */
public class ActionControl extends TextView {
    public ActionControl(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setPadding(24, 12, 24, 12);
    }

    public boolean isTextUpdatable() { return true; }
    public void updateText(String text) { setText(text); }
    public List<View> getClickableViews() {
        List<View> v = new ArrayList<>();
        v.add(this);
        return v;
    }
    public void startAnimation() { }
    public void cancelAnimation() { clearAnimation(); }
    public void refresh() { invalidate(); }
    public void release() { cancelAnimation(); }
}
