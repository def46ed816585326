/*
 * Fetches, parses, caches and serves the ad configuration and the ad plans. refresh checks whether
 * the date of the last fetch timestamp differs from now and, if so, calls requestRemoteConfig.
 * That posts a ConfigRequest, and its decrypted reply either carries a cfg object, which
 * saveConfig turns into an AdConfigManager and a PlanRegistry, or leads to the saved files through
 * loadLocalConfig. Failures go through loadFallbackConfig's TextRequest, initConfig's choice
 * between the local files and a ListRequest, and finally SdkCore.notifyStartFailed. Shared state
 * is the two stores, needsRefresh, preferences and files, and the lookup methods return defaults
 * until a store has been built.
 */
package com.yd.saas.zj.plug.internal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.PlanRegistry;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.config3.AdConfig;
import com.yd.saas.zj.plug.internal.config3.AdConfigManager;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.request2.ConfigRequest;
import com.yd.saas.zj.plug.internal.request2.ListRequest;
import com.yd.saas.zj.plug.internal.request2.TextRequest;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.AesCrypto;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.ConfigFileStore;
import com.yd.saas.zj.plug.internal.util.PrefsUtil;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理器：拉取、解析并缓存广告配置。
 */
public class ConfigManager {
    /**
     * INSTANCE and getInstance both resolve to the single object created in InstanceHolder.
     */
    public static final ConfigManager INSTANCE = InstanceHolder.INSTANCE;
    public static class Holder extends InstanceHolder {}
    /**
     * Thin aliases for checkPlan and matchPlan, plus a refresh that fetches only when
     * isDateChanged allows it.
     */
    public Pair<Integer, AdPlan> getConfig(AdPlan plan) { return checkPlan(plan); }
    public Pair<Integer, AdPlan> queryEntry(int type, String key) { return matchPlan(type, key); }
    public void refresh() { if (isDateChanged()) requestRemoteConfig(); }

    public static final String EMPTY_VALUE = "";
    /**
     * Config version written with every saved session; a stored value that differs from it makes
     * the cached files count as stale.
     */
    public static final long DEFAULT_CONF_VERSION = 2058000L;

    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 配置持久化存储中间类。
     */
    public static class PrefsStore {
        public static final PrefsStore INSTANCE = new PrefsStore();
        public long cachedLong = 0L;
        /**
         * Preferences are opened when INSTANCE is created on first use of this class, so SdkCore
         * must already hold a context, and a failure here is not caught.
         */
        public final SharedPreferences prefs = SdkCore.getInstance().getContext().getSharedPreferences("", Context.MODE_PRIVATE);

        public static void writeSession(boolean updateVersion, String serverVersion) {
            persistSession(updateVersion, serverVersion);
        }

        /**
         * Writes only when updateVersion is true, storing in one batch the current time, the
         * config version, the app id, the server version (empty when blank) and the startup time.
         */
        public static void persistSession(boolean updateVersion, String serverVersion) {
            if (updateVersion) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("init_ts", System.currentTimeMillis());
                data.put("conf", DEFAULT_CONF_VERSION);
                data.put("app_id", SdkCore.getInstance().getAppId());
                data.put("", TextUtils.isEmpty(serverVersion) ? "" : serverVersion);
                PrefsStore store = PrefsStore.INSTANCE;
                data.put("install_ts", store.getStartupTime());
                PrefsUtil.putAllValues(store.prefs, data);
            }
        }

        public final long getDefaultLong(long def) {
            return getLongValue("", def);
        }

        /**
         * Any exception while reading returns def instead of propagating.
         */
        public final long getLongValue(String key, long def) {
            try {
                return PrefsUtil.getLong(prefs, key, def);
            } catch (Throwable t) {
                return def;
            }
        }

        public final String getStringValue(String key, String def) {
            try {
                return PrefsUtil.getString(prefs, key, def);
            } catch (Throwable t) {
                return def;
            }
        }

        public final String getStringDefault() {
            return getStringValue("", null);
        }

        public final String getAppIdValue() {
            return getStringValue("", null);
        }

