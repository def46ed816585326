package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetCardOrgReq {
    private String host;

    public GetCardOrgReq() {
    }

    public GetCardOrgReq(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
