/*
 * Builds a full-screen splash ad in code: a full-size image, a call-to-action control chosen from
 * the display mode (sometimes at random), an optional progress view, a brand strip at the bottom,
 * and a top-right row with an ad-source label and a skip button. The constructor builds the
 * layout, and bind then fills it from an AdvertItem and adds views to clickableViews, which the
 * caller reads through getClickableViews. Visibility changes are forwarded to the ViewLifecycle
 * listener as onResume2 or onPause2. Detaching also unhooks click listeners and releases the
 * content control.
 */
package com.yd.saas.zj.adx.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.action.ActionControl;
import com.yd.saas.zj.adx.action.AdProgressBar;
import com.yd.saas.zj.adx.action.ButtonActionControl;
import com.yd.saas.zj.adx.action.ImageActionControl;
import com.yd.saas.zj.adx.action.ProgressActionControl;
import com.yd.saas.zj.adx.action.TextActionControl;
import com.yd.saas.zj.adx.adview.BaseAdController;
import com.yd.saas.zj.adx.base.BaseAdView;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.reward.BrandView;
import com.yd.saas.zj.adx.reward.RoundCornerView;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.ArrayList;
import java.util.Random;

public class SplashAdView extends BaseAdView {

    /**
     * Filled by buildLayout with the content control's clickable views and by bind with the skip
     * button and possibly this view. onDetachedFromWindow clears it and sets it to null.
     */
    public ArrayList<View> clickableViews = new ArrayList<>();
    //图片
    public ImageView imageView;
    //跳过按钮
    public TextView skipButton;
    public ActionControl contentView;

    public BaseAdController.ViewLifecycle listener;

    /**
     * Set only by createContentView, when it picks the progress control. buildLayout reads it to
     * decide whether to add altView.
     */
    public boolean hasAltView;

    public final boolean allowAlt;

    public final int style;

    public AdProgressBar altView;
    public BrandView brandView;
    public RoundCornerView ctaButton;

    /**
     * style and allowAlt must be assigned before buildLayout, because createContentView reads both
     * while the layout is being built.
     */
    public SplashAdView(Context context, BaseAdController.ViewLifecycle listener, AdDisplayConfig control) {
        super(context);
        this.listener = listener;
        this.style = control.mode;
        this.allowAlt = control.replayable;
        initRoot();
        buildLayout(context);
    }


