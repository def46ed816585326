/*
 * Declares the platform's REST endpoints for Retrofit, grouped by area: user accounts, upgrades,
 * ads, alarm and system messages, cloud records, device control and management, leave-a-message
 * and car. Each method returns an RxJava 2 Observable that sends nothing until subscribed, then
 * emits the converted body once or fails on a non-2xx status. PlatformManager builds the
 * implementation, so every call gains its token header; fixed paths resolve against its base URL,
 * while absolute @Url values replace it. Request beans go as JSON through @Body, simple values
 * through @Query, and uploads as multipart parts.
 */
package com.pelvatix.library_core.platform;

import com.pelvatix.library_core.platform.bean.request.*;
import com.pelvatix.library_core.platform.bean.request.car.*;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.DeleteMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;
import com.pelvatix.library_core.platform.bean.response.*;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.AlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.DeleteOrUpdateAlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.GetCapabilitySetRes;
import com.pelvatix.library_core.platform.bean.response.car.*;
import com.pelvatix.library_core.platform.bean.response.cloud.DeleteCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetBatchCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudMonthRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudStatusRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceIsCloudNewRes;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.*;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginWxRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.UpdateSystemMsgRes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The platform's REST calls. Paths are relative to PlatformManager's base URL. A call whose first
 * argument is a host (device, alarm, cloud or SIM-card server) takes it as @Url; PlatformManager
 * then appends the method's name as the path.
 */
public interface RequestService {

    // ---- user
    @POST("user/bindThird")
    Observable<BindThirdRes> bindThird(@Body BindThirdReq req);

    /**
     * Fixed paths resolve against the base URL's own path, so a base ending in /api/ posts this to
     * /api/user/bindUserWithLoginOfThird.
     */
    @POST("user/bindUserWithLoginOfThird")
    Observable<BindUserWithLoginRes> bindUserWithLoginOfThird(@Body BindUserWithLoginReq req);

    @POST("user/bindWx")
    Observable<BindWxRes> bindWx(@Body BindWxReq req);

    @POST("user/checkCaptcha")
    Observable<CheckCaptchaRes> checkCaptcha(@Body CheckCaptchaReq req);

    /**
     * checkCode, checkCodeForPassword and checkCodeForThird send the same CheckCodeReq and get
     * CheckCodeRes back; only the path tells them apart.
     */
    @POST("user/checkCode")
    Observable<CheckCodeRes> checkCode(@Body CheckCodeReq req);

    @POST("user/checkCodeForPassword")
    Observable<CheckCodeRes> checkCodeForPassword(@Body CheckCodeReq req);

    @POST("user/checkCodeForThird")
    Observable<CheckCodeRes> checkCodeForThird(@Body CheckCodeReq req);

    @POST("user/checkEmailCode")
    Observable<CheckEmailCodeRes> checkEmailCode(@Body CheckEmailCodeReq req);

    @POST("user/checkForgetCaptcha")
    Observable<CheckForgetCaptchaRes> checkForgetCaptcha(@Body CheckForgetCaptchaReq req);

    @POST("user/checkImageCaptcha")
    Observable<CheckImageCaptchaRes> checkImageCaptcha(@Body CheckImageCaptchaReq req);

    @POST("user/checkResetPWEmailCode")
    Observable<CheckResetPWEmailCodeRes> checkResetPWEmailCode(@Body CheckResetPWEmailCodeReq req);

    /**
     * factoryOffline and factoryOnline use OfflineReq and OnlineReq, while offline and online
     * below share OnlineOrOfflineReq; all four return OnlineOrOfflineRes.
     */
    @POST("user/factoryOffline")
    Observable<OnlineOrOfflineRes> factoryOffline(@Body OfflineReq req);

    @POST("user/factoryOnline")
    Observable<OnlineOrOfflineRes> factoryOnline(@Body OnlineReq req);

    /**
     * Multipart form: content and email become text parts with those names, and every
     * MultipartBody.Part in files brings its own name and filename; an empty list adds no file
     * parts.
     */
    @Multipart
    @POST("user/feedback")
    Observable<FeedbackRes> feedback(@Part("content") RequestBody content, @Part("email") RequestBody email, @Part List<MultipartBody.Part> files);

    @POST("user/feedbackList")
    Observable<FeedBackListRes> feedbackList(@Body GetFeedBackListReq req);

