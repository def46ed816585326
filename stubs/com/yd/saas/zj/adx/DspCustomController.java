package com.yd.saas.zj.adx;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the host's privacy switches as the DSP reads them; DspInitializer overrides each. */
public abstract class DspCustomController {
    public boolean canUseAndroidId() { return true; }
    public boolean canUseMacAddress() { return true; }
    public boolean canReadInstalledPackages() { return true; }
    public boolean canUseOAID() { return true; }
    public boolean canReadLocation() { return true; }
    public boolean canUseSensor() { return true; }
    public boolean canUseBootId() { return true; }
    public boolean canUsePhoneState() { return true; }
    public boolean canUseSimOperator() { return true; }
    public boolean canUseNetworkState() { return true; }
    public Pair<Double, Double> getLocationPair() { return null; }
    public String getSimOperatorCode() { return ""; }
    public String getImei() { return ""; }
    public String[] getImeis() { return new String[0]; }
    public List<String> getInstalledPackages() { return new ArrayList<>(); }
    public String availablePackageInfo() { return ""; }
    public String getMacAddress() { return ""; }
    public String getAndroidId() { return ""; }
    public String getOaid() { return ""; }
}
