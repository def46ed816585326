/*
 * Detects the device vendor or OS skin, either by comparing two caller-supplied upper-case strings
 * with fixed names or by reading Android system properties, an installed package or the build
 * display string. All property reads go through getSystemProperty, which never returns null, so
 * the checks can call string methods on its result directly. Every two-string check calls equals
 * on both arguments, so neither argument may be null.
 */
package com.yd.saas.zj.plug.internal.device;

import android.content.Context;

import com.yd.saas.zj.plug.internal.deviceinfo.BuildInfo;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.Method;

@SuppressWarnings("Duplicates")
public class DeviceBrands {

    public static final String EMPTY = "";

    @Deprecated
    public static boolean isLegacyBrand(String deviceId, String imei) {
        return deviceId.equals("") || imei.equals("");
    }

    public static boolean isHuawei(String deviceId, String imei) {
        return deviceId.equals("") || imei.equals("") || Codec.isNotBlank(getSystemProperty("ro.build.version.emui", EMPTY));
    }

    public static boolean isPrize() {
        // The comparison ignores case, and a missing property comes back as the empty string,
        // which never matches.
        return getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE");
    }

    public static boolean isCoolpad(final Context context) {
        try {
            // getPackageInfo throws PackageManager.NameNotFoundException when the package is not
            // installed, so reaching the return means the package is present; any other exception
            // is also read as absent.
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (final Exception ignored) {

        }
        return false;
    }

    public static boolean isSsui() {
        // Any non-blank value of this property counts as a match, whatever its content.
        return Codec.isNotBlank(getSystemProperty("ro.ssui.product", ""));
    }

    public static boolean isFreeme() {
        return Codec.isNotBlank(getSystemProperty("ro.build.freeme.label", ""));
    }

    public static boolean isSamsung(String deviceId, String imei) {
        return deviceId.equals("SAMSUNG") || imei.equals("SAMSUNG");
    }

    public static boolean isAsus(String deviceId, String imei) {
        return deviceId.equals("ASUS") || imei.equals("ASUS");
    }

    public static boolean isNubia(String deviceId, String imei) {
        return deviceId.equals("NUBIA") || imei.equals("NUBIA");
    }

    public static boolean isHonor(String deviceId, String imei) {
        return deviceId.equals("HONOR") ||
                imei.equals("HONOR");
    }

    public static boolean isOppo(String deviceId, String imei) {
        // Any one matching string or a non-blank ROM property returns true; some names are checked
        // only against the second argument.
        return deviceId.equals("OPPO") || imei.equals("OPPO")
                || imei.equals("REALME") || Codec.isNotBlank(getSystemProperty("ro.build.version.opporom", EMPTY))
                || deviceId.equals("ONEPLUS") || imei.equals("ONEPLUS")
                ;
    }

    public static boolean isXiaomi(String deviceId, String imei) {
        return deviceId.equals("") || imei.equals("")
                || imei.equals("REDMI") || Codec.isNotBlank(getSystemProperty("", EMPTY))
                || deviceId.equals("BLACKSHARK") || imei.equals("BLACKSHARK")
                ;
    }

    public static boolean isMeizu(String deviceId, String imei) {
        return deviceId.equals("") || imei.equals("") || BuildInfo.getDisplay().equalsIgnoreCase("FLYME");
    }

    public static boolean isVivo(String deviceId, String imei) {
        return deviceId.equals("VIVO") || imei.equals("VIVO") || Codec.isNotBlank(getSystemProperty("ro.vivo.version", EMPTY));
    }

    public static boolean isLenovo(String deviceId, String imei) {
        return deviceId.equals("LENOVO") || imei.equals("LENOVO")
                || imei.equals(EMPTY)
                || deviceId.equals("MOTOLORA") || imei.equals("MOTOLORA");
    }

    // 获取属性值
    public static String getSystemProperty(String key, String defaultValue) {
        // Falls back to EMPTY both when the reflective call fails and when it returns null, so the
        // result is never null. On failure the error is only logged, and the caller's defaultValue
        // is not returned.
        String value = null;
        try {
            // SystemProperties is hidden from the public SDK, so it is looked up by name and its
            // static get(String, String) is invoked reflectively; invoke ignores its first
            // argument for a static method.
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method method = c.getMethod("get", String.class, String.class);
            value = (String) method.invoke(c, key, defaultValue);
        } catch (final Exception e) {
            SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(EMPTY, "System property invoke error: " + e));
        }
        if (value == null) {
            value = EMPTY;
        }
        return value;
    }

}
