/*
 * Collects device and app details for the SDK: encoded identifiers, build and app metadata, device
 * type, network type and carrier operator. Every result is memoized, either in one of two
 * ConcurrentHashMaps that are filled on the first call while empty, or in one of three String
 * fields that are computed once while still null. getDeviceId picks an identifier in this order:
 * OAID, then IMEI, then Android ID, then the stored UUID. Network lookups run only when
 * CustomControllerManager's PrivacyGuard allows network state and the needed permission check
 * passes; clearCache resets only the two maps.
 */
package com.yd.saas.zj.plug.internal.deviceinfo;

import android.text.TextUtils;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述: 设备信息提供类。
 * 聚合设备标识、构建信息、应用信息和网络状态，提供统一的数据接口。
 */
public class DeviceInfo {
    /**
     * Holder inherits SingletonHolder's static members, so Holder.INSTANCE and
     * Holder.getInstance() reach the same DeviceInfo object as DeviceInfo.getInstance().
     */
    public static class Holder extends SingletonHolder {}

    public static final String LOG_TAG = "DIH";

    // 应用信息缓存
    public final ConcurrentHashMap<String, Object> appInfoCache = new ConcurrentHashMap<>();
    // 设备信息缓存
    public final ConcurrentHashMap<String, Object> deviceInfoCache = new ConcurrentHashMap<>();

    /**
     * Null means not computed yet. Once a getter assigns a value, even "", it is never recomputed,
     * because clearCache does not reset these fields.
     */
    public String networkOperator = null;
    public String networkType = null;
    public String deviceType = null;

    /**
     * 描述: 获取单例实例的内部类，用于延迟初始化。
     */
    public static class SingletonHolder {
        // 单例实例
        public static final DeviceInfo INSTANCE = new DeviceInfo();

        /**
         * 描述: 获取单例实例。
         * @return DeviceInfo 实例
         */
        public static DeviceInfo getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 描述: 获取 DeviceInfo 单例实例。
     * @return DeviceInfo 实例
     */
    public static DeviceInfo getInstance() {
        // SingletonHolder is initialized by the JVM on first access, so the instance is created
        // lazily and exactly once, under class-initialization locking.
        return SingletonHolder.getInstance();
    }

    /**
     * 描述: 获取设备标识信息，包括 OAID、IMEI 等设备唯一标识符。
     * @return 包含设备标识信息的 Map
     */
    public Map<String, Object> getIdentifiers() {
        // The map is filled only when empty. If a lookup throws partway, the entries already put
        // stay, so later calls return that partial map until clearCache empties it.
        if (deviceInfoCache.isEmpty()) {
            try {
                // 编码后存储设备标识符
                deviceInfoCache.put("oaid", Codec.encodeXor(DeviceId.fetchOaid(), false));
                deviceInfoCache.put("imei", Codec.encodeXor(DeviceId.getImei(), false));
                deviceInfoCache.put("uuid_o", Codec.encodeXor(
                        ConfigStore.DeviceInfoProvider.INSTANCE.getUuid(), true));
                // 获取设备基本信息
                deviceInfoCache.put("brand", BuildInfo.getBrand());
                deviceInfoCache.put("model", BuildInfo.getModel());
                deviceInfoCache.put("osv", BuildInfo.getVersionRelease());
                deviceInfoCache.put("osc", BuildInfo.getSdkInt());
                deviceInfoCache.put("vc", AppInfo.getVersionCode());
                deviceInfoCache.put("vn", AppInfo.getVersionName());
                deviceInfoCache.put("pn", AppInfo.getPackageName());
            } catch (Throwable t) {
                SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(LOG_TAG,
                        android.util.Log.getStackTraceString(t)));
            }
        }
        return deviceInfoCache;
    }