    @POST("user/forgetPassword")
    Observable<RegisterOrForgetRes> forgetPassword(@Body RegisterOrForgetReq req);

    /**
     * Returns the raw ResponseBody: Retrofit buffers it and applies no Gson step, so the caller
     * reads the bytes itself; getImageCaptcha works the same way.
     */
    @GET("user/getCaptcha")
    Observable<ResponseBody> getCaptcha(@Query("uuid") String uuid);

    @GET("user/getCountryCode")
    Observable<GetCountryCodeListRes> getCountryCode();

    @GET("user/getExamineVersion")
    Observable<GetExamineVersionRes> getExamineVersion(@Query("versionName") String versionName, @Query("platform") String platform, @Query("channel") String channel);

    @GET("user/getImageCaptcha")
    Observable<ResponseBody> getImageCaptcha(@Query("uuid") String uuid);

    @GET("user/getPhoneInfo")
    Observable<GetPhoneInfoRes> getPhoneInfo(@Query("phone") String phone);

    /**
     * No parameters: the only user-specific input on the request is the token header that
     * PlatformManager's interceptor adds.
     */
    @GET("user/getUserInfo")
    Observable<GetUserInfoRes> getUserInfo();

    @POST("user/login")
    Observable<LoginRes> login(@Body LoginReq req);

    @POST("user/loginByCode")
    Observable<LoginRes> loginByCode(@Body LoginByCodeReq req);

    @GET("user/loginStatus")
    Observable<LoginStatusRes> loginStatus();

    /**
     * loginThird and loginWx share LoginWxReq and LoginWxRes and differ only in path.
     */
    @POST("user/loginThird")
    Observable<LoginWxRes> loginThird(@Body LoginWxReq req);

    @POST("user/loginWx")
    Observable<LoginWxRes> loginWx(@Body LoginWxReq req);

    @POST("user/offline")
    Observable<OnlineOrOfflineRes> offline(@Body OnlineOrOfflineReq req);

    @POST("user/online")
    Observable<OnlineOrOfflineRes> online(@Body OnlineOrOfflineReq req);

    @POST("user/refreshToken")
    Observable<RefreshTokenRes> refreshToken();

    /**
     * Overloaded with the next method: a RegisterOrForgetReq argument goes to user/register and a
     * RegisterReq to user/saveUserWithPhone, chosen by the argument's static type at compile time.
     */
    @POST("user/register")
    Observable<RegisterOrForgetRes> register(@Body RegisterOrForgetReq req);

    @POST("user/saveUserWithPhone")
    Observable<RegisterRes> register(@Body RegisterReq req);

    @GET("user/resendCode")
    Observable<ReSendCodeRes> resendCode(@Query("phone") String phone);

    @GET("user/resendEmailCode")
    Observable<ResendEmailCodeRes> resendEmailCode(@Query("email") String email);

    @GET("user/resendPWEmailCode")
    Observable<ResendEmailCodeRes> resendPWEmailCode(@Query("email") String email);

    @POST("user/resetPassword")
    Observable<ResetPasswordRes> resetPassword(@Body ResetPasswordReq req);

    @POST("user/resetPasswordMail")
    Observable<ForgotPasswordMailRes> resetPasswordMail(@Body ForgotPasswordMailReq req);

    /**
     * Overloaded by car/saveOverseas below: SaveOverseasReq selects this user endpoint, while
     * SaveOverseasq selects the car one, which returns RegisterRes instead.
     */
    @POST("user/saveOverseas")
    Observable<SaveOverseasRes> saveOverseas(@Body SaveOverseasReq req);

    @POST("user/selfDelete")
    Observable<SelfDeleteRes> selfDelete(@Body SelfDeleteReq req);

    /**
     * Three-argument form; the one-argument sendCode(phone) further down goes to car/sendCode, so
     * the argument count picks the endpoint.
     */
    @GET("user/sendCode")
    Observable<SendRegisterCodeRes> sendCode(@Query("phone") String phone, @Query("time") String time, @Query("sign") String sign);

    @GET("user/sendCodeForPassword")
    Observable<SendRegisterCodeRes> sendCodeForPassword(@Query("phone") String phone);

    @GET("user/sendCodeForThird")
    Observable<SendThirdCodeRes> sendCodeForThird(@Query("phone") String phone);

    @POST("user/sendForgetCaptcha")
    Observable<SendCaptchaRes> sendForgetCaptcha(@Body SendCaptchaReq req);

