package com.yd.saas.zj.adx.reward;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in: a label on a rounded background. */
public class RoundCornerView extends TextView {
    private final GradientDrawable bg = new GradientDrawable();

    public RoundCornerView(Context context, int backgroundColor, int textColor) {
        super(context);
        bg.setColor(backgroundColor);
        setBackground(bg);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setPadding(24, 8, 24, 8);
    }

    public void setCornerRadius(int px) {
        bg.setCornerRadius(px);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
