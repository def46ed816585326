package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Device tunnel answer: result 1 means the reboot was accepted.
 */
public class RebootRes extends BaseRes {
    private int result;

    public RebootRes() {
    }

    public int getResult() {
        return result;
    }
}
