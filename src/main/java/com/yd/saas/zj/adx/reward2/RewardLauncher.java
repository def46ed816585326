/*
 * Starts BaseProxyActivity for three ad screens: a web page, a translucent reward screen and a
 * full-screen reward video. Each method puts the hosted class name under "TA" and a theme style id
 * under "TB". It also sets FLAG_ACTIVITY_NEW_TASK, so the context passed in need not be an
 * Activity.
 */
package com.yd.saas.zj.adx.reward2;

import android.content.Context;
import android.content.Intent;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.BaseProxyActivity;

public class RewardLauncher {

  /**
   * The web page launch sets "TD" instead of "TC" and passes no scene, uuid or volume, so
   * WebPageDelegate receives only the advert.
   */
  static public void launchWebPage(Context context,
                                   AdvertItem item) {
    Intent intent = new Intent(context, BaseProxyActivity.class);
    intent.putExtra("TA", WebPageDelegate.class.getName());
    intent.putExtra("TB", androidx.appcompat.R.style.Theme_AppCompat_DayNight_DarkActionBar);
    intent.putExtra("TD", true);
    intent.putExtra("data", item);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Differs from launchRewardVideo only in hosting RewardVideoActivity, using the library's
   * translucent style and setting "TC".
   */
  static public void launchTranslucentReward(Context context,
                                             int scene,
                                             AdvertItem item,
                                             boolean volumeOn,
                                             String uuid) {
    Intent intent = new Intent(context, BaseProxyActivity.class);
    intent.putExtra("TA", RewardVideoActivity.class.getName());
    intent.putExtra("TB", R.style.YD_ZJ_APPCOMPAT_TRANSLUCENT);
    intent.putExtra("TC", true);
    intent.putExtra("be", scene);
    intent.putExtra("data", item);
    intent.putExtra("isVolumeOn", volumeOn);
    intent.putExtra("uuid", uuid);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * The extras "be", "uuid", "data" and "isVolumeOn" are read back in
   * RewardVideoDelegate.onCreate. The uuid should be the key returned by
   * RewardVideoDelegate.registerListener, or no callbacks reach the app.
   */
  static public void launchRewardVideo(Context context,
                                       int scene,
                                       AdvertItem item,
                                       boolean volumeOn,
                                       String uuid) {
    Intent intent = new Intent(context, BaseProxyActivity.class);
    intent.putExtra("TA", RewardVideoDelegate.class.getName());
    intent.putExtra("TB", androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
    intent.putExtra("be", scene);
    intent.putExtra("uuid", uuid);
    intent.putExtra("data", item);
    intent.putExtra("isVolumeOn", volumeOn);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }


}
