package com.yd.saas.zj.plug.internal.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.deviceinfo.BuildInfo;
import com.yd.saas.zj.plug.internal.device.DeviceBrands;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;
import com.yd.saas.zj.plug.internal.deviceinfo.CustomControllerManager;
import com.yd.saas.zj.plug.internal.core.SdkBootstrap;
import com.yd.saas.zj.plug.internal.oaidsdk.PrimaryOaidSdkAdapter;
import com.yd.saas.zj.plug.internal.oaidsdk.SecondaryOaidSdkAdapter;
import com.yd.saas.zj.plug.internal.oaidcore.OaidDevice;
import com.yd.saas.zj.plug.internal.oaidvendor.AdvertisingOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.AsusOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.CoolpadOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.EmuiOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.FlymeOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.FreemeOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.HonorOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.LenovoOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.NubiaOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.OppoOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.PrizeOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.RedmiOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.SamsungOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.SupportOaidProvider;
import com.yd.saas.zj.plug.internal.oaidvendor.VivoOaidProvider;

/**
 * OaidHelper manages OAID (Open Anonymous Device Identifier) retrieval.
 * Picks a vendor-specific OAID provider from the device manufacturer and
 * brand, falls back to generic providers, and delivers the result to a
 * callback from a background thread.
 */
public class OaidHelper {

    public static final String TAG = "OAIDHelper";

    /**
     * Callback interface for receiving the device OAID.
     */
    public interface OaidCallback {

        /**
         * Called when the OAID has been loaded.
         *
         * @param oaid the non-empty device OAID string
         */
        void onOaidLoaded(String oaid);
    }

    /** Tracks whether an OAID load is currently in progress (guards concurrent calls). */
    public static volatile boolean loading;

    /** Set to {@code true} when no OAID provider is available or it returns no OAID. */
    public static boolean unsupported;

