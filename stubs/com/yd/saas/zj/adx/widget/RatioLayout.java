package com.yd.saas.zj.adx.widget;

import android.content.Context;

/** Stand-in: an ad frame that keeps a width:height ratio along its datum side. */
public class RatioLayout extends BaseAdView {
    private int datum = -1;
    private float ratioW, ratioH;

    public RatioLayout(Context context) {
        super(context);
    }

    public void setRatio(int datum, float w, float h) {
        this.datum = datum;
        ratioW = w;
        ratioH = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (datum >= 0 && ratioW > 0 && ratioH > 0) {
            if (datum == AdImageMode.DATUM_WIDTH) {
                int w = MeasureSpec.getSize(widthSpec);
                heightSpec = MeasureSpec.makeMeasureSpec((int) (w * ratioH / ratioW), MeasureSpec.EXACTLY);
            } else {
                int h = MeasureSpec.getSize(heightSpec);
                widthSpec = MeasureSpec.makeMeasureSpec((int) (h * ratioW / ratioH), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
