/*
 * Turns a network error code and message into an error type: 5 for the fixed codes, 1 when a
 * message-checked code's message contains the no-ad phrase, and 0 otherwise.
 */
package com.yd.saas.zj.plug.internal.errorcode;

public final class ErrorClassifier {
    // 400, 10003 and 10004 are classified by message; 10002, 10008 and 10009 map to 5
    public static int classifyError(int errorCode, String errorMessage) {
        if (errorCode != 400) {
            if (errorCode == 10008 || errorCode == 10009) {
                return 5;
            }
            switch (errorCode) {
                case 10002:
                    return 5;
                case 10003:
                case 10004:
                    break;
                default:
                    return 0;
            }
        }
        // Only 400, 10003 and 10004 get here; the message must be non-null.
        return errorMessage.contains("没有广告") ? 1 : 0;
    }
}
