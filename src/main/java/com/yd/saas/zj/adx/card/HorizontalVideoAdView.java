/*
 * Builds a video ad card in code: a padded vertical root holds a weighted row with the video on
 * the left and an icon, title and description column on the right, above a call-to-action button.
 * The button's class and height depend on adData.displayConfig.mode. Construction only lays out
 * views; bindData must run afterwards to load the video, fill text and image, register clickable
 * views and start the button animation. Playback calls forward to videoView while it is non-null.
 * onDetachedFromWindow cancels the animation, destroys the player and nulls the fields, so the
 * null-checked methods then do nothing.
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
import com.yd.saas.zj.adx.action.ActionControl;
import com.yd.saas.zj.adx.action.BlueCtaButton;
import com.yd.saas.zj.adx.action.DownloadActionView;
import com.yd.saas.zj.adx.action.GlowCtaButton;
import com.yd.saas.zj.adx.drawable.shape.GradientBuilder;
import com.yd.saas.zj.adx.base.BaseAdView;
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
 * 视频横版模版
 * <pre>
 * 左侧为视频，右侧为图标、标题和描述，底部为操作按钮
 * </pre>
 */
public class HorizontalVideoAdView extends BaseAdView implements VideoAdApi, VideoListener.VideoCoverCallback {

    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;
    /**
     * Concrete class is picked in the constructor from displayConfig.mode; nulled on detach, which
     * is why each use checks it.
     */
    public ActionControl ctaButton;
    public VideoListener videoView;
    public FrameLayout videoContainer;

    /**
     * Views that should react to ad clicks, filled by bindData: the whole card when areaEnabled is
     * false, only the button when it is true. Set to null on detach, so getClickableViews returns
     * null afterwards.
     */
    public List<View> clickableViews = new ArrayList<>();
    public final AdvertItem adData;
    /**
     * Border overlay created in showCover's posted task, sized to the container's width and height
     * at that moment.
     */
    public View coverView;
    /**
     * 5dp in pixels: the player's inset inside its container and the stroke width of the cover
     * border, whose corner radius is twice this value.
     */
    public final int margin;

    public HorizontalVideoAdView(Context context, AdvertItem adData, AdConfig adConfig, boolean whiteBackground, boolean adjustMargin, boolean autoPlay) {
        super(context);
        this.adData = adData;
        margin = (int) DensityUtils.dp2px(context, 5);
        float radius = DensityUtils.dp2px(context, 10);
        // A white background fills the plain rectangle; otherwise a white shape with 10dp rounded
        // corners is used.
        if (whiteBackground) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackground(new GradientBuilder().setCornerRadius(radius).setColor(Color.WHITE).build());
        }
        int p12 = (int) DensityUtils.dp2px(context, 12);
        int p24 = (int) DensityUtils.dp2px(context, 24);
        int p48 = (int) DensityUtils.dp2px(context, 48);
        int p60 = (int) DensityUtils.dp2px(context, 60);

        LinearLayout.LayoutParams llp;
        // 主线性布局
        LinearLayout root = new LinearLayout(context);
        root.setPadding(p12, p12, p12, p12);
        root.setOrientation(LinearLayout.VERTICAL);
        this.addView(root);

        // -1 is MATCH_PARENT; height 0 with weight 1 gives the row all vertical space the button
        // leaves.
        llp = new LinearLayout.LayoutParams(-1, 0);
        llp.weight = 1;
        LinearLayout horLayout = new LinearLayout(context);
        horLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(horLayout, llp);

        // Width 0 with weight 1, matched by the info column's weight 1, splits the row width
        // equally; -2 (WRAP_CONTENT) height lets the video set its own height, centred vertically.
        llp = new LinearLayout.LayoutParams(0, -2);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.weight = 1;
        // 视频
        videoContainer = new FrameLayout(context);
        horLayout.addView(videoContainer, llp);

