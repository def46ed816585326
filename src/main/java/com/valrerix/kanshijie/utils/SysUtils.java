package com.valrerix.kanshijie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.valrerix.kanshijie.entity.countryBean;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen navigation, toasts, sizes, app information, date formats and text-field helpers shared by the screens.
 * Date format codes: 1 "HH:mm", 2 "HH:mm:ss", 4 "yyyy-MM-dd", 8 "yyyy-MM-dd HH:mm:ss", any other "yyyy-MM-dd HH:mm".
 */
public class SysUtils {

    public static void toActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** An empty message shows nothing; any duration other than Toast.LENGTH_LONG is short. */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The screen width (width true) or height in pixels. */
    public static int getScreen(Context context, boolean width) {
        return width ? context.getResources().getDisplayMetrics().widthPixels : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Integer getDpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float getPxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void hideSoftKeyboard(Activity activity, View... views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : views) {
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
            }
        }
    }

    /** A manifest meta-data value as text ("" when absent); numeric values come back as their digits. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The current locale in lower case, language and country joined by "_" (e.g. "zh_cn", "en_us", or "en"). */
    public static String getLocalStr(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return (TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country).toLowerCase(Locale.ROOT);
    }

    /** The country's name in the app language; Chinese in Taiwan and Hong Kong takes zh_tw; English when the language has none. */
    public static String getCountryLocalStr(Context context, countryBean bean) {
        String local = getLocalStr(context);
        String key = local.startsWith("zh") ? (local.endsWith("tw") || local.endsWith("hk") ? "zh_tw" : "zh_cn") : local.split("_")[0];
        try {
            Object name = countryBean.class.getMethod("getCountryName_" + key).invoke(bean);
            if (name != null && !TextUtils.isEmpty(name.toString())) {
                return name.toString();
            }
        } catch (Exception ignored) {
        }
        return bean.getCountryName_en();
    }

    public static Bitmap getImgFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNowTimeWithYMD() {
        return timestampToYMDHM(System.currentTimeMillis(), 4);
    }

    public static String getNowTimeWithYMDHMS() {
        return timestampToYMDHM(System.currentTimeMillis(), 8);
    }

    private static String pattern(int format) {
        switch (format) {
            case 1:
                return "HH:mm";
            case 2:
                return "HH:mm:ss";
            case 4:
                return "yyyy-MM-dd";
            case 8:
                return "yyyy-MM-dd HH:mm:ss";
            default:
                return "yyyy-MM-dd HH:mm";
        }
    }

    /** A millisecond time in the local time zone, formatted by format code. */
    public static String timestampToYMDHM(long ms, int format) {
        return new SimpleDateFormat(pattern(format), Locale.getDefault()).format(new Date(ms));
    }

    /** A local date-time text of the format code, in milliseconds; 0 when it does not parse. */
    public static long YMDHMTotimestamp(String time, int format) {
        return parse(time, format, TimeZone.getDefault());
    }

    /** As YMDHMTotimestamp, with the text read as UTC. */
    public static long YMDHMTotimestampUTC(String time, int format) {
        return parse(time, format, TimeZone.getTimeZone("UTC"));
    }

    private static long parse(String time, int format, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern(format), Locale.getDefault());
        sdf.setTimeZone(zone);
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A duration as "HH:mm:ss"; unit "ms" takes milliseconds, anything else seconds. */
    public static String convertSecond(long time, String unit) {
        long sec = "ms".equals(unit) ? time / 1000 : time;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    /** No selection, copy or paste menu on the field. */
    public static void disableCopyPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        ActionMode.Callback none = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(none);
        editText.setCustomInsertionActionModeCallback(none);
    }

    /** The field takes no spaces and at most maxLen characters. */
    public static void setEditTextInhibitSpace(EditText editText, int maxLen) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String s = source.subSequence(start, end).toString();
            return s.contains(" ") ? s.replace(" ", "") : null;
        };
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLen)});
    }

    /** Whether Google Play services is installed (Google sign-in needs it). */
    public static boolean isGooglePlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** "scheme://host[:port]" of a URL, or "" when it has no host. */
    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return "";
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
    }

    /**
     * Sets the text and one compound drawable: position 0 left, 1 top, 2 right. textColorRes and tintColorRes
     * are colour resources; 0 keeps the text colour and leaves the drawable untinted.
     */
    public static void setTextCompoundDrawable(Context context, TextView textView, int drawableRes, String text, int textColorRes, int tintColorRes, int position) {
        textView.setText(text);
        if (textColorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            if (tintColorRes != 0) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColorRes));
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null, position == 2 ? drawable : null, null);
    }
}
