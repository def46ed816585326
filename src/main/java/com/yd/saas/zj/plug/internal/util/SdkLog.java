/*
 * Routes SDK log output to Android Log under the fixed "ZjSdk" tag, with the caller's tag placed
 * inside the message as "[tag]:msg ". Output is gated two ways. Methods checking logEnabled print
 * when it is true or debugMode is TRUE, while the *IfDebug, logDebug and logThrowable paths print
 * only when debugMode is TRUE. initDebugMode sets both flags and should run before logging; until
 * then debugMode is null, which debug-gated methods treat as off.
 */
package com.yd.saas.zj.plug.internal.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.yd.saas.zj.plug.internal.store.ConfigStore;

/**
 * SDK日志输出，统一使用 "ZjSdk" 作为Tag
 */
public class SdkLog {
    /**
     * buildMessage and format are plain aliases of formatMessage.
     */
    public static String buildMessage(String tag, String msg) { return formatMessage(tag, msg); }
    public static String format(String tag, String msg) { return formatMessage(tag, msg); }
    /**
     * Stays null until initDebugMode runs with a non-null context, and is then set once.
     */
    public static Boolean debugMode = null;
    public static final boolean defaultFlag = false;
    public static boolean logEnabled = true;

    public static String emptyTag() {
        return "";
    }

    public static void verbose(String message) {
        logVerboseRaw(tag(), message);
    }

    /**
     * 格式化并分段输出调试日志，避免日志被截断
     */
    public static void logLong(String tag, String msg) {
        // Each chunk goes through logDebug, so nothing is printed unless debugMode is TRUE.
        logChunked(tag(), formatMessage(tag, msg));
    }

