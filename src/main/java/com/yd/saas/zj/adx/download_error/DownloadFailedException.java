/*
 * An IOException subclass that only passes a caller-supplied message for a failed download to its
 * superclass.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class DownloadFailedException extends IOException {

    public DownloadFailedException(String msg) {
        super(msg);
    }

}
