package com.yd.saas.zj.plug.internal.oaidvendor;

import android.content.Context;

import com.yd.saas.zj.plug.internal.oaidcore.OaidDevice;

/** Stand-in: vendor OAID provider (not rebuilt; unsupported). */
public class LenovoOaidProvider extends OaidDevice {
    public LenovoOaidProvider(Context context) {
        super(context);
    }
}
