/*
 * Builds an ad card whose upper area splits into an image on the left and a centred column on the
 * right, with a call-to-action view below; the icon, title and description sit in that column. The
 * constructor only creates and sizes empty views from the AdvertItem's display config. bindData
 * must run afterwards to load images, set text, fill the clickable list and start the action view
 * on a later frame. release only stops the action view, while onDetachedFromWindow also clears
 * click listeners and nulls every field, so a later bindData returns at once because adData is
 * null.
 */
package com.yd.saas.zj.adx.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 水平布局的内容视图
 * <p>
 */
public class HorizontalAdView extends BaseAdView implements AdContentView {

    /**
     * Filled from adData.image in bindData; set to null on detach, so later null checks skip it.
     */
    public ImageView imageView;
    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ActionView actionButton;
    /**
     * The constructor reads adData.displayConfig with no null check, so a null item fails there
     * even though bindData tolerates null.
     */
    public AdvertItem adData;
    /**
     * bindData appends either this whole card or only the action button, never both, and each call
     * appends again. The list becomes null after detach, so getClickableViews then returns null.
     */
    public List<View> clickableViews = new ArrayList<>();

    public HorizontalAdView(Context context, AdvertItem adData, boolean dark, boolean hasProgressBar) {
        super(context);
        this.adData = adData;
        GradientBuilder builder;
        // Both branches end up white: the dark variant keeps square corners and the light one gets
        // 10dp corners.
        float radius = DensityUtils.dpToPx(context, 10);
        if (dark) {
            builder = new GradientBuilder();
        } else {
            builder = new GradientBuilder().setCornerRadius(radius);
        }
        setBackground(builder.setColor(Color.WHITE).build());

        // The dp values are cast down to whole pixels. quarterPadding is 24dp and mediumPadding
        // 36dp. documentHeight (48dp) is the default button height, and imageHeight (60dp) is both
        // the icon size and the taller button height.
        int padding = (int) DensityUtils.dpToPx(context, 12);
        int quarterPadding = (int) DensityUtils.dpToPx(context, 24);
        int mediumPadding = (int) DensityUtils.dpToPx(context, 36);
        int documentHeight = (int) DensityUtils.dpToPx(context, 48);
        int imageHeight = (int) DensityUtils.dpToPx(context, 60);
        LinearLayout.LayoutParams params;
        LinearLayout documentView = new LinearLayout(context);
        documentView.setPadding(padding, padding, padding, padding);
        documentView.setOrientation(LinearLayout.VERTICAL);
        addView(documentView);

        // A zero height with weight 1 lets the row take whatever vertical space the action button
        // and its margins leave in the column.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        documentView.addView(linearLayout, params);

        // The image and the text column each get zero width and weight 1, so they split the row
        // width evenly.
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        imageView = new ImageView(context);
        linearLayout.addView(imageView, params);

        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(padding, 0, padding, 0);
        linearLayout.addView(contentLayout, params);

        // The icon is a fixed 60dp square, and the 1:1 ratio is measured from its width.
        params = new LinearLayout.LayoutParams(imageHeight, imageHeight);
        AdImageView adImageView = new AdImageView(context);
        adImageView.setAspectRatio(AdImageMode.DATUM_WIDTH, 1F, 1F);
        iconView = adImageView;
        contentLayout.addView(iconView, params);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, quarterPadding, 0, 0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentLayout.addView(titleView, params);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, 0, 0);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        // A long description is cut after three lines and ends with an ellipsis.
        descView.setMaxLines(3);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(descView, params);

        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, documentHeight);
        // The extra 36dp bottom margin applies only when dark and hasProgressBar are both true;
        // otherwise the button sits flush with the column's 12dp padding.
        actionButtonParams.setMargins(quarterPadding, quarterPadding, quarterPadding, dark && hasProgressBar ? mediumPadding : 0);

        AdDisplayConfig displayConfig = adData.displayConfig;
        // Modes 0 and 1 fix the button type. For any other mode a replayable ad has a coin flip,
        // where nextInt(2) yields 0 or 1 and only 1 wins. The winner gets the progress view, and
        // the loser or a non-replayable ad gets the download view. Mode 1 and the download view
        // raise the height from 48dp to 60dp.
        if (displayConfig.mode == 0) {
            this.actionButton = new GlowCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else if (displayConfig.mode == 1) {   //  蓝色CTA按钮
            actionButtonParams.height = imageHeight;

            actionButton = new BlueCtaButton(context);

            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        } else if (displayConfig.replayable && new Random().nextInt(2) == 1) {
            AdProgressBar progressBar = new AdProgressBar(getContext());
            // The last argument is 1 or 2 at random. The progress bar is added to this card
            // directly, not to the column, so it sits outside the button's layout.
            actionButton = new ProgressActionView(context, progressBar, new Random().nextInt(2) + 1);
            actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
            addView(progressBar);
        } else {
            actionButtonParams.height = imageHeight;
            actionButton = new DownloadActionView(context);
        }

        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setGravity(Gravity.CENTER);
        documentView.addView(actionButton, actionButtonParams);
    }

    @Override
    public List<View> getClickableViews() {
        return clickableViews;
    }

    @Override
    public void bindData() {
        // Returns early for a card built with a null item or one already detached.
        if (adData == null) {
            return;
        }
        // With areaEnabled false the whole card takes clicks; otherwise only the action button
        // does.
        if (!adData.areaEnabled) {
            clickableViews.add(this);
        }

        if (imageView != null && StringUtils.isNotEmpty(adData.image)) {
            IPDGlideHelper.loadImageRoundedCorners(getContext(), imageView, adData.image, 10);
        }

        if (iconView != null && StringUtils.isNotEmpty(adData.logo)) {
            IPDGlideHelper.loadImageRoundedCorners(getContext(), iconView, adData.logo, 10);
        }

        // An empty title or description leaves the TextView's existing text in place.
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
            // ctaDescr wins when non-empty; otherwise the label comes from clickAction, which must
            // then be non-null.
            if (StringUtils.isNotEmpty(adData.ctaDescr)) {
                actionButton.setText(adData.ctaDescr);
            } else {
                actionButton.setText(adData.clickAction.getLabel());
            }
            // start is posted so it runs after the current pass. The null check inside matters
            // because a detach before the runnable runs nulls actionButton.
            actionButton.post(() -> {
                if (actionButton != null) {
                    actionButton.start();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Child views are removed first, listeners are cleared, and the button is stopped.
        // Failures are reported rather than thrown, so cleanup continues and super still runs
        // last.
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
        // Null or empty text is ignored, as are action views whose canUpdateText returns false.
        if (!TextUtils.isEmpty(text) && actionButton != null && actionButton.canUpdateText()) {
            actionButton.updateText(text);
        }
    }

    @Override
    public void release() {
        // Unlike detach, this only stops the action view and keeps all views and fields, so the
        // card can still be shown.
        if (actionButton != null) {
            actionButton.stop();
        }
    }
}
