package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Stand-in for the ad mediation framework (ad services are not rebuilt). */
public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClick(String clickUrl);

    void onAdClose();

    void onAdFailed(YdError error);
}