    /**
     * 描述: 获取最可靠的设备标识符，按优先级尝试 OAID、IMEI、Android ID 和 UUID。
     * @return 设备标识符字符串
     */
    public String getDeviceId() {
        // OAID is read fresh on every call rather than from deviceInfoCache, so the plain value is
        // returned, never the Codec-encoded one stored under "oaid".
        String oaid = DeviceId.fetchOaid();
        if (TextUtils.isEmpty(oaid)) {
            // The raw IMEI is used only once getIdentifiers has stored an "imei" entry. If
            // getIdentifiers has not run yet, or clearCache emptied the map, the entry is absent
            // and lookup moves on to the Android ID.
            Object imeiObj = deviceInfoCache.containsKey("imei") ? DeviceId.getImei() : null;
            String imei = imeiObj instanceof String ? (String) imeiObj : null;
            if (imei != null && Codec.isNotBlank(imei)) {
                return imei;
            } else {
                String androidId;
                // Example: with OAID "", no "imei" entry in the map and an empty Android ID, the
                // result is the UUID from ConfigStore.DeviceInfoProvider.
                androidId = DeviceId.getAndroidId();
                if (TextUtils.isEmpty(androidId)) {
                    androidId = ConfigStore.DeviceInfoProvider.INSTANCE.getUuid();
                }
                oaid = androidId;
            }
        }
        return oaid;
    }

    /**
     * 描述: 获取设备类型，区分手机（phone）和平板（pad）设备，结果会被缓存。
     * @return 设备类型字符串："phone" 或 "pad"
     */
    public String getDeviceType() {
        if (deviceType == null) {
            // The CacheStore entry under key 4001 is checked first, and only a non-blank string is
            // taken, so a value saved by an earlier computation wins over reading the screen
            // again.
            CacheStore.Entry cached = CacheStore.Holder.INSTANCE.get(4001);
            if (cached != null && Codec.isNotBlank((String) cached.value)) {
                deviceType = (String) cached.value;
            } else {
                // "phone" is the default. It stays when there is no context or when reading the
                // configuration throws.
                deviceType = "phone";
                android.content.Context context = SdkCore.InstanceHolder.SdkBootstrap.getContext();
                if (context != null) {
                    try {
                        int screenLayout = context.getResources().getConfiguration().screenLayout;
                        // 根据屏幕大小判断设备类型
                        if ((screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            // After masking the size bits, LARGE and XLARGE both compare at least
                            // LARGE and give "pad"; SMALL, NORMAL and UNDEFINED stay "phone".
                            deviceType = "pad";
                        }
                    } catch (Throwable t) {
                        SdkLog.logThrowableQuiet(t);
                    }
                }
                // The computed type is written back under the same key 4001, so the cached branch
                // above can return it on later lookups.
                CacheStore.Entry entry = new CacheStore.Entry();
                entry.key = 4001;
                entry.value = deviceType;
                entry.expireTime = 0L;
                CacheStore.Holder.INSTANCE.put(entry);
            }
        }
        return deviceType;
    }

    /**
     * 描述: 获取网络类型，区分 WiFi、2G、3G、4G、5G、以太网等网络类型，结果会被缓存。
     * @return 网络类型字符串，如 "wifi"、"2g"、"3g"、"4g"、"5g"、"ethernet"、"cellular" 等
     */
    public String getNetworkType() {
        if (networkType == null) {
            // The field is set to "" before any check. If context is missing, the guard or
            // permission denies access, or a call throws, every later call returns "" without
            // trying again.
            networkType = "";
            android.content.Context context = SdkCore.InstanceHolder.SdkBootstrap.getContext();
            if (context != null && CustomControllerManager.getInstance().getPermissions().canUseNetworkState()) {
                // 检查网络状态权限
                if (context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
                        context.getPackageName()) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    try {
                        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                        // Android 6.0 (API 23) 及以上使用 NetworkCapabilities
                        // 更低版本使用 getActiveNetworkInfo（只能获取当前活动网络）
                        int sdkInt = BuildInfo.getSdkInt();
                        // getActiveNetwork and NetworkCapabilities need API 23, which is why the
                        // older branch below falls back to getActiveNetworkInfo.
                        if (sdkInt >= 23) {
                            android.net.Network network = cm.getActiveNetwork();
                            if (network != null) {
                                // 通过 transport 判断网络类型
                                android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                                if (caps != null) {
                                    // Wi-Fi is tested before cellular, so a network that reports
                                    // both transports gives "wifi". A network with none of the
                                    // three tested transports leaves "".
                                    if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
                                        networkType = "wifi";
                                    } else if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                        // 获取移动网络类型，无活动网络信息时返回 "cellular"
                                        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
                                        if (info == null) {
                                            this.networkType = "cellular";
                                        } else {
                                            this.networkType = mapNetworkSubtype(info.getSubtype());
                                        }
                                    } else if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                        networkType = "ethernet";
                                    }
                                }
                            }
                        } else {
                            // API 23 以下使用旧 API
                            android.net.NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                            if (activeInfo != null) {
                                // This pre-23 branch has no ethernet case, so any type other than
                                // Wi-Fi or mobile leaves "".
                                if (activeInfo.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                                    networkType = "wifi";
                                } else if (activeInfo.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                                    int subtype = activeInfo.getSubtype();
                                    this.networkType = mapNetworkSubtype(subtype);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        SdkLog.logThrowableQuiet(t);
                    }
                }
            }
        }
        return networkType;
    }

