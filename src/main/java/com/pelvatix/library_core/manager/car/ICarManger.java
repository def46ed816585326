/*
 * Declares the car platform calls. Each one delivers its result to the callback passed last. Most
 * take a request object named with a trailing q, and a few take loose strings. Many calls whose
 * answer is only a plain reply share the Axc_getshare callback, while list, position and info
 * calls each have their own result type.
 */
package com.pelvatix.library_core.manager.car;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.car.*;
import com.pelvatix.library_core.platform.bean.request.car.*;

/**
 * The car platform: vehicles and their binding and sharing, positions, tracks and trips, car
 * messages and recordings, and the car account.
 */
public interface ICarManger {
    /**
     * Here appid is a String, while getAlarmDetail and getLastedAppVersion take it as an int.
     */
    void Actions(String appid, String lang, String uid, String userId, Axc_Action callback);

    void CaxcMsgList(MsgListq getMsgListRes, CaxcMsgList callback);

    void CaxcMsgList_all(MsgListq_all getMsgListRes, CaxcMsgList callback);

    /**
     * Deletion, reading and the bind steps below all answer through Axc_getshare.
     */
    void CaxcMsgList_del(NweDelq delq, Axc_getshare callback);

    void CaxcTravel(CaxTrackBackq trackBackq, Axc_Travels callback);

    /**
     * Takes no request, so no message ids are passed.
     */
    void allRead(Axc_getshare callback);

    void bindAgree(BindAgree bindAgree, Axc_getshare callback);

    /**
     * Reuses the RealGpsq request type that getRealGps also takes.
     */
    void bindApply(RealGpsq bindApply, Axc_getshare callback);

    void bindRefuse(BindAgree bindAgree, Axc_getshare callback);

    void getAlarmDetail(String user_clients_id, int appid, String uid, String time, String type, Axc_AlarmDetail callback);

    void getAllVehicleBrand(String kind, Axc_CarBrand callback);

    /**
     * Takes the same BindAgree request as bindAgree and bindRefuse, but returns an
     * ApplicationStatus.
     */
    void getApplyStatus(BindAgree bindAgree, Axc_getApplyStatus callback);

    void getBasicDatasByTypes(String[] list, String lang, Axc_BasicDatasByTypes callback);

    void getBindList(Cargetaq vLGetAllDeviceRes, Axc_getBindList callback);

    void getCloudStatis(String uid, String VID, Axc_getCloudStatis callback);

    void getInfo(Obtainq VehicleInfoRes, Axc_getInfo callback);

    void getLastedAppVersion(String type, int appid, Car_IUpdateCallback callback);

    void getRealGps(RealGpsq realGpsReq, Car_getRealGps callback);

    void getShareQrCode(QRcodeq qrCodeReq, Axc_QRcode callback);

    /**
     * getTrackBack and getTravel both take TrackBackq, while CaxcTravel takes CaxTrackBackq.
     */
    void getTrackBack(TrackBackq trackBackReq, Axc_TrackBack callback);

    void getTravel(TrackBackq trackBackReq, Axc_Travel callback);

    void getVehicleInfo(String strQrCode, Axc_GetVehicleInfo callback);

    /**
     * Passes the token separately from the request, as getRecord does.
     */
    void getdelRecords(String utoken, GetdelRecordsq delRecordReq, Axc_getshare callback);

    void getshare(Sharq shareReq, Axc_getshare callback);

    void getvehiclebind(Vehicleq vLSaveMyModelReq, Axc_Vehiclebind callback);

    void mailbox(String mailbox_address, IResultCallback callback);

    void readMsg(ReadMsgq msgReq, Axc_getshare callback);

    void reverse(Mapq mapReq, Axc_map callback);

    /**
     * Overloaded with the method below. Which one runs is chosen at compile time by the argument
     * type, Saveq or VehicleInfo.
     */
    void save(Saveq MsgIDsReq, Axc_getshare callback);

    void save(VehicleInfo vehicleInfo, Axc_getshare callback);

    void saveOverseas(SaveOverseasq SaveOverseasq, Axc_IPhoneInfoCallback callback);

    void sendCode(String phoneNo, IResultCallback callback);

    /**
     * Takes only a callback; no user or vehicle is named.
     */
    void setting(Axc_Setting callback);

    void unReadNum(Axc_Responses callback);

    void unbind(Unbindq unbindq, Axc_Unbind callback);
    /**
     * Pages with page and pagesize. dateType and date select the time span.
     */
    void getRecord(String utoken, int dateType, String uid, String date, String channelNo, String type, int page, int pagesize, Axc_getRecord callback);

    /**
     * Delivers its reply through CaxcMsgList, like the message-list calls.
     */
    void liveBroadcast(Axc_liveBroadcast getMsgListRes, CaxcMsgList callback);
}
