package com.yd.saas.zj.adx.template;

import android.content.Context;
import android.widget.LinearLayout;

import com.yd.saas.zj.adx.view.TemplateAdView;

/** Stand-in: image above the text (position 0 center, 1 top) or below it (2 bottom). */
public class VerticalTemplateView extends BaseTemplateView {
    public VerticalTemplateView(Context context, TemplateAdView.InternalListener listener, int position) {
        super(context, listener, LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 0, 1f);
        if (position == 2) {
            body.addView(texts());
            body.addView(image, lp);
        } else {
            body.addView(image, lp);
            body.addView(texts());
        }
    }
}
