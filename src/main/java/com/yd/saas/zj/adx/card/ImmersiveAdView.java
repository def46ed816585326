/*
 * Builds a full-bleed ad card: an image view added first, then a bottom overlay holding the icon,
 * a title/description pair beside it and a call-to-action view underneath. The constructor creates
 * and sizes empty views, and bindData later loads images, sets text, fills the clickable list and
 * posts the action view's start. The dark flag is stored because it decides both the backgrounds
 * built here and how bindData crops the image. onDetachedFromWindow stops the action view, clears
 * listeners and nulls all fields, after which bindData does nothing.
 */
package com.yd.saas.zj.adx.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.action.ActionView;
import com.yd.saas.zj.adx.action.AdProgressBar;
import com.yd.saas.zj.adx.action.BlueCtaButton;
import com.yd.saas.zj.adx.action.DownloadActionView;
import com.yd.saas.zj.adx.action.GlowCtaButton;
import com.yd.saas.zj.adx.action.ProgressActionView;
import com.yd.saas.zj.adx.base.BaseAdView;
import com.yd.saas.zj.adx.graphics.drawable.GradientBuilder;
import com.yd.saas.zj.adx.image.AdImageView;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImmersiveAdView extends BaseAdView implements AdContentView {

    /**
     * Kept after construction because bindData chooses center-crop or rounded-corner loading from
     * it.
     */
    public final boolean dark;

    public ImageView imageView;
    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ActionView actionButton;
    public AdvertItem adData;
    public List<View> clickableViews = new ArrayList<>();

    public ImmersiveAdView(Context context, AdvertItem adData, boolean dark, boolean hasProgressBar) {
        super(context);
        this.adData = adData;
        this.dark = dark;
        GradientBuilder builder;
        float radius = DensityUtils.dpToPx(context, 10);
        // The dark card is black with square corners, and the light one is white with 10dp
        // corners.
        if (dark) {  //  黑色背景
            builder = new GradientBuilder().setColor(Color.BLACK);
        } else {    //  白色背景
            builder = new GradientBuilder().setCornerRadius(radius).setColor(Color.WHITE);
        }
        setBackground(builder.build());

        // Widths resolve to whole pixels: 12dp padding, 24dp text rows, 48dp icon, 60dp button
        // offset, and a 72dp text start.
        int padding = (int) DensityUtils.dpToPx(context, 12);
        int mediumPadding = (int) DensityUtils.dpToPx(context, 24);
        int iconSize = (int) DensityUtils.dpToPx(context, 48);
        int imageHeight = (int) DensityUtils.dpToPx(context, 60);
        int descMarginStart = (int) DensityUtils.dpToPx(context, 72);
        ViewGroup.MarginLayoutParams marginLayoutParams;

        ImageView imageView = new ImageView(context);
        // Added before the overlay, so the overlay draws on top of the image.
        addView(this.imageView = imageView);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay asks for bottom gravity and a wrapped height, so it grows with its content.
        frameLayoutParams.gravity = Gravity.BOTTOM;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(frameLayoutParams);
        if (dark) {
            frameLayout.setBackgroundResource(R.drawable.yd_zj_bg_immersive_dark);
        } else {
            frameLayout.setBackgroundResource(R.drawable.yd_zj_bg_immersive_dark_rounded);
        }
        frameLayout.setPadding(padding, padding, padding, padding);
        addView(frameLayout);

        // The icon is a 48dp square, 12dp in from the overlay's padded left edge.
        marginLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        marginLayoutParams.setMargins(padding, 0, 0, 0);
        this.iconView = new AdImageView(context);
        iconView.setLayoutParams(marginLayoutParams);
        frameLayout.addView(iconView);

        //  描述文本集合
        marginLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mediumPadding);
        // The 72dp start is the 12dp icon margin, plus the 48dp icon, plus a 12dp gap, so the text
        // starts just right of the icon.
        marginLayoutParams.setMargins(descMarginStart, 0, 0, 0);

        this.titleView = new TextView(context);
        titleView.setLayoutParams(marginLayoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxLines(1);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        frameLayout.addView(titleView);

        marginLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mediumPadding);
        // A top margin equal to the 24dp title height places the description directly under the
        // title.
        marginLayoutParams.setMargins(descMarginStart, mediumPadding, 0, 0);
        this.descView = new TextView(context);
        descView.setLayoutParams(marginLayoutParams);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setMaxLines(1);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(12);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        frameLayout.addView(descView);

        FrameLayout.LayoutParams actionButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
        // The 60dp top margin clears the 48dp icon row. The bottom margin is 48dp only when dark
        // and hasProgressBar are both true, and 12dp otherwise.
        actionButtonParams.setMargins(padding, imageHeight, padding, dark && hasProgressBar ? iconSize : padding);

        AdDisplayConfig displayConfig = adData.displayConfig;
        // Mode 0 gives a glow button at 48dp, and mode 1 gives a blue button at 60dp. Other modes
        // flip a coin when replayable (nextInt(2) == 1 wins) for a progress view at 48dp;
        // otherwise they get a download view at 60dp.
        if (displayConfig.mode == 0) {
            this.actionButton = new GlowCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else if (displayConfig.mode == 1) {   //  蓝色CTA按钮
            actionButtonParams.height = imageHeight;

            actionButton = new BlueCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        }else if (displayConfig.replayable && new Random().nextInt(2) == 1) {
            AdProgressBar progressBar = new AdProgressBar(getContext());
            // The last argument is 1 or 2 at random. The progress bar goes onto the card itself,
            // outside the overlay.
            actionButton = new ProgressActionView(context, progressBar, new Random().nextInt(2) + 1);
            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
            addView(progressBar);
        } else {
            actionButtonParams.height = imageHeight;
            actionButton = new DownloadActionView(context);
        }

        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setGravity(Gravity.CENTER);
        frameLayout.addView(actionButton, actionButtonParams);
    }

    @Override
    public List<View> getClickableViews() {
        return clickableViews;
    }

    @Override
    public void bindData() {
        // Returns early for a null item or an already detached card.
        if (adData == null) {
            return;
        }
        // Clicks go either to the whole card or to the action button alone, depending on
        // areaEnabled.
        if (!adData.areaEnabled) {
            clickableViews.add(this);
        }

        if (imageView != null && StringUtils.isNotEmpty(adData.image)) {
            // The dark card fills the view with a center-cropped image, and the light card loads
            // it with a rounded-corner radius of 10.
            if (dark) {
                IPDGlideHelper.loadImageCenterCrop(getContext(), imageView, adData.image);
            } else {
                IPDGlideHelper.loadImageRoundedCorners(getContext(), imageView, adData.image, 10);
            }
        }

        if (iconView != null && StringUtils.isNotEmpty(adData.logo)) {
            IPDGlideHelper.loadImageRoundedCorners(getContext(), iconView, adData.logo, 10);
        }

        if (titleView != null && StringUtils.isNotEmpty(adData.title)) {
            titleView.setText(adData.title);
        }

        if (descView != null && StringUtils.isNotEmpty(adData.desc)) {
            descView.setText(adData.desc);
        }

        if (actionButton != null) {
            if (adData.areaEnabled) {
                clickableViews.add(actionButton);
            }
            // A non-empty ctaDescr is shown; otherwise clickAction's label is used, so clickAction
            // must be set.
            if (StringUtils.isNotEmpty(adData.ctaDescr)) {
                actionButton.setText(adData.ctaDescr);
            } else {
                actionButton.setText(adData.clickAction.getLabel());
            }
            // Posting delays start until after the current pass. The inner null check guards
            // against a detach that nulls actionButton first.
            actionButton.post(() -> {
                if (actionButton != null) {
                    actionButton.start();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Children are removed first, then listeners are cleared and the button stopped. Errors
        // are reported, not rethrown, and super runs last.
        removeAllViews();
        if (clickableViews != null) {
            for (View clickableView : clickableViews) {
                try {
                    clickableView.setOnClickListener(null);
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
            clickableViews.clear();
            clickableViews = null;
        }
        imageView = null;
        iconView = null;
        titleView = null;
        descView = null;
        if (actionButton != null) {
            try {
                actionButton.stop();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
            actionButton = null;
        }
        adData = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setActionText(String text) {
        // Null or empty text is ignored, as are action views that refuse updates.
        if (!TextUtils.isEmpty(text) && actionButton != null && actionButton.canUpdateText()) {
            actionButton.updateText(text);
        }
    }

    @Override
    public void release() {
        // Only stops the action view; views and data stay in place, unlike detach.
        if (actionButton != null) {
            actionButton.stop();
        }
    }
}
