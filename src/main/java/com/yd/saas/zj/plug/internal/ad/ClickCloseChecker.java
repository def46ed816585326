/*
 * Returns true only when the ad unit is non-null and its extras hold the integer 1 under
 * "click_to_close".
 */
package com.yd.saas.zj.plug.internal.ad;

import com.yd.saas.zj.plug.internal.config.AdUnit;

public class ClickCloseChecker {
    public static boolean isClickToClose(AdUnit adUnit) {
        return adUnit != null
                && adUnit.extras.getInt("click_to_close") == 1;
    }
}
