package com.yd.saas.zj.plug.internal.core;

import android.content.Context;

/** Stand-in: the SDK's context and user id, read from SdkCore. */
public class SdkBootstrap {
    public static Context getContext() {
        return SdkCore.InstanceHolder.INSTANCE.getContext();
    }

    public static String getUserId() {
        return SdkCore.InstanceHolder.INSTANCE.getUserId();
    }
}
