/*
 * Holds numeric error codes and message strings as constants. The codes fall into the 990xxx,
 * 991xxx, 992xxx, 993xxx and 994xxx series, and the messages are written as Unicode escapes.
 * Nothing in this file links a code to a message, so any pairing is made by the code that uses
 * them.
 */
package com.yd.saas.zj.plug.internal.util;

/**
 * Interface fields are implicitly public static final compile-time constants, which get inlined
 * into callers. Changing a value therefore only takes effect in classes that are recompiled.
 */
public interface ErrorCodes {
    /**
     * The 992xxx series runs without gaps from 992001 to 992021, interleaved in the source with
     * the other series.
     */
    int ERR_992001 = 992001;
    String MSG_NOT_FRAGMENT_ACTIVITY = "\u4e0d\u662f FragmentActivity";
    String MSG_UNKNOWN = "\u672a\u77e5\u9519\u8bef";
    /**
     * The 993xxx series runs from 993001 to 993014, but it is declared in two separate runs,
     * 993008–993014 here and 993001–993007 further down.
     */
    int ERR_993008 = 993008;
    int ERR_992002 = 992002;
    String MSG_WXAPI_NOT_FOUND = "\u672a\u627e\u5230 WXAPI";
    int ERR_992003 = 992003;
    int ERR_993009 = 993009;
    String MSG_NO_SUITABLE_AD = "\u672a\u5339\u914d\u5230\u5408\u9002\u5e7f\u544a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
    String MSG_VIDEO_PLAY_ERROR = "\u89c6\u9891\u64ad\u653e\u51fa\u9519";
    int ERR_992004 = 992004;
    int ERR_993010 = 993010;
    String MSG_REQUEST_TIMEOUT = "\u8bf7\u6c42\u8d85\u65f6";
    String MSG_CONTEXT_NOT_ACTIVITY = "Context\u4e0d\u4e3aActivity\uff0c\u52a0\u8f7d\u5931\u8d25";
    int ERR_992005 = 992005;
    int ERR_993011 = 993011;
    String MSG_ADAPTER_ERROR = "\u9002\u914d\u5668\u9519\u8bef";
    /**
     * The literal embeds the method name showNativeExpressAd, so renaming that method does not
     * update this text.
     */
    String MSG_RENDER_NOT_SUPPORTED = "\u4e0d\u652f\u6301render\u65b9\u6cd5\uff0c\u8bf7\u8c03\u7528showNativeExpressAd\u65b9\u6cd5\u5c55\u793a";
    int ERR_992006 = 992006;
    int ERR_993012 = 993012;
    String MSG_CHANNEL_NOT_INITIALIZED = "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210";
    /**
     * The text names the LayoutParams width and MATCH_PARENT directly, so it must be edited by
     * hand if that rule changes.
     */
    String MSG_CONTAINER_WIDTH_INVALID = "\u5bb9\u5668LayoutParams\u7684width\u9700\u8981\u4e3aMATCH_PARENT\u6216\u56fa\u5b9a\u503c";
    int ERR_992007 = 992007;
    int ERR_993013 = 993013;
    String MSG_CHANNEL_CONFIG_ERROR = "\u6e20\u9053\u914d\u7f6e\u9519\u8bef";
    int ERR_993014 = 993014;
    int ERR_992008 = 992008;
    String MSG_RENDER_TYPE_MISMATCH = "\u6e32\u67d3\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec";
    String MSG_CHANNEL_EMPTY = "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a";
    /**
     * 994001 is the only code in its series.
     */
    int ERR_994001 = 994001;
    int ERR_992009 = 992009;
    String MSG_PARSE_ERROR = "\u89e3\u6790\u5931\u8d25";
    String MSG_RETURN_TYPE_MISMATCH = "\u8fd4\u56de\u7c7b\u578b\u4e0d\u5339\u914d";
    int ERR_992010 = 992010;
    String MSG_CALLBACK_TYPE_ERROR = "\u56de\u8c03\u7c7b\u578b\u5f02\u5e38";
    int ERR_992011 = 992011;
    String MSG_CONTAINER_EMPTY = "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a";
    int ERR_992012 = 992012;
    String MSG_ACTIVITY_INVALID = "Activity \u4e3a\u7a7a\u6216 Finished";
    String MSG_CONTEXT_EMPTY = "Context \u4e3a\u7a7a";
    int ERR_992013 = 992013;
    String MSG_SDK_VERSION_TOO_LOW = "SDK\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u5f53\u524d\u6837\u5f0f";
    /**
     * The 990xxx series runs from 990001 to 990006.
     */
    int ERR_990001 = 990001;
    int ERR_992014 = 992014;
    /**
     * It has the same escaped value as MSG_UNKNOWN, so comparing the two strings with equals
     * cannot tell them apart.
     */
    String MSG_UNKNOWN_ERROR = "\u672a\u77e5\u9519\u8bef";
    String MSG_FILE_VERIFY_FAILED = "\u6587\u4ef6\u6821\u9a8c\u5931\u8d25";
    int ERR_990002 = 990002;
    int ERR_992015 = 992015;
    /**
     * It has the same escaped value as MSG_PARSE_ERROR, so either constant yields an identical
     * message.
     */
    String MSG_PARSE_FAILED = "\u89e3\u6790\u5931\u8d25";
    String MSG_USER_ID_EMPTY = "UserId \u4e0d\u80fd\u4e3a\u7a7a";
    int ERR_990003 = 990003;
    int ERR_992016 = 992016;
    String MSG_NETWORK_ERROR = "\u7f51\u7edc\u9519\u8bef";
    String MSG_RESPONSE_PARSE_FAILED = "\u8fd4\u56de\u6570\u636e\u89e3\u6790\u5931\u8d25";
    int ERR_990004 = 990004;
    int ERR_992017 = 992017;
    String MSG_INIT_FAILED = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK";
    String MSG_UNION_SDK_VERSION_MISMATCH = "\u8054\u76dfSDK\u7248\u672c\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u4f9d\u8d56\u73af\u5883\u53ca\u7248\u672c\u53f7";
    /**
     * MSG_INIT_FAILED_1 to _4 share MSG_INIT_FAILED's text and differ only by the ASCII suffixes
     * (-1) to (-4).
     */
    String MSG_INIT_FAILED_1 = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK(-1)";
    int ERR_992018 = 992018;
    String MSG_INIT_FAILED_2 = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK(-2)";
    String MSG_METHOD_CALL_ERROR = "\u65b9\u6cd5\u8c03\u7528\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec";
    String MSG_INIT_FAILED_3 = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK(-3)";
    int ERR_992019 = 992019;
    String MSG_INIT_FAILED_4 = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK(-4)";
    int ERR_992020 = 992020;
    int ERR_990005 = 990005;
    String MSG_AD_TYPE_DEPRECATED = "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\u5df2\u5e9f\u5f03";
    String MSG_CONFIG_ERROR = "\u914d\u7f6e\u5f02\u5e38";
    int ERR_992021 = 992021;
    int ERR_990006 = 990006;
    String MSG_INVALID_AD = "\u65e0\u6548\u5e7f\u544a";
    String MSG_NETWORK_ENV_ERROR = "\u7f51\u7edc\u73af\u5883\u9519\u8bef";
    int ERR_993001 = 993001;
    /**
     * The 991xxx series runs from 991001 to 991005.
     */
    int ERR_991001 = 991001;
    String MSG_UNKNOWN_PLAY_ERROR = "\u672a\u77e5\u64ad\u653e\u9519\u8bef";
    String MSG_AD_SLOT_NOT_FOUND = "\u672a\u627e\u5230\u5e7f\u544a\u4f4d\uff0c\u8bf7\u68c0\u67e5\u8c03\u7528\u7684\u5e7f\u544a\u4f4d\u662f\u5426\u6b63\u786e";
    int ERR_993002 = 993002;
    int ERR_991002 = 991002;
    String MSG_PLAY_ERROR = "\u64ad\u653e\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42";
    String MSG_AD_TYPE_MISMATCH = "\u5e7f\u544a\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u5e7f\u544a\u4f4d\u7c7b\u578b\u4e0e\u8bf7\u6c42\u7684\u65b9\u6cd5";
    int ERR_993003 = 993003;
    int ERR_991003 = 991003;
    String MSG_AD_EXPIRED = "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42";
    String MSG_AD_DATA_EMPTY = "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u8bf7\u6c42\uff0c\u4e0d\u8981\u9891\u7e41\u91cd\u590d\u8bf7\u6c42\u5e7f\u544a";
    int ERR_993004 = 993004;
    int ERR_991004 = 991004;
    String MSG_AD_ALREADY_SHOWN = "\u5e7f\u544a\u5df2\u5c55\u793a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42";
    String MSG_AD_CONFIG_ERROR = "\u5e7f\u544a\u914d\u7f6e\u5f02\u5e38";
    int ERR_993005 = 993005;
    int ERR_991005 = 991005;
    int ERR_993006 = 993006;
    String MSG_NO_MATCHING_ADAPTER = "\u6ca1\u6709\u5339\u914d\u7684\u9002\u914d\u5668\uff0c\u8bf7\u68c0\u67e5\u4f9d\u8d56\u9879";
    int ERR_993007 = 993007;
}