    /**
     * Requests the OAID from the appropriate vendor provider in a background
     * thread, delivering the result to the given callback. Silently ignores
     * requests that are already in progress or known to be unsupported.
     */
    public static void requestOaid(final Context context, final OaidCallback callback) {
        // Returns without invoking the callback, so a caller arriving during a load or after
        // unsupported is set gets nothing from this call.
        if (loading || unsupported) {
            return;
        }
        // Set before the thread starts so that later calls return early. The finally block clears
        // it on every path, including the early return.
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = null;
                try {
                    // Generic providers are tried only when no vendor matches. A matched vendor
                    // provider that reports unsupported does not fall back.
                    OaidDevice idDevice = createVendorDevice(context);
                    if (idDevice == null) {
                        idDevice = createFallbackDevice(context);
                    }
                    if (idDevice == null || !idDevice.isSupported()) {
                        unsupported = true;
                        SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(TAG, "MSA device class not found"));
                        return;
                    }
                    SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(TAG, "MSA device: ".concat(idDevice.getName())));
                    try {
                        oaid = idDevice.getOAID();
                    } catch (Throwable ignored) {
                    }
                    // A null or empty OAID, including one left null because getOAID threw, marks
                    // the device unsupported for good. The callback only ever receives a non-empty
                    // value.
                    if (TextUtils.isEmpty(oaid)) {
                        unsupported = true;
                    } else if (callback != null) {
                        try {
                            // The callback runs on this worker thread, and any exception it throws
                            // is swallowed.
                            callback.onOaidLoaded(oaid);
                        } catch (Throwable ignored2) {
                        }
                    }
                } catch (Throwable t) {
                    // Failures here are logged but do not set unsupported, so a later call
                    // retries.
                    SdkLog.logWarnMessageTrace(TAG, "getOAID error", t);
                } finally {
                    loading = false;
                }
            }
        }).start();
    }

    /**
     * Loads the device OAID. Starts the first available SDK adapter, then also
     * requests the OAID from the vendor-specific provider unless that is known
     * to be unsupported or the OAID permission is "FORBIDDEN".
     */
    public static void loadOaid(final OaidCallback callback) {
        Context context = SdkBootstrap.getContext();
        if (context == null) {
            return;
        }
        try {
            // The primary adapter has priority. The secondary starts only when the primary is
            // already loading or unsupported. An adapter and requestOaid can both deliver to the
            // same callback, so it may be called more than once.
            if (!PrimaryOaidSdkAdapter.loading && PrimaryOaidSdkAdapter.isSupported()) {
                PrimaryOaidSdkAdapter.start(context, callback);
            } else if (!SecondaryOaidSdkAdapter.loading && SecondaryOaidSdkAdapter.isSupported()) {
                SecondaryOaidSdkAdapter.start(context, callback);
            }
            // Any permission value other than "FORBIDDEN", null included, allows the vendor
            // request.
            if (!unsupported && !"FORBIDDEN".equals(CustomControllerManager.getInstance().getPermissions().getOaidPermission())) {
                requestOaid(context, callback);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Detects the hardware vendor and creates the corresponding OAID device
     * provider. Returns {@code null} if the vendor is not recognized.
     */
    public static OaidDevice createVendorDevice(Context context) {
        // Upper-casing lets the brand checks compare case-insensitively. A throw here is caught
        // and logged by requestOaid's outer catch.
        String manufacturer = BuildInfo.getManufacturer().toUpperCase();
        String brand = BuildInfo.getBrand().toUpperCase();
         // The first match wins, so order matters: for example, Honor is checked before Emui. The
         // Coolpad, Prize and Freeme checks do not use manufacturer or brand.
         if (DeviceBrands.isAsus(manufacturer, brand)) {
            return new AsusOaidProvider(context);
        }
         if (DeviceBrands.isCoolpad(context)) {
            return new CoolpadOaidProvider(context);
        }
         if (DeviceBrands.isPrize()) {
            return new PrizeOaidProvider(context);
        }
         if (Codec.isNotBlank(DeviceBrands.getSystemProperty("ro.build.freeme.label", ""))) {
            return new FreemeOaidProvider(context);
        }
         if (DeviceBrands.isHonor(manufacturer, brand)) {
            return new HonorOaidProvider(context);
        }
         if (DeviceBrands.isHuawei(manufacturer, brand)) {
            return new EmuiOaidProvider(context);
        }
         if (DeviceBrands.isLenovo(manufacturer, brand)) {
            return new LenovoOaidProvider(context);
        }
         if (DeviceBrands.isMeizu(manufacturer, brand)) {
            return new FlymeOaidProvider(context);
        }
         if (DeviceBrands.isXiaomi(manufacturer, brand)) {
            return new RedmiOaidProvider(context);
        }
         if (DeviceBrands.isNubia(manufacturer, brand)) {
            return new NubiaOaidProvider(context);
        }
         if (DeviceBrands.isOppo(manufacturer, brand)) {
            return new OppoOaidProvider(context);
        }
        if (DeviceBrands.isSamsung(manufacturer, brand)) {
            return new SamsungOaidProvider(context);
        }
        if (DeviceBrands.isVivo(manufacturer, brand)) {
            return new VivoOaidProvider(context);
        }
        return null;
    }

    /**
     * Creates a fallback OAID device provider. Tries the advertising provider
     * first, then the support provider.
     * Returns {@code null} if neither is available.
     */
    public static OaidDevice createFallbackDevice(Context context) {
        // The advertising provider is preferred over the support provider, and each one is
        // constructed only to probe isSupported.
        AdvertisingOaidProvider advertisingDevice = new AdvertisingOaidProvider(context);
        if (advertisingDevice.isSupported()) {
            return advertisingDevice;
        }
        SupportOaidProvider supportDevice = new SupportOaidProvider(context);
        if (supportDevice.isSupported()) {
            return supportDevice;
        }
        return null;
    }
}
