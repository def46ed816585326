package com.yd.saas.zj.plug.internal.oaidvendor;

import android.content.Context;

import com.yd.saas.zj.plug.internal.oaidcore.OaidDevice;

/** Stand-in: vendor OAID provider (not rebuilt; unsupported). */
public class FlymeOaidProvider extends OaidDevice {
    public FlymeOaidProvider(Context context) {
        super(context);
    }
}
