package com.yd.saas.zj.plug.internal.oaidcore;

import android.content.Context;

/** Stand-in: a vendor OAID provider. Vendor OAID services are not rebuilt: every provider is unsupported. */
public class OaidDevice {
    public OaidDevice(Context context) {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getOAID() {
        return "";
    }

    public boolean isSupported() {
        return false;
    }
}
