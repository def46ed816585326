package com.yd.saas.base.innterNative;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): template (express) or self-rendered native. */
public enum NativeStyle {
    EXPRESS, NATIVE
}
