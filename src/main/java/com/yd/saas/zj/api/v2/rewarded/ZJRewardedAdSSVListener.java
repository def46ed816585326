/*
 * Defines the single callback that delivers a server-side reward verification result with its
 * data.
 */
package com.yd.saas.zj.api.v2.rewarded;

import android.os.Bundle;

public interface ZJRewardedAdSSVListener {


    /**
     * 服务端奖励验证结果
     *
     * @param verify            是否验证成功
     */
    void onResponse(boolean verify, Bundle  data);
}
