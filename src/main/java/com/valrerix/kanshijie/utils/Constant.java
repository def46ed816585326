/*
 * Holds shared string constants: two file paths built during class initialization, event
 * identifiers, storage key names, app-store package names, and push and ad settings. Most fields
 * are compile-time literals, and Java inlines those at each use without initializing this class.
 * Only APP_PATH and LOG_PATH make the class initialize. They call into the application singleton
 * and a date formatter, so they take whatever path and date are current at that first access.
 */
package com.valrerix.kanshijie.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.valrerix.kanshijie.SeelinkApplication;

import java.io.File;

public class Constant {
    /**
     * The trailing separator lets callers append a file name directly. The value is computed once,
     * so a later change to the external path is not picked up.
     */
    public static final String APP_PATH = SeelinkApplication.getInstance().getExternalPath() + File.separator;
    /**
     * The path is built as APP_PATH, then a folder named by the current date in yyyy-MM-dd form,
     * then runtime_log.txt. Because it is fixed when the class initializes, a process that keeps
     * running into the next day still writes under the earlier day's folder.
     */
    public static final String LOG_PATH = APP_PATH + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) + File.separator + "runtime_log.txt";

    /**
     * Each event value starts with a different running number, from 0 through 20, so no two values
     * are equal even where the remaining text is similar. An event added after event_updateRotate
     * would continue with 21.
     */
    public static final String event_login_finish = "0login_finish";
    public static final String event_share_refesh = "1share_refresh";
    public static final String event_deleteDev = "2deletedev_need_refresh";
    public static final String event_updateDevName = "3event_updateDevName";
    public static final String event_updateflickvalue = "4event_updateflickvalue";
    public static final String event_updateVoicevalue = "5event_updateVoicevalue";
    public static final String event_updateFuncMovevalue = "6event_updatefuncmovevalue";
    public static final String event_updateFuncPeoplevalue = "7event_updatefuncpeoplevalue";
    public static final String event_setDeviceScreenMode = "8event_setDeviceScreenMode";
    public static final String event_setCalllist = "9event_setCalllist";
    public static final String event_addDevSucc = "10event_addDevSucc";
    public static final String event_updateMsgRead = "11event_updateMsgRead";
    public static final String event_updateCameramodel = "12event_updateCameramodel";
    public static final String event_settingUpdateAudio = "13event_setting_updateAudio";
    public static final String event_settingUpdateSleep = "14event_setting_updateSleep";
    public static final String event_updateSoftVersion = "15event_updateSoftVersion";
    public static final String event_updatelamp = "16event_updatelampvalue";
    public static final String event_foregroundMqtt = "17event_foregroundMqtt";
    public static final String event_fullscreen = "18event_fullscreen";
    public static final String event_webAdRemove = "19event_webAdRemove";
    public static final String event_updateRotate = "20event_updaterotate";



    /**
     * These values carry no hy prefix, unlike most keys further down, so searching by prefix will
     * not find them.
     */
    public static final String DEVICE_LIST = "devicelist";
    public static final String LOG_SOURCEID = "sourceid";
    public static final String CUR_LIST = "curlist";
    public static final String CUR_LabelID = "curlabelid";
    public static final String CUR_DEVListPostion = "curdevlistposition";
    public static final String CUR_DEVICEUID = "curdeviceuid";
    public static final String CUR_DEVICEMODEL = "curdevicemodel";
    public static final String IS_CONNECT_BLE = "isconnectble";
    public static final String DEVICE_ssid = "devssid";
    public static final String DEVICE_ssidpass = "devssidpass";
    public static final String DEVICE_ddnshost = "devddnshost";

    public static final String IS_INCOME_CALL = "isincomecall";

    // sharePreference 存储URL
    public static final String APIURL = "APIURL";// api 联网服务器地址
    public static final String APIPRE = "APIPRE";




    /**
     * These values are Android application package names, not storage keys. OPPO_MARKET and
     * OPPO1_MARKET hold two different package names.
     */
    public static final String SAMSUNG_MARKET = "com.sec.android.app.samsungapps";
    public static final String XIAOMI_MARKET = "com.xiaomi.market";
    public static final String TENCENT_MARKET = "com.tencent.android.qqdownloader";

    public static final String VIVO_MARKET = "com.bbk.appstore";
    public static final String OPPO_MARKET = "com.oppo.market";
    public static final String OPPO1_MARKET = "com.heytap.market";
    public static final String HUAWEI_MARKET = "com.huawei.appmarket";
    public static final String HONOR_MARKET = "com.hihonor.appmarket";
    public static final String GOOGLE_MARKET = "com.android.vending";
    //推送medode值
    public static final String PushCode = "PushCode";
    /**
     * Field names and values often differ, as here, where PushToken maps to hyPushToken. Search
     * stored data by the value, not the field name.
     */
    public static final String PushToken = "hyPushToken";
    public static final String CHANNEL = "Channel";//推送要的参数
    public static final String APPID = "APPID";
    public static final String APPKEY = "APPKEY";
    public static final String APP_TYPE = "APP_TYPE";
    public static final String APP_CODE = "APP_CODE";
    //oppo
    public static final String OppoAppKey = "YOUR_OPPO_APP_KEY";
    public static final String OppoAppSecret = "YOUR_OPPO_APP_SECRET";
    //mi
    public static final String MIAppId = "YOUR_MI_APP_ID";
    public static final String MIAppKey = "YOUR_MI_APP_KEY";

    public static final String ad_splash_id = "YOUR_AD_SPLASH_ID";//启动广告
    public static final String ad_interstitial_id = "YOUR_AD_INTERSTITIAL_ID";//弹屏广告
    public static final String ad_natives_id = "YOUR_AD_NATIVES_ID";//原生广告
    public static final String ad_app_id = "YOUR_AD_APP_ID";//app owner id

    //swich广告显示
    public static final String isShowA = "hyisShowADS";
    public static final String domainurl = "hydomainurl";
    public static final String isAdManual = "hyADS_manual";
    /**
     * These codes are two-digit strings and are all different from one another. Compare them as
     * strings, since their numeric values are not used here.
     */
    public static final String ad_sys_clouded = "31";
    public static final String ad_sys_msg = "21";
    public static final String ad_sys_msgdetail = "22";
    public static final String ad_sys_realplayTime = "41";
    public static final String ad_sys_fourscreenTime = "51";
    public static final String ad_sys_mine = "61";
    public static final String ad_sys_mainai = "11";

    //功能页广告
    public static final String ad_sys_func1 = "01";
    /**
     * The leading zero in 01 through 08 survives only because these are strings. Parsing one to an
     * int would turn 01 into 1.
     */
    public static final String ad_sys_func2 = "02";
    public static final String ad_sys_func3 = "03";
    public static final String ad_sys_func4 = "04";
    public static final String ad_sys_func5 = "05";
    public static final String ad_sys_func6 = "06";
    public static final String ad_sys_func7 = "07";
    public static final String ad_sys_func8 = "08";

    public static final String configuredAds = "hyconfiguredAds";
    public static final String islaunchAgree = "hyislaunchAgree";
    public static final String agreedelegate = "hyagreedelegate";
    public static final String rememberPass = "hyrememberPass";

    /**
     * This key differs from rememberPass by the is prefix in both name and value, so the two are
     * separate entries.
     */
    public static final String isrememberPass = "hyisrememberPass";
    public static final String isrememberWifiPass = "hyisrememberWifiPass";

    public static final String autowakeup = "hyAUTOMATIC_WAKE_UP";//App 唤醒开关
    public static final String expiredday = "hyexpiredday";
    public static final String hyProtectEyeTime = "hyProtectEyeTime";

    public static final String username = "hyusername";
    public static final String CountryBean = "hycountrybean";
    public static final String syncImagePath = "hysyncImagePath";
    public static final String DevCount = "hyDevCount";
    public static final String isViewer = "hyisViewer";
    /**
     * The four MQTT entries are key names for the connection's host, port, user and password. Each
     * value is the upper-case field name with the hy prefix.
     */
    public static final String MqttIP = "hyMQTTIP";
    public static final String MqttPORT = "hyMQTTPORT";
    public static final String MqttUSER = "hyMQTTUSER";
    public static final String MqttPASS = "hyMQTTPASS";
}
