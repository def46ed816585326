/*
 * A checked exception that carries only a message.
 */
package com.yd.saas.zj.plug.internal.util;

public class SdkException2 extends Exception {
    public SdkException2(String message) {
        super(message);
    }
}
