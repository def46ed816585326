/*
 * Builds, in code, a full-screen translucent overlay with a centered card that asks the user to
 * keep watching for a reward. The card holds a countdown title, an optional image and description,
 * a detail link, a continue button and a give-up link. The view starts hidden; show() fills in the
 * content, stores a listener and makes the overlay visible. Each button reports to the listener
 * and then calls dismiss(), which clears the listener and hides the overlay, so a single show()
 * produces at most one callback. Detaching from the window drops all references to the child views
 * and the listener.
 */
package com.yd.saas.zj.adx.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.base.BaseAdView;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.Locale;
import java.util.Map;

public class RewardDialogView extends BaseAdView {

    public static final int PRIMARY_COLOR = Color.parseColor("#3185FC");

    public TextView titleView;
    public ImageView imageView;
    public TextView descView;
    public TextView detailButton;
    public TextView continueButton;
    public TextView giveUpButton;
    /**
     * Set by show() and cleared by both dismiss() and onDetachedFromWindow().
     */
    public Listener listener;

    public RewardDialogView(Context context) {
        this(context, null);
    }

    public RewardDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * show() stores the listener that the buttons will report to. An empty image URL or
     * description sets that view to GONE, and a later show() with a value makes it visible again.
     */
    public void show(int countdown, String backgroundImageUrl, String description, final Listener listener) {
        this.listener = listener;
        setVisibility(VISIBLE);

        // These fields become null after detaching, so a show() after detach only stores the
        // listener and changes visibility. The title shows the given number once, and nothing in
        // this class counts it down.
        if (titleView != null) {
            titleView.setText(buildCountdownText(countdown));
        }
        if (imageView != null && StringUtils.isNotEmpty(backgroundImageUrl)) {
            imageView.setVisibility(VISIBLE);
            IPDGlideHelper.loadImageRoundedCorners(getContext(), imageView, backgroundImageUrl, 10);
        } else if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        if (descView != null && StringUtils.isNotEmpty(description)) {
            descView.setVisibility(VISIBLE);
            descView.setText(description);
        } else if (descView != null) {
            descView.setVisibility(GONE);
        }
    }

    /**
     * Sizes are given in dp and converted to int pixels. The 24dp value is used both as the card's
     * top and bottom padding and as the close icon's size.
     */
    public final void initViews(Context context) {
        final int padding = (int) DensityUtils.dp2px(context, 2);
        final int margin = (int) DensityUtils.dp2px(context, 4);
        final int space = (int) DensityUtils.dp2px(context, 12);
        final int paddingLarge = (int) DensityUtils.dp2px(context, 18);
        final int height = (int) DensityUtils.dp2px(context, 24);
        final int width = (int) DensityUtils.dp2px(context, 280);
        final int select = (int) DensityUtils.dp2px(context, 60);

        // The lambdas read the listener field when clicked, not when created, so they report to
        // whatever show() last stored. Each one dismisses afterwards, even if no listener is set.
        OnClickListener detail = v -> {
            if (listener != null) listener.onDetailClick(getTouchCoordsMap());
            dismiss();
        };
        // This handler is shared by the close icon and the continue button, so both report
        // onClose.
        OnClickListener close = v -> {
            if (listener != null) listener.onClose();
            dismiss();
        };
        OnClickListener giveup = v -> {
            if (listener != null) listener.onGiveUp();
            dismiss();
        };

        // Being clickable makes the overlay consume touches, so taps outside the card do not reach
        // the views underneath.
        setClickable(true);
        // This is black at alpha 0x66 (about 40%), which dims the content behind the overlay.
        setBackgroundColor(Color.parseColor("#66000000"));
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay stays hidden until show() is called.
        setVisibility(GONE);

        // Root container
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLp.gravity = Gravity.CENTER;
        FrameLayout root = new FrameLayout(context);
        // The root wraps the 280dp card and the close icon, and both are layered in the same
        // FrameLayout.
        addView(root, rootLp);

        // Content layout
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.CENTER;
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundResource(R.drawable.yd_zj_bg_light);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(paddingLarge, height, paddingLarge, height);
        root.addView(content, contentLp);

        // Close button
        final FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(height, height);
        closeLp.setMargins(margin, margin, 0, 0);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.yd_zj_close_dark);
        closeView.setOnClickListener(close);
        // Added after the card, so the icon is drawn on top of it. It sits at the root's top-start
        // corner, inset by 4dp.
        root.addView(closeView, closeLp);

