package com.yd.saas.zj.adx.player;

import android.content.Context;

import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.reward2.RewardLauncher;
import com.yd.saas.zj.adx.reward2.RewardVideoActivity;
import com.yd.saas.zj.adx.reward2.RewardVideoDelegate;

/** Stand-in: opens the rewarded video (RewardVideoDelegate) or playable (RewardVideoActivity) screen for an ad. */
public class VideoController {
    public static void showVideo(Context context, int scene, AdvertItem item, boolean volumeOn, VideoShowListener listener) {
        RewardLauncher.launchRewardVideo(context, scene, item, volumeOn, RewardVideoDelegate.registerListener(listener));
    }

    public static void showPlayable(Context context, int scene, AdvertItem item, boolean volumeOn, PlayableShowListener listener) {
        RewardLauncher.launchTranslucentReward(context, scene, item, volumeOn, RewardVideoActivity.registerListener(listener));
    }
}
