package com.yd.saas.zj.adx.image;

import android.content.Context;

/** Stand-in: the ratio image view (see com.yd.saas.zj.adx.widget.AdImageView). */
public class AdImageView extends com.yd.saas.zj.adx.widget.AdImageView {
    public AdImageView(Context context) {
        super(context);
    }
}
