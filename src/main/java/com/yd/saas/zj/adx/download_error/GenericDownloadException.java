/*
 * An IOException subclass that only passes its message string to the superclass.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class GenericDownloadException extends IOException {
    public GenericDownloadException(String s) {
        super(s);
    }
}
