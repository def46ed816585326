package com.yd.saas.zj.adx.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.zj.adx.model.AdSource2;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.reward.RewardDialogView;
import com.yd.saas.zj.adx.widget.BaseAdView;

import java.util.Map;

/**
 * Stand-in: the frame of a rewarded ad: the content (video card) in contentContainer, a top bar
 * with countdown, sound switch and close mark, and the end card (image, title, call to action)
 * shown when the video ends.
 */
public class RewardEndCardView extends BaseAdView {
    public interface OnEndCardClickListener {
        void onAdClick(Map<String, Object> params);

        void onCloseClick();

        void onVolumeChanged(boolean volumeOn);
    }

    public final FrameLayout contentContainer;
    private final TextView countdown, volume, close, cta;
    private final LinearLayout endCard;
    private OnEndCardClickListener listener;
    private boolean volumeOn;
    public String landingPageUrl;

    public RewardEndCardView(Activity activity, boolean fullScreen, float aspectRatio, boolean isVideoLayout,
                             boolean volumeOn, boolean rewardable, AdSource2 source) {
        super(activity);
        this.volumeOn = volumeOn;
        setBackgroundColor(Color.BLACK);
        contentContainer = new FrameLayout(activity);
        addView(contentContainer, new LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countdown = label(activity);
        volume = label(activity);
        volume.setText(volumeOn ? "声音开" : "静音");
        volume.setOnClickListener(v -> {
            this.volumeOn = !this.volumeOn;
            volume.setText(this.volumeOn ? "声音开" : "静音");
            if (listener != null) listener.onVolumeChanged(this.volumeOn);
        });
        close = label(activity);
        close.setText("×");
        close.setVisibility(GONE);
        close.setOnClickListener(v -> performClose());
        bar.addView(countdown);
        bar.addView(volume);
        bar.addView(close);
        addView(bar, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        endCard = new LinearLayout(activity);
        endCard.setOrientation(LinearLayout.VERTICAL);
        endCard.setGravity(Gravity.CENTER);
        endCard.setBackgroundColor(Color.WHITE);
        endCard.setVisibility(GONE);
        cta = label(activity);
        cta.setBackgroundColor(0xFF3185FC);
        cta.setOnClickListener(v -> { if (listener != null) listener.onAdClick(getTouchCoordsMap()); });
        addView(endCard, new LayoutParams(-1, -1));
    }

    private static TextView label(Activity a) {
        TextView t = new TextView(a);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(0x66000000);
        t.setPadding(24, 8, 24, 8);
        return t;
    }

    public void setOnClickListener(OnEndCardClickListener l) { listener = l; }
    public void setCountdown(int seconds) { countdown.setText(seconds > 0 ? seconds + "s" : ""); }
    public void setVolumeBtnVisibility(boolean visible) { volume.setVisibility(visible ? VISIBLE : GONE); }
    public void showCloseButton() { close.setVisibility(VISIBLE); }
    public boolean isCloseEnabled() { return close.getVisibility() == VISIBLE; }
    public void performClose() { if (listener != null) listener.onCloseClick(); }
    public void setEndCardCTABtnText(String text) { cta.setText(text); }
    public void setLandingPageUrl(String url) { landingPageUrl = url; }

    public void showEndCard(AdvertItem item, Bitmap frame) {
        endCard.removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (frame != null) image.setImageBitmap(frame); else IPDGlideHelper.loadImage(getContext(), image, item.image);
        endCard.addView(image, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextColor(Color.BLACK);
        endCard.addView(title);
        if (cta.getText().length() == 0) cta.setText(item.clickAction.getDefaultText());
        endCard.addView(cta);
        endCard.setVisibility(VISIBLE);
        showCloseButton();
    }

    public void showRetainDialog(String imageUrl, String description, RewardDialogView.Listener l) {
        RewardDialogView dialog = new RewardDialogView(getContext());
        addView(dialog, new LayoutParams(-1, -1));
        dialog.show(0, imageUrl, description, l);
    }
}
