package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Device tunnel answer: result 1 means the device was woken.
 */
public class WakeupBellRes extends BaseRes {
    private int result;

    public WakeupBellRes() {
    }

    public int getResult() {
        return result;
    }
}
