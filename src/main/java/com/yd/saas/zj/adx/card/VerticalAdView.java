/*
 * Builds an ad card stacked top to bottom: a main image whose ratio comes from the item's layout,
 * a centred block with icon, title and description, then a call-to-action view. The constructor
 * sizes empty views and picks the action view type from the display config. bindData fills them
 * and registers clickable views, and onDetachedFromWindow stops the action view and nulls all
 * fields, after which bindData returns at once. The dark flag is kept for bindData's choice of
 * image loading.
 */
package com.yd.saas.zj.adx.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.yd.saas.zj.adx.image.AdImageMode;
import com.yd.saas.zj.adx.image.AdImageView;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdLayout;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 垂直布局的内容视图
 * <p>
 */
public class VerticalAdView extends BaseAdView implements AdContentView {

    /**
     * Read again in bindData to choose center-crop over rounded-corner loading.
     */
    public final boolean dark;

    public AdImageView mainImage;
    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ActionView actionButton;
    /**
     * The constructor dereferences adData.layout and adData.displayConfig, so both must be
     * non-null at construction.
     */
    public AdvertItem adData;

    /**
     * Holds either this card or only the action button after bindData, and becomes null once
     * detached.
     */
    public List<View> clickableViews = new ArrayList<>();

    public VerticalAdView(Context context, AdvertItem adData, boolean dark, boolean hasProgressBar) {
        super(context);
        this.adData = adData;
        this.dark = dark;
        GradientBuilder builder;
        float radius = DensityUtils.dpToPx(context, 10);
        if (dark) {
            builder = new GradientBuilder();
        } else {
            builder = new GradientBuilder().setCornerRadius(radius);
        }
        // Both variants are white; only the light one gets 10dp corners.
        setBackground(builder.setColor(Color.WHITE).build());

        // Pixel sizes are truncated from 12dp, 24dp, 48dp and 60dp.
        int padding = (int) DensityUtils.dpToPx(context, 12);
        int mediumPadding = (int) DensityUtils.dpToPx(context, 24);
        int documentHeight = (int) DensityUtils.dpToPx(context, 48);
        int imageHeight = (int) DensityUtils.dpToPx(context, 60);
        LinearLayout.LayoutParams params;
        LinearLayout.LayoutParams marginLayoutParams;
        LinearLayout documentView = new LinearLayout(context);
        documentView.setOrientation(LinearLayout.VERTICAL);
        addView(documentView);

        this.mainImage = new AdImageView(context);
        // AdLayout.parseRatio receives the layout's imageRatio string and 1.7777778F, which is
        // 16/9. The height then follows from the width through that ratio.
        mainImage.setAspectRatio(AdImageMode.DATUM_WIDTH, AdLayout.parseRatio(adData.layout.imageRatio, 1.7777778F), 1f);
        documentView.addView(mainImage);

        // A zero height with weight 1 lets the text block absorb the space left between the image
        // and the button.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        documentView.addView(linearLayout, params);

        // The icon is a 60dp square sitting 24dp below the image.
        marginLayoutParams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
        marginLayoutParams.setMargins(0, mediumPadding, 0, 0);
        iconView = new AdImageView(context);
        iconView.setAspectRatio(AdImageMode.DATUM_WIDTH, 1F, 1F);
        linearLayout.addView(iconView, marginLayoutParams);

        marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title gets 24dp side and top margins and stays on one line.
        marginLayoutParams.setMargins(mediumPadding, mediumPadding, mediumPadding, 0);
        this.titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(titleView, marginLayoutParams);

        marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description keeps 12dp margins and is cut after two lines with an ellipsis.
        marginLayoutParams.setMargins(padding, padding, padding, 0);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setMaxLines(2);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(descView, marginLayoutParams);

        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, documentHeight);
        // The side margins are 24dp with no top margin. The bottom margin is 60dp when dark and
        // hasProgressBar are both true, and 24dp otherwise.
        actionButtonParams.setMargins(mediumPadding, 0, mediumPadding, dark && hasProgressBar ? imageHeight : mediumPadding);

        AdDisplayConfig displayConfig = adData.displayConfig;
        // Mode 0 gives a glow button at 48dp, and mode 1 gives a blue button raised to 60dp.
        // Otherwise a replayable ad wins a progress view when nextInt(2) returns 1; the rest get a
        // 60dp download view.
        if (displayConfig.mode == 0) {
            this.actionButton = new GlowCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else if (displayConfig.mode == 1) {   //  蓝色CTA按钮
            actionButtonParams.height = imageHeight;

            actionButton = new BlueCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else if (displayConfig.replayable && new Random().nextInt(2) == 1) {
            AdProgressBar progressBar = new AdProgressBar(getContext());
            // The last argument is 1 or 2 at random. The bar is added to the card itself, not to
            // the stacked column.
            actionButton = new ProgressActionView(context, progressBar, new Random().nextInt(2) + 1);
            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
            addView(progressBar);
        } else {
            actionButtonParams.height = imageHeight;
            actionButton = new DownloadActionView(context);
        }

        actionButton.setGravity(Gravity.CENTER);
        // The params go in through addView alone, so mode-dependent height changes made above take
        // effect here.
        documentView.addView(actionButton, actionButtonParams);
    }

    @Override
    public List<View> getClickableViews() {
        return clickableViews;
    }

    @Override
    public void bindData() {
        // Returns early for a null item or after detach has cleared it.
        if (adData == null) {
            return;
        }
        if (!adData.areaEnabled) {
            clickableViews.add(this);
        }

        // Empty image, logo, title or description strings leave the matching view untouched.
        if (mainImage != null && StringUtils.isNotEmpty(adData.image)) {
            if (dark) {
                IPDGlideHelper.loadImageCenterCrop(getContext(), mainImage, adData.image);
            } else {
                // The light card passes four radii, with 10 for the first two and 0 for the last
                // two; the dark card center-crops.
                IPDGlideHelper.loadImageRoundedCorners(getContext(), mainImage, adData.image, 10.0F, 10.0F, 0.0F, 0.0F);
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
            // Falls back to clickAction's label when ctaDescr is empty, which requires clickAction
            // to be non-null.
            if (StringUtils.isNotEmpty(adData.ctaDescr)) {
                actionButton.setText(adData.ctaDescr);
            } else {
                actionButton.setText(adData.clickAction.getLabel());
            }
            // start is posted to run after the current pass. The inner null check covers a detach
            // that happens first.
            actionButton.post(() -> {
                if (actionButton != null) {
                    actionButton.start();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Children are removed, listeners cleared and the button stopped, with errors reported so
        // cleanup continues to the super call.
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
        mainImage = null;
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
        // Skips null or empty text and action views whose canUpdateText is false.
        if (!TextUtils.isEmpty(text) && actionButton != null && actionButton.canUpdateText()) {
            actionButton.updateText(text);
        }
    }

    @Override
    public void release() {
        // Stops only the action view; the fields and the view tree are kept.
        if (actionButton != null) {
            actionButton.stop();
        }
    }
}
