package com.yd.saas.zj.api.v2.rewarded;

import com.yd.saas.zj.api.v2.ZJLoadListener;

/**
 * 激励视频加载监听回调
 */
public interface ZJRewardedAdLoadListener extends ZJLoadListener<ZJRewardedAd> {
}