    @POST("user/sendRegisterCaptcha")
    Observable<SendCaptchaRes> sendRegisterCaptcha(@Body SendCaptchaReq req);

    @POST("user/unBindThird")
    Observable<UnBindThirdRes> unBindThird(@Body UnBindThirdReq req);

    @POST("user/unBindWx")
    Observable<UnBindWxRes> unBindWx(@Body UnBindWxReq req);

    @POST("user/updatePassword")
    Observable<UpdatePasswordRes> updatePassword(@Body UpdatePasswordReq req);

    @POST("user/updateUserName")
    Observable<UpdateUserNameRes> updateUserName(@Body UpdateUserNameReq req);

    // ---- upgrade
    @GET("upgrade/getDeviceSoftInfo")
    Observable<GetDeviceSoftInfoRes> getDeviceSoftInfo(@Query("deviceId") String deviceId, @Query("timestamp") String timestamp, @Query("sign") String sign);

    /**
     * Same deviceId, timestamp and sign query trio and the same GetDeviceSoftInfoRes as
     * getDeviceSoftInfo; startDeviceUpdate below repeats the pattern, so only the path differs.
     */
    @GET("upgrade/getDeviceUpdateStatus")
    Observable<GetDeviceSoftInfoRes> getDeviceUpdateStatus(@Query("deviceId") String deviceId, @Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("upgrade/startDeviceUpdate")
    Observable<GetDeviceSoftInfoRes> startDeviceUpdate(@Query("deviceId") String deviceId, @Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("upgrade/getLastedVersion")
    Observable<GetCurrentVersionRes> getLastedVersion(@Query("platform") String platform);

    /**
     * appId is a primitive int and is always sent, e.g. platform=P&appId=3; getLastedVersion above
     * sends platform alone.
     */
    @GET("upgrade/getLastedVersionWithAppId")
    Observable<GetCurrentVersionRes> getLastedVersionWithAppId(@Query("platform") String platform, @Query("appId") int appId);

    // ---- ads
    @POST("ad/adReport")
    Observable<Integer> adReport(@Query("userId") String userId, @Body AdReportReq req);

    /**
     * delay is a primitive int, so it is always in the query, even when 0.
     */
    @GET("ad/delayAdvert")
    Observable<GetAdStatusRes> delayAdvert(@Query("delay") int delay);

    @GET("ad/getAdStatus")
    Observable<GetAdStatusRes> getAdStatus(@Query("brand") String brand, @Query("model") String model, @Query("os") String os, @Query("userId") String userId);

    @GET("ad/getIncentiveAdReceiveList")
    Observable<GetIncentiveAdReceiveListRes> getIncentiveAdReceiveList(@Query("uid") String uid);

    @POST("ad/reportIncentiveAd")
    Observable<ReportIncentiveAdRes> reportIncentiveAd(@Query("uid") String uid, @Query("orderId") String orderId, @Query("curTime") String curTime, @Query("accTime") String accTime);

    // ---- alarm messages (alarm host) and system messages
    @POST
    Observable<DeleteOrUpdateAlarmMsgRes> deleteAlarmMsgById(@Url String alarmHost, @Body List<String> ids);

    /**
     * No path is given: for an alarmHost whose path is just /, the interceptor appends the method
     * name, so this posts to /deleteAlarmMsgByUid with a JSON string array body such as
     * ["U1","U2"].
     */
    @POST
    Observable<DeleteOrUpdateAlarmMsgRes> deleteAlarmMsgByUid(@Url String alarmHost, @Body List<String> uids);

    /**
     * Every query is a String, limit included, so the caller formats numbers, e.g. "20"; appending
     * the /getBatchAfterTime segment keeps the query intact.
     */
    @GET
    Observable<AlarmMsgRes> getBatchAfterTime(@Url String alarmHost, @Query("uid") String uid, @Query("startTime") String startTime, @Query("limit") String limit, @Query("appId") String appId, @Query("sign") String sign);

    @GET
    Observable<AlarmMsgRes> getBatchBeforeTime(@Url String alarmHost, @Query("uid") String uid, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("limit") String limit, @Query("appId") String appId, @Query("sign") String sign);

    /**
     * updateAlarmMsgById and ByUid post the same List<String> body shape as the delete pair; the
     * method name appended to the host is what separates them.
     */
    @POST
    Observable<DeleteOrUpdateAlarmMsgRes> updateAlarmMsgById(@Url String alarmHost, @Body List<String> ids);

    @POST
    Observable<DeleteOrUpdateAlarmMsgRes> updateAlarmMsgByUid(@Url String alarmHost, @Body List<String> uids);

    /**
     * System messages use fixed paths on the base URL, unlike the alarm calls above, which need an
     * alarm host.
     */
    @POST("message/getSystemMessage")
    Observable<GetSystemMsgRes> getSystemMessage(@Body GetSystemMsgReq req);

    @POST("message/updateSystemMsgById")
    Observable<UpdateSystemMsgRes> updateSystemMsgById(@Body UpdateSystemMsgReq req);

    // ---- cloud records (cloud host)
    @GET("cloud/checkIsCloudNew")
    Observable<GetDeviceIsCloudNewRes> checkIsCloudNew(@Query("uid") String uid);

    /**
     * The URL becomes cloudHost plus /deleteBatchRecord when the host's path is /; a cloudHost
     * that already has a path is used unchanged, with nothing appended.
     */
    @POST
    Observable<DeleteCloudRecordRes> deleteBatchRecord(@Url String cloudHost, @Body DeleteCloudRecordReq req);

    /**
     * A GET carrying uid, startTime, endTime, deviceId and sign as query text, sent to
     * /deleteDayRecord on a bare cloudHost.
     */
    @GET
    Observable<DeleteCloudRecordRes> deleteDayRecord(@Url String cloudHost, @Query("uid") String uid, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("deviceId") String deviceId, @Query("sign") String sign);

    /**
     * The appended segment is the full method name, /getBatchCloudRecordV2; time is a primitive
     * long and always sent, while a null next is left out.
     */
    @GET
    Observable<GetBatchCloudRecordRes> getBatchCloudRecordV2(@Url String cloudHost, @Query("uid") String uid, @Query("date") String date, @Query("time") long time, @Query("next") String next, @Query("sign") String sign);

    @GET
    Observable<GetCloudMonthRecordRes> getCloudMonthRecord(@Url String cloudHost, @Query("uid") String uid, @Query("month") String month, @Query("deviceId") String deviceId, @Query("sign") String sign);

    @GET
    Observable<GetCloudStatusRes> getCloudStatus(@Url String cloudHost);

    // ---- device control (device host for the tunnel calls)
    @Multipart
    @POST("device/addPresetPoint")
    Observable<AddPresetPointRes> addPresetPoint(@Part("uid") RequestBody uid, @Part("name") RequestBody name, @Part("presetIndex") RequestBody presetIndex, @Part MultipartBody.Part file);

    /**
     * Every part is a RequestBody, status included, so callers wrap plain values, e.g. a status of
     * 1 as the text part "1".
     */
    @Multipart
    @POST("device/answerVideoCall")
    Observable<AnswerVideoCallRes> answerVideoCall(@Part("uid") RequestBody uid, @Part("phone") RequestBody phone, @Part("status") RequestBody status);

    @Multipart
    @POST("device/callDevice")
    Observable<AnswerVideoCallRes> callDevice(@Part("uid") RequestBody uid, @Part("phone") RequestBody phone);

    @POST("device/deletePresetPoint")
    Observable<DeletePresetPointRes> deletePresetPoint(@Body DeletePresetPointReq req);

    @GET("device/getBcImageList")
    Observable<GetDeviceScreenBackgroundRes> getBcImageList();

    /**
     * Multipart with uid and phone parts, the same pair callDevice sends.
     */
    @Multipart
    @POST("device/getCallStatus")
    Observable<GetCallStatusRes> getCallStatus(@Part("uid") RequestBody uid, @Part("phone") RequestBody phone);

    /**
     * Gson reads the body as a bare Integer, so the device host must reply with something Gson
     * parses as an integer, such as 1; other content makes the Observable fail.
     */
    @GET
    Observable<Integer> getDeviceOnlineStatus(@Url String ddnsHost, @Query("uid") String uid);

    @GET("device/getPresetPointList")
    Observable<GetPresetPointListRes> getPresetPointList(@Query("uid") String uid);

    @GET("device/getTheCallList")
    Observable<GetDeviceCallSettingListRes> getTheCallList(@Query("uid") String uid, @Query("keypad") String keypad);

    @GET
    Observable<Integer> getWakeupStatus(@Url String ddnsHost, @Query("uid") String uid);

    /**
     * transData goes as a query value, so Retrofit URL-encodes it; on a bare ddnsHost the path
     * becomes /ipcTransmitForGet.
     */
    @GET
    Observable<IpcTransmitForGetRes> ipcTransmitForGet(@Url String ddnsHost, @Query("transData") String transData, @Query("timestamp") String timestamp, @Query("from") String from, @Query("uid") String uid, @Query("sign") String sign);

    /**
     * Unlike ipcTransmitForGet, this one takes no host and goes to device/ipcTransmitForPost under
     * the base URL.
     */
    @POST("device/ipcTransmitForPost")
    Observable<IpcTransmitForPostRes> ipcTransmitForPost(@Body IpcTransmitForPostReq req);

    @GET
    Observable<RebootRes> reboot(@Url String ddnsHost, @Query("uid") String uid);

    /**
     * The body is a JSON array of CallSettingReq objects, not a wrapper object; an empty list
     * posts [].
     */
    @POST("device/setTheCallList")
    Observable<SaveCallRes> setTheCallList(@Body ArrayList<CallSettingReq> callSettings);

    @POST("device/updateDefaultPresetPoint")
    Observable<UpdateDefaultPresetPointRes> updateDefaultPresetPoint(@Body UpdateDefaultPresetPointReq req);

    @POST("device/updatePresetPointName")
    Observable<UpdatePresetPointNameRes> updatePresetPointName(@Body UpdatePresetPointNameReq req);

    @GET
    Observable<WakeupBellRes> wakeupBell(@Url String ddnsHost, @Query("uid") String uid);

    // ---- device management
    @POST("device/bindDevice")
    Observable<BindDeviceRes> bindDevice(@Body BindDeviceReq req);

    /**
     * Overload of the fixed-path bindDevice above: on a bare host the interceptor appends
     * /bindDevice, not device/bindDevice, so the two reach different paths.
     */
    @POST
    Observable<BindDeviceRes> bindDevice(@Url String host, @Body BindDeviceReq req);

    @POST("device/changePushFlag")
    Observable<ChangePushFlagRes> changePushFlag(@Body ChangePushFlagReq req);

    @GET("device/getBindDeviceInfo")
    Observable<GetBindDeviceInfoRes> getBindDeviceInfo(@Query("uuid") String uuid);

    @GET("device/getCapabilitySet")
    Observable<GetCapabilitySetRes> getCapabilitySet(@Query("uid") String uid);

    /**
     * cardHost picks the server, and the method name becomes the path when that host's path is
     * only /.
     */
    @GET
    Observable<GetCardCustomerServiceContactRes> getCardCustomerServiceContact(@Url String cardHost, @Query("iccid") String iccid);

    @GET
    Observable<GetCardInfoBeiweiRes> getCardInfoForBeiwei(@Url String cardHost, @Query("encrypt") boolean encrypt, @Query("host") String host, @Query("iccid") String iccid);

    @GET
    Observable<GetCardInfoMiaoYueRes> getCardInfoForMiaoyue(@Url String cardHost, @Query("iccid") String iccid);

    /**
     * Combines all three inputs: the URL from cardHost plus /getCardInfoForZhongyi, ?encrypt=true
     * or false, and GetCardInfoReq as the JSON body.
     */
    @POST
    Observable<GetCardInfoRes> getCardInfoForZhongyi(@Url String cardHost, @Query("encrypt") boolean encrypt, @Body GetCardInfoReq req);

    @GET("device/getCardInvestPath")
    Observable<GetCardInvestPathRes> getCardInvestPath(@Query("iccid") String iccid);

    @POST("device/getCardOrg")
    Observable<GetCardOrgRes> getCardOrg(@Body GetCardOrgReq req);

    @GET("device/getCustomerContact")
    Observable<GetCustomerContactRes> getCustomerContact(@Query("iccid") String iccid);

    @POST("device/getDeviceDetailInfo")
    Observable<GetDeviceDetailInfoRes> getDeviceDetailInfo(@Body GetDeviceDetailInfoReq req);

    @GET("device/getDeviceIsWarehousingStatus")
    Observable<GetDeviceIsWarehousingStatusRes> getDeviceIsWarehousingStatus(@Query("uuid") String uuid);

    @POST("device/getDeviceList")
    Observable<GetDeviceListRes> getDeviceList(@Body GetDeviceListReq req);

    @POST("device/getDeviceListByUid")
    Observable<GetDeviceListRes> getDeviceListByUid(@Body GetDeviceListByUidReq req);

    @GET("device/getPushFlag")
    Observable<GetPushFlagRes> getPushFlag(@Query("uid") String uid);

    @GET("device/getSharedList")
    Observable<GetSharedListRes> getSharedList(@Query("uid") String uid);

    @POST("device/share")
    Observable<ShareRes> share(@Body ShareReq req);

    @POST("device/shareByQr")
    Observable<ShareRes> shareByQr(@Body ShareQrReq req);

    @POST("device/shareDelete")
    Observable<ShareDeleteRes> shareDelete(@Body ShareDeleteReq req);

    @POST("device/shareUpdate")
    Observable<ShareUpdateRes> shareUpdate(@Body ShareUpdateReq req);

    /**
     * lastSyncTime is a primitive long, so it is always in the query, e.g. lastSyncTime=0.
     */
    @GET("device/syncDeviceImagePath")
    Observable<SyncDeviceImagePathRes> syncDeviceImagePath(@Query("lastSyncTime") long lastSyncTime);

    @POST("device/unBindDevice")
    Observable<UnBindDeviceRes> unBindDevice(@Body UnBindDeviceReq req);

    @POST("device/updateDeviceName")
    Observable<UpdateDeviceNameRes> updateDeviceName(@Body UpdateDeviceNameReq req);

    // ---- leave a message
    @Multipart
    @POST("leave/addFamilyMember")
    Observable<AddFamilyMemberRes> addFamilyMember(@Part("name") RequestBody name, @Part MultipartBody.Part file);

    @POST("leave/addMsgPlan")
    Observable<AddMsgPlanRes> addMsgPlan(@Body AddMsgPlanReq req);

    /**
     * The body is a bare JSON array of member ids, e.g. [3,7]; updateFamilyMember instead sends
     * memberId as a text part.
     */
    @POST("leave/deleteFamilyMember")
    Observable<DeleteFamilyMemberRes> deleteFamilyMember(@Body ArrayList<Integer> memberIds);

    /**
     * The plan id goes wrapped in DeleteMsgPlanReq, not as a bare value.
     */
    @POST("leave/deleteMsgPlan")
    Observable<DeleteMsgPlanRes> deleteMsgPlan(@Body DeleteMsgPlanReq req);

    @GET("leave/getCompanionList")
    Observable<GetCompanionListRes> getCompanionList(@Query("keywords") String keywords);

    @GET("leave/getFamilyMemberList")
    Observable<GetFamilyMemberListRes> getFamilyMemberList();

    @GET("leave/getMonthBroadcast")
    Observable<GetMonthBroadcastRes> getMonthBroadcast(@Query("keywords") String keywords, @Query("month") String month);

    @GET("leave/getMonthPlan")
    Observable<GetMonthPlanRes> getMonthPlan(@Query("keywords") String keywords, @Query("month") String month);

    /**
     * Multipart with memberId and name as text parts plus one file part, the same layout as
     * addFamilyMember with memberId added.
     */
    @Multipart
    @POST("leave/updateFamilyMember")
    Observable<UpdateFamilyMemberRes> updateFamilyMember(@Part("memberId") RequestBody memberId, @Part("name") RequestBody name, @Part MultipartBody.Part file);

    @POST("leave/updateMsgPlan")
    Observable<UpdateMsgPlanRes> updateMsgPlan(@Body UpdateMsgPlanReq req);

    // ---- car
    @GET("car/actions")
    Observable<Actions> Actions(@Query("appid") String appid, @Query("lang") String lang, @Query("uid") String uid, @Query("userId") String userId);

    @POST("car/msgList")
    Observable<MsgLists> CaxcMsgList(@Body MsgListq req);

    @POST("car/msgListAll")
    Observable<MsgLists> CaxcMsgList_all(@Body MsgListq_all req);

    @POST("car/msgDelete")
    Observable<Shares> CaxcMsgList_del(@Body NweDelq req);

    @POST("car/travels")
    Observable<CaxTravels> CaxcTravel(@Body CaxTrackBackq req);

    /**
     * A POST with no body; the only user-specific input is the token header.
     */
    @POST("car/allRead")
    Observable<Shares> allRead();

    /**
     * bindAgree, bindRefuse and getApplyStatus all post a BindAgree bean, while bindApply reuses
     * RealGpsq, the same bean getRealGps takes.
     */
    @POST("car/bindAgree")
    Observable<Shares> bindAgree(@Body BindAgree req);

    @POST("car/bindApply")
    Observable<Shares> bindApply(@Body RealGpsq req);

    @POST("car/bindRefuse")
    Observable<Shares> bindRefuse(@Body BindAgree req);

    /**
     * appid is an int query here but a String in Actions; the userClientsId argument is sent under
     * the query name user_clients_id.
     */
    @GET("car/alarmDetail")
    Observable<AlarmDetails> getAlarmDetail(@Query("user_clients_id") String userClientsId, @Query("appid") int appid, @Query("uid") String uid, @Query("time") String time, @Query("type") String type, @Query("sign") String sign);

    @POST("car/vehicleBrands")
    Observable<CarBrands> getAllVehicleBrand(@Body CarBrandq req);

    @POST("car/applyStatus")
    Observable<ApplicationStatus> getApplyStatus(@Body BindAgree req);

    @POST("car/basicDatas")
    Observable<TypeLangDatas> getBasicDatasByTypes(@Body TypeLangDataq req);

    @POST("car/bindList")
    Observable<GetDeviceListRes> getBindList(@Body Cargetaq req);

    @GET("car/cloudStatis")
    Observable<Response> getCloudStatis(@Query("uid") String uid, @Query("vid") String vid);

    @POST("car/info")
    Observable<Obtains> getInfo(@Body Obtainq req);

    @POST("car/realGps")
    Observable<RealGpss> getRealGps(@Body RealGpsq req);

    /**
     * Nine queries: dateType, page and pageSize are primitive ints and always sent, e.g.
     * page=1&pageSize=20, while a null String value such as channelNo is dropped.
     */
    @GET("car/records")
    Observable<Records> getRecord(@Query("utoken") String utoken, @Query("dateType") int dateType, @Query("uid") String uid, @Query("date") String date, @Query("channelNo") String channelNo, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize, @Query("sign") String sign);

    @POST("car/shareQrCode")
    Observable<QRcodes> getShareQrCode(@Body QRcodeq req);

    /**
     * getTrackBack and getTravel post the same TrackBackq and differ only in path and response
     * type.
     */
    @POST("car/trackBack")
    Observable<TrackBacks> getTrackBack(@Body TrackBackq req);

    @POST("car/travel")
    Observable<Travels> getTravel(@Body TrackBackq req);

    /**
     * Mixes a utoken query with a JSON body, in the same way getRecord also sends utoken in the
     * query.
     */
    @POST("car/delRecords")
    Observable<Shares> getdelRecords(@Query("utoken") String utoken, @Body GetdelRecordsq req);

    @POST("car/share")
    Observable<Shares> getshare(@Body Sharq req);

    @POST("car/vehicleBind")
    Observable<Vehicles> getvehiclebind(@Body Vehicleq req);

    @POST("car/liveBroadcast")
    Observable<MsgLists> liveBroadcast(@Body Axc_liveBroadcast req);

    @GET("car/mailbox")
    Observable<LoginRes> mailbox(@Query("mailbox") String mailbox);

    @POST("car/readMsg")
    Observable<Shares> readMsg(@Body ReadMsgq req);

    @POST("car/reverse")
    Observable<Maps> reverse(@Body Mapq req);

    /**
     * Overloaded with the next method: Saveq goes to car/saveMsg and VehicleInfo to
     * car/saveVehicle, and both return Shares.
     */
    @POST("car/saveMsg")
    Observable<Shares> save(@Body Saveq req);

    @POST("car/saveVehicle")
    Observable<Shares> save(@Body VehicleInfo req);

    /**
     * Overloads user/saveOverseas; a SaveOverseasq argument routes the call here.
     */
    @POST("car/saveOverseas")
    Observable<RegisterRes> saveOverseas(@Body SaveOverseasq req);

    @GET("car/sendCode")
    Observable<SendRegisterCodeRes> sendCode(@Query("phone") String phone);

    @POST("car/scanKinds")
    Observable<ScanKinds> setScanKinds(@Body ScanKindq req);

    @GET("car/setting")
    Observable<Setting> setting();

    @GET("car/unReadNum")
    Observable<Responses> unReadNum();

    @POST("car/unbind")
    Observable<Unbinds> unbind(@Body Unbindq req);
}
