package com.yd.saas.zj.adx.report;

import android.view.View;

/** Stand-in: where the ad is shown (see com.yd.saas.zj.adx.config.AdShowParams). */
public class AdShowParams extends com.yd.saas.zj.adx.config.AdShowParams {
    public AdShowParams(View view) {
        super(view);
    }
}
