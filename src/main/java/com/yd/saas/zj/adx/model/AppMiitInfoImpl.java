/*
 * Exposes an app's disclosure details, such as developer, ICP record, age rating, privacy and
 * permission links, through DspNativeAd.AppMiitInfo. The constructor copies each value from an
 * AdActionInfo once, so later reassignment of those fields is not seen. The getters only return
 * the copies.
 */
package com.yd.saas.zj.adx.model;

import com.yd.saas.zj.adx.ad.DspNativeAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppMiitInfoImpl implements DspNativeAd.AppMiitInfo, Serializable {
    public final String appName;
    public final String authorName;
    public final String icpNumber;
    public final String icpInfoUrl;
    public final String suitableAge;
    public final String descriptionUrl;
    public final String permissionsUrl;
    public final String privacyAgreement;
    public final String packageName;
    public final String versionName;
    /**
     * Filled by copying elements, so this list is separate from the action info's list.
     * getPermissions returns it directly, so callers can change it.
     */
    public final List<String> permissions = new ArrayList<>();
    public final long packageSizeBytes;

    public AppMiitInfoImpl(AdActionInfo actionInfo) {
        // The action info's fields must already be set; this holds when AdActionInfo's constructor
        // calls this after filling them.
        this.appName = actionInfo.appName;
        this.authorName = actionInfo.developer;
        this.packageName = actionInfo.packageName;
        long size;
        // Parsed as a plain decimal count: "1048576" gives 1048576, while "0", an empty string,
        // null or "12MB" all give 0.
        try {
            size = Long.parseLong(actionInfo.packageSize);
        } catch (Throwable t) {
            size = 0;
        }
        this.packageSizeBytes = size;
        this.permissionsUrl = actionInfo.permissionLink;
        if (actionInfo.permissions != null) {
            try {
                this.permissions.addAll(actionInfo.permissions);
            } catch (Throwable ignored) {
            }
        }
        this.privacyAgreement = actionInfo.privacyPolicyUrl;
        this.versionName = actionInfo.version;
        this.descriptionUrl = actionInfo.appFeatureLink;
        this.icpNumber = actionInfo.icpNo;
        this.suitableAge = actionInfo.targetAge;
        this.icpInfoUrl = actionInfo.icpLink;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    @Override
    public String getIcpInfoUrl() {
        return icpInfoUrl;
    }

    @Override
    public String getIcpNumber() {
        return icpNumber;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    @Override
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    @Override
    public String getSuitableAge() {
        return suitableAge;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }
}
