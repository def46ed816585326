package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): the host's views for a self-rendered ad. */
public class NativePrepareInfo {
    private Activity activity;
    private View closeView;
    private final List<View> clickViews = new ArrayList<>();
    private final List<View> ctaViews = new ArrayList<>();

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public void setClickView(View view) {
        clickViews.add(view);
    }

    public void setImageView(ImageView view) {
        clickViews.add(view);
    }

    public void setCtaView(TextView view) {
        ctaViews.add(view);
    }

    /** The click views and the image. */
    public List<View> getAllClickViews() {
        return clickViews;
    }

    public List<View> getCtaViewList() {
        return ctaViews;
    }
}
