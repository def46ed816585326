/*
 * Carries an HTTP status and its text; code 503 with "busy" gives the message "response code 503 &
 * msg = busy".
 */
package com.yd.saas.zj.plug.internal.host;

public class HttpStatusException extends IllegalStateException {

    public final int code;
    public final String message;

    public HttpStatusException(int code, String message) {
        super("response code " + code + " & msg = " + message);
        this.code = code;
        this.message = message;
    }
}
