/*
 * Queries the platform for device firmware information, device upgrade status and the latest app
 * version, and asks it to start a device upgrade, reporting each outcome through a caller-supplied
 * callback. The three device requests are each signed with a seconds-based timestamp and a sign
 * built by SignUtil from the device id and that timestamp. Every request runs on the RxJava IO
 * scheduler and delivers its result on the Android main thread, so callbacks may touch UI
 * directly. No state is shared between calls, so they may be made in any order or concurrently.
 */
package com.pelvatix.library_core.manager.upgrade;

import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;
import com.pelvatix.library_core.platform.util.SignUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each public method builds its own Observable and subscribes at once, so the request starts as
 * soon as the method is called and the method returns before any callback fires.
 */
public class UpgradeManager implements IUpgradeManager {
    private static final String TAG = UpgradeManager.class.getSimpleName();

    @Override
    public void getDeviceSoft(String deviceId, IDeviceUpdateInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceSoft> uid=" + deviceId);
        // Integer division drops the milliseconds, so 1700000000999 ms becomes "1700000000"; the
        // same string goes both into the sign and into the request.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = SignUtil.getNewSign(deviceId, timestamp);
        Observable<GetDeviceSoftInfoRes> observable = PlatformManager.getRequestService().getDeviceSoftInfo(deviceId, timestamp, sign);
        // subscribeOn moves the network call off the caller's thread, and observeOn switches back
        // so onNext and onError run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    // The Disposable is not stored, so the caller has no handle to cancel the
                    // request once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getDeviceSoft> res=" + res);
                        // Only result 1 counts as success. Any other result is logged and passed
                        // on to the callback as the error code.
                        if (res.getResult() == 1) {
                            callback.onSuccess(res);
                        } else {
                            ZtLog.getInstance().d(TAG, "<getDeviceSoft> res=" + "Failed to obtain device upgrade information");
                            callback.onError(res.getResult(), "Failed to obtain device upgrade information");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceSoft> res=" + e.toString());
                        // Any thrown error, whether from the transport or from parsing the
                        // response, is reported under the fixed code 10191010 together with the
                        // throwable's text.
                        callback.onError(10191010, e.toString());
                    }

                    // onComplete does nothing because the outcome has already been delivered in
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getDeviceUpdateStatus(String deviceId, IDeviceUpdateStatusCallback callback) {
        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> uid=" + deviceId);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = SignUtil.getNewSign(deviceId, timestamp);
        // Reuses GetDeviceSoftInfoRes as the response type; on success only its update status is
        // handed to the callback, not the whole object.
        Observable<GetDeviceSoftInfoRes> observable = PlatformManager.getRequestService().getDeviceUpdateStatus(deviceId, timestamp, sign);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        // As in the other device requests, result 1 means success; any other value
                        // is passed to the callback as the error code with a fixed message.
                        if (res.getResult() == 1) {
                            callback.onSuccess(res.getUpdateStatus());
                        } else {
                            callback.onError(res.getResult(), "Query failed");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceUpdateStatus> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getLastedAppVersion(String app,int appId, IUpdateCallback callback) {
        ZtLog.getInstance().d(TAG, "<getLastedAppVersion> platform=" + app+"appId="+appId);
        // A negative appId selects the request without an app id: -1 calls getLastedVersion(app),
        // while 0 or 5 call getLastedVersionWithAppId(app, appId). Both branches handle the
        // response the same way.
        if(appId<0){
            Observable<GetCurrentVersionRes> observable = PlatformManager.getRequestService().getLastedVersion(app);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + res);
                            // Success here is code 200 rather than result 1, and on failure the
                            // server's own message is passed on instead of a fixed text.
                            if (res.getCode() == 200) {
                                // The callback receives only the app version from the response
                                // data; the rest of the data object is not forwarded.
                                callback.onSuccess(res.getData().getAppVersion());
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + e.toString());
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Reached for any appId of 0 or above, which is sent alongside the platform name.
            Observable<GetCurrentVersionRes> observable = PlatformManager.getRequestService().getLastedVersionWithAppId(app,appId);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + res);
                            if (res.getCode() == 200) {
                                callback.onSuccess(res.getData().getAppVersion());
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + e.toString());
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void setDeviceUpdate(String deviceId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> uid=" + deviceId);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = SignUtil.getNewSign(deviceId, timestamp);
        // Signed exactly like the other two device requests, with a fresh timestamp and sign for
        // this call.
        Observable<GetDeviceSoftInfoRes> observable = PlatformManager.getRequestService().startDeviceUpdate(deviceId, timestamp, sign);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        if (res.getResult() == 1) {
                            // The start request returns no payload to the caller, so success is
                            // signalled with an empty onSuccess().
                            callback.onSuccess();
                        } else {
                            // A result other than 1 reaches the caller as the error code, with a
                            // fixed message saying the upgrade could not be started.
                            callback.onError(res.getResult(), "APP upgrade initiation failed");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
