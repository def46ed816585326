/*
 * Callback receiving a reward-verification result as a string-keyed map.
 */
package com.yd.saas.zj.api.v2;

import java.util.Map;

public interface ZJRewardListener {

    void onRewardVerify(Map<String, Object> info);
}
