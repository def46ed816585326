/*
 * Classifies errors only for ad source 10 and returns 0 for any other source; a null message
 * becomes empty first so the classifier's contains check cannot throw.
 */
package com.yd.saas.zj.plug.internal.errorcode;

public class ErrorResolver {

    public static int resolveError(int adSource, int errorCode, String errorMessage) {
        if (errorMessage == null) {
            errorMessage = "";
        }
        switch (adSource) {
            case 10:
                return ErrorClassifier.classifyError(errorCode, errorMessage);
            default:
                return 0;
        }
    }
}
