/*
 * Builds a vertical video ad card: the video sits on top in a ratio-sized container, followed by a
 * weighted column with the icon, title and description, and then a call-to-action button chosen by
 * adData.displayConfig.mode. When whiteBackground is false, the top corners are rounded, this view
 * registers as the player's cover callback, and a hidden white-stroke overlay is stacked over the
 * player for showCover to reveal. bindData must follow construction to load the video, fill the
 * texts, register click targets and start the button animation. Playback calls forward to
 * videoView while it exists, and onDetachedFromWindow tears down the button animation, the player
 * and all view references.
 */
package com.yd.saas.zj.adx.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.widget.AdImageMode;
import com.yd.saas.zj.adx.widget.AdImageView;
import com.yd.saas.zj.adx.widget.RatioLayout;
import com.yd.saas.zj.adx.action.ActionControl;
import com.yd.saas.zj.adx.action.BlueCtaButton;
import com.yd.saas.zj.adx.action.DownloadActionView;
import com.yd.saas.zj.adx.action.GlowCtaButton;
import com.yd.saas.zj.adx.drawable.shape.GradientBuilder;
import com.yd.saas.zj.adx.base.BaseAdView;
import com.yd.saas.zj.adx.model.AdLayout;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.reward.VideoListener;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频竖版模版
 * <pre>
 * 上方为视频，下方为图标、标题、描述和操作按钮
 * </pre>
 */
public class VerticalVideoAdView extends BaseAdView implements VideoAdApi, VideoListener.VideoCoverCallback {
    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;
    /**
     * Set in the constructor from displayConfig.mode; nulled on detach.
     */
    public ActionControl ctaButton;
    public VideoListener videoView;
    /**
     * Frame whose height follows its width through the ratio set in the constructor.
     */
    public RatioLayout videoContainer;

    /**
     * Filled by bindData: the whole card when areaEnabled is false, only the button otherwise;
     * becomes null after detach.
     */
    public List<View> clickableViews = new ArrayList<>();
    public final AdvertItem adData;
    /**
     * Created only when whiteBackground is false; otherwise it stays null, and showCover only
     * changes the container background.
     */
    public View coverView;
    /**
     * 5dp in pixels: the cover stroke width, twice it is the corner radius, and half of it is the
     * player inset in showCover.
     */
    public final int margin;

    public VerticalVideoAdView(Context context, AdvertItem adData, AdConfig adConfig, boolean whiteBackground, boolean adjustMargin, boolean autoPlay) {
        super(context);
        this.adData = adData;
        margin = (int) DensityUtils.dp2px(context, 5);
        float radiusDp = DensityUtils.dp2px(context, 10);
        // A white background fills the plain rectangle; otherwise a white shape with 10dp rounded
        // corners matches the video's rounded top.
        if (whiteBackground) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackground(new GradientBuilder().setCornerRadius(radiusDp).setColor(Color.WHITE).build());
        }
        int p12 = (int) DensityUtils.dp2px(context, 12);
        int p24 = (int) DensityUtils.dp2px(context, 24);
        int p48 = (int) DensityUtils.dp2px(context, 48);
        int p60 = (int) DensityUtils.dp2px(context, 60);

        LinearLayout.LayoutParams llp;
        // 主线性布局
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.addView(root);

        // 视频
        videoContainer = new RatioLayout(context);
        // Height is derived from width using the ad layout's imageRatio, with 16/9 passed to
        // parseRatio as the default.
        videoContainer.setRatio(AdImageMode.DATUM_WIDTH, AdLayout.parseRatio(adData.layout.imageRatio, 16 / 9F), 1);
        // Black fill behind the player; only the non-white variant rounds the top two corners.
        videoContainer.setBackground((whiteBackground ? new GradientBuilder() : new GradientBuilder().setTopLeftRadius(radiusDp).setTopRightRadius(radiusDp)).setColor(Color.BLACK).build());
        root.addView(videoContainer);

        videoView = new VideoListener(context, adData, adConfig, autoPlay, whiteBackground);
        // 可以控制视频覆盖部分
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        // Cover support is wired only for the rounded variant: callback registration plus a hidden
        // overlay added after the player so it draws on top.
        if (!whiteBackground) {
            videoView.setVideoCoverCallback(this);
            // 蒙版视图
            coverView = new View(context);
            coverView.setBackground(new GradientBuilder().setTopLeftRadius(radiusDp).setTopRightRadius(radiusDp).setStroke(Color.WHITE, margin).build());
            coverView.setVisibility(View.GONE);
            videoContainer.addView(coverView, new FrameLayout.LayoutParams(-1, -1));
        }

        // Height 0 with weight 1 makes the info column take the space left between video and
        // button.
        llp = new LinearLayout.LayoutParams(-1, 0);
        llp.weight = 1;
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(infoLayout, llp);

