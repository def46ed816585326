/*
 * Supplies device Build properties to the SDK, each through a synchronized static getter that
 * memoises its value in a public static field. Most getters check the field first, then a
 * persisted CacheStore entry, and only then call resolveValue. resolveValue returns the real Build
 * constant when CustomControllerManager enables that property; otherwise it returns a
 * host-supplied extra value or the FORBIDDEN sentinel. That result is written back to CacheStore
 * with no expiry. getVersionRelease and getDisplay skip CacheStore, and getSdkInt has its own
 * fallback. BuildKeys pairs each permission flag with its extra-value key, and ValueProvider
 * delays touching Build until the flag has been checked.
 */
package com.yd.saas.zj.plug.internal.deviceinfo;

import android.os.Build;
import android.text.TextUtils;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.util.Codec;

/**
 * 设备 Build 信息收集
 * 收集 Build 相关的系统信息
 */
public class BuildInfo {
    
    /**
     * Sentinel returned when a property may not be read and no replacement value is supplied.
     * isValidCache and DeviceId.isEmptyValue both treat it as no value, so it can be stored but is
     * never reused from the cache.
     */
    public static final String FORBIDDEN_VALUE = "FORBIDDEN";
    
    public static String model;
    public static String brand;
    public static String versionRelease;
    /**
     * 0 means unresolved; getSdkInt fills it in on first use.
     */
    public static int sdkInt;
    public static String manufacturer;
    public static String product;
    public static String device;
    public static String board;
    public static String hardware;
    public static String display;
    
