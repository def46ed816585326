/*
 * Declares the backend calls as a Retrofit interface, with each method returning an RxJava
 * Observable of a raw Gson JsonObject, the type ApiCallback observes. Fixed-path endpoints go to
 * the base host the client was built with. The @Url methods take their full address from the
 * caller. Calls that take a token send it in a Token request header.
 */
package com.valrerix.kanshijie.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * service请求api
 */
public interface ApiStores {

    String weatherDomainHost = "https://cn.apihz.cn/api/tianqi/tqybip.php?id=YOUR_API_ID&key=YOUR_API_KEY";

    String net_msglist = "/app/getBatchAfterTime-v5";
    String net_sendMsgCall = "/app/sendMsgCall";
    String net_msgDelete = "/app/del-batch-id-v2";
    String net_msgRead = "/app/updateBatchId";
    String net_getBatchRecord = "/ecloud/getBatchRecordV2";
    String net_deleteCloud = "/app/delete-recordv2";

    @GET("/app/common/mqtt-properties")
    Observable<JsonObject> net_mqttconfig(@Header("Token") String token);

    @GET("/app/user/register/send-code")
    Observable<JsonObject> net_register_sendcode(@QueryMap HashMap<String, Object> params);
    @GET("/app/user/send-code")
    Observable<JsonObject> net_forget_sendcode(@QueryMap HashMap<String, Object> params);

    /**
     * A prebuilt RequestBody is sent as is, bypassing the Gson converter, so the caller sets its
     * content type.
     */
    @POST("/app/user/register/save-user")
    Observable<JsonObject> net_saveuser(@Body RequestBody body);

    @GET
    Observable<JsonObject> getWeatherData(@Url String url);

    @GET("/app/assign/device/interpolation")
    Observable<JsonObject> net_appResizeTo300(@Header("Token") String token, @QueryMap HashMap<String, Object> params);

    /**
     * A TreeMap sends the query parameters sorted by key, so the same map always yields the same
     * query string.
     */
    @GET
    Observable<JsonObject> net_msglist(@Url String url, @Header("Token") String token, @QueryMap TreeMap<String,Object> params);

    @GET
    Observable<JsonObject> net_sendMsgCall(@Url String url, @Header("Token") String token, @QueryMap TreeMap<String,Object> params);

    @GET
    Observable<JsonObject> net_getBatchRecord(@Url String url, @Header("Token") String token, @QueryMap TreeMap<String,Object> params);

    /**
     * The string list is serialized by the Gson converter as a JSON array body.
     */
    @POST
    Observable<JsonObject> net_deleteCloud(@Url String url, @Header("Token") String token, @Body List<String> body);

    @POST
    Observable<JsonObject> net_msgdelete(@Url String url, @Header("Token") String token, @Body List<String> body);

    @POST
    Observable<JsonObject> net_msgRead(@Url String url, @Header("Token") String token, @Body List<String> body);

    @POST("/app/user/one-click-login")
    Observable<JsonObject> net_thirdLogin(@Body RequestBody body);

    @POST("/app/assign/ospay/getOrderList")
    Observable<JsonObject> net_apayOrderlist(@Header("Token") String token, @Body RequestBody body);

    @POST("/app/assign/ospay/order")
    Observable<JsonObject> net_apayOrder(@Header("Token") String token, @Body RequestBody body);

    @POST("/app/assign/ospay/checkOrder")
    Observable<JsonObject> net_apayCheck(@Header("Token") String token, @Body RequestBody body);

    @GET("/app/assign/ospay/getPackageList")
    Observable<JsonObject> net_apayPackageList(@Header("Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("/app/assign/ospay/getPackageListV2")
    Observable<JsonObject> net_apayPackOrderList(@Header("Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("/app/assign/device/getBatchDeviceIsWarehousing-v4")
    Observable<JsonObject> net_isWarehousing(@Header("Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("/msg-push/api/expired-day")
    Observable<JsonObject> appExpiredday(@Header("Token") String token);

    @GET("/app/assign/device/cloud-renewal-reminder")
    Observable<JsonObject> net_adpopIsClouded(@Header("Token") String token,@QueryMap HashMap<String, Object> params);

    @GET("/app/assign/advert/policy")
    Observable<JsonObject> net_advert(@Header("Token") String token);

    @POST("/push/client/online")
    Observable<JsonObject> net_alarmOnline(@Header("Token") String token, @Body RequestBody body);

    @POST("/app/common/app-log")
    Observable<JsonObject> net_uploadlog(@Body RequestBody body);

    @POST("/app/assign/advert/update-policy")
    Observable<JsonObject> net_manualAD(@Header("Token") String token, @Body RequestBody body);

    /**
     * 广告-上传业务数据
     */
    @POST("/stat/adv/app/report")
    Observable<JsonObject> net_adReport(@Body RequestBody body);

    @POST("/advertising-space/app/list")
    Observable<JsonObject> net_adpopList(@Header("Token") String token, @Body List<String> body);

    @POST("/advertising-space/app/pop-up-update")
    Observable<JsonObject> net_adpopOperator(@Body RequestBody body);

    /**
     * Sent without a Token header, unlike the device and payment calls.
     */
    @GET("/app/label/list")
    Observable<JsonObject> labelList();

    @GET("/app/label/device/bindLabel")
    Observable<JsonObject> bindLabel(@QueryMap HashMap<String, Object> params);


    @POST("/app/assign/device/share-v2")
    Observable<JsonObject> net_codeShare(@Header("Token") String token,@Body RequestBody body);

    @POST("/app/user/login")
    Observable<JsonObject> app_user_login(@Body RequestBody body);


    @POST("/ai/get-summaryV2")
    Observable<JsonObject> ai_get_summary(@QueryMap HashMap<String, Object> params);
}