    /**
     * 描述: 映射网络子类型到可读的网络类型字符串。
     * @param subtype 网络子类型（TelephonyManager 中定义的 NETWORK_TYPE_*）
     * @return 网络类型字符串，如 "2g"、"3g"、"4g"、"5g" 等
     */
    public final String mapNetworkSubtype(int subtype) {
        // Subtypes map to generation labels; any unlisted value is returned as its decimal text.
        // For example, 13 gives "4g", 20 gives "5g" and 0 gives "0".
        switch (subtype) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS: // 1
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE: // 2
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA: // 4
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT: // 7
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN: // 11
                return "2g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS: // 3
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA: // 8
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA: // 9
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA: // 10
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP: // 15
            case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                return "3g";
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE: // 13
                return "4g";
            case 20: // TelephonyManager.NETWORK_TYPE_NR (5G, API 29+)
                return "5g";
            default:
                return String.valueOf(subtype);
        }
    }

    /**
     * 描述: 获取网络运营商信息，API 29 以下需要 ACCESS_NETWORK_STATE 权限，结果会被缓存。
     * @return 网络运营商字符串，格式为 "MCC+MNC"，如果权限不足则返回空字符串
     */
    public String getNetworkOperator2() {
        if (networkOperator == null) {
            this.networkOperator = "";
            android.content.Context context = SdkCore.InstanceHolder.SdkBootstrap.getContext();
            if (context != null) {
                // Access needs both the PrivacyGuard flag and either API 29 or higher or a granted
                // ACCESS_NETWORK_STATE permission. For example, API 28 without that permission
                // leaves the operator as "".
                boolean hasPermission = CustomControllerManager.getInstance().getPermissions().canUseNetworkState()
                        && (BuildInfo.getSdkInt() >= 29 || context.getPackageManager().checkPermission(
                        android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName())
                        == android.content.pm.PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    try {
                        android.telephony.TelephonyManager tm =
                                (android.telephony.TelephonyManager) context.getSystemService(
                                        android.content.Context.TELEPHONY_SERVICE);
                        // Whatever TelephonyManager returns is cached as the final value, with no
                        // blank check. If this call throws, the field stays "".
                        this.networkOperator = tm.getNetworkOperator();
                    } catch (Throwable t) {
                        SdkLog.logThrowableQuiet(t);
                    }
                }
            }
        }
        return this.networkOperator;
    }

    /**
     * 描述: 获取应用信息，包括包名、应用名称、版本信息等。
     * @return 包含应用信息的 Map
     */
    public Map<String, Object> getAppInfo() {
        // As with getIdentifiers, a throw midway leaves a partial, non-empty map that later calls
        // return unchanged until clearCache.
        if (appInfoCache.isEmpty()) {
            try {
                appInfoCache.put("app_pkg_name", AppInfo.getPackageName());
                appInfoCache.put("app_name", AppInfo.getAppName());
                appInfoCache.put("app_ver", AppInfo.getVersionName());
                appInfoCache.put("sdk_ver", ZjSdk.getSdkVersion(null));
                appInfoCache.put("plug_ver", SdkCore.VERSION_CODE);
            } catch (Throwable t) {
                SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(LOG_TAG,
                        android.util.Log.getStackTraceString(t)));
            }
        }
        return appInfoCache;
    }


    /**
     * 描述: 清空所有缓存的数据。
     */
    public void clearCache() {
        // After this call, getDeviceId skips the IMEI step until getIdentifiers repopulates
        // deviceInfoCache.
        appInfoCache.clear();
        deviceInfoCache.clear();
    }
}
