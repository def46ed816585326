/*
 * Implements the account and session operations of IUserManager as thin wrappers over
 * PlatformManager's request service. Each network method builds a request object, runs the call on
 * RxJava's io scheduler and reports to the caller's callback on the Android main thread. Typed
 * response handlers compare the response code with 200. On success they pass data, or nothing, to
 * the callback; otherwise they forward the server's code and message, and transport or parsing
 * failures arrive as the fixed code 10191010 with the exception text. Several success paths also
 * update the cached User, push token or cid in the PreferenceManager singleton, which the
 * local-only methods read or change directly. A helper chain, byteArrayToHex to getMD5 to getSign,
 * produces the signature that sendRegisterCode sends with a millisecond timestamp.
 */
package com.pelvatix.library_core.manager.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pelvatix.library_core.callback.ICaptchaCallback;
import com.pelvatix.library_core.callback.ICountryCodeListCallback;
import com.pelvatix.library_core.callback.IFeedBackListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IPhoneInfoCallback;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.BindThirdReq;
import com.pelvatix.library_core.platform.bean.request.BindUserWithLoginReq;
import com.pelvatix.library_core.platform.bean.request.BindWxReq;
import com.pelvatix.library_core.platform.bean.request.CheckCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.CheckCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckForgetCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.CheckImageCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.CheckResetPWEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.ForgotPasswordMailReq;
import com.pelvatix.library_core.platform.bean.request.GetFeedBackListReq;
import com.pelvatix.library_core.platform.bean.request.LoginByCodeReq;
import com.pelvatix.library_core.platform.bean.request.LoginReq;
import com.pelvatix.library_core.platform.bean.request.LoginWxReq;
import com.pelvatix.library_core.platform.bean.request.OfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineOrOfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineReq;
import com.pelvatix.library_core.platform.bean.request.RegisterOrForgetReq;
import com.pelvatix.library_core.platform.bean.request.RegisterReq;
import com.pelvatix.library_core.platform.bean.request.ResetPasswordReq;
import com.pelvatix.library_core.platform.bean.request.SaveOverseasReq;
import com.pelvatix.library_core.platform.bean.request.SelfDeleteReq;
import com.pelvatix.library_core.platform.bean.request.SendCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.UnBindThirdReq;
import com.pelvatix.library_core.platform.bean.request.UnBindWxReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePasswordReq;
import com.pelvatix.library_core.platform.bean.request.UpdateUserNameReq;
import com.pelvatix.library_core.platform.bean.response.BindThirdRes;
import com.pelvatix.library_core.platform.bean.response.BindUserWithLoginRes;
import com.pelvatix.library_core.platform.bean.response.BindWxRes;
import com.pelvatix.library_core.platform.bean.response.CheckCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.CheckCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckForgetCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.CheckImageCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.CheckResetPWEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.FeedBackListRes;
import com.pelvatix.library_core.platform.bean.response.FeedbackRes;
import com.pelvatix.library_core.platform.bean.response.ForgotPasswordMailRes;
import com.pelvatix.library_core.platform.bean.response.GetCountryCodeListRes;
import com.pelvatix.library_core.platform.bean.response.GetExamineVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetPhoneInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetUserInfoRes;
import com.pelvatix.library_core.platform.bean.response.LoginStatusRes;
import com.pelvatix.library_core.platform.bean.response.OnlineOrOfflineRes;
import com.pelvatix.library_core.platform.bean.response.ReSendCodeRes;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.RegisterOrForgetRes;
import com.pelvatix.library_core.platform.bean.response.RegisterRes;
import com.pelvatix.library_core.platform.bean.response.ResendEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.ResetPasswordRes;
import com.pelvatix.library_core.platform.bean.response.SaveOverseasRes;
import com.pelvatix.library_core.platform.bean.response.SelfDeleteRes;
import com.pelvatix.library_core.platform.bean.response.SendCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.SendRegisterCodeRes;
import com.pelvatix.library_core.platform.bean.response.SendThirdCodeRes;
import com.pelvatix.library_core.platform.bean.response.UnBindThirdRes;
import com.pelvatix.library_core.platform.bean.response.UnBindWxRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePasswordRes;
import com.pelvatix.library_core.platform.bean.response.UpdateUserNameRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginWxRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.pelvatix.library_core.utils.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The class holds no instance fields, so all the state it touches lives in the PreferenceManager
 * and PlatformManager singletons, and separate instances share that state. The request methods
 * return at once and answer later through their callbacks, so returning from a call says nothing
 * about whether the server has been reached yet.
 */
public class UserManager implements IUserManager {

    /**
     * Passed as the first argument to every ZtLog call in this class, so filtering on it captures
     * the whole request and response trace of this manager.
     */
    private static final String TAG = "UserManager";

