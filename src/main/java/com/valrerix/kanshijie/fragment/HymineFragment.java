/*
 * Builds the profile ("mine") tab. initData wires each row to its screen, hides viewer-only rows
 * based on the stored "hyisViewer" flag (which defaults to true), and calls loadConfigAd to show
 * an optional banner from a stored ad list. Each resume, ResumeEvent refreshes the device count
 * and may request a native ad through YdSDK. On success bindAdData renders the ad either as a
 * template view or by filling a layout, and setNativeEvent reports impressions and clicks.
 * ResumeEvent also fetches the nickname. All methods share the base class's viewBinding and read
 * their inputs from SpUtils preferences.
 */
package com.valrerix.kanshijie.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.act_sysmsg;
import com.valrerix.kanshijie.activity.my.hy_aboutus;
import com.valrerix.kanshijie.activity.my.hy_editinfo;
import com.valrerix.kanshijie.activity.my.hy_feedback;
import com.valrerix.kanshijie.activity.my.hy_syssetting;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.databinding.HyfragmentMineBinding;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;

import java.util.List;

public class HymineFragment extends BaseFragment<HyfragmentMineBinding> {

    @Override
    public void initData() {
        // The cloud-service row is always hidden here. Its click listener below only shows a
        // toast, so it does nothing visible unless something else makes the row visible.
        AppCompatTextView cloudText = viewBinding.tvService;
        cloudText.setVisibility(View.GONE);

        AppCompatTextView orderText = viewBinding.tvOrder;
        // Because the flag defaults to true, the order and device rows stay hidden until a stored
        // value of false says the user is not a viewer.
        orderText.setVisibility(SpUtils.get(requireActivity(),"hyisViewer",true) ? View.GONE : View.VISIBLE);

        AppCompatTextView mydevText = viewBinding.tvMyDevices;
        mydevText.setVisibility(SpUtils.get(requireActivity(),"hyisViewer",true) ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = viewBinding.statuView.getLayoutParams();
        // The status spacer's height is set to the status bar height, so the content below starts
        // under the system bar.
        layoutParams.height = SysUtils.getStatusBarHeight(requireActivity());

        Glide.with(requireActivity()).load("").placeholder(R.mipmap.hydefault_head).into(viewBinding.ivHeader);

        viewBinding.ivHeader.setOnClickListener(v -> SysUtils.toActivity(requireActivity(),hy_editinfo.class,null));
        viewBinding.tvName.setOnClickListener(v -> SysUtils.toActivity(requireActivity(),hy_editinfo.class,null));
        // The listener checks the viewer flag again at click time and does not rely on the
        // visibility set above. A viewer who still reaches this row gets a "not supported" toast
        // and is not taken to the web screen.
        viewBinding.tvOrder.setOnClickListener(v -> {
            if (SpUtils.get(requireActivity(),"hyisViewer",true)) {
                SysUtils.showToast(requireActivity(),getString(R.string.device_not_support),Toast.LENGTH_LONG);
            }else{
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // hy_webcloud receives the screen mode as the "type" int. The order row passes 2,
                // the device row passes 0, and the banner and remove-ad links below pass other
                // values.
                SysUtils.toActivity(requireActivity(),hy_webcloud.class,bundle);
            }
        });
        viewBinding.tvMyDevices.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            SysUtils.toActivity(requireActivity(),hy_webcloud.class,bundle);
        });
        viewBinding.tvSetting.setOnClickListener(v -> SysUtils.toActivity(requireActivity(),hy_syssetting.class,null));
        viewBinding.tvSysmsg.setOnClickListener(v -> SysUtils.toActivity(requireActivity(), act_sysmsg.class,null));
        viewBinding.tvService.setOnClickListener(v -> SysUtils.showToast(requireActivity(),getString(R.string.device_not_support),Toast.LENGTH_LONG));
        viewBinding.llFeedback.setOnClickListener(v -> SysUtils.toActivity(requireActivity(), hy_feedback.class,null));
        viewBinding.llAboutus.setOnClickListener(v -> SysUtils.toActivity(requireActivity(),hy_aboutus.class,null));

