package com.yd.saas.zj.adx.web;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.zj.adx.model.AdvertItem;

/** Stand-in: a landing page's title bar (title and a close mark). */
public class TitleBarView extends FrameLayout {
    private final TextView title, close;

    public TitleBarView(Context context, int height, View.OnClickListener onClose) {
        super(context);
        setLayoutParams(new LayoutParams(-1, height));
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        addView(title, new LayoutParams(-2, -2, Gravity.CENTER));
        close = new TextView(context);
        close.setText("×");
        close.setTextSize(22);
        close.setTextColor(Color.BLACK);
        close.setPadding(32, 0, 32, 0);
        close.setVisibility(GONE);
        close.setOnClickListener(onClose);
        addView(close, new LayoutParams(-2, -1, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void bind(AdvertItem item) { if (item != null) setTitle(item.title); }
    public void setTitle(String text) { title.setText(text); }
    public void setTitle(int resId) { title.setText(resId); }
    public void showCloseButton() { close.setVisibility(VISIBLE); }
    public void hide() { setVisibility(GONE); }
    public void release() { close.setOnClickListener(null); }
}
