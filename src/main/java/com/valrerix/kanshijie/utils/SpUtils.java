/*
 * Wraps one private preferences file, opened through the application context so that every Context
 * reaches the same store. put chooses the typed setter from the value's runtime class, and get
 * chooses the getter from the default's class. A key must therefore be read with a default of the
 * type it was written with. The country helpers build on this: saveCountry stores a countryBean as
 * JSON, getCountry reads it back or falls back to assets, and isCountryCN tests its code.
 */
package com.valrerix.kanshijie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valrerix.kanshijie.entity.countryBean;

import java.util.List;
import java.util.Locale;

/**
 * The app's preferences. get returns the stored value of the default's type (String, Integer, Boolean, Long or
 * Float), or the default when the key is unset. The chosen country is kept as JSON under "hycountrybean".
 */
public class SpUtils {
    private static final String FILE = "hyseelink";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The cast to T is unchecked: reading an Integer key with a String default makes getString
     * throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = sp(context);
        // For an unset key, def itself comes back and no typed getter runs.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            // Any other default, null included, reads the key as a String.
            value = sp.getString(key, (String) def);
        }
        return (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so a later get returns its default.
            editor.remove(key);
        } else {
            // Other objects are stored as their toString text, so get returns that text, not the
            // object.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // get right after this already sees them.
        editor.apply();
    }

    /**
     * The chosen country. Before one is chosen: the entry of assets/country.json for the device's country, else
     * the first entry.
     */
    public static countryBean getCountry(Context context) {
        String json = get(context, "hycountrybean", "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, countryBean.class);
        }
        try {
            // A missing asset, unparsable JSON or an empty list (list.get(0)) ends in the catch,
            // and the method returns null.
            List<countryBean> list = JSON.parseArray(ConvertUtils.toString(context.getAssets().open("country.json")), countryBean.class);
            // The default locale decides this match; Locale.setDefault, as used by LanguageUtils,
            // changes it.
            String code = Locale.getDefault().getCountry();
            for (countryBean bean : list) {
                if (code.equalsIgnoreCase(bean.getCountryCode())) {
                    return bean;
                }
            }
            // If no entry matches the device country, the first entry in the file is used.
            return list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveCountry(Context context, countryBean bean) {
        // Once saved, getCountry returns the parsed copy instead of the asset fallback.
        put(context, "hycountrybean", JSON.toJSONString(bean));
    }

    public static boolean isCountryCN(Context context) {
        countryBean bean = getCountry(context);
        // With no country, isCountryCN returns false.
        return bean != null && "CN".equalsIgnoreCase(bean.getCountryCode());
    }
}