        // Title
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(titleView, titleLp);

        // Image
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(select, select);
        imgLp.topMargin = space;
        imageView = new ImageView(context);
        // FIT_XY stretches any image to the 60dp square, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        content.addView(imageView, imgLp);

        // Description
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLp.topMargin = space;
        descView = new TextView(context);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setGravity(Gravity.CENTER);
        descView.setMaxLines(2);
        descView.setTextSize(20);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(descView, descLp);

        // Detail button
        LinearLayout.LayoutParams detailLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailLp.topMargin = space;
        detailButton = new TextView(context);
        detailButton.setPadding(padding, padding, padding, padding);
        detailButton.setText("查看详情 >");
        detailButton.setTextColor(PRIMARY_COLOR);
        detailButton.setTextSize(16);
        detailButton.setTypeface(Typeface.DEFAULT_BOLD);
        detailButton.setOnClickListener(detail);
        content.addView(detailButton, detailLp);

        // Continue button
        LinearLayout.LayoutParams continueLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        continueLp.topMargin = space;
        continueLp.setMarginStart(space);
        continueLp.setMarginEnd(space);
        continueButton = new TextView(context);
        continueButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setPadding(space, space, space, space);
        continueButton.setText("继续观看");
        // -1 is opaque white (0xFFFFFFFF).
        continueButton.setTextColor(-1);
        continueButton.setTextSize(12);
        continueButton.setOnClickListener(close);
        content.addView(continueButton, continueLp);

        // Give up button
        LinearLayout.LayoutParams giveUpLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        giveUpLp.topMargin = space;
        giveUpButton = new TextView(context);
        giveUpButton.setPadding(padding, padding, padding, padding);
        giveUpButton.setText("放弃奖励");
        giveUpButton.setTextSize(12);
        giveUpButton.setOnClickListener(giveup);
        content.addView(giveUpButton, giveUpLp);
    }

    public final SpannableString buildCountdownText(int countdown) {
        String fullText = String.format(Locale.getDefault(), "再看%d秒，即可获得奖励", countdown);
        SpannableString spannable = new SpannableString(fullText);

        // Highlight the number of seconds and the last two characters
        int startIndex = 2;
        // The prefix 再看 is two characters long, so the digits start at index 2. For a countdown of
        // 5 the text is 再看5秒…, and the span [2,4) colors "5秒". For 15 the span [2,5) colors "15秒".
        int endIndex = countdown >= 10 ? 5 : 4;
        spannable.setSpan(new ForegroundColorSpan(PRIMARY_COLOR), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(PRIMARY_COLOR), fullText.length() - 2, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public final void dismiss() {
        // Clearing the listener first means any later click reports nothing until show() stores a
        // new one.
        listener = null;
        this.setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        // The child views stay attached as children, but the fields are nulled. Because views are
        // not rebuilt on reattach, show() afterwards cannot update the title, image or
        // description.
        super.onDetachedFromWindow();
        titleView = null;
        imageView = null;
        descView = null;
        detailButton = null;
        listener = null;
        continueButton = null;
        giveUpButton = null;
    }

    /**
     * onDetailClick gets the touch-coordinate map from the detail link. onClose comes from the
     * close icon or the continue button. onGiveUp comes from the give-up link.
     */
    public interface Listener {
        void onDetailClick(Map<String, Object> map);
        void onClose();
        void onGiveUp();
    }

}
