/*
 * A checked exception that wraps either another exception or a plain message.
 */
package com.yd.saas.zj.plug.internal.util;

public class SdkException extends Exception{
    public SdkException(Exception e){
        super(e);
    }
    public SdkException(String   message){
        super(message);
    }
}