    /**
     * 设备型号
     *
     * @return Build.MODEL
     */
    public static synchronized String getModel() {
        if (model == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_MODEL);
            // A cached entry is used only if it is a non-blank string other than FORBIDDEN. A
            // stored FORBIDDEN is therefore resolved again on the next process start.
            if (isValidCache(entry)) {
                model = (String) entry.value;
            } else {
                model = resolveValue(
                        BuildKeys.CAN_READ_MODEL,
                        BuildKeys.KEY_MODEL,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.MODEL;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_MODEL;
                newEntry.value = model;
                // Here expireTime 0 acts as "no expiry", since isValidCache never reads it. The
                // entry is written even when the value is FORBIDDEN or a custom extra value.
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return model;
    }
    
    /**
     * 设备品牌
     *
     * @return Build.BRAND
     */
    public static synchronized String getBrand() {
        if (brand == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_BRAND);
            // Same field, cache, resolveValue, store sequence as getModel, using the brand keys.
            if (isValidCache(entry)) {
                brand = (String) entry.value;
            } else {
                brand = resolveValue(
                        BuildKeys.CAN_READ_BRAND,
                        BuildKeys.KEY_BRAND,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.BRAND;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_BRAND;
                newEntry.value = brand;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return brand;
    }
    
    /**
     * 系统版本号
     *
     * @return Build.VERSION.RELEASE
     */
    public static synchronized String getVersionRelease() {
        if (versionRelease == null) {
            // No CacheStore step: the release string is resolved once per process and never
            // persisted.
            versionRelease = resolveValue(
                    BuildKeys.CAN_READ_VERSION_RELEASE,
                    BuildKeys.KEY_VERSION_RELEASE,
                    new ValueProvider() {
                        @Override
                        public String getValue() {
                            return Build.VERSION.RELEASE;
                        }
                    }
            );
        }
        return versionRelease;
    }
    
    /**
     * SDK 版本号
     *
     * @return Build.VERSION.SDK_INT
     */
    public static synchronized int getSdkInt() {
        if (sdkInt == 0) {
            try {
                // ZjSdk.getSdkInt is tried first, and any Throwable falls back to the platform
                // SDK_INT. If the result is 0, the check runs again on the next call.
                sdkInt = ZjSdk.getSdkInt();
            } catch (Throwable e) {
                // 降级方案
                sdkInt = Build.VERSION.SDK_INT;
            }
        }
        return sdkInt;
    }
    
    /**
     * 设备制造商
     *
     * @return Build.MANUFACTURER
     */
    public static synchronized String getManufacturer() {
        if (manufacturer == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_MANUFACTURER);
            // Same sequence as getModel, using the manufacturer keys.
            if (isValidCache(entry)) {
                manufacturer = (String) entry.value;
            } else {
                manufacturer = resolveValue(
                        BuildKeys.CAN_READ_MANUFACTURER,
                        BuildKeys.KEY_MANUFACTURER,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.MANUFACTURER;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_MANUFACTURER;
                newEntry.value = manufacturer;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return manufacturer;
    }
    
    /**
     * 产品名
     *
     * @return Build.PRODUCT
     */
    public static synchronized String getProduct() {
        if (product == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_PRODUCT);
            // Same sequence as getModel, using the product keys.
            if (isValidCache(entry)) {
                product = (String) entry.value;
            } else {
                product = resolveValue(
                        BuildKeys.CAN_READ_PRODUCT,
                        BuildKeys.KEY_PRODUCT,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.PRODUCT;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_PRODUCT;
                newEntry.value = product;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return product;
    }
    
    /**
     * 设备名称
     *
     * @return Build.DEVICE
     */
    public static synchronized String getDevice() {
        if (device == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_DEVICE);
            // Same sequence as getModel, using the device keys.
            if (isValidCache(entry)) {
                device = (String) entry.value;
            } else {
                device = resolveValue(
                        BuildKeys.CAN_READ_DEVICE,
                        BuildKeys.KEY_DEVICE,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.DEVICE;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_DEVICE;
                newEntry.value = device;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return device;
    }
    
    /**
     * 设备主板
     *
     * @return Build.BOARD
     */
    public static synchronized String getBoard() {
        if (board == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_BOARD);
            // Same sequence as getModel, using the board keys.
            if (isValidCache(entry)) {
                board = (String) entry.value;
            } else {
                board = resolveValue(
                        BuildKeys.CAN_READ_BOARD,
                        BuildKeys.KEY_BOARD,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.BOARD;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_BOARD;
                newEntry.value = board;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return board;
    }
    
    /**
     * 硬件信息
     *
     * @return Build.HARDWARE
     */
    public static synchronized String getHardware() {
        if (hardware == null) {
            CacheStore store = CacheStore.getInstance();
            CacheStore.Entry entry = store.get(CacheStore.KEY_BUILD_HARDWARE);
            // Same sequence as getModel, using the hardware keys.
            if (isValidCache(entry)) {
                hardware = (String) entry.value;
            } else {
                hardware = resolveValue(
                        BuildKeys.CAN_READ_HARDWARE,
                        BuildKeys.KEY_HARDWARE,
                        new ValueProvider() {
                            @Override
                            public String getValue() {
                                return Build.HARDWARE;
                            }
                        }
                );
                CacheStore.Entry newEntry = new CacheStore.Entry();
                newEntry.key = CacheStore.KEY_BUILD_HARDWARE;
                newEntry.value = hardware;
                newEntry.expireTime = 0;
                store.put(newEntry);
            }
        }
        return hardware;
    }

    /**
     * 显示版本信息
     *
     * @return Build.DISPLAY
     */
    public static synchronized String getDisplay() {
        if (display == null) {
            // Like getVersionRelease, this value is resolved once per process and is not written
            // to CacheStore.
            display = resolveValue(
                    BuildKeys.CAN_READ_DISPLAY,
                    BuildKeys.KEY_DISPLAY,
                    new ValueProvider() {
                        @Override
                        public String getValue() {
                            return Build.DISPLAY;
                        }
                    }
            );
        }
        return display;
    }
    
    // ==================== 内部方法 ====================

    /**
     * 权限标志与自定义键名
     */
    public static class BuildKeys {
        /**
         * Each CAN_READ_ name is the flag passed to isEnabled. The matching KEY_ name is what
         * getExtraValue is asked for when that flag is off.
         */
        public static final String CAN_READ_MODEL = "canReadModel";
        public static final String KEY_MODEL = "model";
        public static final String CAN_READ_BRAND = "canReadBrand";
        public static final String KEY_BRAND = "brand";
        public static final String CAN_READ_VERSION_RELEASE = "canReadVersionRelease";
        public static final String KEY_VERSION_RELEASE = "versionRelease";
        public static final String CAN_READ_MANUFACTURER = "canReadManufacturer";
        public static final String KEY_MANUFACTURER = "manufacturer";
        public static final String CAN_READ_PRODUCT = "canReadProduct";
        public static final String KEY_PRODUCT = "product";
        public static final String CAN_READ_DEVICE = "canReadDevice";
        public static final String KEY_DEVICE = "device";
        public static final String CAN_READ_BOARD = "canReadBoard";
        public static final String KEY_BOARD = "board";
        public static final String CAN_READ_HARDWARE = "canReadHardware";
        public static final String KEY_HARDWARE = "hardware";
        public static final String CAN_READ_DISPLAY = "canReadDisplay";
        public static final String KEY_DISPLAY = "display";
    }

    /**
     * 值提供者接口
     */
    public interface ValueProvider {
        /**
         * Called only after the permission flag passes, so Build is never read for a disabled
         * property.
         */
        String getValue();
    }

    /**
     * 解析值（处理权限控制）
     *
     * @param permissionFlag 权限标志
     * @param extraKey       自定义键名
     * @param provider       值提供者
     * @return 解析后的值
     */
    public static String resolveValue(String permissionFlag, String extraKey, ValueProvider provider) {
        // Example: with canReadModel disabled and an extra value of "X1", the result is "X1"; with
        // the extra value null or "", the result is "FORBIDDEN". When the flag is enabled, the
        // provider's value is returned as is, even if it is null or empty.
        CustomControllerManager controller = CustomControllerManager.getInstance();

        // 如果允许访问，直接返回系统值
        if (controller.isEnabled(permissionFlag)) {
            return provider.getValue();
        }

        // 限制访问时，尝试从自定义提供者获取
        String customValue = controller.getExtraValue(extraKey);
        return !TextUtils.isEmpty(customValue) ? customValue : FORBIDDEN_VALUE;
    }

    /**
     * 检查缓存是否有效
     *
     * @param entry 缓存条目
     * @return true 如果缓存有效
     */
    public static boolean isValidCache(CacheStore.Entry entry) {
        // entry.value comes from JSON through opt, so it may be a number or another JSON type.
        // Anything that is not a String is rejected before the cast.
        if (entry == null || !(entry.value instanceof String)) {
            return false;
        }
        String value = (String) entry.value;
        // Blank strings and the FORBIDDEN sentinel both count as a cache miss, which sends the
        // getter back to resolveValue.
        return Codec.isNotBlank(value) && !FORBIDDEN_VALUE.equals(value);
    }
}
