package com.yd.saas.zj.plug.internal.oaidvendor;

import android.content.Context;

import com.yd.saas.zj.plug.internal.oaidcore.OaidDevice;

/** Stand-in: vendor OAID provider (not rebuilt; unsupported). */
public class AsusOaidProvider extends OaidDevice {
    public AsusOaidProvider(Context context) {
        super(context);
    }
}
