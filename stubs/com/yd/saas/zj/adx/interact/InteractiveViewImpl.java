package com.yd.saas.zj.adx.interact;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in: the interactive overlay as a plain "tap" label. */
public class InteractiveViewImpl extends InteractiveView {
    public InteractiveViewImpl(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("点击查看");
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0x99000000);
        label.setPadding(24, 12, 24, 12);
        addView(label, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        setVisibility(GONE);
    }
}