        loadConfigAd();
    }

    private void loadConfigAd() {
        // The preference holds a JSON-encoded string whose text is itself a JSON array. It is
        // decoded twice: first into a String, then into a list of sysAdBean. If decoding yields
        // null, the banner is hidden and the method ends.
        String value = JSONObject.parseObject(SpUtils.get(requireActivity(),"hyconfiguredAds",""),String.class);
        List<sysAdBean> configuredAds = JSONObject.parseArray(value, sysAdBean.class);
        if (configuredAds == null) {
            viewBinding.ivCloudBg.setVisibility(View.GONE);
            return;
        }
        for (sysAdBean bean : configuredAds) {
            // Only entries whose space id is "61" drive the banner. An entry with that id but an
            // empty first image is skipped, and the loop moves on to the next entry.
            if (bean.getAdvertisingSpaceId().equals("61")) {
                if (!bean.getMainImage()[0].isEmpty()) {
                    Glide.with(requireActivity()).load(bean.getMainImage()[0]).into(viewBinding.ivCloudBg);
                    viewBinding.ivCloudBg.setVisibility(View.VISIBLE);
                    viewBinding.ivCloudBg.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 100);
                        bundle.putInt("sourceid", 5);
                        // The entry's jump link travels under the "curdeviceuid" key, together
                        // with type 100 and sourceid 5.
                        bundle.putString("curdeviceuid",bean.getJumpLink());
                        SysUtils.toActivity(requireActivity(),hy_webcloud.class,bundle);
                    });
                    // For a non-viewer the method returns, so the banner stays visible. For a
                    // viewer the loop breaks and falls through to the hide call below, so the
                    // image is loaded and then hidden again.
                    if(SpUtils.get(requireActivity(),"hyisViewer",true)) {
                        break;
                    }
                    return;
                }
            }
        }
        // 访客或没有可用的广告位配置时隐藏
        viewBinding.ivCloudBg.setVisibility(View.GONE);
    }

    private void loadAdAdinsertView() {
        // The stored device count (0 when absent) is shown on every call. An ad is requested only
        // when at least one device is stored; otherwise the ad container is hidden.
        int devcount = SpUtils.get(requireActivity(),"hyDevCount",0);
        viewBinding.tvDevnum.setText(getString(R.string.mine_devnum,devcount));
        if (devcount > 0) {
            boolean isViewer = SpUtils.get(requireActivity(),"hyisViewer",true);
            // The ad switches are a comma list, and position 2 controls this tab. For example,
            // "0,0,1,0,0" allows the ad, while the default "0,0,0,0,0" or a short value like "1,1"
            // does not.
            String[] adShowstr = (SpUtils.get(requireActivity(),"hyisShowADS",("0,0,0,0,0")).split(","));
            boolean isShowMineAd = adShowstr.length > 2 && adShowstr[2].equals("1");
            boolean isCNLoginCard = SpUtils.isCountryCN(requireActivity());
            // All three conditions must pass before an ad is requested: not a viewer, switch on,
            // and the country check from SpUtils.isCountryCN. Any one failing leaves the container
            // as it was.
            if (isViewer || !isShowMineAd || !isCNLoginCard) {
                return;
            }
            float express_height = SysUtils.getPxToDp(requireActivity(),requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp150));
            int screenwidth = SysUtils.getScreen(requireActivity(),true);
            // The width keeps a dp10 margin on each side. For example, a 1080 px screen with dp10
            // at 30 px gives 1080 − 60 = 1020 px, which is then converted with getPxToDp.
            float exWidth = SysUtils.getPxToDp(requireActivity(),screenwidth - requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp10) * 2);
            // 聚合信息流，加载成功会回调NativeLoadListener#onNativeAdLoaded()
            AdParams params = new AdParams.Builder("YOUR_AD_POSITION_ID")
                    .setExpressHeight(express_height)
                    .setExpressWidth(exWidth)
                    .setExpressAutoHeight()
                    .setImageAcceptedHeight(requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp180))
                    .build();
            // The request is asynchronous. The container becomes visible only when a non-null ad
            // arrives. On failure the error is printed and the container keeps its previous
            // visibility.
            YdSDK.loadMixNative(requireActivity(), params, new NativeLoadListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    if (nativeAd != null) {
                        viewBinding.llAd.viewroot.setVisibility(View.VISIBLE);
                        bindAdData(nativeAd);
                    }
                }

                @Override
                public void onAdFailed(YdError adError) {
                    System.out.println("----->>requestFlowAD onAdFailed:" + adError.getMsg());
                }
            });
        }else{
            viewBinding.llAd.viewroot.setVisibility(View.GONE);
        }
    }

    /**
     * The activity is checked first because this runs from an SDK callback that can arrive after
     * the fragment has lost its activity. The close icon hides the whole ad block, and the
     * remove-ad link opens hy_webcloud with type 5 and sourceid 14.
     */
    private void bindAdData(NativeAd nativeAd) {
        if (!isrequireActivityOK()) {
            return;
        }
        viewBinding.llAd.ivAdclose.setOnClickListener(v -> viewBinding.llAd.viewroot.setVisibility(View.GONE));
        viewBinding.llAd.llAdremove.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            bundle.putInt("sourceid", 14);
            SysUtils.toActivity(requireActivity(),hy_webcloud.class,bundle);
        });
        if (nativeAd != null) {
            View adView = View.inflate(requireActivity(), R.layout.hyitem_ad_list_native, null);
            setNativeEvent(nativeAd);
            // Existing children are cleared first. ResumeEvent requests a new ad on every resume,
            // so without this each resume would stack another ad view into the same frame.
            viewBinding.llAd.flRoot.removeAllViews();
            NativeAdView nativeAdView = new NativeAdView(requireActivity());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height set by the ad.
            viewBinding.llAd.flRoot.addView(nativeAdView, new FrameLayout.LayoutParams(-1, -2));

            View childAt = null;
            if (nativeAd.isNativeExpress()) { //聚合模板
                childAt = nativeAd.getAdMaterial().getAdMediaView();
                if (childAt != null) {
                    // The SDK may have attached its media view elsewhere already. An Android view
                    // can have only one parent, so addView would throw unless the view is detached
                    // first.
                    if (childAt.getParent() != null) {
                        ViewGroup parentView = (ViewGroup) childAt.getParent();
                        parentView.removeView(childAt);
                    }
                    nativeAdView.addView(childAt, new FrameLayout.LayoutParams(-1, -2));
                    // Template ads draw themselves. The container is rendered with no custom
                    // layout, and prepare receives only the activity.
                    nativeAd.renderAdContainer(nativeAdView, null);
                    NativePrepareInfo info = new NativePrepareInfo();
                    info.setActivity(requireActivity());
                    nativeAd.prepare(info);
                }
            } else { // 自渲染 rendered view 添加到adContainer中
                // Self-rendered ads fill the inflated layout, whose fields are then populated from
                // the ad's material.
                nativeAdView.addView(adView, new FrameLayout.LayoutParams(-1, -1));
                nativeAd.renderAdContainer(nativeAdView, adView);
                TextView title = adView.findViewById(R.id.title);
                TextView des = adView.findViewById(R.id.des);
                ImageView image = adView.findViewById(R.id.image);
                FrameLayout mediaContainer = adView.findViewById(R.id.media_container);
                ImageView logo = adView.findViewById(R.id.iv_ad_logo);
                View close = adView.findViewById(R.id.iv_close);
                TextView btnAction = adView.findViewById(R.id.btn_action);
                close.setOnClickListener(v -> {

                });

                NativeMaterial adInfo = nativeAd.getAdMaterial();
                title.setText(adInfo.getTitle());
                des.setText(adInfo.getDescription());

                // When the ad supplies no call-to-action text, a fixed default label is used.
                if (TextUtils.isEmpty(adInfo.getCallToAction())) {
                    btnAction.setText("查看详情");
                } else {
                    btnAction.setText(adInfo.getCallToAction());
                }

                // For ad type 3 with a media view, that view goes into the media container and the
                // static image is hidden. Every other case falls back to an image URL.
                if (adInfo.getAdType() == 3 && adInfo.getAdMediaView() != null) {
                    image.setVisibility(View.GONE);
                    mediaContainer.addView(adInfo.getAdMediaView(), new ViewGroup.LayoutParams(-1, -1));
                } else {
                    String imageUrl = adInfo.getMainImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        // If there is no main image URL, the first non-null entry of the image
                        // list is used. If that is empty as well, no image is loaded.
                        imageUrl = Check.findFirstNonNull(adInfo.getImageUrlList());
                    }
                    if(!TextUtils.isEmpty(imageUrl)) {
                        Glide.with(requireActivity()).load(imageUrl).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                int rawWidth = resource.getIntrinsicWidth();
                                int rawHeight = resource.getIntrinsicHeight();
                                // A portrait image such as 600×900 in a ConstraintLayout root is
                                // narrowed to 40% of the screen width (432 px on a 1080 px
                                // screen). A blurred copy is then inserted at index 0 of the media
                                // container so it sits behind the image.
                                if (rawHeight > rawWidth  && adView instanceof ConstraintLayout) {
                                    // 若是竖图，缩小主图，添加大块模糊背景
                                    ViewGroup.LayoutParams ivParams = image.getLayoutParams();
                                    ivParams.width = Math.round(SysUtils.getScreen(requireActivity(),true) * 0.4F);
                                    image.setLayoutParams(ivParams);
                                    ImageView blurred = new ImageView(requireActivity());
                                    blurred.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mediaContainer.addView(blurred, 0, new ViewGroup.LayoutParams(-1, -1));
                                    ImageUtils.setBlurImage(blurred, resource);
                                }
                                image.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                }

                // A logo bitmap supplied by the SDK takes priority. The logo URL is loaded through
                // Glide only when no bitmap exists.
                if (adInfo.getAdLogo() != null) {
                    logo.setImageBitmap(adInfo.getAdLogo());
                } else {
                    String logoUrl = adInfo.getAdLogoUrl();
                    if (!TextUtils.isEmpty(logoUrl)) {
                        Glide.with(requireActivity()).load(logoUrl).into(logo);
                    }
                }

                // prepare registers the close view, the CTA button and the image with the SDK, and
                // makes the whole inflated layout the click area. These are the views that report
                // clicks and handle closing.
                NativePrepareInfo info = new NativePrepareInfo();
                info.setActivity(requireActivity());
                info.setCloseView(close);
                info.setClickView(adView);
                info.setCtaView(btnAction);
                info.setImageView(image);
                nativeAd.prepare(info);
            }
        }
    }

    private void setNativeEvent(NativeAd nativeAd) {
        // The listener is set before the ad view is built, so the impression callback is already
        // in place when the ad is shown.
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView nativeAdView) {
                // Impressions and clicks share the first two report arguments. Only the third
                // differs: 1 for an impression, 2 for a click.
                setAdReport(1, 3, 1);
            }

            @Override
            public void onAdClicked(NativeAdView nativeAdView) {
                setAdReport(1, 3, 2);
            }

            @Override
            public void onAdFailed(NativeAdView nativeAdView, YdError adError) {

            }

            @Override
            public void onAdVideoStart(NativeAdView nativeAdView) {

            }

            @Override
            public void onAdVideoProgress(NativeAdView nativeAdView, long progress) {

            }

            @Override
            public void onAdVideoEnd(NativeAdView nativeAdView) {

            }

            @Override
            public void onAdClose(NativeAdView nativeAdView) {
                // When the SDK closes the ad, the whole ad block is hidden. A later resume can
                // request and show a new ad.
                viewBinding.llAd.viewroot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void DestroyViewEvent() {
    }

    @Override
    protected void ResumeEvent() {
        // This runs on every resume, so the device count, the ad decision and the nickname all
        // reflect preferences or account changes made on other screens.
        loadAdAdinsertView();
        ZtAppSdk.getInstance().getUserManager().getUserInfo(new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                viewBinding.tvName.setText(user.getNickName());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error handling runs through runOnUiThreadSafe because it shows toasts and posts
                // to views.
                runOnUiThreadSafe(()->{
                    if (ErrorCodeUtils.isTokenError(errorCode)){
                        String errorTip =   ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(),errorCode,errorMsg);
                        SysUtils.showToast(requireActivity(),errorTip,Toast.LENGTH_LONG);
                        // On token errors the toast shows first. The logout in the base class runs
                        // 1500 ms later, leaving time for the message to be read.
                        viewBinding.statuView.postDelayed(() -> receviceLogout(),1500);
                    }else {
                        String errorStr = ErrorCodeUtils.getErrorCodeStr(requireActivity(),errorCode,errorMsg);
                        // Non-token errors with no mapped message produce no toast.
                        if (TextUtils.isEmpty(errorStr)) return;
                        SysUtils.showToast(requireActivity(),errorStr,Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }
}
