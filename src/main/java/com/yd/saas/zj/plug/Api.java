/*
 * Implements AdApi by deferring every ad request until the SDK core has started. Each ad method
 * gives startAsync a callback that receives code 0 once startup succeeds, or a failure code and
 * message. On 0 the matching loader is built and its load() called; otherwise the code and message
 * go straight to the listener's onError. Interstitial and express requests first read the zone's
 * configured style from ConfigManager and reject zones whose style does not fit the method.
 * initWithoutStart only stores the configuration, and start runs startup for a caller-supplied
 * listener.
 */
package com.yd.saas.zj.plug;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdLoadListener;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdLoadListener;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdLoadListener;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.loader.InterstitialLoader;
import com.yd.saas.zj.plug.internal.loader.NativeLoader;
import com.yd.saas.zj.plug.internal.loader.NativeExpressLoader;
import com.yd.saas.zj.plug.internal.loader.RewardedAdLoader;
import com.yd.saas.zj.plug.internal.loader.SplashAdLoader;
import com.yd.saas.zj.plug.internal.settings.SdkConfig;
import com.yd.saas.zj.plug.internal.util.FunctionalInterfaces;

public class Api implements AdApi {

    @Override
    public void initWithoutStart(Context appContext, Object sdkConfig) {
        // The caller's untyped config is converted to SdkConfig; initConfig keeps it in memory and
        // on file unless the SDK has already started, the context is null or the appId is blank.
        SdkConfig config = SdkConfig.fromConfig(sdkConfig);
        SdkCore.InstanceHolder.INSTANCE.initConfig(appContext, config);
    }

    @Override
    public void interstitialAd(final Activity activity, final String adZoneId, final String placement, final boolean autoLayout, final ZJInterstitialAdLoadListener listener) {
        // The callback may run at once on this thread (already started, or startup refused) or
        // later when initialization completes.
        SdkCore.InstanceHolder.INSTANCE.startAsync(new FunctionalInterfaces.PairFunction<Integer, String, Void>() {
            @Override
            public Void apply(Integer code, String msg) {
                if (code.intValue() == 0) {
                    // -1 is the fallback when ConfigManager holds no value for this zone.
                    int adStyle = ConfigManager.InstanceHolder.INSTANCE.getIntValue(adZoneId, -1);
                    // Only styles 2 and 3 are accepted here; style 2 passes true as the loader's
                    // boolean, so a style 3 zone builds an InterstitialLoader with false.
                    if (adStyle == 2 || adStyle == 3) {
                        BaseAdLoader adLoader = new InterstitialLoader(activity, adZoneId, placement, autoLayout, adStyle == 2, listener);
                        adLoader.load();
                    } else {
                        // A zone with no style (-1) gets 991001; any other mismatching style, such
                        // as 4, gets 991002.
                        listener.onError(adStyle == -1 ? 991001 : 991002,
                                adStyle == -1
                                ? "\u672a\u627e\u5230\u5e7f\u544a\u4f4d\uff0c\u8bf7\u68c0\u67e5\u8c03\u7528\u7684\u5e7f\u544a\u4f4d\u662f\u5426\u6b63\u786e"
                                : "\u5e7f\u544a\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u5e7f\u544a\u4f4d\u7c7b\u578b\u4e0e\u8bf7\u6c42\u7684\u65b9\u6cd5");
                    }
                } else {
                    // The startup failure is forwarded unchanged, for example 990004 from
                    // startAsync or -1 when initialization reports false.
                    listener.onError(code,msg);
                }
                // PairFunction is declared with a Void result, so null is the only value to
                // return.
                return null;
            }
        });
    }

    @Override
    public void nativeAd(final Activity activity, final String adZoneId, final int bindTagId, final int expectedWidth, final int expectedHeight, final ZJNativeAdLoadListener listener) {
        SdkCore.InstanceHolder.INSTANCE.startAsync(new FunctionalInterfaces.PairFunction<Integer, String, Void>() {
            @Override
            public Void apply(Integer code, String msg) {
                if (code.intValue() == 0) {
                    // Unlike the interstitial and express paths, no style check is made before
                    // building the native loader.
                    NativeLoader adLoader = new NativeLoader(activity, adZoneId, bindTagId, expectedWidth, expectedHeight, listener);
                    adLoader.load();
                } else {
                    listener.onError(code,msg);
                }
                return null;
            }
        });
    }

