/*
 * Keeps an app's ad network settings in a map keyed by network type and creates adapters from it.
 * Both constructors fill the map through parseConfigs: the String form reads the local format via
 * AdConfig and rethrows failures, while the JSONArray form goes through AdConfigParser and only
 * logs and reports them. startAll runs one ConfigTask per supported network on a thread pool, and
 * each task calls initAdapter, which instantiates the class registered in ADAPTER_CLASSES and
 * passes it the config. toJsonString writes the map back in the format the String constructor
 * reads.
 */
package com.yd.saas.zj.plug.internal.config3;

import android.util.Log;

import com.yd.saas.zj.plug.internal.adapter.BaseAdAdapter;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.dsp.DspInitializer;
import com.yd.saas.zj.plug.internal.registry.SupportRegistry;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    public HashMap<Integer, AdConfig> adConfigs;
    public static final String configKey = "pc";
    /**
     * Maps a network type to its adapter class. The static block registers only type 10, so
     * initAdapter and the event hooks do nothing for any other type.
     */
    public final static HashMap<Integer, Class<? extends BaseAdAdapter>> ADAPTER_CLASSES = new HashMap<>();

    static {
        ADAPTER_CLASSES.put(10, DspInitializer.class);
    }

    public static boolean isPlacementEnabled(int adn) {
        return false;
    }

    public static boolean isPlacementBlocked(int adn) {
        return false;
    }

    public static boolean isPlacementLimited(int adn) {
        return false;
    }

    public AdConfigManager(String jsonString) throws JSONException {
        try {
            parseConfigs(new JSONArray(jsonString), true);
        } catch (Throwable tx) {
            SdkLog.logWarnMessageTrace(configKey, "parse error", tx);
            // Rethrows after logging so the caller sees the failure. Java accepts rethrowing the
            // caught Throwable here because the try body can only throw JSONException or unchecked
            // exceptions.
            throw tx;
        }
    }

    /**
     * Failures are logged and reported rather than thrown, so the object can exist with adConfigs
     * still null, for example when the array is empty. In that case getConfig returns null and
     * startAll throws.
     */
    public AdConfigManager(JSONArray jsonArray) {
        try {
            parseConfigs(jsonArray, false);
        } catch (Throwable tx) {
            SdkLog.logWarnMessageTrace(configKey, "parse error", tx);
            SdkCore.reportError(990002, Log.getStackTraceString(tx));
        }
    }

    // 在线程池中初始化所有受支持的渠道
    public void startAll() {
        if (adConfigs == null || adConfigs.isEmpty()) {
            throw new IllegalArgumentException("hashMap is empty");
        }
        // Each call creates a new cached pool, and the tasks run concurrently. The shutdown call
        // at the end refuses new submissions but lets the already submitted tasks finish.
        ExecutorService executor = Executors.newCachedThreadPool();
        ArrayList<Integer> supportedAdnTypes = new ArrayList<>();
        for (AdConfig config : adConfigs.values()) {
            if (SupportRegistry.getInstance().isSupported(config.adnType)) {
                supportedAdnTypes.add(config.adnType);
                executor.execute(new ConfigTask(config));
            }
        }
        // Passes only the types that were found supported. Each type appears at most once because
        // the map holds one config per type.
        SupportRegistry.getInstance().retainSupported(supportedAdnTypes);
        // Called right after the tasks are submitted, so they may still be running.
        SdkCore.onInitDispatched();
        executor.shutdown();
    }

    public void refreshAdapter(int adn, String placement, String adNslotId) {
        if (adConfigs == null) {
            return;
        }
        try {
            // requireNonNull turns a missing entry into a NullPointerException, which the catch
            // below logs. Working on a copy keeps the stored config unchanged while adId and
            // adnSlotId are overridden; a blank argument keeps the stored value.
            AdConfig config = AdConfig.copy(Objects.requireNonNull(adConfigs.get(adn)));
            if (Codec.isNotBlank(placement)) {
                config.adId = placement;
            }
            if (Codec.isNotBlank(adNslotId)) {
                config.adnSlotId = adNslotId;
            }
            initAdapter(config, true);
        } catch (Throwable tx) {
            SdkLog.logWarnMessageTrace(configKey, "ri error", tx);
        }
    }

    public void initAdapter(AdConfig config, boolean refresh) {
        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(
                configKey, "init [" + config.adnType + "-" + config.adId + "]"));
        // newInstance needs an accessible no-argument constructor. Exceptions thrown by
        // onLoadResult are not caught here: they reach refreshAdapter's catch, or the pool thread
        // when called from ConfigTask.
        Class<? extends BaseAdAdapter> clazz = ADAPTER_CLASSES.get(config.adnType);
        if (clazz != null) {
            try {
                BaseAdAdapter adapter = clazz.newInstance();
                adapter.onLoadResult(config, refresh);
            } catch (IllegalAccessException | InstantiationException e) {
                SdkLog.logErrorTrace(configKey, "init adn error", e);
            }
        }
    }

    public final void parseConfigs(JSONArray data, boolean isLocal) throws JSONException {
        // An empty array throws before adConfigs is replaced, so the previous map, or null,
        // remains.
        if (data.length() <= 0) {
            throw new JSONException("empty JSONArray");
        }
        adConfigs = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            if (json != null) {
                try {
                    // Non-object elements and entries that fail to parse are skipped, and types of
                    // zero or below are dropped. A later entry with the same type replaces an
                    // earlier one: with two entries whose b is 10, the second is kept.
                    AdConfig config = isLocal ? new AdConfig(json) : AdConfigParser.parseAppConfig(json);
                    if (config.adnType > 0) {
                        adConfigs.put(config.adnType, config);
                    }
                } catch (JSONException jx) {
                    //ignore
                }
            }
        }
    }

    public void onPageGroupChanged(boolean init) {
        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(configKey, "on pgr changed"));
        if (adConfigs != null) {
            // Only constructs an adapter for each supported type and discards it, as
            // onPrivacySettingChanged does. Any Throwable is swallowed, so one failing type does
            // not stop the others.
            for (AdConfig config : adConfigs.values()) {
                if (SupportRegistry.getInstance().isSupported(config.adnType)) {
                    try {
                        Class<? extends BaseAdAdapter> clazz = ADAPTER_CLASSES.get(config.adnType);
                        if (clazz != null) {
                            // 仅创建适配器实例
                            clazz.newInstance();
                        }
                    } catch (Throwable ignore) {
                        //ignore
                    }
                }
            }
        }
    }

    /**
     * Returns null when the map is null, is empty or has no entry for the type.
     */
    public AdConfig getConfig(int adnType) {
        if (adConfigs != null && !adConfigs.isEmpty()) {
            return adConfigs.get(adnType);
        }
        return null;
    }

    public void onConfigChanged() {
        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(configKey, "on cc changed"));
        if (adConfigs != null) {
            for (AdConfig config : adConfigs.values()) {
                if (SupportRegistry.getInstance().isSupported(config.adnType)) {
                    try {
                        Class<? extends BaseAdAdapter> clazz = ADAPTER_CLASSES.get(config.adnType);
                        if (clazz != null) {
                            // A new adapter is created for each event and receives the config
                            // through onPrepare.
                            BaseAdAdapter adapter = clazz.newInstance();
                            adapter.onPrepare(config);
                        }
                    } catch (Throwable ignore) {
                        //ignore
                    }
                }
            }
        }
    }

    public void onPrivacySettingChanged(boolean safeState) {
        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(configKey, "on psr changed"));
        if (adConfigs != null) {
            for (AdConfig config : adConfigs.values()) {
                if (SupportRegistry.getInstance().isSupported(config.adnType)) {
                    try {
                        Class<? extends BaseAdAdapter> clazz = ADAPTER_CLASSES.get(config.adnType);
                        if (clazz != null) {
                            // 仅创建适配器实例
                            clazz.newInstance();
                        }
                    } catch (Throwable ignore) {
                        //ignore
                    }
                }
            }
        }
    }

    /**
     * Entries come out in HashMap iteration order, not input order. A null map yields an empty
     * array.
     */
    public String toJsonString() {
        JSONArray array = new JSONArray();
        if (adConfigs != null) {
            for (AdConfig config : adConfigs.values()) {
                array.put(config.toJson());
            }
        }
        return array.toString();
    }

    public class InitAdapterTask implements Runnable {
        public final AdConfigManager manager;
        public final AdConfig        config;

        public InitAdapterTask(AdConfigManager m, AdConfig c) {
            this.manager = m;
            config = c;
        }

        @Override
        public void run() {
            // Uses the manager passed to the constructor and always requests a refresh load.
            manager.initAdapter(config, true);
        }
    }

    public class ConfigTask implements Runnable {
        public final AdConfig config;

        public ConfigTask(AdConfig c) {
            this.config = c;
        }

        @Override
        public void run() {
            // Loads with refresh false, unlike InitAdapterTask and refreshAdapter, which pass
            // true.
            isPlacementEnabled(config.adnType);
            initAdapter(config, false);
        }

        public class DeferredInitTask implements Runnable {
            public final ConfigTask task;

            public DeferredInitTask(ConfigTask t) {
                this.task = t;
            }

            @Override
            public void run() {
                // Reads the config from the ConfigTask it was given and also loads with refresh
                // false.
                initAdapter(task.config, false);
            }
        }
    }
}
