package com.pelvatix.library_core.platform.bean.request;

import java.util.ArrayList;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetDeviceListByUidReq {
    private ArrayList<String> uidList;

    public GetDeviceListByUidReq() {
    }

    public GetDeviceListByUidReq(ArrayList<String> uidList) {
        this.uidList = uidList;
    }

    public ArrayList<String> getUidList() {
        return uidList;
    }
}
