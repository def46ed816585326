package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Device firmware answer: result 1 means success; isUpdate tells whether a newer version
 * exists, updateStatus the progress of a running update.
 */
public class GetDeviceSoftInfoRes extends BaseRes {
    private int result;
    private int isUpdate;
    private int updateStatus;
    private String updateVersion;

    public GetDeviceSoftInfoRes() {
    }

    public int getResult() {
        return result;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }
}
