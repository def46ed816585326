package com.yd.saas.zj.adx.template;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yd.saas.zj.adx.view.TemplateAdView;

/** Stand-in: the text floats over the bottom of the image. */
public class FloatTemplateView extends BaseTemplateView {
    public FloatTemplateView(Context context, TemplateAdView.InternalListener listener) {
        super(context, listener, LinearLayout.VERTICAL);
        body.addView(image, new LinearLayout.LayoutParams(-1, -1));
        LinearLayout t = texts();
        t.setBackgroundColor(0xCCFFFFFF);
        addView(t, 1, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }
}
