package com.yd.saas.zj.adx.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.view.TemplateAdView;

/**
 * Stand-in: a native express layout (image, title, description, close mark). A tap reports a
 * click, the close mark a close. Subclasses place the image.
 */
public class BaseTemplateView extends FrameLayout {
    public final TemplateAdView.InternalListener listener;
    protected final LinearLayout body;
    protected final ImageView image;
    protected final TextView title, desc;

    public BaseTemplateView(Context context, TemplateAdView.InternalListener listener, int orientation) {
        super(context);
        this.listener = listener;
        body = new LinearLayout(context);
        body.setOrientation(orientation);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        desc = new TextView(context);
        desc.setTextColor(Color.DKGRAY);
        addView(body, new LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> { if (this.listener != null) this.listener.onClose(); });
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> { if (this.listener != null) this.listener.onClick(); });
    }

    public void bind(AdvertItem item, AdConfig config, float aspect, boolean fullscreen) {
        title.setText(item.title);
        desc.setText(item.desc);
        IPDGlideHelper.loadImage(getContext(), image, item.image);
    }

    public void release() {
        setOnClickListener(null);
        removeAllViews();
    }

    protected LinearLayout texts() {
        LinearLayout t = new LinearLayout(getContext());
        t.setOrientation(LinearLayout.VERTICAL);
        t.setPadding(16, 8, 16, 8);
        t.addView(title);
        t.addView(desc);
        return t;
    }
}
