/*
 * Resolves device identifiers (Android ID, IMEI and OAID) for the SDK, memoising each in a public
 * static field. Every path first asks CustomControllerManager's PrivacyGuard whether the
 * identifier may be used; if not, a host-supplied value is taken instead. Otherwise, the shared
 * CacheStore is checked before reading the system or requesting OAID from OaidHelper, and fresh
 * results are written back with a lifetime. OAID is also mirrored into ConfigStore. isEmptyValue
 * and isBlankId define "no identifier": a non-string, an empty string, an all-zero value or the
 * FORBIDDEN sentinel.
 */
package com.yd.saas.zj.plug.internal.deviceinfo;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.oaid.OaidHelper;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.PrefsUtil;
import com.yd.saas.zj.plug.internal.util.SdkLog;

/**
 * 设备标识符收集
 * 收集 OAID、IMEI、ANDROID_ID 等设备标识
 */
public class DeviceId {
    
    /**
     * Used as the tag in the log message written when reading the Android ID fails.
     */
    public static final String DID_KEY = "DID";
    
    public static String androidId;
    public static String imei;
    public static String oaid;
    
    /**
     * 获取OAID
     */
    public static String getOaid() {
        // Null until loadOaid, fetchOaid or setOaid assigns it.
        return oaid;
    }
    
    /**
     * 设置OAID
     */
    public static String setOaid(String oaid) {
        DeviceId.oaid = oaid;
        return oaid;
    }
    
    /**
     * 判断设备标识是否为空或无效
     *
     * @param value 待检测值
     * @return true 如果为空或无效
     */
    public static boolean isInvalid(Object value) {
        return isEmptyValue(value);
    }
    
