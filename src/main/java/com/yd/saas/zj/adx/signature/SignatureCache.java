/*
 * Keeps one version key per package name for the life of the process, built from the package's
 * version code. getSignature reads the map and builds a key only on a miss; clearCache empties the
 * map, so the next call reads the version again.
 */
package com.yd.saas.zj.adx.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yd.saas.zj.adx.image.Key;
import com.yd.saas.zj.adx.util.Logger;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {

  public static final String TAG = "AppVersionSignature";
  public static final ConcurrentMap<String, Key> CACHE = new ConcurrentHashMap<>();

  public static PackageInfo getPackageInfo2(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), /*flags=*/ 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.warn(TAG, "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  public static String getVersion(PackageInfo packageInfo) {
    if (packageInfo != null) {
      return String.valueOf(packageInfo.versionCode);
    }
    // Without package info the key is a random UUID, so it matches no other key; caching keeps it
    // stable until clearCache.
    return UUID.randomUUID().toString();
  }

  public static void clearCache() {
    CACHE.clear();
  }

  public static Key getSignature(Context context) {
    String packageName = context.getPackageName();
    Key result = CACHE.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // If another thread stored a key first, that one is returned, so all callers share one key
      // per package.
      Key preexisting = CACHE.putIfAbsent(packageName, result);
      if (preexisting != null) {
        result = preexisting;
      }
    }
    return result;
  }

  public static Key createSignature(Context context) {
    PackageInfo packageInfo = getPackageInfo2(context);
    String versionCode = getVersion(packageInfo);
    return new ObjectKey(versionCode);
  }
}
