package com.yd.saas.base.innterNative;

import com.yd.saas.api.mixNative.NativeAdAppInfo;

/** Stand-in for the ad mediation framework (ad services are not rebuilt). */
public abstract class AdAppInfo implements NativeAdAppInfo {
}
