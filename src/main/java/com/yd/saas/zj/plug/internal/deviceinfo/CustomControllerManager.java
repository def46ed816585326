package com.yd.saas.zj.plug.internal.deviceinfo;

import com.yd.saas.zj.ZjCustomController;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 自定义控制器管理类，支持 ZjCustomController 接口。
 * 管理设备权限和用户数据，提供权限检查、位置信息获取等功能。
 */
public class CustomControllerManager {

    // 单例实例
    public static CustomControllerManager instance;
    public static final String TAG = "CustomController";
    // 权限检查器
    public final PrivacyGuard permissions = new PrivacyGuard();
    // 额外用户数据
    public final HashMap<String, String> extraUserData = new HashMap<>();

    /**
     * 描述: 构造函数，注册自定义控制器更新监听器并加载配置。
     */
    public CustomControllerManager() {
        try {
            // The listener reloads the controller whenever the host updates its settings. A failed
            // registration is ignored, so the manager still loads once below.
            ZjCustomController.getInstance().registerUpdateListener(new Runnable() {
                @Override
                public void run() {
                    // 重新加载控制器配置
                    CustomControllerManager.this.loadController();
                    ConfigStore.getInstance().getAge();
                }
            });

        } catch (Throwable ignored) {

        }
        loadController();
    }

    /**
     * 描述: 加载控制器配置和额外用户数据。
     */
    public final void loadController() {
        // 加载自定义控制器
        try {
            ZjCustomController.Controller controller = ZjCustomController.getInstance().getCustomController();
            if (controller != null) {
                SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(TAG, "已配置 ZjCustomController"));
                permissions.setController(controller);
            }
        } catch (Throwable t) {
            // This return also skips loading the extra user data. A controller set earlier stays
            // in place when the new one is null.
            SdkLog.logWarnMessageTrace(TAG, "constructor error", t);
            return;
        }

