/*
 * Adapts a ZJ native ad to the SaaS native-ad contract. The vendor's load callbacks arrive at
 * onAdLoaded and onError: the first passes the valid ads to handleListAd, the second reports a
 * load failure. createNativeMaterial exposes one ad's fields through a NativeMaterial. init
 * translates the ad's interaction callbacks into base events, and render binds the caller's views
 * and, for material type 1, a video view. One FrameLayout field is shared by the media-view
 * getter, render and destroy.
 */
package com.yd.saas.zhongjian.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdInteractionListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdLoadListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdVideoListener;

import java.util.Collections;
import java.util.List;

public class ZJNative extends BaseLoadNativeAd<ZJNativeAd> implements C2SBiddingECPM, ZJNativeAdLoadListener {
    private static final String TAG = CommConstant.getClassTag("ZJ", ZJNative.class);
    /**
     * Created by whichever of getAdMediaView or render runs first, and then reused by the other,
     * so the view returned as the media view is the one the video is bound into. It is shared by
     * every material this loader creates, and destroy sets it to null.
     */
    private FrameLayout videoContainer;

    public ZJNative(Context context, NativeLoadListener loadListener) {
        super(context, loadListener);
    }

    @Override
    protected NativeMaterial createNativeMaterial(ZJNativeAd zjBaseAd) {
        // Most getters read through to zjBaseAd each time they are called. The exception is
        // getAdAppInfo, which builds its wrapper once and caches it.
        return new NativeMaterial() {
            private NativeAdAppInfo mAdAppInfo;

            @Override
            public boolean isNativeAppAd() {
                return zjBaseAd.isAppAd();
            }

            @Override
            public String getAdLogoUrl() {
                // The logo URL comes first, then the source image URL, then "". For example, an
                // empty logo URL with a non-empty source image URL returns the source image URL. A
                // missing SourceInfo or any Throwable also gives "".
                try {
                    ZJNativeAd.SourceInfo sourceInfo = zjBaseAd.getSourceInfo();
                    if (sourceInfo == null) {
                        return "";
                    }
                    if (!TextUtils.isEmpty(sourceInfo.getLogoUrl())) {
                        return sourceInfo.getLogoUrl();
                    }
                    if (!TextUtils.isEmpty(sourceInfo.getSourceImageUrl())) {
                        return sourceInfo.getSourceImageUrl();
                    }
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
                return "";
            }


            @Override
            public Bitmap getAdLogoBitmap() {
                try {
                    ZJNativeAd.SourceInfo sourceInfo = zjBaseAd.getSourceInfo();
                    if (sourceInfo != null) {
                        return sourceInfo.getLogoBitmap();
                    }
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
                return null;
            }

            @Override
            public String getIconUrl() {
                return zjBaseAd.getIconUrl();
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                return zjBaseAd.getImageList();
            }

            @Override
            public Size getSize() {
                // Material type 1 reports the video's width and height. Every other type,
                // including 2, 3 and unknown values, reports the image's width and height.
                if (zjBaseAd.getMaterialType() == 1) {
                    return new Size(zjBaseAd.getVideoWidth(), zjBaseAd.getVideoHeight());
                } else {
                    return new Size(zjBaseAd.getImageWidth(), zjBaseAd.getImageHeight());
                }
            }

            @Override
            public double getVideoDuration() {
                return zjBaseAd.getVideoDuration();
            }

            @Override
            public int getAdType() {
                // 素材类型映射为广告类型
                int adType;
                // Maps material type to ad type as follows: 1 gives 3, 2 gives 1, 3 gives 2, and
                // any other value, such as 0 or 4, gives 0.
                switch (zjBaseAd.getMaterialType()) {
                    case 1:
                        adType = 3;
                        break;
                    case 2:
                        adType = 1;
                        break;
                    case 3:
                        adType = 2;
                        break;
                    default:
                        adType = 0;
                        break;
                }
                return adType;
            }


            @Override
            public String getTitle() {
                return zjBaseAd.getTitle();
            }

            @Override
            public String getDescription() {
                return zjBaseAd.getDesc();
            }

            @Override
            public String getCallToAction() {
                return zjBaseAd.getActionButtonText();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // 返回当前广告的合规素材对象
                ZJNativeAd.ComplianceInfo mComplianceInfo = zjBaseAd.getComplianceInfo();
                // Without compliance info the method returns null and builds no wrapper, so a
                // later call with info present still creates one.
                if (mComplianceInfo == null) {
                    return null;
                }
                // The wrapper is built once, on the first call with non-null compliance info. It
                // reads from the ComplianceInfo captured on that call, and later calls return the
                // same object.
                if (mAdAppInfo == null) {
                    mAdAppInfo = new AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return mComplianceInfo.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return mComplianceInfo.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            return mComplianceInfo.getAppDeveloperName();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return mComplianceInfo.getAppFunctionDescUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return mComplianceInfo.getAppPermissionsUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return mComplianceInfo.getAppPrivacyUrl();
                        }
                    };
                }
                return mAdAppInfo;
            }

            @Override
            public String getMainImageUrl() {
                return zjBaseAd.getImageUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                // Delegates so that both logo accessors share the same null handling and exception
                // logging.
                return getAdLogoBitmap();
            }

            @Override
            public View getAdMediaView() {
                try {
                    // Non-video materials get null. A video material gets the shared container,
                    // which render later binds the video into.
                    if (zjBaseAd.getMaterialType() == 1) {
                        if (null == videoContainer) {
                            videoContainer = new FrameLayout(getContext());
                        }
                        return videoContainer;
                    }
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
                return null;
            }
        };
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 while no ad is held, for example before loading or after it fails.
        if (null != getNativeAd()) {
            return getNativeAd().getECPM();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    protected void init(ZJNativeAd nativeAd) {
        // Click, show and render-failure callbacks are forwarded to the base event methods. The
        // two download-tips dialog callbacks are empty, so those dialogs raise no event.
        nativeAd.setInteractionListener(new ZJNativeAdInteractionListener() {
            @Override
            public void onNativeAdClick() {
                LogcatUtil.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onNativeAdShow() {
                LogcatUtil.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onNativeAdRenderFailed(int code, String message) {
                LogcatUtil.d(TAG, "code:" + code + "_" + "renderFailed: " + message);
                // Uses the same error code as load failures in onError and wraps the vendor's code
                // and message. The error goes to onAdFailedEvent rather than onLoadFailed because
                // the ad has already loaded.
                onAdFailedEvent(YdError.create(20412, code, message));
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
    }

    @Override
    public void onAdLoaded(List<ZJNativeAd> list) {
        LogcatUtil.d(TAG, "onNativeAdLoad");
        // The filter keeps only non-null ads whose isValid returns true. For example, from [null,
        // invalid, valid] only the last reaches handleListAd.
        handleListAd(list, t -> t != null && t.isValid());
    }

    @Override
    public void onError(int code, String message) {
        LogcatUtil.d(TAG, "code:" + code + "_" + "loadError: " + message);
        // Load errors go to onLoadFailed, whereas render and display problems use onAdFailedEvent.
        onLoadFailed(YdError.create(20412, code, message));
    }

    @Override
    protected void render(ZJNativeAd ad, NativePrepareInfo nativePrepareInfo) {
        try {
            // The close listener is attached before the activity and container check, so the close
            // view still raises onAdCloseEvent even when the rest of render fails.
            View closeView = nativePrepareInfo.getCloseView();
            if (null != closeView) {
                closeView.setOnClickListener(view -> {
                    LogcatUtil.d(TAG, "onAdClose");
                    onAdCloseEvent();
                });
            }
            Activity activity = nativePrepareInfo.getActivity();
            NativeAdView container = getNativeAdView();
            // registerViewForInteraction needs both the activity and the container. If either is
            // null, render reports error 20405 and returns without binding clicks or video.
            if (null == activity || null == container) {
                onAdFailedEvent(YdError.create(20405, "activity or container is null"));
                return;
            }

            List<View> clickViewList = nativePrepareInfo.getAllClickViews();
            List<View> creativeViewList = nativePrepareInfo.getCtaViewList();

            //注册事件绑定事件
            ad.registerViewForInteraction(activity, container, clickViewList,
                    null != creativeViewList ? creativeViewList : Collections.emptyList());

            // Only material type 1 binds video. It reuses the container that getAdMediaView may
            // already have handed out, or creates it here.
            if (ad.getMaterialType() == 1) {
                if (null == videoContainer) {
                    videoContainer = new FrameLayout(getContext());
                }
                // Video start and completion map to the base video events. Ready, pause and resume
                // are empty, and a video error is only logged without raising a failure event.
                ad.bindVideoView(videoContainer, new ZJNativeAdVideoListener() {

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoStart() {
                        LogcatUtil.d(TAG, "onVideoStart");
                        onAdVideoStartEvent();
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoComplete() {
                        LogcatUtil.d(TAG, "onVideoComplete");
                        onAdVideoEndEvent();
                    }

                    @Override
                    public void onVideoError(int code, String msg, String info) {
                        LogcatUtil.d(TAG, "code:" + code + "_" + "videoError: " + msg);
                    }
                });
            }

        } catch (Throwable e) {
            // Any Throwable thrown during render is reported as error 20405 carrying the
            // exception's message, which may be null.
            LogcatUtil.debug(e);
            onAdFailedEvent(YdError.create(20405, e.getMessage()));
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the vendor ad's onDestroy runs if an ad is held.
        // Finally the container is dropped, so a later getAdMediaView or render creates a fresh
        // one.
        super.destroy();
        getNativeAdOpt().ifPresent(ZJNativeAd::onDestroy);
        videoContainer = null;
    }
}
