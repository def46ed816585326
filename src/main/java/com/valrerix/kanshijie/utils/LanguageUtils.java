package com.valrerix.kanshijie.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language chosen on the language screen ("hylanguage" and "hycountry"), applied to each screen's
 * context. With none chosen the system language stays.
 */
public class LanguageUtils {
    private static final String LANGUAGE = "hylanguage";
    private static final String COUNTRY = "hycountry";

    public static void setLocale(Context context, String language, String country) {
        SpUtils.put(context, LANGUAGE, language);
        SpUtils.put(context, COUNTRY, country);
        updateResources(context);
    }

    /** A context whose resources use the chosen locale; the given context's resources are updated too. */
    public static Context updateResources(Context context) {
        String language = SpUtils.get(context, LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language, SpUtils.get(context, COUNTRY, ""));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
