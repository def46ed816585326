package com.yd.saas.api.mixNative;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): compliance facts of an advertised app. */
public interface NativeAdAppInfo {
    String getAppName();

    String getAppVersion();

    String getPublisher();

    String getFunctionUrl();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();
}
