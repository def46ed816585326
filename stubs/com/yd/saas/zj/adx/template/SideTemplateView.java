package com.yd.saas.zj.adx.template;

import android.content.Context;
import android.widget.LinearLayout;

import com.yd.saas.zj.adx.view.TemplateAdView;

/** Stand-in: image beside the text, on the left or the right. */
public class SideTemplateView extends BaseTemplateView {
    public SideTemplateView(Context context, TemplateAdView.InternalListener listener, boolean imageLeft) {
        super(context, listener, LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1f);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, -2, 1f);
        if (imageLeft) {
            body.addView(image, lp);
            body.addView(texts(), tp);
        } else {
            body.addView(texts(), tp);
            body.addView(image, lp);
        }
    }
}
