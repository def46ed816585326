/*
 * Holds process-wide privacy settings and extra user data in one lazily created instance. A caller
 * supplies either a Controller subclass or a JSON object. The JSON object is wrapped in
 * JsonBackedController, which reads each flag and value from a key and falls back to the same
 * defaults as the base Controller: every permission allowed and empty values returned. Runnables
 * registered as listeners run on each controller change, so consumers can re-read the settings.
 * The extra user data is stored separately and changing it triggers no listeners.
 */
package com.yd.saas.zj;

import android.text.TextUtils;

import com.yd.saas.zj.sdk.process.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZjCustomController {
  /**
   * Created on the first getInstance call. JsonBackedController.updateConfig also goes through
   * getInstance to notify listeners.
   */
  private static ZjCustomController instance;
  /**
   * Stays null until setCustomController or setCustomControllerData is called, so
   * getCustomController can return null.
   */
  private Controller controller;
  /**
   * Null until setExtraUserData is first called. After that it is never null, because a null
   * argument stores an empty map.
   */
  private HashMap<String, String> extraUserData = null;

  /**
   * Because this is a set, registering the same Runnable twice makes it run only once per update.
   * The order in which listeners run is not defined.
   */
  private final HashSet<Runnable> updateListeners = new HashSet<>();

  public static ZjCustomController getInstance() {
    if (instance == null) {
      instance = new ZjCustomController();
    }
    return instance;
  }

  public Controller getCustomController() {
    return controller;
  }

  public HashMap<String, String> getExtraUserData() {
    return extraUserData;
  }

  public void registerUpdateListener(Runnable listener) {
    updateListeners.add(listener);
  }

  public void setCustomController(Controller customController) {
    this.controller = customController;
    // Listeners are notified on every call, including when the new controller is null or is the
    // same object.
    update();
  }

  /**
   * If a JSON-backed controller is already set, only its config is swapped, and listeners are
   * notified. Otherwise any controller in place is replaced by a new JSON-backed one, and
   * listeners are notified as well.
   */
  public void setCustomControllerData(JSONObject config) {
    // In this branch the notification comes from updateConfig itself calling update, so update is
    // not called again here.
    if (controller instanceof JsonBackedController) {
      ((JsonBackedController) controller).updateConfig(config);
    } else {
      controller = new JsonBackedController(config);
      update();
    }
  }

  /** 设置额外的用户数据，传null时置为空表 */
  public void setExtraUserData(Map<String, String> data) {
    if (data == null) {
      extraUserData = new HashMap<>();
    } else {
      // The argument is copied into a new map, so later changes to the caller's map do not show up
      // here.
      extraUserData = new HashMap<>(data);
    }
  }

  public void update() {
    // Null entries are skipped. A Throwable from one listener is logged under "CC" and the loop
    // goes on, so the remaining listeners still run.
    for (Runnable r : updateListeners) {
      if (r != null) {
        try {
          r.run();
        } catch (Throwable e) {
          LogUtil.warn("CC", e);
        }
      }
    }
  }

  /**
   * 隐私控制回调
   * <p>
   * 默认全部允许，取值接口默认返回空值。
   */
  public static class Controller {

    /**
     * 是否允许读取机器启动ID
     */
    public boolean canReadBootId() {
      return true;
    }

    /**
     * 是否允许读取应用程序列表
     *
     * @see #getInstalledPackages()
     */
    public boolean canReadInstalledPackages() {
      return true;
    }

    /**
     * 是否允许获取定位信息
     *
     * @see #getLocation()
     */
    public boolean canReadLocation() {
      return true;
    }

    /**
     * 是否允许获取附近的Wi-Fi列表
     */
    public boolean canReadNearbyWifiList() {
      return true;
    }

    /**
     * 是否允许采集录音
     */
    public boolean canRecordAudio() {
      return true;
    }

    /**
     * 是否允许采集设备AndroidID信息
     */
    public boolean canUseAndroidId() {
      return true;
    }

    /**
     * 是否允许采集Google广告标识符（GAID）
     */
    public boolean canUseGaid() {
      return true;
    }

    /**
     * 是否允许采集设备MAC地址
     */
    public boolean canUseMacAddress() {
      return true;
    }

    /**
     * 是否允许使用网络相关信息
     */
    public boolean canUseNetworkState() {
      return true;
    }

    /**
     * 是否允许获取OAID信息
     */
    public boolean canUseOaid() {
      return true;
    }

    /**
     * 是否允许读取手机状态
     */
    public boolean canUsePhoneState() {
      return true;
    }

    /**
     * 是否允许获取设备传感器数据
     */
    public boolean canUseSensor() {
      return true;
    }

    /**
     * 是否允许获取SIM卡运营商信息
     */
    public boolean canUseSimOperator() {
      return true;
    }

    /**
     * 是否允许使用存储卡
     */
    public boolean canUseStoragePermission() {
      return true;
    }

    /**
     * 获取Android ID
     */
    public String getAndroidId() {
      return "";
    }

    /**
     * 获取GAID
     */
    public String getGaid() {
      return "";
    }

    /**
     * @return 返回设备的imei
     */
    public String getImei() {
      return "";
    }

    /**
     * @return 返回设备的imei(s)
     */
    public String[] getImeis() {
      // The value getters in this class return "" by default, but getImeis, getInstalledPackages
      // and getLocation return null, so callers must handle both.
      return null;
    }

    /**
     * 获取应用安装列表
     *
     * @return 返回当前已安装应用包名列表
     */
    public List<String> getInstalledPackages() {
      return null;
    }

    /**
     * 获取地理信息
     */
    public ZJLocation getLocation() {
      return null;
    }

    /**
     * @return 返回设备mac地址
     */
    public String getMacAddress() {
      return "";
    }

    /**
     * @return 返回当前设备OAID
     */
    public String getOaid() {
      return "";
    }

    /**
     * 获取Sim卡运营商代码
     */
    public String getSimOperatorCode() {
      return "";
    }

    /**
     * Returns "" by default. JsonBackedController overrides it with the "simOperatorName" key.
     */
    public String getSimOperatorName() {
      return "";
    }

  }

  /**
   * 位置信息
   */
  public static final class ZJLocation {

    /**
     * 该次定位的结果时间
     */
    private long locTimeMS;
    /**
     * 定位的经纬度
     */
    private double longitude, latitude;
    /**
     * 海拔
     */
    private double altitude = 0;
    /**
     * 该次定位的速度
     */
    private float speed = 0;
    /**
     * 运动方向
     */
    private float bearing = 0;


    /**
     * Latitude comes before longitude. Altitude, speed, bearing and the time field start at 0.
     */
    public ZJLocation(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }

    public double getAltitude() {
      return altitude;
    }

    public float getBearing() {
      return bearing;
    }

    public double getLatitude() {
      return latitude;
    }

    public long getLocTimeMS() {
      return locTimeMS;
    }

    public double getLongitude() {
      return longitude;
    }

    public float getSpeed() {
      return speed;
    }

    public void setAltitude(double altitude) {
      this.altitude = altitude;
    }

    public void setBearing(float bearing) {
      this.bearing = bearing;
    }

    public void setLatitude(double latitude) {
      this.latitude = latitude;
    }

    public void setLocTimeMS(long locTimeMS) {
      this.locTimeMS = locTimeMS;
    }

    public void setLongitude(double longitude) {
      this.longitude = longitude;
    }

    public void setSpeed(float speed) {
      this.speed = speed;
    }
  }

  /**
   * Each permission flag is read from the JSON key with the same name as its method, and each
   * value from a short key such as "oaid" or "imei". Every lookup has a default, so missing keys
   * behave like the base Controller, apart from the three getters noted below that never return
   * null.
   */
  private static final class JsonBackedController extends Controller {

    private JSONObject config;

    private JsonBackedController(JSONObject config) {
      // A null config becomes an empty JSONObject, so every opt lookup returns its default instead
      // of failing on null.
      this.config = config == null ? new JSONObject() : config;
    }

    private void updateConfig(JSONObject config) {
      this.config = config == null ? new JSONObject() : config;
      // Replaces the config and then notifies all listeners through the singleton.
      // setCustomControllerData relies on this when it reuses an existing JSON-backed controller.
      ZjCustomController.getInstance().update();
    }

    @Override
    public boolean canReadBootId() {
      // A missing key defaults to true, which keeps the base class's allow-all behaviour. For
      // example, {"canUseOaid": false} turns off only canUseOaid.
      return config.optBoolean("canReadBootId", true);
    }

    @Override
    public boolean canReadInstalledPackages() {
      return config.optBoolean("canReadInstalledPackages", true);
    }

    @Override
    public boolean canReadLocation() {
      return config.optBoolean("canReadLocation", true);
    }

    @Override
    public boolean canReadNearbyWifiList() {
      return config.optBoolean("canReadNearbyWifiList", true);
    }

    @Override
    public boolean canRecordAudio() {
      return config.optBoolean("canRecordAudio", true);
    }

    @Override
    public boolean canUseAndroidId() {
      return config.optBoolean("canUseAndroidId", true);
    }

    @Override
    public boolean canUseGaid() {
      return config.optBoolean("canUseGaid", true);
    }

    @Override
    public boolean canUseMacAddress() {
      return config.optBoolean("canUseMacAddress", true);
    }

    @Override
    public boolean canUseNetworkState() {
      return config.optBoolean("canUseNetworkState", true);
    }

    @Override
    public boolean canUseOaid() {
      return config.optBoolean("canUseOaid", true);
    }

    @Override
    public boolean canUsePhoneState() {
      return config.optBoolean("canUsePhoneState", true);
    }

    @Override
    public boolean canUseSensor() {
      return config.optBoolean("canUseSensor", true);
    }

    @Override
    public boolean canUseSimOperator() {
      return config.optBoolean("canUseSimOperator", true);
    }

    @Override
    public boolean canUseStoragePermission() {
      return config.optBoolean("canUseStoragePermission", true);
    }

    @Override
    public String getAndroidId() {
      return config.optString("androidId", "");
    }

    @Override
    public String getGaid() {
      return config.optString("gaid", "");
    }

    @Override
    public String getImei() {
      return config.optString("imei", "");
    }

    @Override
    public String[] getImeis() {
      // Always returns a one-element array built from the "imei" key, so an absent key gives [""]
      // rather than null.
      return new String[]{config.optString("imei", "")};
    }

    @Override
    public List<String> getInstalledPackages() {
      ArrayList<String> packages = new ArrayList<>();
      JSONArray array = config.optJSONArray("installedPackages");
      // A missing or empty "installedPackages" array gives an empty list, never null. Entries that
      // are not strings, or are empty strings, are skipped; for example, ["a", 5, ""] yields
      // ["a"].
      if (array != null && array.length() > 0) {
        for (int i = 0; i < array.length(); i++) {
          try {
            Object item = array.get(i);
            if (item instanceof String && !TextUtils.isEmpty((String) item)) {
              packages.add((String) item);
            }
          } catch (JSONException ignored) {
          }
        }
      }
      return packages;
    }

    @Override
    public ZJLocation getLocation() {
      // Always returns a location: an empty config gives latitude, longitude and every other field
      // 0. Latitude is passed first to match the constructor's parameter order.
      double longitude = config.optDouble("locationLongitude", 0d);
      double latitude = config.optDouble("locationLatitude", 0d);
      ZJLocation location = new ZJLocation(latitude, longitude);
      location.setAltitude(config.optDouble("locationAltitude", 0d));
      location.setSpeed((float) config.optDouble("locationSpeed", 0d));
      location.setBearing((float) config.optDouble("locationBearing", 0d));
      location.setLocTimeMS(config.optLong("locationTimeMS", 0L));
      return location;
    }

    @Override
    public String getMacAddress() {
      return config.optString("macAddress", "");
    }

    @Override
    public String getOaid() {
      return config.optString("oaid", "");
    }

    @Override
    public String getSimOperatorCode() {
      return config.optString("simOperatorCode", "");
    }

    @Override
    public String getSimOperatorName() {
      return config.optString("simOperatorName", "");
    }
  }
}
