/*
 * Native express ad base with two gated steps: render calls the subclass's doRender, and showAd
 * calls doShow with a container and optional layout params. Both steps require an available
 * session and initialise the SDK from its config before the subclass hook runs. The subclass
 * reports render success, show, click, failure and close through reportEvent, which passes them to
 * the interaction listener; render success carries the ad View in extra. Bid outcomes go to the
 * session, and destroy only runs onDestroy, clearing every reference.
 */
package com.yd.saas.zj.plug.internal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAd;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.bidder.NoOpBidItem;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.report.EventReporter;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.RequestParams;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生模板广告基类：展示前校验、事件分发到 Listener、竞价结果回传
 */
public abstract class NativeExpressAdAdapter extends ZJNativeExpressAd implements BidController {

    /**
     * Called only by render, after the availability check, SDK initialisation and onClose(false)
     * on the session.
     */
    public abstract void doRender(Activity activity);

    public abstract void doShow(Activity activity, ViewGroup container, ViewGroup.LayoutParams params);

    /**
     * Set by attachItem and cleared by onDestroy; while null, isValid is false and getDelegate
     * builds a new placeholder on each call.
     */
    public AdSession delegate;

    public String posId;

    public ZJNativeExpressAdInteractionListener interactionListener;

    public HashMap<String, Object> extraInfo;

    public final AdSession getDelegate() {
        return delegate != null ? delegate : new NoOpBidItem();
    }

    @Override
    public final void render(Activity activity) {
        if (isValid()) {
            // Without this check a render after onDestroy would reach doRender; instead error
            // 993003 is reported through the session.
            BaseAdLoader.initSdk(getDelegate().config);
            getDelegate().onClose(false);
            doRender(activity);
        } else {
            getDelegate().onError(993003, "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    @Override
    public final void showAd(Activity activity, ViewGroup container) {
        // Passes null layout params to the three-argument overload.
        showAd(activity, container, null);
    }

    @Override
    public final void showAd(Activity activity, ViewGroup container, ViewGroup.LayoutParams params) {
        // Same gate as render: the SDK is initialised and onClose(false) is called on the session
        // before doShow, or error 993003 is reported.
        if (isValid()) {
            BaseAdLoader.initSdk(getDelegate().config);
            getDelegate().onClose(false);
            doShow(activity, container, params);
        } else {
            getDelegate().onError(993003, "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    @Override
    public final void setInteractionListener(ZJNativeExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public final void reportEvent(int event, int errorCode, String errorMsg, Object extra) {
        // Handles events 2, 3, 4, 5 and 9, and any other code has no effect. Failure and close
        // destroy the session after the listener is told.
        switch (event) {
            case 2: // 展示失败
                if (interactionListener != null) {
                    interactionListener.onNativeExpressAdShowError(errorCode, errorMsg);
                }
                getDelegate().destroy();
                break;
            case 4: // 展示
                if (interactionListener != null) {
                    interactionListener.onNativeExpressAdShow();
                }
                break;
            case 5: // 点击
                if (interactionListener != null) {
                    interactionListener.onNativeExpressAdClick();
                }
                break;
            case 9: // 关闭
                if (interactionListener != null) {
                    interactionListener.onNativeExpressAdClose();
                }
                getDelegate().destroy();
                break;
            case 3: // 渲染成功，extra 为广告 View
                if (interactionListener != null) {
                    // A non-View extra becomes a show error 993006 naming its class; for example,
                    // a String extra yields "Class <String> cannot be cast to class View".
                    if (extra instanceof View) {
                        interactionListener.onNativeExpressAdRenderSuccess((View) extra);
                    } else {
                        interactionListener.onNativeExpressAdShowError(993006, "Class <" + extra.getClass().getSimpleName() + "> cannot be cast to class View");
                    }
                }
                break;
        }
    }

    @Override
    public final void attachItem(AdSession delegate) {
        this.delegate = delegate;

        // posId reaches adInfo only if it was set before attachItem and is not blank.
        if (Codec.isNotBlank(posId)) {
            EventReporter.EventParams adInfo = this.delegate.adInfo;
            if (adInfo != null) {
                adInfo.adnExtra = posId;
            }
        }
    }

    @Override
    public final void onBidFailed(BidFailedReason reason) {
        if (delegate != null) {
            delegate.onBidFailed(reason);
        }
    }

    @Override
    public final void onBidSuccess(BidSuccessInfo info) {
        if (delegate != null) {
            delegate.onBidSuccess(info);
        }
    }

    @Override
    public void dispatchResult(boolean success, BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    @Override
    public final int getECPM() {
        // Reports the session's floor price as the eCPM, or 0 with no session.
        return delegate != null ? delegate.getFloorPrice() : 0;
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        // Built once from the session and cached until onDestroy; a call before attachItem caches
        // the placeholder's parameters.
        if (extraInfo == null) {
            extraInfo = RequestParams.buildRequestParams(getDelegate());
        }
        return extraInfo;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public AdMaterial getAdInfo() {
        return new AdMaterial(null, null, 1, null);
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public void onDestroy() {
        // After this, render and showAd take their error branches because isValid returns false.
        delegate = null;
        interactionListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    final public boolean isValid() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    final public void destroy() {
        // Only runs onDestroy; it does not call destroy on the session itself.
        onDestroy();
    }

    public void onReset() {
    }
}
