package com.yd.saas.zj.adx.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.DspCustomController;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in: device and app facts the DSP requests carry, limited by the host's custom controller. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private DspCustomController customController;
    private String oaid = "";
    private String uuid;

    public static AppInfo getInstance() { return INSTANCE; }

    public DspCustomController getCustomController() { return customController; }
    public void setCustomController(DspCustomController c) { customController = c; }
    public void updateCustomController(DspCustomController c) { if (c != null) customController = c; }
    public String getOaid() { return oaid; }
    public void setOaid(String value) { oaid = value == null ? "" : value; }

    public synchronized String getUuid() {
        if (uuid == null) uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public String getRequestedWith() {
        Context c = Dsp.getContext();
        return c != null ? c.getPackageName() : "";
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isInstalled(String pkg) {
        Context c = Dsp.getContext();
        if (c == null || pkg == null) return false;
        try {
            c.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public JSONObject getDeviceInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("os", "android");
            o.put("osv", android.os.Build.VERSION.RELEASE);
            o.put("model", android.os.Build.MODEL);
            o.put("brand", android.os.Build.BRAND);
        } catch (Exception ignored) {
        }
        return o;
    }

    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }
}
