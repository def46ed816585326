/*
 * Wraps one ZJ express ad, rendered by the SDK, for the mixed-native base class. The handler
 * passes this object to the SDK as the load listener. onAdLoaded takes the first valid ad, finds
 * an activity, attaches a listener and asks the SDK to render. Only a render success hands the ad
 * to handleAd, and the rendered view is kept in mAdView as the material's media view. The
 * listener's render flag separates the load phase, where show errors fail the load, from the phase
 * installed by init, where they are reported as ad failures. The ad's eCPM is exposed for
 * client-side bidding.
 */
package com.yd.saas.zhongjian.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAd;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdLoadListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZJExpress extends BaseLoadNativeAd<ZJNativeExpressAd> implements C2SBiddingECPM, ZJNativeExpressAdLoadListener {
    private static final String TAG = CommConstant.getClassTag("ZJ", ZJExpress.class);
    /**
     * This is a weak reference, so the wrapper does not keep the loading activity alive; the
     * handler sets it through bindActivity before the load starts.
     */
    private WeakReference<Activity> loadActivityRef;

    public ZJExpress(Context ctx, NativeLoadListener listener) {
        super(ctx, listener);
    }

    @Override
    protected void init(ZJNativeExpressAd nativeExpressAd) {
        // Installed with render set to false, so a later render success only refreshes mAdView
        // without calling handleAd again, and show errors become ad failure events, not load
        // failures.
        nativeExpressAd.setInteractionListener(createInteractionListener(false, nativeExpressAd));
    }

    @Override
    protected NativeMaterial createNativeMaterial(ZJNativeExpressAd ad) {
        // This material exposes no text, image or app fields: each returns empty, null or zero,
        // except the media view, which is the view rendered by the SDK.
        return new NativeMaterial() {
            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public Size getSize() {
                return Size.UNSPECIFIED;
            }

            @Override
            public View getAdMediaView() {
                // The field is read at call time, so this returns the view stored by the latest
                // render success, or null after destroy.
                return mAdView;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return null;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }
        };
    }

    /**
     * Nothing happens here, because the SDK render is already requested in onAdLoaded.
     */
    @Override
    protected void render(ZJNativeExpressAd nativeExpressAd, NativePrepareInfo prepareInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the SDK ad held by the base class, if there is one, and drops the rendered
        // view.
        getNativeAdOpt().ifPresent(ZJNativeExpressAd::destroy);
        mAdView = null;
    }

    private View mAdView;

    @Override
    public void onAdLoaded(List<ZJNativeExpressAd> infoList) {
        LogcatUtil.d(TAG, "onExpressAdLoad");
        // An empty list, a null first entry, or a first entry the SDK reports as invalid all end
        // as a 20407 no-fill; any further ads in the list are ignored.
        if (infoList.isEmpty() || infoList.get(0) == null || !infoList.get(0).isValid()) {
            onLoadFailed(YdError.create(20407, "ad no fill"));
            return;
        }
        ZJNativeExpressAd nativeExpressAd = infoList.get(0);

        // Rendering needs an activity; resolveActivity defines the lookup order.
        Activity activity = resolveActivity();
        if (activity == null) {
            onLoadFailed(YdError.create(20404, "activity is null"));
            return;
        }
        // This is the load-phase listener: its render success is what completes the load.
        nativeExpressAd.setInteractionListener(createInteractionListener(true, nativeExpressAd));
        try {
            nativeExpressAd.render(activity);
        } catch (Throwable ignore) {
            LogcatUtil.debug(ignore);
            onLoadFailed(YdError.create(20412, ignore.getMessage()));
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogcatUtil.d(TAG, "code:" + code + "_loadError: " + msg);
        onLoadFailed(YdError.create(20412, code, msg));
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 until an ad has been handed to the base class.
        if (getNativeAd() != null) {
            return getNativeAd().getECPM();
        }
        return 0;
    }

    private ZJNativeExpressAdInteractionListener createInteractionListener(boolean render, ZJNativeExpressAd nativeExpressAd) {
        return new ZJNativeExpressAdInteractionListener() {
            @Override
            public void onNativeExpressAdShow() {
                LogcatUtil.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onNativeExpressAdClick() {
                LogcatUtil.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onNativeExpressAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            }

            @Override
            public void onNativeExpressAdRenderSuccess(View adMediaView) {
                LogcatUtil.d(TAG, "onRenderSuccess");
                mAdView = adMediaView;
                if (render) {
                    // Passes the ad to the base class together with a check that it is non-null
                    // and still valid.
                    handleAd(nativeExpressAd, ad -> ad != null && ad.isValid());
                }
            }

            @Override
            public void onNativeExpressAdShowError(int code, String msg) {
                LogcatUtil.d(TAG, "code:" + code + "_showError: " + msg);
                // During load, a show error fails the load; after that, it is reported as an ad
                // failure event.
                if (render) {
                    onLoadFailed(YdError.create(20412, code, msg));
                } else {
                    onAdFailedEvent(YdError.create(20412, code, msg));
                }
            }
        };
    }

    private Activity resolveActivity() {
        // Uses the bound activity while it is still alive, then the context if it is an activity,
        // and otherwise the top activity from DeviceUtil, which may be null.
        if (loadActivityRef != null && loadActivityRef.get() != null) {
            return loadActivityRef.get();
        }
        Context context = getContext();
        if (context instanceof Activity) return (Activity) context;
        return DeviceUtil.getTopActivity();
    }

    void bindActivity(Activity loadActivity) {
        // A null argument leaves any earlier binding in place.
        if (loadActivity != null) {
            loadActivityRef = new WeakReference<>(loadActivity);
        }
    }
}
