/*
 * IOException that carries the HTTP status code of a failed request; every constructor funnels
 * into the three-argument one, which appends the code to the message.
 */
package com.yd.saas.zj.adx.image;

import java.io.IOException;

/**
 * An exception indicating that we received an invalid HTTP error code.
 */
public final class HttpException2 extends IOException {
    public static final int NO_STATUS = -1;

    public static final long serialVersionUID = 1L;

    public final int statusCode;

    /**
     * Example: new HttpException2(404) gives the message "Http request failed, status code: 404".
     */
    public HttpException2(int statusCode) {
        this("Http request failed", statusCode);
    }

    @Deprecated
    public HttpException2(String message) {
        // With no code given, statusCode becomes NO_STATUS, which is -1.
        this(message, NO_STATUS);
    }

    public HttpException2(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException2(String message, int statusCode, Throwable cause) {
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