    private void initRoot() {
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Mode 0 gives a button control with a random variant of 1 or 2, and mode 1 gives a text
     * control. Any other mode gives an image control, unless allowAlt is set and a coin flip picks
     * the progress control. That branch also creates altView and sets hasAltView.
     */
    public final ActionControl createContentView(Context ctx) {
        if (style == 0) {
            return new ButtonActionControl(ctx, new Random().nextInt(2) + 1);
        } else if (style == 1) {
            return new TextActionControl(ctx);
        } else {
            if (allowAlt) {
                // nextInt(2) returns 0 or 1, so the progress branch is taken about half the time.
                int value = new Random().nextInt(1 + 1);
                if (value == 1) {
                    hasAltView = true;
                    altView = new AdProgressBar(ctx);
                    // nextInt(3) gives the progress control a variant from 0 to 2.
                    return new ProgressActionControl(ctx, altView, new Random().nextInt(2 + 1));
                }
            }
            return new ImageActionControl(ctx);
        }
    }

    /**
     * Must run after buildLayout, since it fills the fields that buildLayout created. Each block
     * checks its field for null, because a failed build step leaves that field unset.
     */
    public void bind(AdvertItem adInfo) {
        // When area clicking is not enabled, the whole splash view counts as clickable, not only
        // the controls.
        if (!adInfo.areaEnabled) {
            clickableViews.add(this);
        }
        clickableViews.add(skipButton);
        if (imageView != null) {
            IPDGlideHelper.loadImageCenterCrop(getContext(), imageView, adInfo.image);
        }

        if (contentView != null) {
            // The ad's own CTA text wins, and the click action's description is used only when
            // that text is empty.
            if (StringUtils.isNotEmpty(adInfo.ctaDescr)) {
                contentView.setText(adInfo.ctaDescr);
            } else {
                contentView.setText(adInfo.clickAction.getDescription());
            }

            // The refresh is posted so it runs after the new text is applied. contentView is
            // checked again because a detach before the post runs sets it to null. Any error from
            // refresh is swallowed.
            contentView.post(() -> {
                try {
                    if (contentView != null) {
                        contentView.refresh();
                    }
                } catch (Throwable e) {
                }
            });
        }

        if (brandView != null && adInfo.clickAction.hasBrand()) {
            brandView.bind(adInfo.clickAction.brandUrl,0);
        }

        if (ctaButton != null){
            // The label in the top-right row shows the ad source's title, not a call to action.
            final String source = adInfo.adSource.title;
            ctaButton.setText(source);
        }
    }

    /**
     * Children are added in this order: image, content control at the bottom, optional progress
     * view, brand strip at the bottom, top-right row.
     */
    public final void buildLayout(Context ctx) {
        // All spacing comes from one truncated 5 dp unit. At density 2.75, 5 dp is 13 px, so d_70
        // is 182 px rather than 192.5.
        int d_5 = (int) DensityUtils.dpToPx(ctx, 5f);
        int d_10 = d_5 * 2;
        int d_45 = d_5 * 9;
        int d_70 = d_5 * 14;

        //原生特质，图片撑满显示
        try {
            // Each piece is built in its own try block, so one failure is reported and the
            // remaining pieces are still added.
            imageView = new ImageView(ctx);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(Color.WHITE);
            addView(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        try {
            contentView = createContentView(ctx);
            FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.gravity = Gravity.BOTTOM;
            contentView.setLayoutParams(contentLayout);
            addView(contentView);
            clickableViews.addAll(contentView.getClickableViews());
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        // altView exists only when createContentView chose the progress control.
        if (hasAltView) {
            if (altView != null) {
                addView(altView);
            }
        }

        try {
            brandView = new BrandView(getContext());

            FrameLayout.LayoutParams brandLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            brandLayout.gravity = Gravity.BOTTOM;
            addView(brandView, brandLayout);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        LinearLayout topRightLayout = new LinearLayout(ctx);
        topRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        topRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        try {
            ctaButton = new RoundCornerView(ctx, Color.DKGRAY, Color.LTGRAY);
            ctaButton.setCornerRadius((int) DensityUtils.dpToPx(ctx, 4f));
            LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.setMargins(0, 0, d_10, 0);
            topRightLayout.addView(ctaButton, buttonLayout);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        try {
            skipButton = new TextView(ctx);
            LinearLayout.LayoutParams skipLayout = new LinearLayout.LayoutParams(d_70, LinearLayout.LayoutParams.WRAP_CONTENT);
            skipButton.setBackgroundResource(R.drawable.yd_zj_bg_ret);
            skipButton.setTextColor(Color.WHITE);
            skipButton.setTextSize(12f);
            skipButton.setGravity(Gravity.CENTER);
            topRightLayout.addView(skipButton, skipLayout);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        // The row is pinned to the end edge, 45 dp from the top and 10 dp from the end.
        FrameLayout.LayoutParams topRightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        topRightParams.gravity = Gravity.END;
        topRightParams.setMargins(0, d_45, d_10, 0);
        addView(topRightLayout, topRightParams);
    }


    /**
     * Returns the live list, not a copy. After the view detaches, this returns null.
     */
    public ArrayList<View> getClickableViews() {
        return clickableViews;
    }

    public TextView getSkipBtn() {
        return skipButton;
    }



    /**
     * Drops the children and several references. clickableViews, brandView and ctaButton are left
     * for onDetachedFromWindow, or stay as they are.
     */
    public void releaseViews() {
        removeAllViews();
        imageView = null;
        skipButton = null;
        contentView = null;
        altView = null;
        listener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Tells the listener first, then clears each collected view's click listener, discards the
     * list and releases the content control. Errors in each step are swallowed so the rest still
     * runs.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }

        if (clickableViews != null) {
            for (View view : clickableViews) {
                try {
                    view.setOnClickListener(null);
                } catch (Throwable e) {
                }
            }
            clickableViews.clear();
            clickableViews = null;
        }

        if (contentView != null) {
            try {
                contentView.release();
            } catch (Throwable e) {
            }
            contentView = null;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            if (listener != null) {
                listener.onResume2();
            }
        } else {
            if (listener != null) {
                listener.onPause2();
            }
        }
    }
}
