/*
 * Holds display settings with fixed defaults; AdvertItem.parse builds one without reading JSON, so
 * these values are what it carries.
 */
package com.yd.saas.zj.adx.model;

import java.io.Serializable;

public class AdDisplayConfig implements Serializable {
    public boolean enabled = true;
    public int mode = 0;
    public int durationLimit = 15;
    public boolean replayable = true;
    public int orientation = 0;
    public boolean interactive = false;
    public boolean muted = false;
}
