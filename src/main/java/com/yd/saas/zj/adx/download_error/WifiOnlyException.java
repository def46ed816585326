/*
 * An IOException with a fixed message, raised when this download may run only on a wifi network.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class WifiOnlyException extends IOException {
    public WifiOnlyException() {
        super("Only allows downloading this task on the wifi network type!");
    }
}
