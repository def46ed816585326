/*
 * Configures and starts the DSP SDK from ad configuration delivered to this adapter. onPrepare and
 * onLoadResult map AdConfig fields onto initDsp's arguments and parse the token into a host list.
 * onLoadResult also pushes consent values and two more host lists into shared singletons before it
 * decides whether to initialize. initDsp assembles a DspConfig, attaches a CustomController and
 * calls Dsp.init with the SDK core context. The controller answers the DSP SDK's privacy and
 * identifier queries through CustomControllerManager's permissions, and adds only the sensor
 * switch and package info it was built with.
 */
package com.yd.saas.zj.plug.internal.dsp;

import android.location.Location;
import android.util.Pair;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.DspConfig;
import com.yd.saas.zj.adx.DspCustomController;
import com.yd.saas.zj.plug.internal.adapter.BaseAdAdapter;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.config3.AdConfig;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.deviceinfo.CustomControllerManager;
import com.yd.saas.zj.plug.internal.host.EventHostPool;
import com.yd.saas.zj.plug.internal.host.HostPool;
import com.yd.saas.zj.plug.internal.host.IncentiveHostPool;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.LinkedList;
import java.util.List;

public class DspInitializer extends BaseAdAdapter {

    /**
     * Log tag shared by the init callback and the catch-all in initDsp.
     */
    public static final String INIT_TAG = "init-10";

    public static void initWithAppId(String appId) {
        // initDsp skips the empty openId and the null host list, allows sensor use and supplies no
        // extra info.
        initDsp(appId, "", null, true, null);
    }

