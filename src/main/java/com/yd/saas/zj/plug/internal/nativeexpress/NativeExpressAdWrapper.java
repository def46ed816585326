/*
 * Adapts one DspNativeExpressAd to the plugin's native express adapter and bid lifecycle. doRender
 * passes the SDK view to the delegate through notifyView, while doShow adds that view to a
 * caller-supplied container. Both register this object as the interaction listener, so show,
 * click, close and render-fail events are forwarded to the delegate. dispatchResult reports the
 * auction outcome to the ad and uses reflection for older SDK method names. A lost auction keeps a
 * BidFailedReason that onError and onReady resend with flags set. onDestroy drops the ad.
 */
package com.yd.saas.zj.plug.internal.nativeexpress;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.adapter.NativeExpressAdAdapter;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.DisplayUtils;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeExpressAdWrapper extends NativeExpressAdAdapter implements BidLifecycle, DspNativeExpressAd.InteractionListener {

    /**
     * Cleared by onDestroy; bid reporting, isReady and getCount check it for null.
     */
    public DspNativeExpressAd nativeExpressAd;
    /**
     * Set only when an auction is lost; the onError and onReady resends depend on it being
     * non-null.
     */
    public BidFailedReason bidFailedReason;
    public static final String ERROR_PREFIX = "-5101";

    public NativeExpressAdWrapper(DspNativeExpressAd nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
        try{
            // posId comes from the SDK request id; a failure, including one caused by a null ad,
            // leaves posId unchanged.
            this.posId = nativeExpressAd.getRequestId();
        }catch(Throwable e){

        }
    }

    @Override
    public void doRender(Activity activity) {
        try {
            // The listener is registered before the view is requested, so events from rendering
            // reach this wrapper.
            nativeExpressAd.setInteractionListener(this);
            getDelegate().notifyView(nativeExpressAd.getNativeExpressView(activity));
        } catch (Throwable e) {
            SdkLog.logErrorTrace(ERROR_PREFIX, "getNativeExpressView error", e);
            // Render failures are reported as 993002 with the exception class name after the
            // prefix.
            getDelegate().onError(993002, ERROR_PREFIX + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void doShow(Activity activity, ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        try {
            nativeExpressAd.setInteractionListener(this);
            View view = nativeExpressAd.getNativeExpressView(activity);
            // A null view is reported as 993006 rather than being added to the container.
            if(view != null){
                // The view is added only when DisplayUtils.detachFromParent returns true; if no
                // layout params are given, it fills the width and wraps the height.
                if (DisplayUtils.detachFromParent(view, container)) {
                    // 添加新View
                    container.addView(view, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
                }
            }else {
                getDelegate().onError(993006, "getNativeExpressView return null");
            }
        } catch (Throwable e) {
            SdkLog.logErrorTrace(ERROR_PREFIX, "getNativeExpressView error", e);
            // Any exception while getting or attaching the view is reported as 993002 plus the
            // exception class name.
            getDelegate().onError(993002, ERROR_PREFIX + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void onNativeExpressAdShow() {
        getDelegate().show();
    }

    @Override
    public void onNativeExpressAdClick() {
        getDelegate().release();
    }

    @Override
    public void onNativeExpressAdClose() {
        getDelegate().reportClick();
    }

    @Override
    public void onNativeExpressAdRenderFail(int code, String msg) {
        // Render failures go to the delegate's onError with the SDK's code and message.
        getDelegate().onError(code, msg);
    }

    @Override
    public void dispatchResult(boolean success, BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if(nativeExpressAd != null){
            if(success){
                try{
                    // A win notice carries the clearing price and this ad's own ecpm.
                    nativeExpressAd.onBiddingSuccess(result.winPrice, result.ecpm);
                }catch (Throwable e){
                    // 旧版 SDK 回退到反射调用
                    Method method = nativeExpressAd.getClass().getMethod("biddingSuccess", int.class);
                    // The older SDK method takes only the ecpm; a missing method propagates
                    // NoSuchMethodException through the throws clause.
                    method.invoke(nativeExpressAd, result.ecpm);
                }
            }else {
                try{
                    // The reason is stored before notifying the SDK, so it survives a failing
                    // onBiddingFailed call.
                    bidFailedReason = BidFailedReasonMapper.toBidFailedReason(result);
                    nativeExpressAd.onBiddingFailed(bidFailedReason);
                }catch (Throwable e){
                    // 旧版 SDK 回退到反射调用
                    Method method = nativeExpressAd.getClass().getMethod("biddingFail", int.class, int.class);
                    // Legacy code: reasonCode 102 maps to 2 and any other code to 3, so reasonCode
                    // 100 with winPrice 800 calls biddingFail(800, 3).
                    method.invoke(nativeExpressAd, result.winPrice, result.reasonCode != 102 ? 3 : 2);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return nativeExpressAd != null;
    }

    @Override
    public int getCount() {
        if(nativeExpressAd != null){
            try {
                // The SDK ecpm serves as the bid value; exceptions are logged and 0 is returned.
                return nativeExpressAd.getEcpm();
            }catch (Throwable e){
                SdkLog.logErrorTrace(ERROR_PREFIX, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onError() {
        if (bidFailedReason != null && nativeExpressAd != null) {
            try {
                // The stored object is changed in place, so a later onReady sends both the
                // exposure and the click flag.
                bidFailedReason.exposureStatus = 1;
                nativeExpressAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable throwable) {
                SdkLog.warnWithTrace(ERROR_PREFIX, "onBiddingFailed error", throwable);
            }
        }
    }

    @Override
    public void onReady() {
        if (bidFailedReason != null && nativeExpressAd != null) {
            try {
                // Sets clickStatus on the same reason object and sends it again; each call sends
                // another notice.
                bidFailedReason.clickStatus = 1;
                nativeExpressAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable throwable) {
                SdkLog.warnWithTrace(ERROR_PREFIX, "onBiddingFailed error", throwable);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs the parent cleanup before dropping the ad reference.
        super.onDestroy();
        nativeExpressAd = null;
    }
}
