/*
 * Holds process-wide ad settings in memory and mirrors them in the "ZJ_SHARED" preferences file:
 * an environment flag, age, uuid and two personalization switches. A single shared instance sits
 * in DeviceInfoProvider.INSTANCE, and both getInstance methods return it. init loads all values
 * from preferences; getEnv can also open the preferences lazily. Each setter updates its field
 * first and then persists it with the stored preferences, swallowing any exception, so the
 * in-memory value changes even when the write fails.
 */
package com.yd.saas.zj.plug.internal.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.deviceinfo.DeviceId;
import com.yd.saas.zj.plug.internal.settings.AgeInfo;
import com.yd.saas.zj.plug.internal.util.AppContext;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告基础变量配置
 */
public class ConfigStore {

    /**
     * Null until getEnv or init assigns it; every setter writes through it.
     */
    public SharedPreferences preferences;

    /**
     * 环境标记，0 表示未设置
     */
    public int env;
    /**
     * Set by init: a positive AgeInfo age wins and is saved, otherwise the saved value is used,
     * defaulting to 0.
     */
    public int age;
    /**
     * Filled by init from preferences, then completed by getUuid if still empty.
     */
    public String uuid;

    /**
     * 个性化广告推荐，默认允许
     */
    public boolean personalizedRecommend;
    /**
     * pgr 开关，默认开启
     */
    public boolean personalizedGrowth;

    /**
     * Holds the shared instance; the nested DeviceInfo static helpers simply forward to INSTANCE.
     */
    public static class DeviceInfoProvider {
        public static final ConfigStore INSTANCE = new ConfigStore();
        public static class Holder extends DeviceInfoProvider {}
        public static class DeviceInfo {
            public static int getEnv(Context context) { return INSTANCE.getEnv(context); }
            public static void setEnv(boolean isPlay) { INSTANCE.setEnv(isPlay); }
        }

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }
    public static ConfigStore getInstance() {
        return DeviceInfoProvider.INSTANCE;
    }

    /**
     * Public, so additional instances can exist apart from INSTANCE and will share neither its
     * state nor its preferences reference.
     */
    public ConfigStore(){}

    public int getEnv(Context context) {
        // Preferences are opened lazily only once; if opening throws, preferences stays null and
        // the next call tries again, with env still 0.
        if(preferences == null){
            try{
                preferences = context.getSharedPreferences("ZJ_SHARED", Context.MODE_PRIVATE);
                env = PrefsUtil.getInt(preferences, "env", 0);
            }catch (Throwable ignored){
            }
        }
        return env;
    }

    public void init(Context context, AgeInfo ageInfo) {
        try{
            preferences = context.getSharedPreferences("ZJ_SHARED", Context.MODE_PRIVATE);

            // 非0表示已经设置过
            env = PrefsUtil.getInt(preferences, "env", 0);
            // 加载已保存的oaid
            DeviceId.loadOaid(PrefsUtil.getString(preferences, "oaid", ""));


            uuid = PrefsUtil.getString(preferences, "uuid", "");
            // Called so that an empty saved uuid is replaced from IPD_SHARED or a newly generated
            // one, and saved.
            getUuid();

            personalizedRecommend = PrefsUtil.getBoolean(preferences, "psr", true);
            personalizedGrowth = PrefsUtil.getBoolean(preferences, "pgr", true);

            HashMap<String, Object> tmpParams = new HashMap<>();
            // For example, AgeInfo age 25 sets age to 25 and writes it; 0 or a negative value
            // reads the saved age and writes nothing.
            if(ageInfo.age <= 0){
                age = PrefsUtil.getInt(preferences, "age", 0);
            }else {
                age = ageInfo.age;
                tmpParams.put("age", age);
            }

            if (!tmpParams.isEmpty()) {
                PrefsUtil.putAllValues(preferences, tmpParams);
            }
        }catch (Throwable ignored){}
    }


    public void setOaid(String oaid){
        // Blank values are ignored; the oaid is only persisted here and reaches DeviceId on the
        // next init.
        if(Codec.isNotBlank(oaid)) {
            try {
                PrefsUtil.putValue(preferences, "oaid", oaid);
            } catch (Throwable ignored) {}
        }
    }
    /**
     * 设置环境标记：true 为 1，false 为 2
     */
    public void setEnv(boolean isPlay){
        // true stores 1 and false stores 2, keeping 0 for never set.
        final int _env = isPlay ? 1 : 2;
        try{
            this.env = _env;
            PrefsUtil.putValue(preferences, "env", _env);
        }catch (Throwable ignored){}
    }


    public void setPersonalizedGrowth(boolean personalizedGrowth) {
        try{
            this.personalizedGrowth = personalizedGrowth;
            PrefsUtil.putValue(preferences, "pgr", personalizedGrowth);
        }catch (Throwable ignored){}
    }


    public boolean isPersonalizedGrowth() {
        return personalizedGrowth;
    }

    public boolean isPersonalizedRecommend() {
        return personalizedRecommend;
    }

    public void setPersonalizedRecommend(boolean personalizedRecommend) {
        try{
            this.personalizedRecommend = personalizedRecommend;
            PrefsUtil.putValue(preferences, "psr", personalizedRecommend);
        }catch (Throwable ignored){}
    }

    public int getAge() {
        return age;
    }

    /**
     * 设置并保存uuid，空值忽略
     */
    public final void setUuid(String uuid) {
        // A blank uuid leaves both the field and the stored value unchanged.
        if(Codec.isNotBlank(uuid)){
            this.uuid = uuid;
            try {
                PrefsUtil.putValue(preferences, "uuid", uuid);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * 获取uuid，为空时先从IPD_SHARED读取，仍为空则新生成，并保存
     */
    public String getUuid() {
        // When the uuid is empty, a value in IPD_SHARED is adopted; if none exists, a new one is
        // generated, and either way it is saved to ZJ_SHARED.
        if(TextUtils.isEmpty(uuid)){
            SharedPreferences preferences2 = PrefsUtil.getPreferences("IPD_SHARED");
            final String uuid_ = PrefsUtil.getString(preferences2, "uuid", null);
            uuid = TextUtils.isEmpty(uuid_) ? AppContext.generateUuid() : uuid_;
            setUuid(uuid);
        }
        return uuid;
    }
}
