/*
 * Keeps the core library's shared state in one singleton that is made eagerly: the application
 * context from init, one instance of each manager, and a cache of device control managers keyed by
 * camera uid. init also initializes LitePal with that context, so getContext returns null until
 * init has run. changeHost only passes the base URL on to PlatformManager. The secret keys are
 * public static fields that callers set themselves.
 */
package com.pelvatix.library_core;

import android.content.Context;

import com.pelvatix.library_core.manager.alarm.AlarmMessageManager;
import com.pelvatix.library_core.manager.alarm.IAlarmMessageManager;
import com.pelvatix.library_core.manager.cloud.CloudManager;
import com.pelvatix.library_core.manager.cloud.ICloudManager;
import com.pelvatix.library_core.manager.deviceControl.DeviceControlManager;
import com.pelvatix.library_core.manager.deviceControl.IDeviceControlManager;
import com.pelvatix.library_core.manager.deviceManager.DeviceManagerManager;
import com.pelvatix.library_core.manager.deviceManager.IDeviceManagerManager;
import com.pelvatix.library_core.manager.upgrade.IUpgradeManager;
import com.pelvatix.library_core.manager.upgrade.UpgradeManager;
import com.pelvatix.library_core.manager.user.IUserManager;
import com.pelvatix.library_core.manager.user.UserManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.PlatformManager;

import org.litepal.LitePal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the core library. init gives it the application context; changeHost points the
 * platform calls at a server. The secret keys sign device, cloud and alarm requests.
 */
public class ZtAppSdk {
    /**
     * Public and static, so a value set once holds for every caller and for the whole process.
     */
    public static String transDataSecretKey = "";
    public static String cloudSecretKey = "";
    public static String alarmSecretKey = "";

    /**
     * Built when the class loads, so getInstance needs no lock and always returns this one object.
     */
    private static final ZtAppSdk INSTANCE = new ZtAppSdk();
    private Context context;
    /**
     * The managers are built together with the singleton, and each getter returns the same object
     * on every call.
     */
    private final IUserManager userManager = new UserManager();
    private final IDeviceManagerManager deviceManagerManager = new DeviceManagerManager();
    private final ICloudManager cloudManager = new CloudManager();
    private final IUpgradeManager upgradeManager = new UpgradeManager();
    private final IAlarmMessageManager alarmMessageManager = new AlarmMessageManager();
    /**
     * A ConcurrentHashMap makes computeIfAbsent create at most one manager per uid, even when
     * several threads ask for the same uid at once.
     */
    private final Map<String, DeviceControlManager> deviceControlManagers = new ConcurrentHashMap<>();

    public static ZtAppSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is stored instead of the one passed in, so the singleton does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
        LitePal.initialize(this.context);
    }

    public Context getContext() {
        return context;
    }

    public void changeHost(String baseUrl) {
        PlatformManager.setBaseUrl(baseUrl);
    }

    public IUserManager getUserManager() {
        return userManager;
    }

    public IDeviceManagerManager getDeviceManagerManager() {
        return deviceManagerManager;
    }

    public ICloudManager getCloudManager() {
        return cloudManager;
    }

    public IAlarmMessageManager getAlarmMessageManager() {
        return alarmMessageManager;
    }

    public IUpgradeManager getUpgradeManager() {
        return upgradeManager;
    }

    /**
     * One manager per camera uid, since it holds that camera's link and play state across the
     * calls that start and stop it; a newer model of the same camera replaces the stored one.
     */
    public IDeviceControlManager getDeviceControlManager(GetDeviceListRes.CameraModel cameraModel) {
        // Example: two calls with models for uid "A" create one manager on the first call and
        // reuse it on the second, which then holds the second model.
        DeviceControlManager manager = deviceControlManagers.computeIfAbsent(cameraModel.getUid(), uid -> new DeviceControlManager(cameraModel));
        // This also runs for a manager created just now, giving it the same model it was built
        // with.
        manager.setCameraModel(cameraModel);
        return manager;
    }
}