        // Inset by margin on every side, leaving room for the white stroke showCover draws around
        // the player.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-1, -1);
        flp.setMargins(margin, margin, margin, margin);
        videoView = new VideoListener(context, adData, adConfig, autoPlay, whiteBackground);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // Registers this card as the player's cover callback, so the player can call showCover.
        videoView.attachCoverCallback(this, true);
        videoContainer.addView(videoView, flp);

        llp = new LinearLayout.LayoutParams(0, -1);
        llp.weight = 1;
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(p12, 0, p12, 0);
        horLayout.addView(infoLayout, llp);

        // Icon is fixed at 60dp square, and the 1:1 ratio keeps the image square.
        llp = new LinearLayout.LayoutParams(p60, p60);
        iconView = new AdImageView(context);
        iconView.setImageRatio(AdImageMode.DATUM_WIDTH, 1F, 1F);
        infoLayout.addView(iconView, llp);

        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.setMargins(0, p24, 0, 0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        infoLayout.addView(titleView, llp);

        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.setMargins(0, p12, 0, 0);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setMaxLines(3);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(descView, llp);

        llp = new LinearLayout.LayoutParams(-1, p48);
        // Bottom margin is 36dp (12 + 24) only when adjustMargin and whiteBackground are both
        // true, otherwise 0.
        llp.setMargins(p24, p24, p24, (adjustMargin && whiteBackground) ? (p12 + p24) : 0);
        // Mode 0 gives a 48dp glow button on the blue drawable; any other mode raises the height
        // to 60dp, with a blue button for mode 1 and a DownloadActionView for the rest.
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
        ctaButton.setLayoutParams(llp);
        ctaButton.setGravity(Gravity.CENTER);
        root.addView(ctaButton, llp);
    }

    @Override
    public void setButtonText(String text) {
        // Null or empty text is ignored, and isTextUpdatable lets the button refuse label changes.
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
        // Black fill with a white stroke of margin width and corners of 2 × margin, e.g. a 5dp
        // stroke and 10dp radius.
        videoContainer.setBackground(new GradientBuilder().setCornerRadius(margin * 2).setColor(Color.BLACK).setStroke(Color.WHITE, margin).build());
        // 等布局完成后按容器尺寸添加蒙版
        videoView.post(() -> {
            // Skips the overlay if detach has nulled the container before the posted task runs.
            if (videoContainer != null) {
                coverView = new View(getContext());
                coverView.setBackground(new GradientBuilder().setCornerRadius(margin * 2).setStroke(Color.WHITE, margin).build());
                videoContainer.addView(coverView, new FrameLayout.LayoutParams(videoContainer.getWidth(), videoContainer.getHeight()));
            }
        });
    }

    @Override
    public List<View> getClickableViews() {
        return clickableViews;
    }

    @Override
    public Bitmap getVideoCapture() {
        // Null once the player has been destroyed on detach.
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
            // areaEnabled picks the click target: false registers the whole card here, true
            // registers only the button further down.
            if (!adData.areaEnabled) {
                clickableViews.add(this);
            }
            // 视频加载
            if (videoView != null) {
                videoView.loadVideo();
            }
            // Icon, title and description are filled only from non-empty fields, so empty data
            // leaves those views blank.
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
                // Falls back to the click action's default text when ctaDescr is empty.
                ctaButton.setText(StringUtils.isNotEmpty(adData.ctaDescr) ? adData.ctaDescr : adData.clickAction.getDefaultText());
                // Starts the animation on a later main-thread pass; the null check covers a detach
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
            // Each view's click listener is cleared in its own try, so one failure is reported
            // without stopping the rest.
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
        // Fields are nulled after cleanup; the null guards in the other methods depend on this.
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
        videoContainer = null;
        // Children are removed before the superclass call; a failure is reported rather than
        // thrown.
        try {
            this.removeAllViews();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        super.onDetachedFromWindow();
    }
}