    /**
     * Turns bytes into upper-case hex, two characters per byte in input order, by indexing the
     * 16-entry table with each nibble. An empty array gives an empty string, and a null array
     * throws NullPointerException at data.length before anything is built.
     */
    public static String byteArrayToHex(byte[] data) {
        // Index n of this table holds the hex digit for value n, so a nibble from 0 to 15 maps
        // straight to its character with no arithmetic.
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // The output is sized to exactly twice the input, and i advances twice per byte, so the
        // last write lands on index data.length * 2 - 1 and the array is filled completely.
        char[] ret = new char[data.length * 2];
        int i = 0;

        for (byte byt : data) {
            // The byte is promoted to a sign-extended int before the shift, so the mask is what
            // keeps the index within 0..15. For byte 0xAF (-81) the int is 0xFFFFFFAF, the
            // unsigned shift gives 0x0FFFFFFA, and the mask leaves 0xA, which is the character
            // 'A'.
            int b = byt >>> 4 & 0xf;
            ret[i++] = hex[b];
            // This is the low nibble of the same byte. For 0xAF the mask leaves 0xF, so the pair
            // written for that byte is "AF"; for 0x3C the two steps give '3' and 'C'.
            b = byt & 0xf;
            ret[i++] = hex[b];
        }

        return new String(ret);
    }

    /**
     * Hashes the string with MD5 and returns 32 hex characters, because the digest is always 16
     * bytes. NoSuchAlgorithmException from MessageDigest.getInstance is passed to the caller
     * rather than handled here; getSign is the caller in this class that catches it.
     */
    public static String getMD5(String source) throws NoSuchAlgorithmException {
        java.security.MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes without an argument encodes with the platform default charset, so the bytes
        // hashed for a non-ASCII string depend on that default. A null source throws
        // NullPointerException here.
        md.update(source.getBytes());
        // digest() finishes the hash and resets md. Because md is local, each call starts from a
        // fresh digest and earlier inputs cannot leak into the result.
        return byteArrayToHex(md.digest()).toUpperCase();
    }

