/*
 * Static helpers that build image requests on ImageLoader and send the result into a view. Each
 * request starts from baseOptions(), may add placeholders, transforms or a thumbnail, and then
 * loads into an ImageView, a custom ViewTarget or the cache via preload. Every request is wrapped
 * in a catch of Throwable that goes to ErrorReporter, so callers never see a load exception.
 * parseTransform turns TransformType bit flags into one MultiTransformation. loadImageAdaptive
 * picks the scale type only after the image arrives and may start a second, blurred load into a
 * background view. The only shared state is the constant CROP_MIN_OVERLAP.
 */
package com.yd.saas.zj.adx.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yd.saas.zj.adx.loader.ImageLoader;
import com.yd.saas.zj.adx.loader.ImageRequestBuilder;
import com.yd.saas.zj.adx.engine.ImageLoadException;
import com.yd.saas.zj.adx.image.DataSource;
import com.yd.saas.zj.adx.image.MultiTransformation;
import com.yd.saas.zj.adx.bitmap.BlurTransform;
import com.yd.saas.zj.adx.bitmap.CacheStrategy;
import com.yd.saas.zj.adx.bitmap.CenterCropTransform;
import com.yd.saas.zj.adx.bitmap.CenterInsideTransform;
import com.yd.saas.zj.adx.bitmap.CircleCropTransform;
import com.yd.saas.zj.adx.bitmap.FitCenterTransform;
import com.yd.saas.zj.adx.bitmap.ImageTransform;
import com.yd.saas.zj.adx.bitmap.RoundedCornersTransform;
import com.yd.saas.zj.adx.bitmap.UniformRoundedCornerTransform;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.request.ImageRequestListener;
import com.yd.saas.zj.adx.request.ImageRequestOptions;
import com.yd.saas.zj.adx.target.Target;
import com.yd.saas.zj.adx.target.ViewTarget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class IPDGlideHelper {
    /**
     * 图片最小重叠率 [0,1]
     * 0.0 - 0 像素重叠率
     * 1.0 - 满像素重叠率
     */
    private static final float CROP_MIN_OVERLAP = 0.75f;

    /**
     * Every request in this class starts from the value returned here, so changing the disk cache
     * strategy here changes it for all loads, preloads and thumbnails at once.
     */
    private static ImageRequestOptions baseOptions() {
        return ImageRequestOptions.diskCacheStrategy(CacheStrategy.DEFAULT);
    }

    /**
     * Applies center crop, then blur with the given weight, then uniform rounded corners, in that
     * order. The result is set as the view's background rather than an image drawable, which is
     * why any View type can be passed. The dp value is converted with the view's own context.
     */
    public static <T extends View> void loadCustomRoundedCornersBlur(final Context context, final T view, final Drawable resId, final int dp, final int blurWeight) {
        if (view == null) {
            return;
        }
        try {
            // The cast drops the fraction, so 3dp at density 2.75 gives 8.25px and a radius of 8.
            int i = (int) DensityUtils.dpToPx(view.getContext(), dp);
            ImageLoader.with(view).load(resId).apply(baseOptions()
                    .transform(new CenterCropTransform(), new BlurTransform(blurWeight, false), new UniformRoundedCornerTransform(i))).into(new ViewTarget<T, Drawable>(view) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Failed, cleared and ready all write the background, so the background always
                    // shows whichever drawable the loader hands to the target at that stage.
                    view.setBackground(errorDrawable);
                }

                @Override
                public void onResourceCleared(Drawable placeholder) {
                    view.setBackground(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource) {
                    view.setBackground(resource);
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 加载图片，默认无圆角
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImage(final Context context, final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        try {
            ImageLoader.with(imageView).load(url).apply(baseOptions()).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 加载图片，默认无圆角
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImage(final Context context, final ImageView imageView, final String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        try {
            ImageRequestOptions options = baseOptions();
            // Only a positive resource id counts as a placeholder; 0 or a negative value loads
            // with no placeholder. The same id is used for both the loading and the error state.
            if (placeholder > 0) {
                options = options.placeholder(placeholder).error(placeholder);
            }
            ImageLoader.with(imageView).load(url).apply(options).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 加载图片，默认无圆角
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImage(final Context context, final ImageView imageView, final String url, final RequestListener requestListener) {
        // Unlike the other overloads, this one has no null check on imageView, so any failure from
        // a null view ends in the catch below.
        try {
            ImageLoader.with(imageView).load(url).apply(baseOptions())//
                    .listener(new ImageRequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(ImageLoadException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A null listener is allowed; the image still loads, just without
                            // notifications.
                            if(requestListener!=null){
                                requestListener.onLoadFailed(e);
                            }
                            // The false return does not consume the event, so the loader's normal
                            // handling of the target still runs and the listener is only informed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(requestListener!=null){
                                requestListener.onResourceReady();
                            }
                            return false;
                        }
                    })//
                    .into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public static void loadImage(Context context, final ImageView imageView, String url, byte[] imgData) {
        if (imageView == null) {
            return;
        }
        try {
            ImageRequestBuilder<Drawable> request = ImageLoader.with(imageView).load(url).apply(baseOptions());
            // With no bytes, or an empty array, the request loads the url alone. Otherwise the
            // bytes are decoded as a thumbnail request that can show while the full url is
            // loading.
            if (imgData == null || imgData.length <= 0) {
                request.into(imageView);
            } else {
                request.thumbnail(ImageLoader.with(imageView).load(imgData).apply(baseOptions())).into(imageView);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * containerHeightWidthRatio is the container's height divided by its width. The view starts in
     * FIT_CENTER so nothing is cropped before the decision is made in onResourceReady.
     */
    public static void loadImageAdaptive(Context context, final ImageView imageView, String path, float containerHeightWidthRatio, ImageView backgroundImageView) {
        if (imageView == null) {
            return;
        }
        try {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.with(imageView).load(path).apply(baseOptions())//
                    .listener(new ImageRequestListener<Drawable>() {
                        // Returns true (crop) when the image and container shapes overlap enough.
                        // For example, a 1000x500 image has ratio 0.5 and a 16:9 container has
                        // 0.5625; 0.5/0.5625 ≈ 0.89 ≥ 0.75, so it crops. A 500x1000 image has
                        // ratio 2.0; 0.5625/2.0 ≈ 0.28, so it fits instead.
                        private boolean isAdaptive(Drawable resource, float ratio) {
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // 尺寸或比例无效时保持 CENTER_CROP
                            if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || ratio <= 0) {
                                return true;
                            }
                            float bitmapRatio = (float) intrinsicHeight / intrinsicWidth;
                            // 根据重叠状态选择合适的 ScaleType
                            float min = Math.min(bitmapRatio, ratio);
                            float max = Math.max(bitmapRatio, ratio);
                            // 当比例接近时使用CENTER_CROP，否则使用FIT_CENTER
                            return min / max >= CROP_MIN_OVERLAP;
                        }

                        @Override
                        public boolean onLoadFailed(ImageLoadException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The scale type stays at the FIT_CENTER set before the load, and no
                            // blurred background is started.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ImageView.ScaleType scaleType = isAdaptive(resource, containerHeightWidthRatio) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
                            // A blurred background is loaded only when fitting, since FIT_CENTER
                            // leaves empty bands around the image. The same path is loaded
                            // center-cropped and blurred into backgroundImageView.
                            if (scaleType != ImageView.ScaleType.CENTER_CROP && backgroundImageView != null) {
                                loadImageCenterCropBlur(context, backgroundImageView, path);
                            }
                            imageView.setScaleType(scaleType);
                            return false;
                        }
                    })//
                    .into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImageCenterCrop(final Context context, final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        try {
            ImageLoader.with(imageView).load(url).apply(baseOptions().centerCrop()).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImageCenterCrop(final Context context, final ImageView imageView, final String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        try {
            // Same placeholder rule as the plain loadImage overload, on top of center crop.
            ImageRequestOptions options = baseOptions().centerCrop();
            if (placeholder > 0) {
                options = options.placeholder(placeholder).error(placeholder);
            }
            ImageLoader.with(imageView).load(url).apply(options).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示 + 模糊处理
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadImageCenterCropBlur(final Context context, final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        try {
            // Uses the one-argument BlurTransform, the same one that parseTransform adds for
            // BLUR_SCALE.
            ImageLoader.with(imageView).load(url).apply(baseOptions().transform(new CenterCropTransform(), new BlurTransform(15))).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示 + 模糊处理
     *
     * @param context
     * @param imageView
     * @param imgData
     */
    public static void loadImageCenterCropBlur(final Context context, final ImageView imageView, final Bitmap imgData) {
        if (imageView == null) {
            return;
        }
        try {
            // Same crop-then-blur chain as the url overload, taking an in-memory Bitmap as its
            // source.
            ImageLoader.with(imageView).load(imgData).apply(baseOptions().transform(new CenterCropTransform(), new BlurTransform(15))).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示 + 圆角处理
     *
     * @param context
     * @param imageView
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     */
    public static void loadImageRoundedCorners(final Context context, final ImageView imageView, final Bitmap bitmap, final float leftTop, final float rightTop, final float rightBottom, final float leftBottom) {
        if (imageView == null) {
            return;
        }
        try {
            // Each corner is converted from dp with the view's context and kept as a float, in the
            // order leftTop, rightTop, rightBottom, leftBottom.
            Context context1 = imageView.getContext();
            ImageLoader.with(imageView).load(bitmap).apply(baseOptions().transform(new CenterCropTransform(), new RoundedCornersTransform(DensityUtils.dpToPx(context1, leftTop), DensityUtils.dpToPx(context1, rightTop), DensityUtils.dpToPx(context1, rightBottom), DensityUtils.dpToPx(context1, leftBottom)))).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示 + 圆角处理
     *
     * @param context
     * @param imageView
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     */
    public static void loadImageRoundedCorners(final Context context, final ImageView imageView, final String url, final float leftTop, final float rightTop, final float rightBottom, final float leftBottom) {
        if (imageView == null) {
            return;
        }
        try {
            Context context1 = imageView.getContext();
            ImageLoader.with(imageView).load(url).apply(baseOptions().transform(new CenterCropTransform(), new RoundedCornersTransform(DensityUtils.dpToPx(context1, leftTop), DensityUtils.dpToPx(context1, rightTop), DensityUtils.dpToPx(context1, rightBottom), DensityUtils.dpToPx(context1, leftBottom)))).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 不会拉伸图片，会截取中间显示 + 圆角处理
     *
     * @param context
     * @param imageView
     * @param url
     * @param _dp
     */
    public static void loadImageRoundedCorners(Context context, ImageView imageView, String url, int _dp) {
        if (imageView == null) {
            return;
        }
        try {
            // Unlike the per-corner overloads, the uniform radius is truncated to whole pixels.
            float radiusPx = DensityUtils.dpToPx(imageView.getContext(), _dp);
            ImageLoader.with(imageView).load(url).apply(baseOptions().transform(new CenterCropTransform(), new UniformRoundedCornerTransform((int) radiusPx))).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 根据类型加载 图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param type
     */
    public static void loadImageWithTransform(final Context context, final ImageView imageView, final String url, @IPDGlideHelper.TransformType int type) {
        if (imageView == null) {
            return;
        }
        try {
            // A radius of 0 is passed, so even with ROUNDED_CORNER in type no corner transform is
            // added.
            ImageLoader.with(imageView).load(url).apply(parseTransform(type, 0)).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 根据类型加载 图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param type         类型
     * @param cornerRadius 圆角
     */
    public static void loadImageWithTransform(final Context context, final ImageView imageView, final String url, @IPDGlideHelper.TransformType int type, int cornerRadius) {
        if (imageView == null) {
            return;
        }
        try {
            // The radius goes into parseTransform as raw pixels, without dp conversion, and is
            // applied to all corners only when it is non-zero.
            ImageLoader.with(imageView).load(url).apply(parseTransform(type, cornerRadius)).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 根据类型加载 图片
     *
     * @param context
     * @param imageView
     * @param url            图片地址
     * @param type           类型
     * @param cornerRadiuses 圆角 左上，右上，右下，左下
     */
    public static void loadImageWithTransform(final Context context, final ImageView imageView, final String url, @IPDGlideHelper.TransformType int type, int[] cornerRadiuses) {
        if (imageView == null) {
            return;
        }
        try {
            // The array is passed straight through as the varargs. With four or more entries each
            // corner gets its own radius, and with one to three entries only the first is used. A
            // null array throws at the length check once ROUNDED_CORNER is set, and that is caught
            // below.
            ImageLoader.with(imageView).load(url).apply(parseTransform(type, cornerRadiuses)).into(imageView);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 解析生成  ImageRequestOptions
     *
     * @param type
     * @param cornerRadiuses 圆角 左上，右上，右下，左下
     */
    private static ImageRequestOptions parseTransform(int type, int... cornerRadiuses) {
        List<ImageTransform> transformList = new ArrayList<>();

        // The three scaling flags exclude each other by priority: CENTER_CROP wins over
        // FIT_CENTER, which wins over CENTER_INSIDE. So type 3 only center-crops.
        if ((type & TransformType.CENTER_CROP) != 0) {
            transformList.add(new CenterCropTransform());
        } else if ((type & TransformType.FIT_CENTER) != 0) {
            transformList.add(new FitCenterTransform());
        } else if ((type & TransformType.CENTER_INSIDE) != 0) {
            transformList.add(new CenterInsideTransform());
        }

        if ((type & TransformType.CIRCLE_CROP) != 0) {//圆形
            transformList.add(new CircleCropTransform());
        }

        if ((type & TransformType.BLUR_SCALE) != 0) {// 模糊缩放
            transformList.add(new BlurTransform(15));
        }

        // BLUR and BLUR_SCALE are independent checks, so setting both blurs twice.
        if ((type & TransformType.BLUR) != 0) {
            transformList.add(new BlurTransform(15, false));
        }

        if ((type & TransformType.ROUNDED_CORNER) != 0) {
            // Entries beyond the fourth are ignored.
            if (cornerRadiuses.length >= 4) {
                transformList.add(new RoundedCornersTransform(cornerRadiuses[0], cornerRadiuses[1], cornerRadiuses[2], cornerRadiuses[3]));
            } else if (cornerRadiuses.length >= 1 && cornerRadiuses[0] != 0) {
                transformList.add(new UniformRoundedCornerTransform(cornerRadiuses[0]));
            }
        }

        ImageRequestOptions imageRequestOptions = baseOptions();
        // With no flags matched (for example, type 0), the base options are returned unchanged and
        // no transform is set.
        if (!transformList.isEmpty()) {
            imageRequestOptions = imageRequestOptions.transform(new MultiTransformation(transformList));
        }

        return imageRequestOptions;
    }

    /**
     * Does nothing for a null context or an empty url. It loads through the application context
     * rather than the caller's and uses the same base options as every other request.
     */
    public static void preload(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ImageLoader.with(context.getApplicationContext()).load(url).apply(baseOptions()).preload();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Simplified callback for the loadImage overload that takes a listener. onLoadFailed receives
     * the loader's ImageLoadException typed as Exception.
     */
    public interface RequestListener {
        void onResourceReady();

        void onLoadFailed(Exception e);
    }

    /**
     * Kept only in source, as a marker for int parameters. Each value is a separate bit, so flags
     * combine with |; for example, CENTER_CROP | BLUR = 1 | 32 = 33.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransformType {
        /** 中心裁剪 */
        int CENTER_CROP = 1;
        /** 适中 */
        int FIT_CENTER = 1 << 1;
        /** 中心内 */
        int CENTER_INSIDE = 1 << 2;
        /** 圆形 */
        int CIRCLE_CROP = 1 << 3;
        /** 模糊+缩放 */
        int BLUR_SCALE = 1 << 4;
        /** 模糊 */
        int BLUR = 1 << 5;
        /** 圆角 */
        int ROUNDED_CORNER = 1 << 6;
    }
}
