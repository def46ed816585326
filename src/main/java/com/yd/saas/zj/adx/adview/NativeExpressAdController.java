/*
 * Controls a template-rendered native ad. createView builds or reuses a TemplateAdView, connects
 * its shown, error, click and close events to tracking and to the host's interaction listener, and
 * then shows it. setSuspended must come before createView, because show reads the flag at that
 * point, while the listener is read each time an event fires. release tears down the template
 * view, detaches it from its parent and then runs the base cleanup.
 */
package com.yd.saas.zj.adx.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.view.TemplateAdView;
import com.yd.saas.zj.adx.config.AdConfig;

public class NativeExpressAdController extends BaseAdController {
    /**
     * Guards exposure so that repeated onShown calls report it at most once per controller.
     */
    public boolean showed = false;
    public DspNativeExpressAd.InteractionListener listener;
    public boolean suspended;

    public NativeExpressAdController(AdvertItem context, AdConfig reporter) {
        super(context, reporter);
    }

    @Override
    public void createView(Context context) {
        if (view == null) {
            view = new TemplateAdView(context, adContext, adReporter);
        }

        ((TemplateAdView) view).setInternalListener(new TemplateAdView.InternalListener() {
            @Override
            public void onShown() {
                if (!showed) {
                    showed = true;
                    if (view != null) {
                        // Exposure and the show callback are posted to the view's message queue
                        // rather than run inside onShown.
                        view.post(() -> {
                            reportExposure();
                            if (listener != null) {
                                listener.onNativeExpressAdShow();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (adReporter != null) {
                    // Render failures are reported as SHOW_FAIL, with an error built from the code
                    // and message.
                    AdTracker.reportEventWithParam(adReporter, AdTracker.TrackEvents.SHOW_FAIL, AdCache.createError(code, msg));
                }
                if (listener != null) {
                    listener.onNativeExpressAdRenderFail(code, msg);
                }
            }

            @Override
            public void onClick() {
                // Base click reporting uses action 1 with the view's touch coordinates.
                reportClick();
                if (listener != null) {
                    listener.onNativeExpressAdClick();
                }
            }

            @Override
            public void onClose() {
                if (adReporter != null) {
                    AdTracker.reportEvent(adReporter, AdTracker.TrackEvents.CLOSE);
                }
                if (listener != null) {
                    listener.onNativeExpressAdClose();
                }
            }

            @Override
            public void onDetachedFromWindow() {
            }
        });

        ((TemplateAdView) view).show(suspended);
    }

    public void setInteractionListener(DspNativeExpressAd.InteractionListener listener) {
        this.listener = listener;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    @Override
    public void release() {
        // The view is released and removed from its parent here, before super.release nulls the
        // reference.
        if (view instanceof TemplateAdView) {
            ((TemplateAdView) view).release();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            view = null;
        }
        listener = null;
        super.release();
    }
}