    // lower-case MD5 over "phone=..time=..secretkey=.."
    private String getSign(String phone, String time, String secretkey) {
        // Only phone and time are lower-cased; the key is inserted as given, and a null phone or
        // time throws NullPointerException here. Example: phone "138" and time "1000" produce
        // phone=138time=1000secretkey= followed by the key, with no separators between the fields.
        String sign = String.format("phone=%stime=%ssecretkey=%s", phone.toLowerCase(), time.toLowerCase(), secretkey);
        try {
            // Replaces the plain text with its MD5 hex, so when hashing succeeds sign is 32
            // characters from here on.
            sign = getMD5(sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getMD5 returns upper case, so a digest beginning "3C" and ending "AF" comes back as
        // "3c…af", and callers always receive lower-case hex.
        return sign.toLowerCase();
    }

    /**
     * Sends an OfflineReq built from phone and appCode to factoryOffline and reports the outcome.
     * Unlike alarmOffLine and alarmFactoryOnline, it changes no local preference on success, and
     * it logs only failures, not the response.
     */
    @Override
    public void alarmFactoryOffLine(String phone, int appCode, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOffLine> phone=" + phone + ",appCode=" + appCode);
        // The request runs on the io scheduler and the observer runs on the main thread, so
        // callback methods are invoked on the UI thread and may touch views directly. Every
        // request method in this class uses the same subscribeOn and observeOn pairing.
        PlatformManager.getRequestService().factoryOffline(new OfflineReq(phone, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<OnlineOrOfflineRes>() {

                    // The Disposable is not kept, so this request cannot be cancelled from this
                    // class. It runs until a response or error arrives and then calls back whether
                    // or not the caller is still around. Every observer here follows the same
                    // pattern.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineOrOfflineRes res) {
                        // 200 is the only code treated as success. For any other code the server's
                        // own code and message travel to onError unchanged, which lets callers
                        // tell server rejections apart from transport failures.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport, HTTP or parsing failures land here rather than in onNext, so
                        // no response object is available.
                        ZtLog.getInstance().d(TAG, "<alarmOffLine> res=" + e.toString());
                        // Failures on this path are reported with the fixed code 10191010 and the
                        // exception text as the message, so callers cannot obtain a server code
                        // from here.
                        callback.onError(10191010, e.toString());
                    }

                    // The single response is fully handled in onNext, so completion needs no work.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers a push token with factoryOnline using OnlineReq(phone, token, appCode, appFlag).
     * The token is written through PreferenceManager.setPushToken only when the server answers
     * 200, so a failed call leaves the previously stored push token in place.
     */
    @Override
    public void alarmFactoryOnline(String phone, final String token, int appCode, int appFlag, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOnline> phone=" + phone + ",token=" + token + ",appCode=" + appCode + ",appFlag=" + appFlag);
        PreferenceManager.getInstance().getUser();
        PlatformManager.getRequestService().factoryOnline(new OnlineReq(phone, token, appCode, appFlag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<OnlineOrOfflineRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineOrOfflineRes res) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + res);
                        if (res.getCode() == 200) {
                            // Storing the token before onSuccess means code in the callback that
                            // reads the push token from PreferenceManager already sees the new
                            // value. token is captured from the method argument, so the stored
                            // value is the one that was sent.
                            PreferenceManager.getInstance().setPushToken(token);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports the client offline through the offline endpoint with an OnlineOrOfflineReq of phone,
     * cid, clientId and appCode, the same request type alarmOnline sends to online. On a 200
     * answer it stores cid through PreferenceManager.setCid, just as alarmOnline does, so the
     * stored cid follows the last successful call of either method.
     */
    @Override
    public void alarmOffLine(String phone, final String cid, String clientId, int appCode, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOffLine> phone=" + phone + ",cid=" + cid + ",clientId=" + clientId + ",appCode=" + appCode);
        PlatformManager.getRequestService().offline(new OnlineOrOfflineReq(phone, cid, clientId, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<OnlineOrOfflineRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineOrOfflineRes res) {
                        if (res.getCode() == 200) {
                            // cid is captured from the method argument, which is why it is final.
                            // The value saved is therefore the one sent in this request, not one
                            // read back from storage when the response arrives.
                            PreferenceManager.getInstance().setCid(cid);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOffLine> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Marks the client online through the online endpoint and, on a 200 answer, saves cid locally.
     * It checks phone before sending anything, which the other request methods here do not do.
     */
    @Override
    public void alarmOnline(String phone, final String cid, String clientId, int appCode, final IResultCallback callback) {

        ZtLog.getInstance().d(TAG, "<alarmOnline> phone=" + phone + ",cid=" + cid + ",clientId=" + clientId + ",appCode=" + appCode);

        // TextUtils.isEmpty treats null and "" alike, so either value ends the method here with no
        // request and no callback. A caller waiting for onSuccess or onError gets neither.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        PreferenceManager.getInstance().getUser();
        PlatformManager.getRequestService().online(new OnlineOrOfflineReq(phone, cid, clientId, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<OnlineOrOfflineRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineOrOfflineRes res) {
                        // The response is logged before the code check, so both accepted and
                        // rejected answers appear in the trace.
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setCid(cid);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Links a third-party identity (thirdType, openId, thirdToken) to an existing account,
     * identified by phone or email and password, all sent as one BindUserWithLoginReq. A 200
     * answer carries the logged-in User, which is cached and handed to the ILoginCallback; other
     * codes go to onError.
     */
    @Override
    public void bindUserWithLoginOfThird(String phoneOrEmail, String password, int thirdType, String openId, String thirdToken, final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> openid=" + openId);
        PlatformManager.getRequestService()
                .bindUserWithLoginOfThird(new BindUserWithLoginReq(phoneOrEmail, password, thirdType, openId, thirdToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BindUserWithLoginRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindUserWithLoginRes res) {
                        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> res=" + res);
                        if (res.getCode() == 200) {
                            // The user is cached before the callback runs, so getLocalUserInfo
                            // called from onSuccess returns this account. res.getData() is read
                            // three times and is expected to be present on a 200 answer. Unlike
                            // the login methods, no advert policy is attached to the user here.
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends openId, sex, nickName and city to bindWx. On 200 it sets isRegister to 1 on the cached
     * User and writes the user back, the reverse of unBindWechat, which sets it to 0. This step
     * expects a User to be cached already, because the result of getUser is used directly.
     */
    @Override
    public void bindWechat(String openId, String sex, String nickName, String city, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindWechat> openid=" + openId + "nickname=" + nickName + "sex=" + sex + "city=" + city);
        PlatformManager.getRequestService()
                .bindWx(new BindWxReq(openId, sex,nickName,city))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BindWxRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindWxRes res) {
                        ZtLog.getInstance().d(TAG, "<bindWechat> res=" + res);
                        if (res.getCode() == 200) {
                            // A read-modify-write of the cached user: only isRegister changes, and
                            // every other field is written back as PreferenceManager returned it.
                            User user = PreferenceManager.getInstance().getUser();
                            user.setIsRegister(1);
                            PreferenceManager.getInstance().setUser(user);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Binds a third-party account of the given thirdType and openId, with wxName, to the current
     * account through bindThird. Unlike bindWechat, it leaves the cached User unchanged, so local
     * state reflects the binding only after something such as getUserInfo reloads it.
     */
    @Override
    public void boundThird(int thirdType, String openId, String wxName, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<boundThird> thirdType=" + thirdType + "openid=" + openId + "wxName=" + wxName);
        PlatformManager.getRequestService()
                .bindThird(new BindThirdReq(thirdType, openId, wxName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BindThirdRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindThirdRes res) {
                        ZtLog.getInstance().d(TAG, "<boundThird> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<boundThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Verifies a captcha answer tied to uuid and email through checkCaptcha. getCaptcha takes the
     * same kind of uuid when fetching the image. Only pass or fail comes back: no data is returned
     * and no local state changes.
     */
    @Override
    public void checkCaptcha(String email, String uuid, String captcha, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkCaptcha> email=" + email + ", uuid=" + uuid + ", captcha=" + captcha);
        PlatformManager.getRequestService()
                .checkCaptcha(new CheckCaptchaReq(email, uuid, captcha))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckCaptchaRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<checkCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Validates an emailed code for email through checkEmailCode and reports only pass or fail.
     * resendEmailCode is the method here that asks the server to send such an email code again.
     */
    @Override
    public void checkEmailCode(String email, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkEmailCode> email=" + email + ", code=" + code);
        PlatformManager.getRequestService()
                .checkEmailCode(new CheckEmailCodeReq(email, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckEmailCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends account and code as a CheckForgetCaptchaReq to checkForgetCaptcha. account matches the
     * parameter that sendForgetCaptcha takes, whereas checkForgetCode works on a phone and a
     * different endpoint.
     */
    @Override
    public void checkForgetCaptcha(String account, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkForgetCaptcha> account=" + account + ", code=" + code);
        PlatformManager.getRequestService()
                .checkForgetCaptcha(new CheckForgetCaptchaReq(account, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckForgetCaptchaRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckForgetCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Checks a phone code on checkCodeForPassword. CheckCodeReq takes code first and phone second,
     * the reverse of this method's parameters. checkRegisterCode and checkThirdCode build the same
     * request in the same order and differ only in the endpoint.
     */
    @Override
    public void checkForgetCode(String phone, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkForgetCode> phone=" + phone + "<checkForgetCode> code=" + code);
        PlatformManager.getRequestService()
                .checkCodeForPassword(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts uuid and the typed answer to checkImageCaptcha. getImageCaptcha is the method that
     * fetches an image for a uuid, so both ends use the same identifier.
     */
    @Override
    public void checkImageCaptcha(String uuid, String captcha, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkImageCaptcha> uuid=" + uuid + "captcha=" + captcha);
        PlatformManager.getRequestService()
                .checkImageCaptcha(new CheckImageCaptchaReq(uuid, captcha))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckImageCaptchaRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckImageCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<checkImageCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkImageCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls loginStatus with no arguments, so nothing identifying the account is sent from this
     * method. A 200 answer gives onSuccess, anything else including transport failure goes to
     * onError, and the cached User is left alone either way.
     */
    @Override
    public void checkLoginStatus(final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkLoginStatus>");
        PlatformManager.getRequestService()
                .loginStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<LoginStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<checkLoginStatus> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkLoginStatus> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Checks a registration code on checkCode. It sends the same CheckCodeReq(code, phone) as
     * checkForgetCode, so only the endpoint tells the two flows apart.
     */
    @Override
    public void checkRegisterCode(String phone, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkRegisterCode> phone=" + phone + "<checkRegisterCode> code=" + code);
        PlatformManager.getRequestService()
                .checkCode(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkRegisterCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkRegisterCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Validates a password-reset code for email on checkResetPWEmailCode; resendPWEmailCode is the
     * method that asks for such a code again. Success returns no data and changes nothing locally.
     */
    @Override
    public void checkResetPWEmailCode(String email, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> email=" + "" + ", code=" + code);
        PlatformManager.getRequestService()
                .checkResetPWEmailCode(new CheckResetPWEmailCodeReq(email, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckResetPWEmailCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckResetPWEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Checks a phone code on checkCodeForThird with the same request shape as checkForgetCode.
     * sendThirdCode is the method that requests codes on the matching sendCodeForThird endpoint.
     */
    @Override
    public void checkThirdCode(String phone, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkThirdCode> phone=" + phone + "<checkThirdCode> code=" + code);
        PlatformManager.getRequestService()
                .checkCodeForThird(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CheckCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkThirdCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkThirdCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Synchronous and local only: no request is sent, so any server-side session is left as it is.
     * What is removed is decided by PreferenceManager.deleteAllValue, which also stores the cached
     * user and the token read by needRefreshToken.
     */
    @Override
    public void deleteAllLocalInfo() {
        PreferenceManager.getInstance().deleteAllValue();
    }

    @Override
    public void feedback(String questions, String phone, List<String> filePaths, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<feedback> questions=" + questions + ",phone=" + phone + ",pictures=" + filePaths);
        List<MultipartBody.Part> files = new ArrayList<>();
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                // Nothing checks that the path exists here. A file-backed RequestBody reads the
                // file when the body is written on the io thread, so a missing file surfaces in
                // onError with code 10191010.
                File file = new File(filePaths.get(i));
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
                // file.getName() becomes the part's filename, so only the last path segment is
                // sent and the directory stays on the device.
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                files.add(part);
            }
        }
        // questions and phone travel as two separate text bodies and are passed as the first two
        // arguments to feedback, ahead of the file parts.
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), questions);
        // emailBody carries the phone argument, and the service method's second parameter receives
        // it.
        RequestBody emailBody = RequestBody.create(MediaType.parse("multipart/form-data"), phone);

        PlatformManager.getRequestService()
                .feedback(content, emailBody, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<FeedbackRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FeedbackRes res) {
                        ZtLog.getInstance().d(TAG, "<feedback> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<feedback> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Resets a password through forgetPassword using the same RegisterOrForgetReq shape as
     * register: account, both password entries and the verification code. Nothing here compares
     * the two password entries; they are sent as given.
     */
    @Override
    public void forgetPassword(String account, String password, String password2,String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<forgetPassword> account=" + account + ", password=***, password2=***, code=" + code);
        PlatformManager.getRequestService()
                .forgetPassword(new RegisterOrForgetReq(account, password,password2,code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RegisterOrForgetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterOrForgetRes res) {
                        ZtLog.getInstance().d(TAG, "<forgetPassword> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<forgetPassword> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Fetches a captcha image for uuid and decodes the raw body into a Bitmap. No response code is
     * checked: any body that decodes counts as success, and the ICaptchaCallback receives the
     * Bitmap directly.
     */
    @Override
    public void getCaptcha(String uuid, final ICaptchaCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCaptcha> uuid=" + uuid);
        PlatformManager.getRequestService().getCaptcha(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> BitmapFactory.decodeStream(responseBody.byteStream()))
                .subscribe(new io.reactivex.Observer<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // getByteCount is the decoded pixel memory, not the download size. A 120
                        // by 40 ARGB_8888 image logs 120 * 40 * 4 = 19200.
                        ZtLog.getInstance().d(TAG, "<getCaptcha> bitmap size=" + bitmap.getByteCount());
                        callback.onSuccess(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the country-code list with no parameters. On 200, res.getData() is handed on
     * unchanged, so the callback receives whatever list the response carries, including an empty
     * one.
     */
    @Override
    public void getCountryCode(final ICountryCodeListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCountryCode>");
        PlatformManager.getRequestService()
                .getCountryCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetCountryCodeListRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCountryCodeListRes res) {
                        ZtLog.getInstance().d(TAG, "<getCountryCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCountryCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Queries getExamineVersion with versionName, platform and channel as separate arguments. It
     * reduces the response to the single int from getIsExamine for the IIntCallback. The channel
     * is sent but does not appear in the log line.
     */
    @Override
    public void getExamineVersion(String versionName, String platform,String channel, final IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getExamineVersion> versionName=" + versionName + ",platform=" + platform);
        PlatformManager.getRequestService()
                .getExamineVersion(versionName,platform,channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetExamineVersionRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetExamineVersionRes res) {
                        ZtLog.getInstance().d(TAG, "<getExamineVersion> res=" + res);
                        if (res.getCode() == 200) {
                            // Only the int is extracted; the rest of the response data is dropped,
                            // and res.getData() is expected to be present on a 200 answer.
                            callback.onSuccess(res.getData().getIsExamine());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getExamineVersion> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Pages through submitted feedback with GetFeedBackListReq(page, pageSize) and passes the data
     * on as returned. Unlike most methods here, it logs failures but not the response. Its
     * callback is not declared final but is effectively final, so the anonymous observer can still
     * read it.
     */
    @Override
    public void getFeedBackList(int page, int pageSize, IFeedBackListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getFeedBackList> id=" + page + "pageSize=" + pageSize);
        PlatformManager.getRequestService()
                .feedbackList(new GetFeedBackListReq(page,pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<FeedBackListRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FeedBackListRes res) {
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getFeedBackList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Follows the same flow as getCaptcha but calls getImageCaptcha. The body is decoded into a
     * Bitmap on the main thread, any decodable body counts as success, and a failed request or
     * decode comes back as 10191010. checkImageCaptcha takes the same uuid.
     */
    @Override
    public void getImageCaptcha(String uuid, final ICaptchaCallback callback) {
        ZtLog.getInstance().d(TAG, "<getImageCaptcha> uuid=" + uuid);
        PlatformManager.getRequestService().getImageCaptcha(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> BitmapFactory.decodeStream(responseBody.byteStream()))
                .subscribe(new io.reactivex.Observer<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ZtLog.getInstance().d(TAG, "<getImageCaptcha> bitmap size=" + bitmap.getByteCount());
                        callback.onSuccess(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getImageCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A synchronous read of the cached User; nothing is fetched. The result is whatever the last
     * setUser stored, and logoutAccount stores null there. getUser is called twice, once for the
     * log and once for the return value.
     */
    @Override
    public User getLocalUserInfo() {
        ZtLog.getInstance().d(TAG, "<getLocalUserInfo>" + PreferenceManager.getInstance().getUser());
        return PreferenceManager.getInstance().getUser();
    }

    /**
     * Looks up information for a phone number and passes res.getData().getPhoneInfo() to the
     * callback. The wrapper object is unpacked here, so callers see only the inner value.
     */
    @Override
    public void getPhoneInfo(String phone, final IPhoneInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getPhoneInfo> phone=" + phone);
        PlatformManager.getRequestService().getPhoneInfo(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetPhoneInfoRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPhoneInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getPhoneInfo> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData().getPhoneInfo());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getPhoneInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reloads the profile from the server and, on 200, replaces the cached User with the returned
     * one before the callback sees it. Local edits made only through updateLocalUserInfo are
     * overwritten by this step.
     */
    @Override
    public void getUserInfo(final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<getUserInfo>");
        PlatformManager.getRequestService()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetUserInfoRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetUserInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getUserInfo> res=" + res);
                        if (res.getCode() == 200) {
                            // Caching comes first so that getLocalUserInfo called inside onSuccess
                            // already returns the fresh user.
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            callback.onSuccess(res.getData().getUser());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getUserInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Password login. On 200 the returned User is cached, the response's advert policy is then
     * attached to that same object, and the object is passed to the callback.
     */
    @Override
    public void login(String phone, String password, final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<login> phone=" + phone + "<login> password=***");
        PlatformManager.getRequestService()
                .login(new LoginReq(phone, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<LoginRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginRes res) {
                        ZtLog.getInstance().d(TAG, "<login> res=" + res);
                        if (res.getCode() == 200) {
                            // setUser runs before setAdvertPolicy, so the callback's User always
                            // carries the policy, while the cached one carries it only if
                            // PreferenceManager keeps this object rather than a copy made at
                            // setUser. loginByCode, loginWithThird and loginWithWechat use the
                            // same order.
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<login> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Code login: the phone and code go in a LoginByCodeReq. sendLoginCode is the method here that
     * requests login codes, and it goes through sendForgetCode. The success path matches login:
     * the User is cached and then the advert policy is attached.
     */
    @Override
    public void loginByCode(String phone, String code, final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<loginByCode> phone=" + phone + "code=" + code);
        PlatformManager.getRequestService()
                .loginByCode(new LoginByCodeReq(phone, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<LoginRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginRes res) {
                        ZtLog.getInstance().d(TAG, "<loginByCode> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<loginByCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Throws RuntimeException at once on the calling thread. No request is sent and the callback
     * is not invoked, so a caller that reaches this method gets the exception rather than onError.
     */
    @Override
    public void loginWithQQ(String qqId, ILoginCallback callback) {
        throw new RuntimeException("Not implemented");
    }

    /**
     * Logs in with an openId alone through loginThird, reusing LoginWxReq as the request body;
     * loginWithWechat sends the same request to loginWx. Success caches the User and attaches the
     * advert policy exactly as login does, and its log lines carry the <loginWithWechat> label.
     */
    @Override
    public void loginWithThird(String openId,final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<loginWithThird> openid=" + openId);
        PlatformManager.getRequestService()
                .loginThird(new LoginWxReq(openId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<LoginWxRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginWxRes res) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses the same request and handling as loginWithThird and differs only in the endpoint,
     * loginWx instead of loginThird. The openId is the only credential sent from here.
     */
    @Override
    public void loginWithWechat(String openId, final ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<loginWithWechat> openid=" + openId);
        PlatformManager.getRequestService()
                .loginWx(new LoginWxReq(openId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<LoginWxRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginWxRes res) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the account on the server through selfDelete with an empty SelfDeleteReq. On 200 it
     * sets the cached User to null but leaves other stored values, such as the token read by
     * needRefreshToken, in place; deleteAllLocalInfo is the broader local wipe.
     */
    @Override
    public void logoutAccount(final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<logoutAccount>");
        PlatformManager.getRequestService()
                .selfDelete(new SelfDeleteReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SelfDeleteRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelfDeleteRes res) {
                        ZtLog.getInstance().d(TAG, "<logoutAccount> res=" + res);
                        if (res.getCode() == 200) {
                            // The user is cleared before onSuccess, so the callback can already
                            // observe the logged-out local state through getLocalUserInfo.
                            PreferenceManager.getInstance().setUser(null);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<logoutAccount> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true whenever a non-empty token is stored, regardless of its age or validity. An
     * empty string gives false and any stored value gives true. It reads local state only, and
     * calls isEmpty directly on the result of getToken, so it expects getToken to return a
     * non-null string.
     */
    @Override
    public boolean needRefreshToken() {
        return !PreferenceManager.getInstance().getToken().isEmpty();
    }

    /**
     * Requests a new token and hands res.getData() to the IRefreshTokenCallback without storing
     * it. Passing the new token on through setToken is left to the caller, and that is the path by
     * which it reaches PreferenceManager.
     */
    @Override
    public void refreshToken(IRefreshTokenCallback callback) {
        ZtLog.getInstance().d(TAG, "<refreshToken>");
        PlatformManager.getRequestService()
                .refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RefreshTokenRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RefreshTokenRes res) {
                        ZtLog.getInstance().d(TAG, "<refreshToken> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<refreshToken> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates an account from account, two password entries and a verification code through
     * register, with the same request type forgetPassword uses. Success carries no data and caches
     * nothing, so getLocalUserInfo does not reflect the new account until a login method succeeds.
     */
    @Override
    public void register(String account, String password, String password2, String code, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<register> account=" + account + ", password=***, password2=***, code=" + code);
        PlatformManager.getRequestService()
                .register(new RegisterOrForgetReq(account, password,password2, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RegisterOrForgetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RegisterOrForgetRes res) {
                        ZtLog.getInstance().d(TAG, "<register> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<register> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the resendCode endpoint to send the phone's code again. The phone is passed as a bare
     * argument rather than wrapped in a request object.
     */
    @Override
    public void resendCode(String phone, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendCode> phone=" + phone);
        PlatformManager.getRequestService().resendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ReSendCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ReSendCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The email counterpart of resendCode. Its response type, ResendEmailCodeRes, is shared with
     * resendPWEmailCode, which differs only in calling the resendPWEmailCode endpoint.
     */
    @Override
    public void resendEmailCode(String email, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendEmailCode> email=" + email);
        PlatformManager.getRequestService().resendEmailCode(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResendEmailCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResendEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks for the password-reset email code again. checkResetPWEmailCode verifies such codes on
     * the matching endpoint, and success here changes nothing locally.
     */
    @Override
    public void resendPWEmailCode(String email, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> email=" + email);
        PlatformManager.getRequestService().resendPWEmailCode(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResendEmailCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResendEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets a new password for an email account by sending code, email, the new password and its
     * confirmation as a ForgotPasswordMailReq, in the same order as this method's parameters.
     * Nothing local changes on success.
     */
    @Override
    public void resetPasswordMail(String code, String email, String newPassword, String confirmPassword, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resetPasswordMail> code=" + code + ", email=" + email + ", password=***, password2=***");
        PlatformManager.getRequestService().resetPasswordMail(new ForgotPasswordMailReq(code,email,newPassword,confirmPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ForgotPasswordMailRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ForgotPasswordMailRes res) {
                        ZtLog.getInstance().d(TAG, "<resetPasswordMail> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resetPasswordMail> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates an account from first and last name, email, the password pair and phone through
     * saveOverseas. The request also carries three fixed int literals, 1 after email and 2 and 2
     * at the end, which callers cannot change. In the SaveOverseasReq argument order, phone moves
     * from first place to seventh.
     */
    @Override
    public void saveOverseas(String phone, String name, String lastName, String email,String password, String confirmPassword,
                             final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCaptcha> uuid=***");
        PlatformManager.getRequestService()
                .saveOverseas(new SaveOverseasReq(name,lastName,email,1,password,confirmPassword,phone,2,2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SaveOverseasRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SaveOverseasRes res) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers a full profile through register with a RegisterReq built in the order phone,
     * password, password2, nickname, gender, birthday, username. username therefore moves from
     * fifth place in this method to last in the request. Success carries no data and nothing is
     * cached.
     */
    @Override
    public void saveUserWithPhone(String phone, String password, String password2, String nickname, String username, String gender, String birthday, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> phone=" + phone);
        PlatformManager.getRequestService()
                .register(new RegisterReq(phone,password,password2,nickname,gender,birthday,username))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<RegisterRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterRes res) {
                        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> res=" + res);
                        if (res.getCode() == 200) {
                            // The success log runs after the callback, so if onSuccess throws,
                            // that line is never written; the same holds for the error log below.
                            callback.onSuccess();
                            ZtLog.getInstance().d(TAG, "<onSuccess> res=" + res);
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                            ZtLog.getInstance().d(TAG, "<onError> res=" + res);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests a forgot-password code for account, wrapped in a SendCaptchaReq.
     * sendRegisterCaptcha wraps the account the same way and differs only in the endpoint.
     */
    @Override
    public void sendForgetCaptcha(String account, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendForgetCaptcha> account=" + account);
        PlatformManager.getRequestService().sendForgetCaptcha(new SendCaptchaReq(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SendCaptchaRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests a password-reset code for a phone through sendCodeForPassword. sendLoginCode
     * delegates here, so any change to this method or its endpoint also changes how login codes
     * are requested.
     */
    @Override
    public void sendForgetCode(String phone, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendForgetCode> phone=" + phone);
        PlatformManager.getRequestService()
                .sendCodeForPassword(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SendRegisterCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The response type is the one sendRegisterCode also uses, so both code
                    // senders read the same code and message fields.
                    @Override
                    public void onNext(SendRegisterCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Has no endpoint of its own: after logging, it calls sendForgetCode with the same phone and
     * callback. The callback is therefore answered once, from that method's observer.
     */
    @Override
    public void sendLoginCode(String phone, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendLoginCode> phone=" + phone);
        sendForgetCode(phone, callback);
    }

    /**
     * Requests a registration code for account through sendRegisterCaptcha, using the same
     * SendCaptchaReq as sendForgetCaptcha. Success carries no data.
     */
    @Override
    public void sendRegisterCaptcha(String account, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendRegisterCaptcha> account=" + account);
        PlatformManager.getRequestService().sendRegisterCaptcha(new SendCaptchaReq(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SendCaptchaRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The only signed request here: it sends the phone, a millisecond timestamp string and a
     * signature derived from both through getSign.
     */
    @Override
    public void sendRegisterCode(String phone, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendRegisterCode> phone=" + phone);
        // The time is taken once and used twice, so the time parameter and the time inside the
        // signature are always the same string. Reading the clock separately for each could make
        // them differ by a millisecond or more.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        PlatformManager.getRequestService()
                .sendCode(phone, timeStamp, getSign(phone, timeStamp, "YOUR_SECRET_KEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SendRegisterCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendRegisterCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCode> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests a code for phone through sendCodeForThird. checkThirdCode calls checkCodeForThird
     * on the matching endpoint.
     */
    @Override
    public void sendThirdCode(String phone, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendThirdCode> phone=" + phone);
        PlatformManager.getRequestService()
                .sendCodeForThird(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SendThirdCodeRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendThirdCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendThirdCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendThirdCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends phone, password and newPassword as a ResetPasswordReq to resetPassword. Unlike
     * updatePassword, it names the account by phone explicitly, and nothing local changes on
     * success.
     */
    @Override
    public void setNewPassword(String phone, String password, String newPassword, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setNewPassword> phone=" + phone + "<setNewPassword> password=***<setNewPassword> password2=***");
        PlatformManager.getRequestService()
                .resetPassword(new ResetPasswordReq(phone, password, newPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResetPasswordRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResetPasswordRes res) {
                        ZtLog.getInstance().d(TAG, "<setNewPassword> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setNewPassword> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hands the token to PlatformManager, which stores it in PreferenceManager, where
     * needRefreshToken and the request header read it.
     */
    @Override
    public void setToken(String token) {
        PlatformManager.setToken(token);
    }


    /**
     * Removes the binding through unBindWx with an empty request. On 200 it clears the cached
     * User's wxId to "" and sets isRegister to 0, undoing the local change bindWechat makes. That
     * step expects a cached User to exist.
     */
    @Override
    public void unBindWechat(final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindWechat>");
        PlatformManager.getRequestService()
                .unBindWx(new UnBindWxReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UnBindWxRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnBindWxRes res) {
                        ZtLog.getInstance().d(TAG, "<unBindWechat> res=" + res);
                        if (res.getCode() == 200) {
                            // Both fields are changed on the same object before a single setUser,
                            // so the stored user never holds one change without the other.
                            User user = PreferenceManager.getInstance().getUser();
                            user.setIsRegister(0);
                            user.setWxId("");
                            PreferenceManager.getInstance().setUser(user);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<unBindWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unbinds the third-party account of thirdType through unBindThird. Only the type is sent, and
     * unlike unBindWechat the cached User is not edited.
     */
    @Override
    public void unboundThird(int thirdType, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<unboundThird>");
        PlatformManager.getRequestService()
                .unBindThird(new UnBindThirdReq(thirdType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UnBindThirdRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnBindThirdRes res) {
                        ZtLog.getInstance().d(TAG, "<unboundThird> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<unboundThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces the cached User synchronously without contacting the server. A later getUserInfo or
     * login overwrites it with the server's copy.
     */
    @Override
    public void updateLocalUserInfo(User user) {
        ZtLog.getInstance().d(TAG, "<updateLocalUserInfo>" + user);
        PreferenceManager.getInstance().setUser(user);
    }

    /**
     * Changes the password with the old and new values. No account identifier is sent from this
     * method, and nothing local changes on success.
     */
    @Override
    public void updatePassword(String oldPassword, String newPassword, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updatePassword> openid=***password2=***");
        PlatformManager.getRequestService()
                .updatePassword(new UpdatePasswordReq(oldPassword, newPassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UpdatePasswordRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdatePasswordRes res) {
                        ZtLog.getInstance().d(TAG, "<updatePassword> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updatePassword> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Changes the nickname on the server and, on 200, copies it into the cached User so
     * getLocalUserInfo shows it without another fetch.
     */
    @Override
    public void updateUserName(final String nickname, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateUserName> nickname=" + nickname);
        PlatformManager.getRequestService()
                .updateUserName(new UpdateUserNameReq(nickname))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UpdateUserNameRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateUserNameRes res) {
                        ZtLog.getInstance().d(TAG, "<updateUserName> res=" + res);
                        if (res.getCode() == 200) {
                            User user = PreferenceManager.getInstance().getUser();
                            // This is the only cached-user edit in the class guarded against null.
                            // With no cached User, the server change still reports onSuccess and
                            // nothing is written locally.
                            if (user != null) {
                                // nickname is final so the observer uses the value sent in this
                                // request, which keeps the local copy matched to what the server
                                // accepted.
                                user.setNickName(nickname);
                                PreferenceManager.getInstance().setUser(user);
                            }
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateUserName> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
