/*
 * Declares app-version lookup and device firmware info, status and update calls, each answering
 * only through its callback; three take a deviceId, and getLastedAppVersion takes a String app
 * with an int appId.
 */
package com.pelvatix.library_core.manager.upgrade;

import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;

/**
 * App version checks and device firmware updates.
 */
public interface IUpgradeManager {
    void getDeviceSoft(String deviceId, IDeviceUpdateInfoCallback callback);

    void getDeviceUpdateStatus(String deviceId, IDeviceUpdateStatusCallback callback);

    void getLastedAppVersion(String app, int appId, IUpdateCallback callback);

    void setDeviceUpdate(String deviceId, IResultCallback callback);
}
