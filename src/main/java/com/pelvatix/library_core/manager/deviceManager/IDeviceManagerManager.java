/*
 * Lists the device-management operations: binding and unbinding, sharing, push flags, device lists
 * and details, capability sets, 4G card lookups and image-path sync. Every method returns void and
 * takes its callback last, so a caller learns of the outcome only through that callback.
 */
package com.pelvatix.library_core.manager.deviceManager;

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
import java.util.ArrayList;

/**
 * The public calls of DeviceManagerManager.
 */
public interface IDeviceManagerManager {
    void bindDevice(String uid, IBindDeviceCallback callback);
    void bindDevice(String uid, String host, IBindDeviceCallback callback);
    void changePushFlag(String uid, int cmdDeviceUpdate, IResultCallback callback);
    void deleteDeviceShareUser(String uid, String userId, IResultCallback callback);
    /**
     * Only the get4gCardInfoForBeiWei form takes a host beside the ICCID; the other two card
     * lookups take the ICCID alone, and each of the three has its own callback type.
     */
    void get4gCardInfoForBeiWei(String iccId, String host, ICardDetailsBeiWeiCallback callback);
    void get4gCardInfoForMiaoYue(String iccId, ICardDetailsMiaoYueCallback callback);
    void get4gCardInfoForZhongYi(String iccId, ICardDetailsCallback callback);
    /**
     * Takes uuid, not uid, matching the uuid query name of RequestService.getBindDeviceInfo and
     * getDeviceIsWarehousingStatus.
     */
    void getBindDeviceInfo(String uuid, IDeviceBindCallback callback);
    void getCapabilitySet(String deviceUid, IDeviceCapabilityCallback callback);
    void getCardCustomerServiceContactInfo(String host, ICardCustomerServiceContactInfo callback);
    void getCardInvestPath(String host, ICardInvestPathCallback callback);
    void getCardOrg(String host, IStringCallback callback);
    void getCustomerContact(String host, ICustomerContactInfoCallback callback);
    void getDeviceDetailInfo(String uid, IDeviceDetailInfoCallback callback);
    /**
     * The WithCapabilitySet variants take the same arguments and callback type as their plain
     * twins.
     */
    void getDeviceDetailInfoWithCapabilitySet(String uid, IDeviceDetailInfoCallback callback);
    void getDeviceIsWarehousing(String uuid, IDeviceIsWarehousingModelCallback callback);
    /**
     * pageId and pageSize page the list for one phone; the ByUid forms take an explicit uid list
     * instead and have no paging arguments.
     */
    void getDeviceList(String phone, int pageId, int pageSize, IDeviceListCallback callback);
    void getDeviceListByUid(ArrayList<String> uidList, IDeviceListCallback callback);
    void getDeviceListWithCapabilitySet(String phone, int pageId, int pageSize, IDeviceListCallback callback);
    void getDeviceListWithCapabilitySetByUid(ArrayList<String> uidList, IDeviceListCallback callback);
    void getDeviceShareList(String uid, IDeviceShareUserListCallback callback);
    void getPushFlag(String uid, IDevicePushFlagCallback callback);
    void shareDevice(String uid, String phone, String userName, int shareStatus, IResultCallback callback);
    void shareDeviceByQrCode(String uid, String phone, String userName, String qrCode, IResultCallback callback);
    void syncDeviceImagePath(long lastSyncTime, ISyncDeviceImagePathCallback callback);
    /**
     * Host comes first here and in updateDeviceLog, the reverse of bindDevice(uid, host,
     * callback); both are Strings, so a swapped call compiles unnoticed.
     */
    void unBindDevice(String host, String uid, IResultCallback callback);
    void updateDeviceLog(String ddnsHost, String uid, IResultCallback callback);
    void updateDeviceName(String uid, String deviceName, IResultCallback callback);
    void updateDeviceShareUser(String uid, String userId, String userName, int shareStatus, IResultCallback callback);
}
