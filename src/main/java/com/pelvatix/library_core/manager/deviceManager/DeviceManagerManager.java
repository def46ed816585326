/*
 * Wraps the platform request service for device operations: bind and unbind, sharing, names, push
 * flags, device lists and details, capability sets, and SIM card information. Each public method
 * builds a request, runs it on an io thread and observes it on the Android main thread, except
 * syncDeviceImagePath, which observes on io. It then maps the reply onto the given callback: most
 * check a success code and pass other codes on with the server message, and every top-level
 * transport failure reports 10191010. The capability-aware list and detail methods compare the
 * server's capability key with a cached LitePal Capability row and call getCapabilitySet only on a
 * mismatch; list work goes to DeviceListCapabilityObserver with a shared countdown. Bind, unbind
 * and device-log methods send a signed JSON command, built by getIpcTransmitForGetJsonStr, to the
 * device through ipcTransmitForGet.
 */
package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBindDeviceCallback;
import com.pelvatix.library_core.callback.ICardCustomerServiceContactInfo;
import com.pelvatix.library_core.callback.ICardDetailsBeiWeiCallback;
import com.pelvatix.library_core.callback.ICardDetailsCallback;
import com.pelvatix.library_core.callback.ICardDetailsMiaoYueCallback;
import com.pelvatix.library_core.callback.ICardInvestPathCallback;
import com.pelvatix.library_core.callback.ICustomerContactInfoCallback;
import com.pelvatix.library_core.callback.IDeviceBindCallback;
import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.callback.IDeviceDetailInfoCallback;
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IDevicePushFlagCallback;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IStringCallback;
import com.pelvatix.library_core.callback.ISyncDeviceImagePathCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.BindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.ChangePushFlagReq;
import com.pelvatix.library_core.platform.bean.request.GetCardInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetCardOrgReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceDetailInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListByUidReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListReq;
import com.pelvatix.library_core.platform.bean.request.ShareDeleteReq;
import com.pelvatix.library_core.platform.bean.request.ShareQrReq;
import com.pelvatix.library_core.platform.bean.request.ShareReq;
import com.pelvatix.library_core.platform.bean.request.ShareUpdateReq;
import com.pelvatix.library_core.platform.bean.request.UnBindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.UpdateDeviceNameReq;
import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.ChangePushFlagRes;
import com.pelvatix.library_core.platform.bean.response.GetBindDeviceInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCardCustomerServiceContactRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoBeiweiRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoMiaoYueRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInvestPathRes;
import com.pelvatix.library_core.platform.bean.response.GetCardOrgRes;
import com.pelvatix.library_core.platform.bean.response.GetCustomerContactRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceDetailInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPushFlagRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.pelvatix.library_core.platform.bean.response.ShareDeleteRes;
import com.pelvatix.library_core.platform.bean.response.ShareRes;
import com.pelvatix.library_core.platform.bean.response.ShareUpdateRes;
import com.pelvatix.library_core.platform.bean.response.UnBindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDeviceNameRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.Capability;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.GetCapabilitySetRes;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class DeviceManagerManager implements IDeviceManagerManager {
    /**
     * Package-visible so DeviceListCapabilityObserver logs under the same tag.
     */
    static final String TAG = "DeviceManagerManager";

    /**
     * Starts the capability pass for a list response. Null or empty records deliver the data at
     * once, because no record would ever decrement a counter to zero. Otherwise a counter equal to
     * the record count is shared with DeviceListCapabilityObserver. The one-item stream only moves
     * the LitePal reads and the loop onto an io thread; the emitted string is never read.
     */
    private void getDeviceListCapability(GetDeviceListRes response, IDeviceListCallback callback) {
        if (response.getData().getRecords() == null || response.getData().getRecords().isEmpty()) {
            if (callback != null) {
                callback.onSuccess(response.getData());
            }
            return;
        }
        // Sized to the record count so the observer can tell when the last record is settled; for
        // example, five records mean five decrements before the callback.
        AtomicInteger count = new AtomicInteger(response.getData().getRecords().size());
        DeviceListCapabilityObserver observer = new DeviceListCapabilityObserver(this, response, count, callback);
        Observable.just("123")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }

    @Override
    public void bindDevice(String uid, IBindDeviceCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindDevice> uid=" + uid);
        PlatformManager.getRequestService()
                .bindDevice(new BindDeviceReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindDeviceRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindDeviceRes response) {
                        // Only 200 counts as bound. The caller is told before the device command
                        // is even sent, so it never waits on the device.
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                            JSONObject bindUnbindJsonObj = new JSONObject();
                            try {
                                // The device payload is this single key with an empty value;
                                // getIpcTransmitForGetJsonStr nests it under "data" with method
                                // "set".
                                bindUnbindJsonObj.put("dev_bind", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String transData = getIpcTransmitForGetJsonStr("set", "dev_bind", bindUnbindJsonObj);
                            // The signature covers this timestamp, so the exact same string is
                            // passed to both SignUtils and the request.
                            String timeStamp = String.valueOf(System.currentTimeMillis());
                            // Signs the command JSON, the timestamp, the fixed "transdata" value
                            // and the uid with ZtAppSdk.transDataSecretKey. The same values are
                            // then sent alongside the signature.
                            String sign = SignUtils.getTransDataSign(transData, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                            PlatformManager.getRequestService()
                                    .ipcTransmitForGet(response.getData().getWanip(), transData, timeStamp, "transdata", uid, sign)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<IpcTransmitForGetRes>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        // The device reply is not inspected; the bind result was
                                        // already reported.
                                        @Override
                                        public void onNext(IpcTransmitForGetRes response) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindDevice> res=" + e.toString());
                        // A transport failure never reaches the response-code branch, so the
                        // caller gets the fixed code 10191010 with the exception text.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindDevice(String uid, String host, IBindDeviceCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindDevice> uid=" + uid);
        PlatformManager.getRequestService()
                .bindDevice(host, new BindDeviceReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindDeviceRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindDeviceRes response) {
                        // As in the other overload, success is reported before the device command
                        // is built and sent.
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                            JSONObject bindUnbindJsonObj = new JSONObject();
                            try {
                                bindUnbindJsonObj.put("dev_bind", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String transData = getIpcTransmitForGetJsonStr("set", "dev_bind", bindUnbindJsonObj);
                            String timeStamp = String.valueOf(System.currentTimeMillis());
                            String sign = SignUtils.getTransDataSign(transData, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                            // The target address comes from the bind reply's data, so a reply
                            // without usable data cannot reach the device.
                            PlatformManager.getRequestService()
                                    .ipcTransmitForGet(response.getData().getWanip(), transData, timeStamp, "transdata", uid, sign)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<IpcTransmitForGetRes>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(IpcTransmitForGetRes response) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void changePushFlag(String uid, int cmdDeviceUpdate, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<changePushFlag> uid=" + uid + ",pushFlag=" + cmdDeviceUpdate);
        PlatformManager.getRequestService()
                .changePushFlag(new ChangePushFlagReq(uid, cmdDeviceUpdate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangePushFlagRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChangePushFlagRes response) {
                        ZtLog.getInstance().d(TAG, "<changePushFlag> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<changePushFlagRes> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteDeviceShareUser(String uid, String userId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> uid=" + uid + "userId=" + userId);
        PlatformManager.getRequestService()
                .shareDelete(new ShareDeleteReq(uid, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareDeleteRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareDeleteRes response) {
                        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get4gCardInfoForBeiWei(String iccId, String host, ICardDetailsBeiWeiCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfo> iccId=" + iccId);
        PlatformManager.getRequestService()
                .getCardInfoForBeiwei("https://openapi.iotpine.com", false, host, iccId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardInfoBeiweiRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardInfoBeiweiRes response) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get4gCardInfoForMiaoYue(String iccId, ICardDetailsMiaoYueCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> iccId=" + iccId);
        PlatformManager.getRequestService()
                .getCardInfoForMiaoyue("https://papi.musmoon.com", iccId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardInfoMiaoYueRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardInfoMiaoYueRes response) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> res=" + response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get4gCardInfoForZhongYi(String iccId, ICardDetailsCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfo> iccId=" + iccId);
        PlatformManager.getRequestService()
                .getCardInfoForZhongyi("http://wx.88iot.net:8898", true, new GetCardInfoReq(iccId, "other"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardInfoRes response) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + response);
                        // This service signals success with code 0 rather than 200, and its
                        // message is read through getMsg rather than getMessage.
                        if (response.getCode() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBindDeviceInfo(String uuid, IDeviceBindCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> uid=" + uuid);
        PlatformManager.getRequestService()
                .getBindDeviceInfo(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetBindDeviceInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetBindDeviceInfoRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCapabilitySet(String deviceUid, IDeviceCapabilityCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCapabilitySet> uid=" + deviceUid);
        PlatformManager.getRequestService()
                .getCapabilitySet(deviceUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCapabilitySetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCapabilitySetRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCapabilitySet> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCardCustomerServiceContactInfo(String host, ICardCustomerServiceContactInfo callback) {
        ZtLog.getInstance().d(TAG, "<getServiceInfo> iccId=" + host);
        PlatformManager.getRequestService()
                .getCardCustomerServiceContact("http://wx.88iot.net:8898", host)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardCustomerServiceContactRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardCustomerServiceContactRes response) {
                        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + response);
                        // Only these two codes take the merge path; any other code goes to onError
                        // with getMsg.
                        if (response.getCode() == 0 || response.getCode() == 3) {
                            GetCardCustomerServiceContactRes.Contact contact = new GetCardCustomerServiceContactRes.Contact();
                            for (int i = 0; i < response.getData().getContact().size(); i++) {
                                if (response.getData().getContact().get(i).getMobile() != null) {
                                    contact.setMobile(response.getData().getContact().get(i).getMobile());
                                }
                                if (response.getData().getContact().get(i).getWechat() != null) {
                                    contact.setWechat(response.getData().getContact().get(i).getWechat());
                                }
                                if (response.getData().getContact().get(i).getWechatQRCode() != null) {
                                    contact.setWechatQRCode(response.getData().getContact().get(i).getWechatQRCode());
                                }
                            }
                            callback.onSuccess(contact);
                        } else {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getServiceInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCardInvestPath(String host, ICardInvestPathCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCardInvestPath>");
        PlatformManager.getRequestService()
                .getCardInvestPath(host)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardInvestPathRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardInvestPathRes response) {
                        ZtLog.getInstance().d(TAG, "<getCardInvestPath> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCardInvestPath> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCardOrg(String host, IStringCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCardOrg> iccid=" + host);
        PlatformManager.getRequestService()
                .getCardOrg(new GetCardOrgReq(host))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardOrgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardOrgRes response) {
                        if (response.getCode() == 200) {
                            // This check runs only after the code is 200, so a vendor string in a
                            // failed reply is never used.
                            if (response.getData() == null || response.getData().getCardOrg() == null || response.getData().getCardOrg().isEmpty()) {
                                callback.onError(-1, "Card vendor type not obtained");
                            } else {
                                callback.onSuccess(response.getData().getCardOrg());
                            }
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCardOrg> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCustomerContact(String host, ICustomerContactInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCustomerContact>");
        PlatformManager.getRequestService()
                .getCustomerContact(host)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCustomerContactRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCustomerContactRes response) {
                        ZtLog.getInstance().d(TAG, "<getCustomerContact> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCustomerContact> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceDetailInfo(String uid, IDeviceDetailInfoCallback callback) {
        ZtLog.getInstance().e(TAG, "<getDeviceDetailInfo> uid=" + uid);
        PlatformManager.getRequestService()
                .getDeviceDetailInfo(new GetDeviceDetailInfoReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceDetailInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceDetailInfoRes res) {
                        if (res.getCode() == 200 && res.getData().getDevice().getUid() != null && !res.getData().getDevice().getUid().isEmpty()) {
                            // The row is looked up before the key is normalised below, which is
                            // fine because the comparison happens after both steps.
                            Capability capability = LitePal.where("uid = ?", res.getData().getDevice().getUid())
                                    .findFirst(Capability.class);
                            // A null server key becomes "firstInit", the value later saved with a
                            // fetched set. The next call with a null key for this uid therefore
                            // matches the row and skips the fetch.
                            if (res.getData().getDevice().getCapabilityKey() == null) {
                                res.getData().getDevice().setCapabilityKey("firstInit");
                            }
                            // For example, stored key "k1" and server key "k2" triggers a fetch
                            // that saves "k2"; a later call still reporting "k2" takes the cached
                            // branch.
                            if (capability == null || capability.getCapabilityKey() == null || capability.getCapabilityKey().isEmpty() || !capability.getCapabilityKey().equals(res.getData().getDevice().getCapabilityKey())) {
                                ZtLog.getInstance().e("getDeviceDetailInfo", "First time or capability set has changed");
                                DeviceManagerManager.this.getCapabilitySet(res.getData().getDevice().getUid(), new IDeviceCapabilityCallback() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        // A failed capability fetch still reports the device, only
                                        // without a capability set, so detail loading never fails
                                        // on capabilities alone.
                                        callback.onSuccess(res.getData().getDevice());
                                    }

                                    @Override
                                    public void onSuccess(DeviceCapabilitySet data) {
                                        if (data == null) {
                                            // A 200 reply with no capability data is treated like
                                            // a failure: the device is reported and nothing is
                                            // cached.
                                            callback.onSuccess(res.getData().getDevice());
                                            return;
                                        }
                                        res.getData().getDevice().setDeviceCapabilitySet(data);
                                        // Re-queried after the fetch so an existing row for this
                                        // uid is updated instead of a second row being added.
                                        Capability capability = LitePal.where("uid = ?", res.getData().getDevice().getUid())
                                                .findFirst(Capability.class);
                                        if (capability == null) {
                                            capability = new Capability();
                                        }
                                        capability.setUid(res.getData().getDevice().getUid());
                                        capability.setCapabilityKey(res.getData().getDevice().getCapabilityKey());
                                        // Stores the string from getSelf(); the cached branch
                                        // later parses this same string back into a
                                        // DeviceCapabilitySet.
                                        capability.setCapabilityJson(data.getSelf());
                                        capability.save();
                                        callback.onSuccess(res.getData().getDevice());
                                    }
                                });
                            } else {
                                ZtLog.getInstance().e("getDeviceDetailInfo", "Capability set has not changed, directly retrieving and converting the capability set string from the database");
                                // The cached path runs synchronously on the main thread, where
                                // this observer already is, so onSuccess fires before this
                                // method's observer returns.
                                DeviceCapabilitySet capabilitySet = new Gson().fromJson(capability.getCapabilityJson(), DeviceCapabilitySet.class);
                                ZtLog.getInstance().e("getDeviceDetailInfo", capability.getCapabilityJson());
                                res.getData().getDevice().setDeviceCapabilitySet(capabilitySet);
                                callback.onSuccess(res.getData().getDevice());
                            }
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceDetailInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceDetailInfoWithCapabilitySet(String uid, IDeviceDetailInfoCallback callback) {
        ZtLog.getInstance().e(TAG, "<getDeviceDetailInfo> uid=" + uid);
        PlatformManager.getRequestService()
                .getDeviceDetailInfo(new GetDeviceDetailInfoReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceDetailInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceDetailInfoRes res) {
                        // A 200 reply whose device uid is null or empty still goes to onError,
                        // carrying code 200.
                        if (res.getCode() == 200 && res.getData().getDevice().getUid() != null && !res.getData().getDevice().getUid().isEmpty()) {
                            Capability capability = LitePal.where("uid = ?", res.getData().getDevice().getUid())
                                    .findFirst(Capability.class);
                            if (res.getData().getDevice().getCapabilityKey() == null) {
                                res.getData().getDevice().setCapabilityKey("firstInit");
                            }
                            // Any missing, blank or mismatched stored key leads to a network
                            // fetch; only an exact key match reuses the stored string.
                            if (capability == null || capability.getCapabilityKey() == null || capability.getCapabilityKey().isEmpty() || !capability.getCapabilityKey().equals(res.getData().getDevice().getCapabilityKey())) {
                                ZtLog.getInstance().e("getDeviceDetailInfo", "First time or capability set has changed");
                                DeviceManagerManager.this.getCapabilitySet(res.getData().getDevice().getUid(), new IDeviceCapabilityCallback() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        // The fetch error code and message are dropped; the caller
                                        // only sees the device without a capability set.
                                        callback.onSuccess(res.getData().getDevice());
                                    }

                                    @Override
                                    public void onSuccess(DeviceCapabilitySet data) {
                                        if (data == null) {
                                            callback.onSuccess(res.getData().getDevice());
                                            return;
                                        }
                                        res.getData().getDevice().setDeviceCapabilitySet(data);
                                        // Looked up again after the fetch so an existing row is
                                        // updated in place rather than duplicated.
                                        Capability capability = LitePal.where("uid = ?", res.getData().getDevice().getUid())
                                                .findFirst(Capability.class);
                                        if (capability == null) {
                                            capability = new Capability();
                                        }
                                        capability.setUid(res.getData().getDevice().getUid());
                                        capability.setCapabilityKey(res.getData().getDevice().getCapabilityKey());
                                        capability.setCapabilityJson(data.getSelf());
                                        capability.save();
                                        callback.onSuccess(res.getData().getDevice());
                                    }
                                });
                            } else {
                                ZtLog.getInstance().e("getDeviceDetailInfo", "Capability set has not changed, directly retrieving the capability set string from the database for conversion");
                                // Parses the string saved by an earlier fetch back into a
                                // DeviceCapabilitySet.
                                DeviceCapabilitySet capabilitySet = new Gson().fromJson(capability.getCapabilityJson(), DeviceCapabilitySet.class);
                                ZtLog.getInstance().e("getDeviceDetailInfo", capability.getCapabilityJson());
                                res.getData().getDevice().setDeviceCapabilitySet(capabilitySet);
                                callback.onSuccess(res.getData().getDevice());
                            }
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceDetailInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceIsWarehousing(String uuid, IDeviceIsWarehousingModelCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> uid=" + uuid);
        PlatformManager.getRequestService()
                .getDeviceIsWarehousingStatus(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceIsWarehousingStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceIsWarehousingStatusRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsWarehousing> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceList(String phone, int pageId, int pageSize, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceList> phone=" + phone + "pageId=" + pageId + "pageSize=" + pageSize);
        PlatformManager.getRequestService()
                .getDeviceList(new GetDeviceListReq(phone, pageId, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceListRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceListByUid(ArrayList<String> uidList, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> uidList=" + uidList);
        PlatformManager.getRequestService()
                .getDeviceListByUid(new GetDeviceListByUidReq(uidList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceListRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceListWithCapabilitySet(String phone, int pageId, int pageSize, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListWithCapabilitySet> phone=" + phone + "pageId=" + pageId + "pageSize=" + pageSize);
        PlatformManager.getRequestService()
                .getDeviceList(new GetDeviceListReq(phone, pageId, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceListRes response) {
                        if (response.getCode() == 200) {
                            // The callback is not called here; DeviceListCapabilityObserver calls
                            // it when its countdown reaches zero.
                            DeviceManagerManager.this.getDeviceListCapability(response, callback);
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceListWithCapabilitySetByUid(ArrayList<String> uidList, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> uidList=" + uidList);
        PlatformManager.getRequestService()
                .getDeviceListByUid(new GetDeviceListByUidReq(uidList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceListRes response) {
                        if (response.getCode() == 200) {
                            // Hands the reply to the shared capability pass; an empty record list
                            // is delivered immediately by getDeviceListCapability.
                            DeviceManagerManager.this.getDeviceListCapability(response, callback);
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceShareList(String uid, IDeviceShareUserListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceShareList> uid=" + uid);
        PlatformManager.getRequestService()
                .getSharedList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSharedListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetSharedListRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceShareList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPushFlag(String uid, IDevicePushFlagCallback callback) {
        ZtLog.getInstance().d(TAG, "<getPushFlag> uid=" + uid);
        PlatformManager.getRequestService()
                .getPushFlag(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPushFlagRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPushFlagRes response) {
                        ZtLog.getInstance().d(TAG, "<getPushFlag> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getPushFlag> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void shareDevice(String uid, String phone, String userName, int shareStatus, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<shareDevice> uid=" + uid + "phone=" + phone);
        PlatformManager.getRequestService()
                .share(new ShareReq(uid, phone, userName, shareStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<shareDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void shareDeviceByQrCode(String uid, String phone, String userName, String qrCode, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<shareDeviceByQrCode> uid=" + uid);
        PlatformManager.getRequestService()
                .shareByQr(new ShareQrReq(uid, phone, userName, qrCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<shareDeviceByQrCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void syncDeviceImagePath(long lastSyncTime, ISyncDeviceImagePathCallback callback) {
        ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> lastSyncTime=" + lastSyncTime);
        PlatformManager.getRequestService()
                .syncDeviceImagePath(lastSyncTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<SyncDeviceImagePathRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SyncDeviceImagePathRes response) {
                        ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unBindDevice(String host, String uid, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<unBindDevice> uid=" + uid);
        PlatformManager.getRequestService()
                .unBindDevice(new UnBindDeviceReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnBindDeviceRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnBindDeviceRes response) {
                        if (response.getCode() == 200) {
                            // Success is reported before the device command is sent, so the caller
                            // does not wait on the device being reachable.
                            callback.onSuccess();
                            JSONObject unbindJsonObj = new JSONObject();
                            try {
                                unbindJsonObj.put("dev_unbind", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String transData = getIpcTransmitForGetJsonStr("set", "dev_unbind", unbindJsonObj);
                            String timeStamp = String.valueOf(System.currentTimeMillis());
                            // The same command string and timestamp feed the signature and the
                            // request, so they must not be rebuilt between the two calls.
                            String sign = SignUtils.getTransDataSign(transData, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                            PlatformManager.getRequestService()
                                    .ipcTransmitForGet(host, transData, timeStamp, "transdata", uid, sign)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<IpcTransmitForGetRes>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(IpcTransmitForGetRes response) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<unBindDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateDeviceLog(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_log", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dev_log", jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Signs the exact JSON string sent below, with the same timestamp, the fixed "transdata"
        // value and uid.
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<updateDeviceLog> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timeStamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes response) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + response.toString());
                        // Result 1 means the device answered: msg code 0 is success, and other
                        // codes pass through with the device message. Result 2 maps to a waking-up
                        // error, and any other result maps to an offline error; each has its own
                        // fixed code.
                        if (response.getResult() == 1) {
                            if (response.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(response.getMsg().getCode(), response.getMsg().getMessage());
                            }
                        } else {
                            if (response.getResult() == 2) {
                                callback.onError(10141399, "Device is waking up, please try again later");
                            } else {
                                callback.onError(10141337, "Device offline, please try again later");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renames device uid to deviceName. Only code 200 calls onSuccess; other codes go to onError
     * with the server message.
     */
    @Override
    public void updateDeviceName(String uid, String deviceName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDeviceName> uid=" + uid + ",deviceName=" + deviceName);
        PlatformManager.getRequestService()
                .updateDeviceName(new UpdateDeviceNameReq(uid, deviceName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateDeviceNameRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateDeviceNameRes response) {
                        ZtLog.getInstance().d(TAG, "<updateDeviceName> res=" + response);
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDeviceName> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateDeviceShareUser(String uid, String userId, String userName, int shareStatus, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDeviceShareUser> uid=" + uid + "userId=" + userId);
        PlatformManager.getRequestService()
                .shareUpdate(new ShareUpdateReq(uid, userId, userName, shareStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareUpdateRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareUpdateRes response) {
                        if (response.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDeviceShareUser> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps a command payload in an object with keys method, type and data. For example, ("set",
     * "dev_log", {"dev_log":1}) gives {"method":"set","type":"dev_log","data":{"dev_log":1}}. The
     * returned string is both the transmitted data and the signed input, so callers build it once
     * and reuse it. A JSONException from put is printed, and whatever keys were already set are
     * still returned.
     */
    private String getIpcTransmitForGetJsonStr(String method, String type, JSONObject jsonObject) {
        JSONObject jsonObjectRe = new JSONObject();
        try {
            jsonObjectRe.put("method", method);
            jsonObjectRe.put("type", type);
            jsonObjectRe.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectRe.toString();
    }
}