    public static void initDsp(String appId, String openId, LinkedList<String> hosts, boolean enableSensor, String extraInfo) {
        // Any Throwable from building or initializing is logged and swallowed, so a failed init
        // never reaches the caller. The callback only logs the outcome that the DSP SDK reports.
        try {
            DspConfig.Builder builder = new DspConfig.Builder();
            builder.appId(appId)
                    .debug(SdkCore.INSTANCE.isPersonalized())
                    .personalRecommend(ConfigStore.DeviceInfoProvider.INSTANCE.isPersonalizedRecommend())
                    .programmaticRecommend(ConfigStore.DeviceInfoProvider.INSTANCE.isPersonalizedGrowth());

            if (Codec.isNotBlank(openId)) {
                // Each optional setting has its own try, so a failure in one still lets the
                // builder be used for the rest.
                try {
                    builder.wxOpenId(openId);
                } catch (Throwable ignore) {
                }
            }

            if (hosts != null && !hosts.isEmpty()) {
                try {
                    builder.hosts(hosts);
                } catch (Throwable ignore) {
                }
            }

            // sensor & extra info
            builder.customController(new CustomController(enableSensor, extraInfo));

            String tag = INIT_TAG;
            builder.initCallback(new DspConfig.DspInitCallback() {
                @Override
                public void onSuccess() {
                    SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(tag, "onSuccess"));
                }

                @Override
                public void onFail(int i, String s) {
                    SdkLog.logError("ZjSdk", SdkLog.formatMessage(tag, "onFail: " + i + "-" + s));
                }
            });

            Dsp.init(SdkCore.INSTANCE.getContext(), builder.build());
        } catch (Throwable e) {
            SdkLog.logErrorTrace(INIT_TAG, "init error", e);
        }

    }

    @Override
    public void onPrepare(AdConfig adUnit) {
        if (adUnit != null) {
            // Field mapping: adId becomes the app id, price the open id, autoRetry the sensor
            // switch and extraInfo the package info; the token is parsed into DSP hosts.
            LinkedList<String> hosts = HostPool.parseHosts(adUnit.token);
            initDsp(adUnit.adId, adUnit.price, hosts, adUnit.autoRetry, adUnit.extraInfo);
        }
    }

    @Override
    public void onLoadResult(AdConfig adUnit, boolean isTest) {
        // adUnit is dereferenced before any check, so a null config throws here. Floor and timeout
        // go to the consent store before any host pool is set or init runs.
        ConfigManager.ConsentStore.SingletonHolder.get().setOptIn(adUnit.floor, adUnit.timeout);

        if (Codec.isNotBlank(adUnit.appKey)) {
            LinkedList<String> hosts = HostPool.parseHosts(adUnit.appKey);
            IncentiveHostPool.InstanceHolder.getInstance().setHosts(hosts);
        }

        if (Codec.isNotBlank(adUnit.placement)) {
            LinkedList<String> hosts = HostPool.parseHosts(adUnit.placement);
            EventHostPool.InstanceHolder.getInstance().setHosts(hosts);
        }

        // Initialization happens here only when priority is 0 or in test mode; otherwise only the
        // consent store and host pools are updated.
        if (adUnit.priority == 0 || isTest) {
            LinkedList<String> hosts = HostPool.parseHosts(adUnit.token);
            initDsp(adUnit.adId, adUnit.price, hosts, adUnit.autoRetry, adUnit.extraInfo);
        }
    }

    /**
     * Each query reads CustomControllerManager's current permissions at call time, so later
     * permission changes take effect without rebuilding the controller. Only allowSensor and
     * packageInfo are fixed at construction.
     */
    public static final class CustomController extends DspCustomController {

        public final boolean allowSensor;
        /**
         * Returned by availablePackageInfo; it holds the extraInfo passed to initDsp.
         */
        public final String packageInfo;

        public CustomController(boolean allowSensor, String packageInfo) {
            this.allowSensor = allowSensor;
            this.packageInfo = packageInfo;
        }

        @Override
        public boolean canUseAndroidId() {
            return CustomControllerManager.getInstance().getPermissions().canUseAndroidId();
        }

        @Override
        public boolean canUseMacAddress() {
            return CustomControllerManager.getInstance().getPermissions().canUseMacAddress();
        }

        @Override
        public boolean canReadInstalledPackages() {
            return CustomControllerManager.getInstance().getPermissions().canReadInstalledPackages();
        }

        @Override
        public boolean canUseOAID() {
            return CustomControllerManager.getInstance().getPermissions().canUseOaid();
        }

        @Override
        public boolean canReadLocation() {
            return CustomControllerManager.getInstance().getPermissions().canReadLocation();
        }

        public Location getLocation() {
            CustomControllerManager.LocationInfo info = CustomControllerManager.getInstance().getPermissions().getLocation();
            // The Location uses an empty provider name and carries only latitude and longitude.
            Location location = new Location("");
            location.setLatitude(info.latitude);
            location.setLongitude(info.longitude);
            return location;
        }

        @Override
        public Pair<Double, Double> getLocationPair() {
            CustomControllerManager.LocationInfo info = CustomControllerManager.getInstance().getPermissions().getLocation();
            // Longitude comes first and latitude second in this pair.
            return new Pair<>(info.longitude, info.latitude);
        }

        @Override
        public String getSimOperatorCode() {
            return CustomControllerManager.getInstance().getPermissions().getSimOperatorCode();
        }

        @Override
        public String getImei() {
            return CustomControllerManager.getInstance().getPermissions().getImei();
        }

        @Override
        public List<String> getInstalledPackages() {
            return CustomControllerManager.getInstance().getPermissions().getInstalledPackages();
        }

        @Override
        public String availablePackageInfo() {
            return packageInfo;
        }

        @Override
        public boolean canUseSensor() {
            // 权限和开关都允许
            return CustomControllerManager.getInstance().getPermissions().canUseSensor() && allowSensor;
        }

        @Override
        public String getMacAddress() {
            return CustomControllerManager.getInstance().getPermissions().getMacAddress();
        }

        @Override
        public String getAndroidId() {
            return CustomControllerManager.getInstance().getPermissions().getAndroidId();
        }

        @Override
        public String getOaid() {
            return CustomControllerManager.getInstance().getPermissions().getOaid();
        }

        @Override
        public String[] getImeis() {
            return CustomControllerManager.getInstance().getPermissions().getImeis();
        }

        @Override
        public boolean canUseBootId() {
            // The DSP SDK's boot-id query is answered by the permissions object's canReadBootId.
            return CustomControllerManager.getInstance().getPermissions().canReadBootId();
        }

        @Override
        public boolean canUsePhoneState() {
            return CustomControllerManager.getInstance().getPermissions().canUsePhoneState();
        }

        @Override
        public boolean canUseSimOperator() {
            return CustomControllerManager.getInstance().getPermissions().canUseSimOperator();
        }

        @Override
        public boolean canUseNetworkState() {
            return CustomControllerManager.getInstance().getPermissions().canUseNetworkState();
        }
    }
}