        // 60dp square icon, 24dp below the video, kept at a 1:1 ratio.
        llp = new LinearLayout.LayoutParams(p60, p60);
        llp.setMargins(0, p24, 0, 0);
        iconView = new AdImageView(context);
        iconView.setImageRatio(AdImageMode.DATUM_WIDTH, 1F, 1F);
        infoLayout.addView(iconView, llp);

        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.setMargins(p24, p24, p24, 0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        infoLayout.addView(titleView, llp);

        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.setMargins(p12, p12, p12, 0);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        // Description is limited to two lines and ends with an ellipsis.
        descView.setMaxLines(2);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(descView, llp);

        llp = new LinearLayout.LayoutParams(-1, p48);
        // Bottom margin is 60dp when adjustMargin and whiteBackground are both true, otherwise
        // 24dp.
        llp.setMargins(p24, 0, p24, (adjustMargin && whiteBackground) ? p60 : p24);
        // Mode 0 gives a 48dp glow button; other modes use 60dp, with a blue button for mode 1 and
        // a DownloadActionView for the rest.
        if (adData.displayConfig.mode == 0) {
            ctaButton = new GlowCtaButton(context);
            ctaButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else {
            llp.height = p60;
            if (adData.displayConfig.mode == 1) {
                ctaButton = new BlueCtaButton(context);
                ctaButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
            } else {
                ctaButton = new DownloadActionView(context);
            }
        }
        ctaButton.setGravity(Gravity.CENTER);
        root.addView(ctaButton, llp);
    }

    @Override
    public void setButtonText(String text) {
        // Null or empty text is ignored, and the button's isTextUpdatable may refuse the change.
        if (!TextUtils.isEmpty(text) && ctaButton != null && ctaButton.isTextUpdatable()) {
            ctaButton.updateText(text);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setMute(muted);
        }
    }

    @Override
    public void resumePlay() {
        if (videoView != null) {
            videoView.resumePlay();
        }
    }


    @Override
    public void pausePlay() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    @Override
    public void stopPlay() {
        if (videoView != null) {
            videoView.stopPlay();
        }
    }

    @Override
    public void release() {
        if (ctaButton != null) {
            ctaButton.cancelAnimation();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void replay() {
        if (videoView != null) {
            videoView.replay();
        }
    }

    @Override
    public void showCover() {
        // 黑色背景
        videoContainer.setBackground(new GradientBuilder().setCornerRadius(margin * 2).setColor(Color.BLACK).setStroke(Color.WHITE, margin).build());
        // Only the rounded variant has an overlay, so with a white background only the container
        // background above changes.
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            // The cast holds because the player was added with FrameLayout.LayoutParams.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            // Integer division: margin 15px gives 7px insets on the left, top and right, and 15px
            // bottom padding, so the white stroke stays visible around the video.
            int half = margin / 2;
            lp.setMargins(half, half, half, 0);
            videoView.setLayoutParams(lp);
            videoView.setPadding(0, 0, 0, margin);
        }
    }

    @Override
    public List<View> getClickableViews() {
        return clickableViews;
    }

    @Override
    public Bitmap getVideoCapture() {
        // Null after detach has destroyed the player.
        return videoView != null ? videoView.getCapture() : null;
    }

    @Override
    public void setVideoListener(VideoListener.VideoInteractionListener listener) {
        if (videoView != null) {
            videoView.setInteractionListener(listener);
        }
    }

    @Override
    public void bindData() {
        // 绑定数据渲染
        if (adData != null) {
            // areaEnabled picks the click target: false registers the whole card, true only the
            // button below.
            if (!adData.areaEnabled) {
                clickableViews.add(this);
            }
            // 视频加载
            if (videoView != null) {
                videoView.loadVideo();
            }
            // Each field is applied only when non-empty; the icon loads with a corner value of 10.
            if (iconView != null && StringUtils.isNotEmpty(adData.logo)) {
                IPDGlideHelper.loadImageRoundedCorners(getContext(), iconView, adData.logo, 10);
            }
            if (titleView != null && StringUtils.isNotEmpty(adData.title)) {
                titleView.setText(adData.title);
            }
            if (descView != null && StringUtils.isNotEmpty(adData.desc)) {
                descView.setText(adData.desc);
            }
            if (ctaButton != null) {
                if (adData.areaEnabled) {
                    clickableViews.add(ctaButton);
                }
                // Uses the click action's default text when ctaDescr is empty.
                ctaButton.setText(StringUtils.isNotEmpty(adData.ctaDescr) ? adData.ctaDescr : adData.clickAction.getDefaultText());
                // Animation starts after a later main-thread pass; the null check covers a detach
                // in between.
                ctaButton.post(() -> {
                    if (ctaButton != null) {
                        ctaButton.startAnimation();
                    }
                });
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (clickableViews != null) {
            // Each listener is cleared in its own try, so one failure is reported and the loop
            // continues.
            for (View child : clickableViews) {
                try {
                    child.setOnClickListener(null);
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
            clickableViews.clear();
            clickableViews = null;
        }
        iconView = null;
        titleView = null;
        descView = null;
        if (ctaButton != null) {
            try {
                ctaButton.cancelAnimation();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
            ctaButton = null;
        }
        if (videoView != null) {
            try {
                videoView.destroy();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
            videoView = null;
        }
        // The overlay is dropped with the other references before the children are removed.
        coverView = null;
        videoContainer = null;
        // Failures while removing children are reported instead of thrown, so the superclass call
        // still runs.
        try {
            this.removeAllViews();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        super.onDetachedFromWindow();
    }
}
