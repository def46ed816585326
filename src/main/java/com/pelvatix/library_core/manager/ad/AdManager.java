/*
 * Sends ad-related requests through PlatformManager's request service and turns each server reply
 * into a callback call. Every network method subscribes on the io scheduler and observes on the
 * Android main thread, so callbacks run on the main thread. A reply code of 200 counts as success,
 * or the integer 1 for adReport. Any other code goes to onError with the server's own code and
 * message. A stream failure goes to onError with the fixed code 10191010 and the throwable's text,
 * and a null reply item is dropped with no callback at all. getBannerADList makes no request and
 * answers synchronously.
 */
package com.pelvatix.library_core.manager.ad;

import android.os.Build;

import com.pelvatix.library_core.callback.IBannerListCallback;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIncentiveAdReceiveCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.AdReportReq;
import com.pelvatix.library_core.platform.bean.request.ReportIncentiveAdReq;
import com.pelvatix.library_core.platform.bean.response.GetAdStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetBannerListRes;
import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;
import com.pelvatix.library_core.platform.bean.response.ReportIncentiveAdRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AdManager implements IAdManager {

    /**
     * Wraps the arguments in an AdReportReq with the platform always set to "android" and posts it
     * for userId. The reply is a bare Integer rather than a response object.
     */
    @Override
    public void adReport(String userId, String id, String action, String position, String adType, String adSource, int duration, String eventPoint, final IResultCallback callback) {
        PlatformManager.getRequestService().adReport(userId, new AdReportReq(id, "android", action, position, adType, adSource, duration, eventPoint))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // The Disposable is ignored here and in every other observer in this class, so
                    // callers cannot cancel a request; it runs on and still calls back even if the
                    // caller has gone away.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Integer response) {
                        // Only the exact value 1 is success; 0 or 2, for example, both end in
                        // onError(-1, "Interface exception"), which hides the server's value.
                        if (response == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, "Interface exception");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network, parsing and other stream failures arrive here instead of
                        // onNext, and 10191010 keeps them apart from codes sent by the server.
                        callback.onError(10191010, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the delay value and reads the reply exactly as getAdStatus does, so the same inverted
     * status mapping applies.
     */
    @Override
    public void delayAdvert(int delay , final IBooleanCallback callback) {
        PlatformManager.getRequestService().delayAdvert(delay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetAdStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GetAdStatusRes request) {
                        // Returning early means the callback never hears back for this request, so
                        // a caller waiting on it gets neither success nor error.
                        if(request == null){
                            return;
                        }
                        if(request.getCode() == 200){
                            // The boolean is inverted from status: status 1 gives
                            // onSuccess(false), while any other value, such as 0 or 2, gives
                            // onSuccess(true). getData() is used without a null check, so a 200
                            // reply must carry data.
                            if(request.getData().getStatus() == 1){
                                callback.onSuccess(false);
                            }else{
                                callback.onSuccess(true);
                            }
                        }else{
                            // A non-200 reply forwards the server's own code and message; for
                            // example, code 401 reaches the callback as onError(401, message).
                            callback.onError(request.getCode(), request.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(10191010, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getAdStatus(String userId, final IBooleanCallback callback) {
        // Identifies the device in the query: the manufacturer in upper case, the model, the
        // string "ANDROID_" followed by the OS release (for example "ANDROID_13"), and the userId.
        PlatformManager.getRequestService().getAdStatus(Build.MANUFACTURER.toUpperCase(), Build.MODEL, "ANDROID_" + Build.VERSION.RELEASE, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetAdStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GetAdStatusRes request) {
                        if(request == null){
                            return;
                        }
                        if(request.getCode() == 200){
                            // Same mapping as delayAdvert: status 1 maps to false, and every other
                            // status maps to true.
                            if(request.getData().getStatus() == 1){
                                callback.onSuccess(false);
                            }else{
                                callback.onSuccess(true);
                            }
                        }else{
                            callback.onError(request.getCode(), request.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(10191010, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds three fixed BannerInfo entries, each with an image URL and an empty second field, and
     * hands them to onSuccess at once on the calling thread. No request is sent, and onError is
     * never called.
     */
    @Override
    public void getBannerADList(IBannerListCallback iBannerADListCallback) {
        ArrayList<GetBannerListRes.BannerInfo> bannerInfoList = new ArrayList<>();
        GetBannerListRes.BannerInfo info = new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=1956604245,3662848045&fm=193&f=GIF", "");
        GetBannerListRes.BannerInfo info2 = new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=2529476510,3041785782&fm=193&f=GIF", "");
        GetBannerListRes.BannerInfo info3 = new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=727460147,2222092211&fm=193&f=GIF", "");
        bannerInfoList.add(info);
        bannerInfoList.add(info2);
        bannerInfoList.add(info3);
        iBannerADListCallback.onSuccess(bannerInfoList);
    }

    @Override
    public void getIncentiveAdReceiveList(String uid, IIncentiveAdReceiveCallback callback) {
        // Requests the list for uid and passes response.getData() to onSuccess unchanged on code
        // 200, with no check or reshaping.
        PlatformManager.getRequestService().getIncentiveAdReceiveList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetIncentiveAdReceiveListRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GetIncentiveAdReceiveListRes response) {
                        if(response == null){
                            return;
                        }
                        if(response.getCode() == 200){
                            callback.onSuccess(response.getData());
                        }else{
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(10191010, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unpacks req into uid, orderId, curTime and accTime and sends them as separate values, so req
     * must be non-null before the request starts.
     */
    @Override
    public void reportIncentiveAd(ReportIncentiveAdReq req, IResultCallback callback) {
        PlatformManager.getRequestService().reportIncentiveAd(req.getUid(), req.getOrderId(), req.getCurTime(), req.getAccTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportIncentiveAdRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ReportIncentiveAdRes response) {
                        if(response == null){
                            return;
                        }
                        if(response.getCode() == 200){
                            // Success carries no data; the body of a 200 reply is not passed on
                            // beyond its code.
                            callback.onSuccess();
                        }else{
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(10191010, throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
