/*
 * An IOException for a response code that cannot be handled. The message includes both the code
 * and the current offset, but only the code is kept as a field.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class UnhandledResponseException extends IOException {

    public final int responseCode;

    public UnhandledResponseException(int responseCode, long offset) {
        super("Response code can't handled on internal " + responseCode + " with current offset " + offset);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
