package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class SelfDeleteReq {

    public SelfDeleteReq() {
    }
}
