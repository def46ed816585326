/*
 * Immutable holder for an ad's creative details: a user name, a title, a numeric material type and
 * the material URL.
 */
package com.yd.saas.zj.plug.internal.auction;

public class AdMaterial {
    public final String userName;
    public final String title;
    public final int materialType;
    public final String materialUrl;

    public AdMaterial(String userName, String title, int materialType, String materialUrl) {
        this.userName = userName;
        this.title = title;
        this.materialType = materialType;
        this.materialUrl = materialUrl;
    }

}