        public final long getLongDefault() {
            return getLongValue("", 0L);
        }

        /**
         * The first positive result is memoized in cachedLong; when nothing is stored, the default
         * is the current time in seconds, e.g. 12 345 ms gives 12.
         */
        public long getStartupTime() {
            if (cachedLong > 0L) {
                return cachedLong;
            }
            cachedLong = getLongValue("", System.currentTimeMillis() / 1000L);
            return cachedLong;
        }
    }

    /**
     * 策略配置文件存储。
     */
    public static class ConfigFile {
        public static final String FILE_NAME = "";

        /**
         * Writing goes through writeBackup, which uses the same FILE_NAME that both read methods
         * use; a failed write is only logged.
         */
        public static void writeContent(String value) {
            writeBackup(value);
        }

        public static String readContent() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }

        public static String readBackup() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }

        public static void writeBackup(String value) {
            if (!ConfigFileStore.writeConfig(FILE_NAME, value)) {
                SdkLog.logInfo("ZjSdk", SdkLog.formatMessage("", "write file failed"));
            }
        }
    }

    /**
     * 配置拉取时间戳的文件存储。
     */
    public static class LogFile {
        public static final String FILE_NAME = "";

        /**
         * The stored value is the decimal millisecond string written by saveTimestamp and parsed
         * by isDateChanged.
         */
        public static void writeLog(String value) {
            writeLogBackup(value);
        }

        public static String readLog() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }

        public static void writeLogBackup(String value) {
            if (!ConfigFileStore.writeConfig(FILE_NAME, value)) {
                SdkLog.logInfo("ZjSdk", SdkLog.formatMessage("", "write file failed"));
            }
        }

        public static String readLogBackup() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }
    }

    /**
     * opt-in 状态的持久化。
     * <p>cachedOptIn 在 optedIn 为 true 时同样为 true。</p>
     */
    public static class ConsentStore {

        /**
         * 第二个 opt-in 状态，默认为 null，表示尚未读取
         */
        public Boolean cachedOptIn = null;

        /**
         * 第一个 opt-in 状态，默认为 null，表示尚未读取
         */
        public Boolean optedIn = null;

        /**
         * Null when opening the preferences failed or after setOptIn has written once; while it is
         * null, values not yet read default to false.
         */
        public SharedPreferences prefs;

        public ConsentStore() {
            try {
                prefs = SdkCore.getInstance().getContext().getSharedPreferences("", Context.MODE_PRIVATE);
            } catch (Throwable t) {
                prefs = null;
            }
        }

        public static ConsentStore getInstance() {
            return SingletonHolder.getInstance();
        }

        public static class SingletonHolder {
            public static final ConsentStore INSTANCE = new ConsentStore();
            public static ConsentStore get() { return INSTANCE; }

            public static ConsentStore getInstance() {
                return INSTANCE;
            }
        }

        /**
         * 设置 opt-in 状态并写入存储，写入后不再持有存储
         *
         * @param optedIn     第一个状态{0|1}
         * @param cachedOptIn 第二个状态{0|1}
         */
        public void setOptIn(int optedIn, int cachedOptIn) {
            // The second state is forced true whenever the first is true, e.g. setOptIn(1, 0)
            // stores true and true, and setOptIn(0, 1) stores false and true.
            this.optedIn = optedIn == 1;
            this.cachedOptIn = this.optedIn || cachedOptIn == 1;
            if (prefs != null) {
                try {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("", this.optedIn);
                    data.put("", this.cachedOptIn);
                    PrefsUtil.putAllValues(prefs, data);
                } catch (Throwable t) {
                    SdkLog.logThrowableQuiet(t);
                }
                // After this one write, later setOptIn calls change only the in-memory values.
                prefs = null;
            }
        }

        /**
         * 获取第一个 opt-in 状态
         */
        public boolean isOptedIn() {
            // Read from preferences at most once; after that the cached Boolean is returned.
            if (optedIn == null) {
                optedIn = prefs != null && PrefsUtil.getBoolean(prefs, "", false);
            }
            return optedIn;
        }

        /**
         * 获取第二个 opt-in 状态
         */
        public boolean isCachedOptedIn() {
            // The identity comparison with Boolean.TRUE holds because optedIn is only assigned
            // autoboxed booleans, which are the canonical Boolean instances.
            if (optedIn == Boolean.TRUE) {
                cachedOptIn = Boolean.TRUE;
            } else if (cachedOptIn == null) {
                cachedOptIn = prefs != null && PrefsUtil.getBoolean(prefs, "", false);
            }
            return cachedOptIn;
        }
    }

    /**
     * 广告配置文件存储。
     */
    public static class StateFile {
        public static final String FILE_NAME = "";

        /**
         * Like the other file classes, writes go through the backup method and failures are only
         * logged.
         */
        public static void writeState(String value) {
            writeStateBackup(value);
        }

        public static String readState() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }

        public static String readStateBackup() {
            return ConfigFileStore.readConfig(FILE_NAME);
        }

        public static void writeStateBackup(String value) {
            if (!(ConfigFileStore.writeConfig(FILE_NAME, value))) {
                SdkLog.logInfo("ZjSdk", SdkLog.formatMessage("", "write file failed"));
            }
        }
    }

    /**
     * 当前的广告配置
     */
    public AdConfigManager configStore;

    /**
     * 当前的策略配置
     */
    public PlanRegistry strategyStore;

    /**
     * 是否需要检查配置
     */
    public boolean needsRefresh = true;

    /**
     * Returns the plan's priority for a non-blank key, or def when the key is blank, no plan
     * matches, or the strategy store is not built yet (the resulting exception is swallowed).
     */
    public int getIntValue(String key, int def) {
        int r = def;
        if (Codec.isNotBlank(key)) {
            try {
                AdPlan plan = strategyStore.getPlan(key);
                if (plan != null) {
                    r = plan.priority;
                }
            } catch (Throwable ignored) {
            }
        }
        return r;
    }

    /**
     * Without a strategy store it returns (0, null) instead of querying.
     */
    public Pair<Integer, AdPlan> matchPlan(int type, String key) {
        PlanRegistry store = this.strategyStore;
        if (store == null) {
            return new Pair<>(0, null);
        }
        return store.matchType(type, key);
    }

    public Pair<Integer, AdPlan> checkPlan(AdPlan plan) {
        PlanRegistry store = this.strategyStore;
        if (store == null) {
            return new Pair<>(0, null);
        }
        return store.checkPlan(plan);
    }

    /**
     * Returns an empty string when there is no strategy store; a type that parseAdType rejects
     * throws JSONException to the caller.
     */
    public String getPlanIdByType(String type) throws JSONException {
        PlanRegistry store = this.strategyStore;
        if (store == null) {
            return "";
        }
        return store.findIdByType(AdConfigParser.parseAdType(type));
    }

    /**
     * Like getIntValue, but returns retryTimes and rejects only a null key, so an empty key is
     * still looked up.
     */
    public int getIntSetting(String key, int def) {
        int v = def;
        if (key != null) {
            try {
                AdPlan plan = strategyStore.getPlan(key);
                if (plan != null) {
                    v = plan.retryTimes;
                }
            } catch (Throwable ignored) {
            }
        }
        return v;
    }

    /**
     * 获取广告配置缓存记录
     */
    public AdConfig getCachedRecord() {
        // Null when no ad config is loaded or the lookup throws.
        AdConfig record = null;
        try {
            AdConfigManager store = this.configStore;
            if (store != null) {
                record = store.getConfig(PlatformCodes.PLATFORM_DSP);
            }
        } catch (Throwable ignored) {
        }
        return record;
    }

    public AdConfigManager getConfigStore() {
        return this.configStore;
    }

    public void requestRemoteConfig() {
        PrefsStore p = PrefsStore.INSTANCE;
        String savedVersion = p.getStringValue("", null);
        // The cache counts as changed when the stored config version differs, the app id differs,
        // or no server version is saved; in that case an empty version is sent, otherwise the
        // saved one is sent.
        boolean changed = p.getLongValue("conf", DEFAULT_CONF_VERSION) != DEFAULT_CONF_VERSION
                || !Objects.equals(p.getStringValue("app_id", null), SdkCore.getInstance().getAppId())
                || TextUtils.isEmpty(savedVersion);
        ThreadPoolManager.Holder.get().submitChecked(new ConfigRequest(changed ? EMPTY_VALUE : p.getStringValue("", null), new ThreadPoolManager.ResultCallback<String>() {
            @Override
            public void onSuccess(String source) {
                try {
                    // Only a non-blank decrypted body counts as a reply; a blank body or any
                    // exception falls through to loadFallbackConfig.
                    String decrypted = AesCrypto.decryptDefault(source);
                    if (Codec.isNotBlank(decrypted)) {
                        // The flag is cleared and the timestamp saved before parsing, so even if
                        // parsing fails, no further date-based refresh happens in this process.
                        ConfigManager.this.needsRefresh = false;
                        ConfigManager.this.saveTimestamp();
                        JSONObject rs = new JSONObject(decrypted);
                        String version = rs.optString("version");
                        JSONObject cfg = rs.optJSONObject("cfg");
                        // A missing or empty cfg falls back to the local files, and start failure
                        // 990005 is reported only when those can't be loaded.
                        if (cfg != null && cfg.keys().hasNext()) {
                            ConfigManager.this.saveConfig(cfg, version);
                        } else if (!ConfigManager.this.loadLocalConfig()) {
                            SdkCore.getInstance().notifyStartFailed(990005, EMPTY_VALUE);
                        }
                        return;
                    }
                } catch (Throwable e) {
                    SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage("", Log.getStackTraceString(e)));
                }
                ConfigManager.this.loadFallbackConfig();
            }

            @Override
            public void onError(int code, String errorMsg, Throwable ex) {
                SdkLog.logWarnMessageTrace("", "failed with code " + code, ex);
                // Only code 422 still records the fetch time, so the date check treats today as
                // done; other errors leave the timestamp alone.
                if (code == 422) {
                    ConfigManager.this.saveTimestamp();
                }
                ConfigManager.this.loadFallbackConfig();
            }
        }));
    }

    public final void loadFallbackConfig() {
        ThreadPoolManager.Holder.get().submitChecked(new TextRequest(new ThreadPoolManager.ResultCallback<String>() {
            @Override
            public void onSuccess(String source) {
                // The fetched text goes to initConfig as the candidate server version; on error,
                // initConfig gets false and null.
                ConfigManager.this.initConfig(true, source);
            }

            @Override
            public void onError(int code, String errorMsg, Throwable ex) {
                ConfigManager.this.initConfig(false, null);
            }
        }));
    }

    /**
     * Uses the files only when the stored config version and app id match the current ones and
     * both files are non-blank; any parse or start failure returns false.
     */
    public final boolean loadLocalConfig() {
        PrefsStore p = PrefsStore.INSTANCE;
        long confVer = p.getLongValue("conf", DEFAULT_CONF_VERSION);
        if (confVer == DEFAULT_CONF_VERSION && Objects.equals(p.getStringValue("app_id", null), SdkCore.getInstance().getAppId())) {
            String backup = ConfigFile.readBackup();
            String content = StateFile.readStateBackup();
            if (Codec.isNotBlank(content) && Codec.isNotBlank(backup)) {
                try {
                    strategyStore = new PlanRegistry(backup);
                    configStore = new AdConfigManager(content);
                    configStore.startAll();
                    return true;
                } catch (Throwable t) {
                    SdkLog.logThrowableQuiet(t);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Any failure, such as a missing or non-numeric timestamp file, counts as a change, so the
     * first run always fetches.
     */
    public boolean isDateChanged() {
        if (!needsRefresh) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(EMPTY_VALUE, Locale.CHINA);
            return !sdf.format(new Date(System.currentTimeMillis())).equals(
                    sdf.format(Long.parseLong(LogFile.readLog())));
        } catch (Throwable ignored) {
            return true;
        }
    }

    public final void saveConfig(JSONObject cfg, String version) {
        // Both arrays are looked up by keys built at run time, and either may be null; the first
        // feeds AdConfigManager and the second feeds PlanRegistry.
        JSONArray adArray = cfg.optJSONArray(AesCrypto.intsToStringXor(AesCrypto.getIntTableK()));
        JSONArray policyArray = cfg.optJSONArray(AesCrypto.intsToStringAdd(new int[]{194, 400, 920}));
        configStore = new AdConfigManager(adArray);
        strategyStore = new PlanRegistry(policyArray);
        // The stores are started on the calling thread before the session is written and the files
        // are saved on the pool, so they are usable before persistence finishes.
        configStore.startAll();
        PrefsStore.writeSession(true, version);
        // Each write is guarded on its own, so a failure serializing one store doesn't stop the
        // other from being written.
        ThreadPoolManager.Holder.get().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    StateFile.writeStateBackup(configStore.toJsonString());
                } catch (Throwable ignored) {
                }
                try {
                    ConfigFile.writeBackup(strategyStore.toJson());
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Local files are considered only when the stored config version and app id match and a server
     * version is saved: with ok, only if the fetched text equals the saved version; without it,
     * only within 3 600 000 ms of init_ts. For example, if the TextRequest failed and init_ts was
     * 30 minutes ago, the files are tried. If loading them fails, fallback makes requestConfig
     * skip them on error.
     */
    public final void initConfig(boolean ok, String source) {
        PrefsStore p = PrefsStore.INSTANCE;
        String savedVersion = p.getStringValue("", null);
        long confVer = p.getLongValue("conf", DEFAULT_CONF_VERSION);
        boolean fallback = false;
        if (confVer == DEFAULT_CONF_VERSION
                && Objects.equals(p.getStringValue("app_id", null), SdkCore.getInstance().getAppId())
                && !TextUtils.isEmpty(savedVersion)) {
            if (ok) {
                if (Codec.isNotBlank(source) && source.equals(savedVersion)) {
                    if (loadLocalConfig()) {
                        return;
                    }
                    fallback = true;
                }
            } else if (System.currentTimeMillis() - p.getLongValue("init_ts", 0L) < 3600000L) {
                if (loadLocalConfig()) {
                    return;
                }
                fallback = true;
            }
            // A blank fetched text is replaced by the saved version, so saveConfig still records a
            // version.
            requestConfig(!Codec.isNotBlank(source) ? savedVersion : source, fallback);
            return;
        }
        requestConfig(source, false);
    }

    public final void requestConfig(String version, boolean fallback) {
        ThreadPoolManager.Holder.get().submitChecked(new ListRequest(new ThreadPoolManager.ResultCallback<LinkedList<String>>() {
            @Override
            public void onSuccess(LinkedList<String> l) {
                try {
                    // The list must hold at least three parts in the order decryptWithIv takes
                    // them; a shorter list throws and goes to onError with code 990002.
                    String data = AesCrypto.decryptWithIv(l.get(0), l.get(1), l.get(2));
                    saveConfig(new JSONObject(data), version);
                } catch (Throwable e) {
                    onError(990002, EMPTY_VALUE, e);
                }
            }

            @Override
            public void onError(int code, String errorMsg, Throwable ex) {
                // Unless initConfig already failed to load the local files, they are tried once
                // more before the failure is reported with the stack trace as its message.
                if (!fallback && loadLocalConfig()) {
                    return;
                }
                SdkCore.getInstance().notifyStartFailed(code, ex == null ? EMPTY_VALUE : Log.getStackTraceString(ex));
            }
        }));
    }

    public void saveTimestamp() {
        // Millisecond timestamp as decimal text, parsed back by isDateChanged.
        LogFile.writeLogBackup(String.valueOf(System.currentTimeMillis()));
    }

    public static class InstanceHolder {
        /**
         * The one ConfigManager shared through INSTANCE, getInstance and the Holder subclass.
         */
        public static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