        try {
            HashMap<String, String> userData = ZjCustomController.getInstance().getExtraUserData();
            if (userData != null && !userData.isEmpty()) {
                extraUserData.clear();
                extraUserData.putAll(userData);
                // The batch is copied and then cleared at its source, so each batch is consumed
                // once. A null or empty batch leaves previously copied data untouched.
                ZjCustomController.getInstance().setExtraUserData(null);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * 描述: 获取 CustomControllerManager 单例实例。
     * @return CustomControllerManager 实例
     */
    public static CustomControllerManager getInstance() {
        if (instance == null) {
            instance = new CustomControllerManager();
        }
        return instance;
    }

    /**
     * 描述: 静态方法重新加载实例，允许外部触发控制器配置更新。
     * @param mgr CustomControllerManager 实例
     */
    public static void reloadInstance(CustomControllerManager mgr) {
        mgr.loadController();
    }

    /**
     * 描述: 检查指定功能是否启用，通过额外用户数据判断，值为 "0" 时视为关闭。
     * @param key 功能键名
     * @return 如果功能启用返回 true，否则返回 false
     */
    public boolean isEnabled(String key) {
        // Only the exact string "0" disables a feature. A missing key, an empty map or any other
        // value such as "false" counts as enabled.
        if (extraUserData != null && !extraUserData.isEmpty()) {
            String value = extraUserData.get(key);
            if (value != null && value.equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 描述: 获取权限检查器，用于检查各种权限。
     * @return PrivacyGuard 权限检查器实例
     */
    public PrivacyGuard getPermissions() {
        return permissions;
    }

    /**
     * 描述: 获取额外用户数据中指定key的值。
     * @param key 要获取的数据键名
     * @return 对应的值，如果不存在则返回空字符串
     */
    public String getExtraValue(String key) {
        if (extraUserData != null && !extraUserData.isEmpty()) {
            String value = extraUserData.get(key);
            if (value != null) {
                return value;
            }
        }
        // A missing key and a stored empty value both give "", so callers cannot tell them apart.
        return "";
    }

    /**
     * 描述: 位置信息类，包含纬度、经度、海拔、速度、方向和定位时间等信息。
     */
    public static final class LocationInfo {

        // 海拔高度（米）
        public double altitude = 0;
        // 速度（米/秒）
        public float speed = 0;
        // 方向角（度）
        public float bearing = 0;
        // 定位时间（毫秒时间戳）
        public long locTime = 0;
        // 纬度
        public double latitude;
        // 经度
        public double longitude;

        /**
         * Only latitude and longitude are set here; altitude, speed, bearing and locTime start at
         * 0.
         */
        public LocationInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * 描述: 获取海拔高度。
         * @return 海拔高度（米）
         */
        public double getAltitude() {
            return altitude;
        }

        /**
         * 描述: 设置海拔高度。
         * @param altitude 海拔高度（米）
         */
        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        /**
         * 描述: 设置方向角。
         * @param bearing 方向角（度）
         */
        public void setBearing(float bearing) {
            this.bearing = bearing;
        }

        /**
         * 描述: 设置定位时间。
         * @param time 定位时间（毫秒时间戳）
         */
        public void setTime(long time) {
            this.locTime = time;
        }

        /**
         * 描述: 获取方向角。
         * @return 方向角（度）
         */
        public float getBearing() {
            return bearing;
        }

        /**
         * 描述: 设置纬度。
         * @param latitude 纬度
         */
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * 描述: 设置速度。
         * @param speed 速度（米/秒）
         */
        public void setSpeed(float speed) {
            this.speed = speed;
        }

        /**
         * 描述: 获取纬度。
         * @return 纬度
         */
        public double getLatitude2() {
            return latitude;
        }

        /**
         * 描述: 设置经度。
         * @param longitude 经度
         */
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * 描述: 获取定位时间。
         * @return 定位时间（毫秒时间戳）
         */
        public long getTime2() {
            return locTime;
        }

        /**
         * 描述: 获取经度。
         * @return 经度
         */
        public double getLongitude2() {
            return longitude;
        }

        /**
         * 描述: 获取速度。
         * @return 速度（米/秒）
         */
        public float getSpeed() {
            return speed;
        }
    }

    /**
     * 描述: 权限检查器类，提供各种权限和隐私相关的检查方法。
     * 通过 ZjCustomController 接口检查设备权限和用户授权状态。
     */
    public static final class PrivacyGuard {

        // 自定义控制器实例
        public ZjCustomController.Controller controller;

        /**
         * 描述: 设置自定义控制器。
         * @param controller 控制器实例
         */
        public void setController(ZjCustomController.Controller controller) {
            this.controller = controller;
        }

        /**
         * 描述: 检查是否可以读取启动ID。
         * @return 如果可以读取启动ID返回 true，否则返回 false
         */
        public String getOaidPermission() { return canUseOaid() ? "" : "FORBIDDEN"; }

        public boolean canReadBootId() {
            if (controller != null) {
                try {
                    return controller.canReadBootId();
                } catch (Throwable ignored) {

                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以读取已安装应用列表。
         * @return 如果可以读取返回 true，否则返回 false
         */
        public boolean canReadInstalledPackages() {
            return controller == null || controller.canReadInstalledPackages();
        }

        /**
         * 描述: 检查是否可以读取位置信息。
         * @return 如果可以读取返回 true，否则返回 false
         */
        public boolean canReadLocation() {
            return controller == null || controller.canReadLocation();
        }

        /**
         * 描述: 检查是否可以读取附近 WiFi 列表。
         * @return 如果可以读取返回 true，否则返回 false
         */
        public boolean canReadNearbyWifiList() {
            if (controller != null) {
                try {
                    return controller.canReadNearbyWifiList();
                } catch (Throwable ignored) {

                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以录制音频。
         * @return 如果可以录制返回 true，否则返回 false
         */
        public boolean canRecordAudio() {
            if (controller != null) {
                try {
                    return controller.canRecordAudio();
                } catch (Throwable ignored) {

                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以使用 Android ID。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseAndroidId() {
            // If the controller's Android ID check throws, the phone-state answer decides instead.
            // An exception there is not caught.
            if (controller != null) {
                try {
                    return controller.canUseAndroidId();
                } catch (Throwable ignored) {
                    return controller.canUsePhoneState();
                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以使用 Gaid。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseGaid() {
            return controller == null || controller.canUseGaid();
        }

        /**
         * 描述: 检查是否可以使用 MAC 地址。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseMacAddress() {
            return controller == null || controller.canUseMacAddress();
        }

        /**
         * 描述: 检查是否可以使用网络状态。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseNetworkState() {
            return controller == null || controller.canUseNetworkState();
        }

        /**
         * 描述: 检查是否可以使用 OAID。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseOaid() {
            return controller == null || controller.canUseOaid();
        }

        /**
         * 描述: 检查是否可以使用电话状态权限。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUsePhoneState() {
            return controller == null || controller.canUsePhoneState();
        }

        /**
         * 描述: 检查是否可以使用传感器。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseSensor() {
            if (controller != null) {
                try {
                    return controller.canUseSensor();
                } catch (Throwable ignored) {

                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以使用 SIM 卡运营商信息。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseSimOperator() {
            if (controller != null) {
                try {
                    return controller.canUseSimOperator();
                } catch (Throwable ignored) {
                    return controller.canUsePhoneState();
                }
            }
            return true;
        }

        /**
         * 描述: 检查是否可以使用存储权限。
         * @return 如果可以使用返回 true，否则返回 false
         */
        public boolean canUseStoragePermission() {
            return controller == null || controller.canUseStoragePermission();
        }

        /**
         * 描述: 获取 Android ID。
         * @return Android ID 字符串，如果无法获取则返回空字符串
         */
        public String getAndroidId() {
            // The host-supplied value is returned only when the host forbids the SDK from reading
            // it itself. When reading is allowed this returns "", and the caller is expected to
            // read the value directly. The same rule applies to every get* below.
            if (controller != null && !canUseAndroidId()) {
                return controller.getAndroidId();
            }
            return "";
        }

        /**
         * 描述: 获取 Gaid。
         * @return Gaid 字符串，如果无法获取则返回空字符串
         */
        public String getGaid() {
            if (controller != null && !canUseGaid()) {
                return controller.getGaid();
            }
            return "";
        }

        /**
         * 描述: 获取 IMEI（国际移动设备识别码）。
         * @return IMEI 字符串，如果无法获取则返回空字符串
         */
        public String getImei() {
            if (controller != null && !canUsePhoneState()) {
                return controller.getImei();
            }
            return "";
        }

        /**
         * 描述: 获取 IMEI 数组（支持双卡）。
         * @return IMEI 字符串数组，如果无法获取则返回空数组
         */
        public String[] getImeis() {
            if (controller != null && !canUsePhoneState()) {
                return controller.getImeis();
            }
            return new String[0];
        }

        /**
         * 描述: 获取已安装的应用包名列表。
         * @return 包名字符串列表，如果无法获取则返回空列表
         */
        public List<String> getInstalledPackages() {
            if (controller != null && !canReadInstalledPackages()) {
                return controller.getInstalledPackages();
            }
            return new ArrayList<>();
        }

        /**
         * 描述: 获取 LocationInfo。
         * @return LocationInfo 对象，包含位置信息
         */
        public LocationInfo getLocation() {
            LocationInfo info = new LocationInfo(0, 0);
            // With no controller, or when the SDK may read location itself, the result is (0, 0)
            // with all other fields 0.
            if (!canReadLocation() && controller != null) {
                try {
                    // 优先尝试获取 ZJLocation
                    ZjCustomController.ZJLocation location = controller.getLocation();
                    if (location != null) {
                        info.setLatitude(location.getLatitude());
                        info.setLongitude(location.getLongitude());
                        info.setAltitude(location.getAltitude());
                        info.setSpeed(location.getSpeed());
                        info.setBearing(location.getBearing());
                        info.setTime(location.getLocTimeMS());
                        // A null location from the controller skips the reflective fallback and
                        // returns the zero-filled object.
                        return info;
                    }
                } catch (Throwable t) {
                    // 回退：反射调用 getLocation()，结果为 Location 时读取
                    try {
                        // This fallback covers controllers whose getLocation yields
                        // android.location.Location. getDeclaredMethod sees only methods declared
                        // on the controller's own class, not inherited ones. Only latitude,
                        // longitude and time are copied.
                        Object obj = controller.getClass().getDeclaredMethod("getLocation").invoke(controller);
                        if (obj instanceof android.location.Location) {
                            android.location.Location location = (android.location.Location) obj;
                            info.setLatitude(location.getLatitude());
                            info.setLongitude(location.getLongitude());
                            info.setTime(location.getTime());
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            return info;
        }

        /**
         * 描述: 获取 MAC 地址。
         * @return MAC 地址字符串，如果无法获取则返回空字符串
         */
        public String getMacAddress() {
            if (controller != null && !canUseMacAddress()) {
                return controller.getMacAddress();
            }
            return "";
        }

        /**
         * 描述: 获取 OAID（匿名设备标识符）。
         * @return OAID 字符串，如果无法获取则返回空字符串
         */
        public String getOaid() {
            if (controller != null && !canUseOaid()) {
                return controller.getOaid();
            }
            return "";
        }

        /**
         * 描述: 获取 SIM 卡运营商代码。
         * @return 运营商代码字符串，如果无法获取则返回空字符串
         */
        public String getSimOperatorCode() {
            // Exceptions from the controller are swallowed here, so a failing host gives "".
            if (controller != null && !canUseSimOperator()) {
                try {
                    return controller.getSimOperatorCode();
                } catch (Throwable ignored) {

                }
            }

            return "";
        }

        /**
         * 描述: 获取 SIM 卡运营商名称。
         * @return 运营商名称字符串，如果无法获取则返回空字符串
         */
        public String getSimOperatorName() {
            if (controller != null && !canUseSimOperator()) {
                try {
                    return controller.getSimOperatorName();
                } catch (Throwable ignored) {

                }
            }

            return "";
        }
    }
}
