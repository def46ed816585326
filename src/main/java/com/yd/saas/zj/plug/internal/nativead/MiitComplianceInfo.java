/*
 * Copies app compliance details from a DSP AppMiitInfo into the inherited ComplianceInfo fields.
 * Each getter runs in its own try block, so a throwing getter leaves only its own field at the
 * inherited value. Non-blank permission strings become Permission entries, which getAppPermissions
 * passes to the callback at once.
 */
package com.yd.saas.zj.plug.internal.nativead;

import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;
import com.yd.saas.zj.plug.internal.util.Codec;

import java.util.ArrayList;
import java.util.List;

public class MiitComplianceInfo extends ZJNativeAd.ComplianceInfo {

    /**
     * Filled once by the constructor and then only read.
     */
    public final List<Permission> permissions = new ArrayList<>();

    /**
     * With a null miit every getter throws, so each field stays at its inherited value and the
     * permission list stays empty.
     */
    public MiitComplianceInfo(DspNativeAd.AppMiitInfo miit) {
        try {
            appName = miit.getAppName();
        } catch (Throwable t) {
        }
        try {
            appVersion = miit.getVersionName();
        } catch (Throwable t) {
        }
        try {
            appPackageName = miit.getPackageName();
        } catch (Throwable t) {
        }
        try {
            appDeveloperName = miit.getAuthorName();
        } catch (Throwable t) {
        }
        try {
            appPrivacyUrl = miit.getPrivacyAgreement();
        } catch (Throwable t) {
        }
        try {
            appFunctionDescUrl = miit.getDescriptionUrl();
        } catch (Throwable t) {
        }
        try {
            packageSizeBytes = miit.getPackageSizeBytes();
        } catch (Throwable t) {
        }
        try {
            icpNumber = miit.getIcpNumber();
        } catch (Throwable t) {
        }
        try {
            appPermissionsUrl = miit.getPermissionsUrl();
        } catch (Throwable t) {
        }
        try {
            // Blank strings are skipped; each entry has empty first two strings and 0. A throw
            // mid-loop keeps the entries already added.
            for (String p : miit.getPermissions()) {
                if (Codec.isNotBlank(p)) {
                    permissions.add(new Permission("", "", p, 0));
                }
            }
        } catch (Throwable t) {
        }
        try {
            suitableAge = miit.getSuitableAge();
        } catch (Throwable t) {
        }
        try {
            icpInfoUrl = miit.getIcpInfoUrl();
        } catch (Throwable t) {
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // Calls the callback synchronously on the caller's thread with the live list, not a copy.
        callback.callback(permissions);
    }
}
