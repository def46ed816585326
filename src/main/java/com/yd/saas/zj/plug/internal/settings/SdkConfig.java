/*
 * Holds the SDK's init settings and converts them between three forms: a public ZJConfig object, a
 * JSON string, and a cached file. fromCache and saveToFile go through fromJson and toJson.
 * fromJson is lenient: once the app id parses, any later failure leaves the remaining fields unset
 * but still returns the config. Saving and serializing swallow their errors, so neither throws.
 */
package com.yd.saas.zj.plug.internal.settings;

import android.text.TextUtils;
import android.util.Log;

import com.yd.saas.zj.ZJConfig;
import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.ConfigFileStore;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    public static final String EMPTY = "";
    public final String appId;
    /**
     * Always false for instances made by the constructor.
     */
    public final boolean persistent;
    public String userId = null;
    public boolean debug = false;
    public String channel;
    /**
     * Null unless fromConfig or fromJson sets it; toJson skips it when null.
     */
    public Map<String, Object> mediaExtra;

    public AgeInfo ageInfo = new AgeInfo();

    /**
     * 通过 {@link ZJConfig} 创建配置
     *
     * @param config 初始化配置
     * @return 配置
     */
    public static SdkConfig fromConfig(Object config) {
        // Only a ZJConfig is accepted. Any other type raises ClassCastException, which is logged
        // and rethrown unchanged. Every other failure, including a null config, is logged and
        // replaced by a RuntimeException naming the SDK version.
        try {
            if (ZJConfig.class.isInstance(config)) {
                ZJConfig zjConfig = (ZJConfig) config;
                final SdkConfig ret = new SdkConfig(zjConfig.appId);
                ret.userId = zjConfig.userId;
                ret.debug = zjConfig.isDebug;
                ret.ageInfo.age = zjConfig.age;
                // Channel and media extras are read in their own guard, so a failure there leaves
                // them null while the config is still returned.
                try {
                    ret.channel = zjConfig.channel;
                    ret.mediaExtra = zjConfig.mediaExtra;
                } catch (Throwable ignore) {
                }
                return ret;
            } else {
                throw new ClassCastException(config.getClass().getName() + " can not be cast to ZJConfig");
            }
        } catch (Throwable e) {
            Log.w("ZjSdk", e);
            if (e instanceof ClassCastException) {
                throw e;
            } else {
                throw new RuntimeException("ZjSdk version '" + ZjSdk.getSdkVersion(null) + "' not support");
            }
        }
    }

    /**
     * 加载文件缓存中的配置
     *
     * @return 若没有配置文件或解析失败则返回 null
     */
    public static SdkConfig fromCache() {
        //读取文件中缓存的配置
        final String json = ConfigFileStore.readConfig(EMPTY);
        return fromJson(json);
    }

    public SdkConfig(String appId) {
        this.persistent = false;
        this.appId = appId;
    }

    public static SdkConfig forAppId(String appId) {
        return new SdkConfig(appId);
    }

    /**
     * 从json构造一个config对象
     *
     * @param json 配置的json
     * @return 配置，解析为空则返回null
     */
    public static SdkConfig fromJson(String json) {
        // Null or empty input gives null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final JSONObject jsonObj;
        final SdkConfig config;
        // Parse errors and a missing app id both return null, since getString throws when the key
        // is absent.
        try {
            jsonObj = new JSONObject(json);
            config = new SdkConfig(jsonObj.getString(EMPTY)); //appId
        } catch (JSONException ignored) {
            return null;
        }
        // From here on, any failure is swallowed. Fields set before it keep their values, later
        // ones stay at their defaults, and the config is still returned.
        try {
            config.userId = jsonObj.optString(EMPTY);
            config.debug = jsonObj.optBoolean(EMPTY, false);


            config.channel = jsonObj.optString(EMPTY);
            // Always replaced with a new map, even when no key matches.
            config.mediaExtra = new HashMap<>();
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // A key must be non-blank to be copied, and its value is stored as JSONObject.get
                // returns it.
                if (Codec.isNotBlank(key) && key.startsWith(EMPTY)) {
                    //移除前缀
                    config.mediaExtra.put(key.substring(2), jsonObj.get(key));
                }
            }


            // Read only when present, so a missing entry keeps the AgeInfo default of 0. A value
            // that is not an integer throws and ends parsing here.
            if (jsonObj.has(EMPTY)) {
                config.ageInfo.age = jsonObj.getInt(EMPTY);
            }


        } catch (Throwable ignored) {
        }
        return config;
    }

    /**
     * 保存配置到文件中
     */
    public void saveToFile() {
        // Never throws: a false result from the store is logged as a write failure, and any
        // exception is logged quietly.
        try {
            final boolean ok = ConfigFileStore.writeConfig(EMPTY, this.toJson());
            if (!ok) {
                SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(EMPTY, "write file failed"));
            }
        } catch (Throwable e) {
            SdkLog.logThrowableQuiet(e);
        }
    }

    /**
     * Builds the JSON the cache file stores: app id, user id, debug flag, channel, each media
     * extra with a non-blank key and a non-null value, and the age when ageInfo is set. Errors are
     * swallowed, so the string holds whatever was put before the failure.
     */
    public final String toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EMPTY, appId);
            jsonObject.put(EMPTY, userId);

            jsonObject.put(EMPTY, debug);

            jsonObject.put(EMPTY, channel);
            if (mediaExtra != null) {
                final Iterator<Map.Entry<String, Object>> iterator = mediaExtra.entrySet().iterator();
                Map.Entry<String, Object> entry;

                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (Codec.isNotBlank(entry.getKey()) && entry.getValue() != null) {
                        jsonObject.put(EMPTY + entry.getKey(), entry.getValue());
                    }
                }
            }

            if (ageInfo != null) {
                jsonObject.put(EMPTY, ageInfo.age);
            }


        } catch (Throwable ignore) {
        }
        return jsonObject.toString();
    }


}
