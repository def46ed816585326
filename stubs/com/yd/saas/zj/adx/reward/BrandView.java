package com.yd.saas.zj.adx.reward;

import android.content.Context;
import android.widget.ImageView;

import com.yd.saas.zj.adx.open.IPDGlideHelper;

/** Stand-in: the advertiser's brand logo. */
public class BrandView extends ImageView {
    public BrandView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void bind(String url, int style) {
        IPDGlideHelper.loadImage(getContext(), this, url);
    }
}
