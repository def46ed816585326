package com.yd.saas.zj.plug.internal.oaidvendor;

import android.content.Context;

import com.yd.saas.zj.plug.internal.oaidcore.OaidDevice;

/** Stand-in: vendor OAID provider (not rebuilt; unsupported). */
public class OppoOaidProvider extends OaidDevice {
    public OppoOaidProvider(Context context) {
        super(context);
    }
}
