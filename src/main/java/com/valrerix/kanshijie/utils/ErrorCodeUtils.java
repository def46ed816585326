package com.valrerix.kanshijie.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Text for the error codes of the platform and app servers: the string error_code_<code> when the app has one,
 * else the server's message. Token errors (401 and 10101225) end the session.
 */
public class ErrorCodeUtils {
    private static final int TOKEN_INVALID = 10101225;

    public static boolean isTokenError(int code) {
        return code == 401 || code == TOKEN_INVALID;
    }

    /** "" when the code has no text and the server sent none; callers then show nothing. */
    public static String getErrorCodeStr(Context context, int code, String msg) {
        int id = context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /** The text of a token error; the generic "token invalid" text when the code has none of its own. */
    public static String getTokenErrorCodeStr(Context context, int code, String msg) {
        String str = getErrorCodeStr(context, code, "");
        return TextUtils.isEmpty(str) ? getErrorCodeStr(context, TOKEN_INVALID, msg) : str;
    }
}
