/*
 * Carries the user id and extra text that AdvertItem.buildParams encodes when they are non-empty.
 */
package com.yd.saas.zj.adx.model;

import java.io.Serializable;

public class AdExtraInfo implements Serializable {
    public String userId;
    public String extra;
}
