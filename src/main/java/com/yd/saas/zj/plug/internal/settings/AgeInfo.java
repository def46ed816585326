/*
 * Holds the user's age setting that SdkConfig carries.
 */
package com.yd.saas.zj.plug.internal.settings;

public class AgeInfo {
    /**
     * 用户设置的年龄，默认为 0
     */
    public int age = 0;
}
