/*
 * Keeps one process-wide map from an ad's APK URL to its AdDownloader, so every request for the
 * same URL shares one download and its state flags. getOrCreate builds a downloader on first use
 * and returns the stored one after that; remove2 drops the entry so the next call starts fresh.
 */
package com.yd.saas.zj.adx.download2;

import android.text.TextUtils;

import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.model.AdvertItem;

import java.util.HashMap;

public class AdDownloadCache {

  public HashMap<String, AdDownloader> cache;

  /**
   * Returns null for a null item or an empty URL. For a URL already in the map, the first item and
   * tracker stay, and later arguments are ignored.
   */
  public static AdDownloader getOrCreate(AdvertItem advertItem, AdConfig tracker) {
    if (advertItem == null || TextUtils.isEmpty(advertItem.clickAction.apkUrl)) {
      return null;
    }
    String url = advertItem.clickAction.apkUrl;
    AdDownloadCache cache = Holder.getInstance();
    if (!cache.getCache().containsKey(url)) {
      cache.getCache().put(url, new AdDownloader(advertItem, tracker));
    }
    return cache.getCache().get(url);
  }

  public static void remove2(AdvertItem advertItem) {
    if (advertItem == null || TextUtils.isEmpty(advertItem.clickAction.apkUrl)) {
      return;
    }
    Holder.getInstance().getCache().remove(advertItem.clickAction.apkUrl);
  }

  public final HashMap<String, AdDownloader> getCache() {
    if (cache == null) {
      cache = new HashMap<>();
    }
    return cache;
  }

  public static final class Holder {

    public static final AdDownloadCache INSTANCE = new AdDownloadCache();

    public static AdDownloadCache getInstance() {
      return INSTANCE;
    }

  }
}