    /**
     * 获取 Android ID
     *
     * @return Android ID
     */
    public static String getAndroidId() {
        if (androidId == null) {
            // Set before the lookup, so a disabled read or a failure is not retried in this
            // process.
            androidId = "";
            CustomControllerManager controller = CustomControllerManager.getInstance();
            CustomControllerManager.PrivacyGuard permissions = controller.getPermissions();
            // When Android ID use is not allowed, only the value the PrivacyGuard supplies is
            // used, and CacheStore is neither read nor written.
            if (!permissions.canUseAndroidId()) {
                // 使用自定义提供者
                String customValue = permissions.getAndroidId();
                androidId = customValue != null ? customValue : "";
            } else {
                // 检查缓存
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_ANDROID_ID);
                // A stored ID is reused only while it is non-blank and not yet expired.
                if (entry != null && Codec.isNotBlank((String) entry.value) 
                        && entry.expireTime > System.currentTimeMillis()) {
                    androidId = (String) entry.value;
                } else {
                    Context context = SdkCore.getInstance().getContext();
                    if (context != null) {
                        try {
                            String value = Settings.System.getString(
                                    context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID
                            );
                            androidId = value != null ? value : "";
                            // 缓存3天
                            CacheStore.Entry newEntry = new CacheStore.Entry();
                            newEntry.key = CacheStore.KEY_ANDROID_ID;
                            newEntry.value = androidId;
                            // 259200000 ms is 3 days.
                            newEntry.expireTime = System.currentTimeMillis() + 259200000L;
                            store.put(newEntry);
                        } catch (Throwable ignored) {
                            SdkLog.logChunked("ZjSdk", SdkLog.buildMessage(DID_KEY, "getAndroidId error"));
                        }
                    }
                }
            }
        }
        return androidId;
    }
    
    // ==================== OAID相关 ====================
    
    /**
     * 判断值是否为空
     */
    public static boolean isEmptyValue(Object value) {
        // null and every non-String count as empty. Example: "0000-0000" is empty because
        // isBlankId strips the dash and finds only zeros.
        if (value instanceof String) {
            String str = (String) value;
            return TextUtils.isEmpty(str) || isBlankId(str) 
                    || BuildInfo.FORBIDDEN_VALUE.equals(value);
        }
        return true;
    }

    /**
     * 初始化 OAID
     *
     * @param existingOaid 已有的 OAID
     */
    public static void loadOaid(String existingOaid) {
        // Runs only while the field is null, so once any value, even "", is assigned, later calls
        // do nothing.
        if (oaid == null) {
            CustomControllerManager controller = CustomControllerManager.getInstance();
            CustomControllerManager.PrivacyGuard permissions = controller.getPermissions();
            if (!permissions.canUseOaid()) {
                // 使用自定义提供者
                String customValue = permissions.getOaid();
                // A valid custom OAID wins. Otherwise existingOaid is used, or "" when it is null;
                // the empty check below may still replace that result.
                oaid = isEmptyValue(customValue) ? (existingOaid != null ? existingOaid : "") : customValue;
            } else {
                // 检查缓存
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_OAID);
                // An unexpired entry decides the value even when it is empty, falling back to
                // existingOaid. A missing or expired entry uses existingOaid only if it is valid;
                // otherwise oaid stays null for the next step.
                if (entry != null && entry.expireTime > System.currentTimeMillis()) {
                    oaid = isEmptyValue(entry.value) ? (existingOaid != null ? existingOaid : "") : (String) entry.value;
                } else if (!isEmptyValue(existingOaid)) {
                    oaid = existingOaid;
                }
            }
            // Last resort is the "oaid" string in the "IPD_SHARED" preferences, defaulting to "",
            // so the field is never left null here.
            if (isEmptyValue(oaid)) {
                SharedPreferences prefs = PrefsUtil.getPreferences("IPD_SHARED");
                oaid = PrefsUtil.getString(prefs, "oaid", null);
                if (oaid == null) {
                    oaid = "";
                }
            }
            // ConfigStore receives the final value on every path, including "".
            ConfigStore.getInstance().setOaid(oaid);
        }
    }

    /**
     * 获取 IMEI
     *
     * @return IMEI
     */
    public static String getImei() {
        if (imei == null) {
            CustomControllerManager controller = CustomControllerManager.getInstance();
            CustomControllerManager.PrivacyGuard permissions = controller.getPermissions();
            if (!permissions.canUsePhoneState()) {
                // 使用自定义提供者（优先返回主IMEI，否则返回第一个非空值）
                String customValue = permissions.getImei();
                if (TextUtils.isEmpty(customValue)) {
                    String[] imeis = permissions.getImeis();
                    if (imeis != null) {
                        for (String id : imeis) {
                            if (!TextUtils.isEmpty(id)) {
                                customValue = id;
                                break;
                            }
                        }
                    } else {
                        customValue = "";
                    }
                }
                imei = customValue != null ? customValue : "";
            } else {
                imei = "";
                // 检查缓存
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_IMEI);
                // No expiry check, because IMEI entries are stored with expireTime 0. An empty
                // stored IMEI fails this check, so the device is queried again on the next start.
                if (entry != null && Codec.isNotBlank((String) entry.value)) {
                    imei = (String) entry.value;
                } else if (BuildInfo.getSdkInt() < 29) {
                    // Android 10以下可以读取IMEI
                    Context context = SdkCore.getInstance().getContext();
                    // The device is read only below API 29 and only with READ_PHONE_STATE granted;
                    // otherwise imei stays "".
                    if (context != null && context.getPackageManager().checkPermission(
                            Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            String id = tm.getDeviceId();
                            if (Codec.isNotBlank(id)) {
                                imei = id;
                            }
                            // The result is stored even when it is empty.
                            CacheStore.Entry newEntry = new CacheStore.Entry();
                            newEntry.key = CacheStore.KEY_IMEI;
                            newEntry.value = imei;
                            newEntry.expireTime = 0;
                            store.put(newEntry);
                        } catch (Throwable ignored) {
                            // 获取IMEI失败，忽略
                        }
                    }
                }
            }
        }
        return imei;
    }

    /**
     * 判断 ID 是否无效
     * 移除 - 与空白字符后为空或全为 0 时视为无效
     */
    public static boolean isBlankId(String id) {
        // Examples: " - " cleans to "" and "00-00" cleans to "0000", so both are blank; "a0" is
        // not.
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        // 移除 -、空白字符
        String cleaned = id.replaceAll("[-\\s]", "");
        if (cleaned.isEmpty()) {
            return true;
        }
        // 检查是否全为 0
        if (cleaned.matches("0+")) {
            return true;
        }
        return false;
    }

    /**
     * 获取 OAID
     * 缓存无效时异步加载，加载结果写入缓存
     *
     * @return 当前的 OAID
     */
    public static String fetchOaid() {
        // Runs whenever the current OAID is missing or invalid, unlike loadOaid, which runs only
        // while the field is null.
        if (isEmptyValue(oaid)) {
            CustomControllerManager controller = CustomControllerManager.getInstance();
            CustomControllerManager.PrivacyGuard permissions = controller.getPermissions();
            if (!permissions.canUseOaid()) {
                // 使用自定义提供者
                String customValue = permissions.getOaid();
                // An invalid custom value leaves the field unchanged, which may still be null.
                if (!isEmptyValue(customValue)) {
                    oaid = customValue;
                }
            } else {
                // 检查缓存
                CacheStore store = CacheStore.getInstance();
                CacheStore.Entry entry = store.get(CacheStore.KEY_OAID);
                // A cached OAID is used only if it is unexpired and valid.
                if (entry != null && entry.expireTime > System.currentTimeMillis()
                        && !isEmptyValue(entry.value)) {
                    oaid = (String) entry.value;
                } else {
                    try {
                        // The result arrives through a callback. This method returns the field as
                        // it stands when loadOaid returns, so a value delivered later shows up
                        // only on a following call.
                        OaidHelper.loadOaid(new OaidHelper.OaidCallback() {
                            @Override
                            public void onOaidLoaded(String loadedOaid) {
                                oaid = isEmptyValue(loadedOaid) || loadedOaid == null ? "" : loadedOaid;
                                // 保存到缓存
                                CacheStore store = CacheStore.getInstance();
                                // The existing entry object, if there is one, is updated in place
                                // and put again; the put also triggers a full save.
                                CacheStore.Entry newEntry = store.get(CacheStore.KEY_OAID);
                                if (newEntry == null) {
                                    newEntry = new CacheStore.Entry();
                                }
                                newEntry.key = CacheStore.KEY_OAID;
                                newEntry.value = oaid;
                                // The OAID is kept for 3 days (259200000 ms).
                                newEntry.expireTime = System.currentTimeMillis() + 259200000L;
                                store.put(newEntry);
                                // 更新到配置存储
                                ConfigStore.getInstance().setOaid(oaid);
                            }
                        });
                    } catch (Throwable ignored) {
                        // OAID获取过程中发生异常，忽略
                    }
                }
            }
        }
        return oaid;
    }
}
