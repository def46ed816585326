/*
 * Express ad lifecycle callbacks; render success hands over the rendered View, and show errors
 * carry a code and message.
 */
package com.yd.saas.zj.api.v2.express;

import android.view.View;

public interface ZJNativeExpressAdInteractionListener {
    void onNativeExpressAdRenderSuccess(View view);

    void onNativeExpressAdShowError(int code, String message);

    void onNativeExpressAdClick();

    void onNativeExpressAdShow();

    void onNativeExpressAdClose();
}
