package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.List;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): what a native ad shows. Ad type: 1 one
 *  image, 2 several images, 3 video. */
public interface NativeMaterial {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getIconUrl();

    String getVideoUrl();

    double getVideoDuration();

    int getAdType();

    Size getSize();

    View getAdMediaView();

    String getAdLogoUrl();

    Bitmap getAdLogo();

    Bitmap getAdLogoBitmap();

    boolean isNativeAppAd();

    NativeAdAppInfo getAdAppInfo();
}
