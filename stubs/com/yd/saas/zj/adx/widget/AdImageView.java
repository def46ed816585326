package com.yd.saas.zj.adx.widget;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in: an image view that keeps a width:height ratio along its datum side. */
public class AdImageView extends ImageView {
    private int datum = -1;
    private float ratioW, ratioH;

    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageRatio(int datum, float w, float h) {
        this.datum = datum;
        ratioW = w;
        ratioH = h;
        requestLayout();
    }

    public void setAspectRatio(int datum, float w, float h) {
        setImageRatio(datum, w, h);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (datum >= 0 && ratioW > 0 && ratioH > 0) {
            if (datum == AdImageMode.DATUM_WIDTH) {
                heightSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthSpec) * ratioH / ratioW), MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightSpec) * ratioW / ratioH), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