    /**
     * 发生异常后，同时输出消息和异常的堆栈信息
     */
    public static void logErrorTrace(String tag, String msg, Throwable e) {
        // The message and stack trace form one entry, gated by logEnabled or debugMode.
        logError(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(e)));
    }

    /**
     * 输出异常的堆栈信息
     */
    public static void logWarnWithStack(String tag, Throwable e) {

        // Printed only in debug mode, unlike logErrorTrace.
        logWarnIfDebug(tag(), formatMessage(tag, Log.getStackTraceString(e)));
    }

    /**
     * 如果开启debug模式，打印完throwable后，再抛出异常
     */
    public static void handleThrowable(Throwable e) {
        if (e != null) {
            logThrowable(e);
        }
        // The rethrow happens only when debugMode is TRUE, and it wraps e even when e is null.
        if (null != debugMode && debugMode) {
            // 透传异常，方便定位
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查当前设备是否为调试设备，检查结果会被记录下来
     */
    public static boolean isDebugDevice(Context context) {
        // The check result is cached. Only 0 means not yet checked, and a cached value of 1 means
        // a debug device.
        int env = ConfigStore.DeviceInfoProvider.DeviceInfo.getEnv(context);
        if (env == 0) {
            // 如果没有检查过当前环境，则检查一遍后记录
            boolean flag;
            try {
                // The settings value is digested and compared with a fixed digest. Any exception,
                // such as a null context, is treated as no match.
                String aid = Settings.Global.getString(context.getContentResolver(), "b6dda06f59dc23c9");
                String shortDigest = DigestCrypto.shortDigest(aid);
                flag = "7985ef637bb708fb12735f38c8b0d4fe".equals(shortDigest);
            } catch (Throwable ignore) {
                flag = false;
            }
            // The result is stored, so later calls return from the cached branch without reading
            // settings again.
            ConfigStore.DeviceInfoProvider.DeviceInfo.setEnv(flag);
            return flag;
        } else {
            // 前面检查过，已经记录，直接返回
            return env == 1;
        }
    }

    /**
     * 设置logEnabled并初始化debugMode；首次初始化debugMode时返回false，否则返回true
     */
    public static boolean initDebugMode(Context context, boolean logEnabled) {
        // logEnabled is overwritten on every call, but debugMode is only set the first time. A
        // null context leaves debugMode null and returns true.
        SdkLog.logEnabled = logEnabled;
        if (null == debugMode && context != null) {
            debugMode = isDebugDevice(context);
            return false;
        }
        return true;
    }

    /**
     * 获取sdk的Tag
     */
    public static String tag() {
        return "ZjSdk";
    }

    /**
     * 打印调试日志（仅当debugMode为true时打印）
     */
    public static void logDebug(String tag, String msg) {
        if (null != debugMode && debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出Warn日志以及异常的堆栈信息
     */
    public static void warnWithTrace(String tag, String msg, Throwable tr) {
        logWarnChecked(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(tr)));
    }

    /**
     * 打印异常信息
     */
    public static void logThrowable(Throwable throwable) {
        if (null != debugMode && debugMode) {
            if (throwable != null) {
                try {
                    Log.w(tag(), throwable);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    /**
     * 格式化错误日志输出
     */
    public static void errorFormatted(String tag, String msg) {
        logError(tag(), formatMessage(tag, msg));
    }

    /**
     * 格式化输出Warn级别日志
     */
    public static void logWarnMessageTrace(String tag, String msg,  Throwable e) {
        logWarnIfDebug(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(e)));
    }

    public static void logThrowableQuiet(Throwable throwable) {
        // Exceptions of type SdkException are skipped, so they never reach logThrowable.
        if (throwable != null && !(throwable instanceof SdkException)) {
            logThrowable(throwable);
        }
    }

    /**
     * 获取异常信息， 形式为 异常类名 + ":" + 异常的ErrorMessage
     */
    public static String describeThrowable(Throwable e) {
        // Example output: "IOException: timeout", or just "IOException" when there is no message.
        // A null argument throws NullPointerException.
        String simpleName = e.getClass().getSimpleName();
        String localizedMessage = e.getLocalizedMessage();
        if (localizedMessage != null)
            return simpleName + ": " + localizedMessage;
        return simpleName;
    }

    /**
     * 打印Error日志（仅logEnabled或debugMode时打印）
     */
    public static void logError(String tag, String msg) {
        // This prints even with debugMode null, as long as logEnabled is true.
        if (logEnabled || debugMode == Boolean.TRUE) {
            Log.e(tag, msg);
        }
    }

    /**
     * 格式化日志
     */
    public static String formatMessage(String tag, String msg) {
        StringBuilder sb = new StringBuilder();
        // Example: tag "Net" and msg "ok" give "[Net]:ok ", with a trailing space.
        sb.append("[").append(tag).append("]").append(":").append(msg).append(" ");
        return sb.toString();
    }

    /**
     * 格式化并输出Info日志
     */
    public static void logInfoFormatted(String tag, String msg) {
        logInfo(tag(), formatMessage(tag, msg));
    }

    /**
     * 格式化并打印Info日志（仅当debugMode为true时打印）
     */
    public static void logInfoAlways(String tag, String msg) {
        // Despite the name, this goes through logInfoIfDebug and prints only when debugMode is
        // TRUE.
        logInfoIfDebug(tag(), formatMessage(tag, msg));
    }

    /**
     * 打印Info日志（仅logEnabled或debugMode时打印）
     */
    public static void logInfo(String tag, String msg) {
        if (logEnabled || debugMode == Boolean.TRUE) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印Info日志（仅当debugMode为true时打印）
     */
    public static void logInfoIfDebug(String tag, String msg) {
        if (null != debugMode && debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void logChunked(String tag, String msg) {
        // 每段最多输出4000个字符，超出部分递归输出
        int maxLength = 4000;

        // A 9000-character message prints as 4000, 4000 and 1000 characters, with one recursive
        // call per chunk.
        if (msg.length() > maxLength) {
            logDebug(tag, msg.substring(0, maxLength));
            logChunked(tag, msg.substring(maxLength));
            return;
        }
        logDebug(tag, msg);
    }

    /**
     * 格式化并输出Verbose日志
     */
    public static void logVerboseFormatted(String tag, String msg) {
        logVerboseRaw(tag(), formatMessage(tag, msg));
    }

    /**
     * 格式化并输出Verbose日志（仅debugMode时打印）
     */
    public static void logVerboseTagged(String tag, String msg) {
        logVerboseIfDebug(tag(), formatMessage(tag, msg));
    }

    /**
     * 输出Verbose日志
     */
    public static void logVerboseRaw(String tag, String msg) {
        // This is not gated, so verbose and logVerboseFormatted always reach Log.v.
        Log.v(tag, msg);
    }

    /**
     * 输出Verbose日志（仅debugMode时打印）
     */
    public static void logVerboseIfDebug(String tag, String msg) {
        if (null != debugMode && debugMode) {
            Log.v(tag, msg);
        }
    }

    /**
     * 格式化并输出Warn日志
     */
    public static void logWarnFormatted(String tag, String msg) {
        logWarnChecked(tag(), formatMessage(tag, msg));
    }

    /**
     * 格式化并输出Warn日志（仅debugMode时打印）
     */
    public static void logWarnTagged(String tag, String msg) {
        logWarnIfDebug(tag(), formatMessage(tag, msg));
    }

    /**
     * 打印Warn日志（仅logEnabled或debugMode时打印）
     */
    public static void logWarnChecked(String tag, String msg) {
        if (logEnabled || debugMode == Boolean.TRUE) {
            Log.w(tag, msg);
        }
    }

    /**
     * 打印Warn日志（仅当debugMode为true时打印）
     */
    public static void logWarnIfDebug(String tag, String msg) {
        if (null != debugMode && debugMode) {
            Log.w(tag, msg);
        }
    }
}
