/*
 * Builds, entirely in code, a vertical card: a header row with a centred bold title and a close
 * icon pinned top-right, a scrollable text area rendered from HTML, and a full-width action button
 * under it. The close icon, content text and action button are public fields, so the caller
 * attaches click handlers and sets the button label; this view sets neither. All sizes are
 * converted from dp with the screen density, which is read once in the constructor.
 */
package com.yd.saas.zj.adx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.util.DensityUtils;

public class AppDetailView extends LinearLayout {
    public TextView contentText;
    public ImageView closeIcon;
    public Button actionButton;

    public AppDetailView(Context context,String content) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pixel values are truncated to int. At density 2.0, 8, 16 and 20 dp become 16, 32 and 40
        // px.
        float density = DensityUtils.getDensity(context);
        int padding = (int) DensityUtils.dpToPx(density, 8f);
        int spacing = (int) DensityUtils.dpToPx(density, 16f);
        int sidePadding = (int) DensityUtils.dpToPx(density, 20f);
        this.setPadding(sidePadding, spacing, sidePadding, spacing);
        this.setBackgroundResource(R.drawable.yd_zj_bg_card_bottom);
        // 创建标题行布局
        FrameLayout headerLayout = new FrameLayout(context); // 标题行布局
        headerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView titleText = new TextView(context); // 标题文本
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleText.setLayoutParams(titleParams);
        titleText.setTextSize(18f);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setText("应用详情");
        closeIcon = new ImageView(context); // 关闭按钮
        // The close icon is a square whose side equals the 20 dp side padding.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(sidePadding, sidePadding);
        closeParams.gravity = Gravity.END | Gravity.TOP;
        closeIcon.setLayoutParams(closeParams);
        closeIcon.setImageResource(R.drawable.yd_zj_close_dark);
        headerLayout.addView(titleText);
        headerLayout.addView(closeIcon);
        this.addView(headerLayout);

        // 创建内容行布局
        LinearLayout dataLayout = new LinearLayout(context); // 内容行布局
        dataLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dataLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context); // 添加滚动视图
        // A height of 0 with weight 1 gives the scroll view all vertical space left after the 44
        // dp button. Long content then scrolls while the button stays on screen.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        scrollParams.weight = 1;
        scrollParams.setMargins(0, padding, 0, padding);
        scrollView.setLayoutParams(scrollParams);
        contentText = new TextView(context); // 添加内容文本
        contentText.setTextColor(Color.BLACK);
        contentText.setLinkTextColor(Color.rgb(0, 116, 204));
        // Content is parsed in compact HTML mode, so tags in the string become styled text and
        // links.
        contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        contentText.setLinksClickable(true);
        // Without this movement method, links are drawn in the link colour but taps do not open
        // them.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(contentText);
        actionButton = new Button(context); // 添加操作按钮
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DensityUtils.dpToPx(density, 44f));
        actionButton.setLayoutParams(buttonParams);
        actionButton.setTextSize(16f);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        actionButton.setBackgroundResource(R.drawable.yd_zj_bg_blue);
        dataLayout.addView(scrollView);
        dataLayout.addView(actionButton);
        this.addView(dataLayout);
    }
}