    @Override
    public void nativeAd(String adZoneId, int bindTagId, ZJNativeAdLoadListener listener) {
        // Convenience form with no activity and 0 for both expected width and height.
        nativeAd(null, adZoneId, bindTagId, 0, 0, listener);
    }

    @Override
    public void nativeExpressAd(final Activity activity, final String adZoneId, final int requestCount, final int expectedWidth, final int expectedHeight, final boolean autoLayout, final ZJNativeExpressAdLoadListener listener) {
        SdkCore.InstanceHolder.INSTANCE.startAsync(new FunctionalInterfaces.PairFunction<Integer, String, Void>() {
            @Override
            public Void apply(Integer code, String msg) {
                if (code.intValue() == 0) {
                    int adStyle = ConfigManager.InstanceHolder.INSTANCE.getIntValue(adZoneId, -1);
                    // Express accepts styles 4 and 5; style 4 sets the loader's boolean to true,
                    // style 5 to false.
                    if (adStyle == 4 || adStyle == 5) {
                        BaseAdLoader adLoader = new NativeExpressLoader(activity, adZoneId, requestCount, expectedWidth, expectedHeight, autoLayout, adStyle == 4, listener);
                        adLoader.load();
                    } else {
                        // For example, a zone configured with style 2 requested through this
                        // method fails with 991002.
                        listener.onError(adStyle == -1 ? 991001 : 991002,
                                adStyle == -1
                                ? "\u672a\u627e\u5230\u5e7f\u544a\u4f4d\uff0c\u8bf7\u68c0\u67e5\u8c03\u7528\u7684\u5e7f\u544a\u4f4d\u662f\u5426\u6b63\u786e"
                                : "\u5e7f\u544a\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u5e7f\u544a\u4f4d\u7c7b\u578b\u4e0e\u8bf7\u6c42\u7684\u65b9\u6cd5");
                    }
                } else {
                    listener.onError(code,msg);
                }
                return null;
            }
        });
    }

    @Override
    public void rewardedAd(final Activity activity, final String adZoneId, final String placement, final String placementInfo, final boolean autoLayout, final ZJRewardedAdLoadListener listener) {
        SdkCore.InstanceHolder.INSTANCE.startAsync(new FunctionalInterfaces.PairFunction<Integer, String, Void>() {
            @Override
            public Void apply(Integer code, String msg) {
                if (code.intValue() == 0) {
                    // Rewarded ads skip the style lookup; the loader always receives the constant
                    // 1 as its last argument.
                    BaseAdLoader adLoader = new RewardedAdLoader(activity, adZoneId, placement, placementInfo, autoLayout, listener, 1);
                    adLoader.load();
                } else {
                    listener.onError(code,msg);
                }
                return null;
            }
        });
    }

    @Override
    public boolean setPersonalizedState(int state) {
        // Any Throwable from the core setter is caught and turned into a false result instead of
        // propagating to the caller.
        try {
            SdkCore.InstanceHolder.INSTANCE.setPersonalizedFlag(state);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public void setProgrammaticState(int state) {
        try {
            // Failures are swallowed without logging or a result, so callers cannot tell whether
            // the flag was applied.
            SdkCore.InstanceHolder.INSTANCE.setProgrammaticFlag(state);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void splashAd(final Activity activity, final String adZoneId, final int expectedWidth, final int expectedHeight, final ZJSplashAdLoadListener listener) {
        SdkCore.InstanceHolder.INSTANCE.startAsync(new FunctionalInterfaces.PairFunction<Integer, String, Void>() {
            @Override
            public Void apply(Integer code, String msg) {
                if (code.intValue() == 0) {
                    // The expected size is forwarded as given, including the -1 values from
                    // ZJSplashAd's short loadAd overload.
                    BaseAdLoader adLoader = new SplashAdLoader(activity, adZoneId, expectedWidth, expectedHeight, listener);
                    adLoader.load();
                } else {
                    listener.onError(code,msg);
                }
                return null;
            }
        });
    }

    @Override
    public void start(Object startCallback) {
        // The listener stays untyped here; SdkCore casts it to ZjSdk.OnStartListener when
        // reporting success or failure.
        SdkCore.InstanceHolder.INSTANCE.startWithListener(startCallback);
    }
}
