/*
 * Hosts a template ad in a white container held to a width-based ratio. The constructor stores the
 * ad and tracker, reads the container ratio, image ratio and image position from the ad's layout,
 * and then applies the ratio. show() builds one template view picked by that position, binds it
 * and adds it full-size, replacing any earlier one. The InternalListener is handed to each
 * template and also receives shown, error and detach events from this container.
 */
package com.yd.saas.zj.adx.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.model.AdLayout;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.ratio.AdImageMode;
import com.yd.saas.zj.adx.ratio.RatioLayout;
import com.yd.saas.zj.adx.template.BaseTemplateView;
import com.yd.saas.zj.adx.template.FloatTemplateView;
import com.yd.saas.zj.adx.template.SideTemplateView;
import com.yd.saas.zj.adx.template.VerticalTemplateView;
import com.yd.saas.zj.adx.util.ErrorReporter;

/**
 *  Description :  模板广告
 */
public class TemplateAdView extends RatioLayout {

    public AdvertItem adInfo;
    public AdConfig adTracker;
    public InternalListener listener;

    public BaseTemplateView currentView;

    public float aspectWidth;
    public float aspectHeight;
    public String position = "center";

    /**
     * bind must run before setupView, because setupView reads the aspectWidth that bind computes.
     */
    public TemplateAdView(Context ctx, AdvertItem adInfo, AdConfig adTracker) {
        super(ctx);
        bind(adInfo, adTracker);
        setupView();
    }

    public final void bind(AdvertItem adInfo, AdConfig adTracker) {
        this.adInfo = adInfo;
        this.adTracker = adTracker;
        // The second argument of each parseRatio call is the default value passed for that ratio.
        this.aspectWidth = AdLayout.parseRatio(adInfo.layout.locationSize, 1.6519824f);
        this.position = adInfo.layout.imageLocation;
        this.aspectHeight = AdLayout.parseRatio(adInfo.layout.imageRatio, 1.7777778f);

    }

    /**
     * Any template already shown is removed and released first, so at most one is attached at a
     * time.
     */
    public void show(boolean isFullscreen) {
        if (currentView != null) {
            removeCurrentView();
        }

        try {
            // Unknown positions fall back to the centre vertical template. "top", "center" and
            // "bottom" pass 1, 0 and 2 to the same vertical class.
            switch (position) {
                case "left":
                    currentView = new SideTemplateView(getContext(), listener, true);
                    break;
                case "right":
                    currentView = new SideTemplateView(getContext(), listener, false);
                    break;
                case "bottom":
                    currentView = new VerticalTemplateView(getContext(), listener, 2);
                    break;
                case "img_txtfloat":
                    currentView = new FloatTemplateView(getContext(), listener);
                    break;
                case "top":
                    currentView = new VerticalTemplateView(getContext(), listener, 1);
                    break;
                case "center":
                default:
                    currentView = new VerticalTemplateView(getContext(), listener, 0);
                    break;
            }

            currentView.bind(adInfo,adTracker, aspectHeight, isFullscreen);
            addView(currentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            // Any failure while building or binding is reported, then passed to the listener with
            // the code and message held by the AdCache instance.
            ErrorReporter.report(e);
            if (listener != null) {
                AdCache error = AdCache.getInstance();
                listener.onError(error.code, error.message);
            }
        }
    }

    public void release() {
        removeCurrentView();
        listener = null;
    }

    public final void setupView() {
        // The container is sized from its width, using the ratio read from the ad's location size.
        setRatio(AdImageMode.DATUM_WIDTH, aspectWidth, 1);
        setBackgroundColor(Color.WHITE);
    }

    public final void removeCurrentView() {
        // Children are detached before the template is released, so a released template is never
        // left in the hierarchy.
        removeAllViews();
        if (currentView != null) {
            currentView.release();
            currentView = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // onShown fires every time this view becomes visible, so the listener can receive it more
        // than once.
        if (visibility == View.VISIBLE) {
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    // 设置事件监听器
    public void setInternalListener(InternalListener listener) {
        // Must be set before show(), because each template receives the listener when it is
        // created, and a later change does not reach it.
        this.listener = listener;
    }

    public interface InternalListener {

        void onShown();
        void onError(int errorCode, String errorMessage);

        void onClick();
        void onClose();
        void onDetachedFromWindow();
    }
}
