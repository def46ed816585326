/*
 * Native ad base type for self-rendered ads: loadAd fetches the activity's AdApi from AdManager
 * and calls its Activity-taking nativeAd, which delivers results as a list to the listener.
 * Subclasses expose the creative (title, images, video, app details) and wire up clicks, video,
 * shake and slide views. The base class itself owns only a shared, fixed list of preset dislike
 * reasons, which it hands out as copies.
 */
package com.yd.saas.zj.api.v2.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.bid.IBid;
import com.yd.saas.zj.sdk.manager.AdManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ZJNativeAd implements IBid {
    /**
     * Shared by every instance and filled once in the static block; it is never handed out
     * directly, only copied by getDislikeEvents.
     */
    private static final List<DislikeEvent> dislikeEvents = new LinkedList<>();

    static {
        // Preset reasons take types 0 to 8 in list order; the public DislikeEvent constructor uses
        // 9 for custom reasons.
        dislikeEvents.add(new DislikeEvent(0, "不感兴趣"));
        dislikeEvents.add(new DislikeEvent(1, "内容质量差"));
        dislikeEvents.add(new DislikeEvent(2, "推荐重复"));
        dislikeEvents.add(new DislikeEvent(3, "低俗色情"));
        dislikeEvents.add(new DislikeEvent(4, "违法违规"));
        dislikeEvents.add(new DislikeEvent(5, "虚假欺诈"));
        dislikeEvents.add(new DislikeEvent(6, "诱导点击"));
        dislikeEvents.add(new DislikeEvent(7, "疑似抄袭"));
        dislikeEvents.add(new DislikeEvent(8, "其他"));
    }

    /**
     * With no AdApi, the listener gets error 999992 synchronously, so it must be non-null on that
     * path.
     */
    public static void loadAd(Activity activity, String adSpaceId, int maxAdCount, int width, int height, ZJNativeAdLoadListener listener) {
        AdApi adApi = AdManager.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.nativeAd(activity, adSpaceId, maxAdCount, width, height, listener);
        } else {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    /**
     * Forwards a null Activity and a size of 0 by 0 to the Activity overload, not to AdApi's
     * activity-free nativeAd.
     */
    public static void loadAd(String adSpaceId, int maxAdCount, ZJNativeAdLoadListener listener) {
        loadAd(null, adSpaceId, maxAdCount, 0, 0, listener);
    }

    public abstract boolean isValid();

    public abstract Map<String, Object> getExtraInfo();

    public abstract void setInteractionListener(ZJNativeAdInteractionListener listener);

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract List<String> getImageList();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract String getTitle();

    public abstract String getDesc();

    /**
     * The overloads differ in their toast and autoplay flags; playback events go to videoListener.
     */
    public abstract void bindVideoView(ViewGroup container, ZJNativeAdVideoListener videoListener);

    public abstract void bindVideoView(ViewGroup container, ZJNativeAdVideoListener videoListener, boolean shouldShowToast);

    public abstract void bindVideoView(ViewGroup container, ZJNativeAdVideoListener videoListener, boolean autoPlay, boolean showNetToast);

    public abstract int getMaterialType();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract int getVideoDuration();

    public abstract String getActionButtonText();

    public abstract boolean isAppAd();

    public abstract float getAppScore();

    public abstract String getDownloadCount();

    /**
     * ComplianceInfo holds the app's disclosure fields, whose strings default to empty rather than
     * null.
     */
    public abstract ComplianceInfo getComplianceInfo();

    public abstract void setDownloadListener(ZJNativeAdDownloadListener downloadListener);

    public abstract void registerViewForInteraction(Activity activity, ViewGroup clickView, List<View> clickViewList, List<View> creativeViewList);

    /**
     * Same as above, but also takes layout params for the dislike view.
     */
    public abstract void registerViewForInteraction(Activity activity, ViewGroup clickView, List<View> clickViewList, List<View> creativeViewList, FrameLayout.LayoutParams dislikeViewParams);

    /**
     * Pass one of getDislikeEvents' presets or a DislikeEvent built with a custom name.
     */
    public abstract void dislike(DislikeEvent dislikeEvent);

    /**
     * Returns a fresh copy on each call, so callers may reorder or remove items without changing
     * the shared presets or other callers' lists; the DislikeEvent objects themselves are shared.
     */
    public final List<DislikeEvent> getDislikeEvents() {
        return new LinkedList<>(dislikeEvents);
    }

    /**
     * Shake and slide views both report dismissal through ShakeViewListener.onDismiss.
     */
    public abstract boolean addShakeView(ViewGroup clickView, int shakeViewWidth, int shakeViewHeight, ShakeViewListener shakeViewListener);

    public abstract void addSlideView(ViewGroup clickView, int slideViewWidth, int slideViewHeight, int direction, ShakeViewListener shakeViewListener);

    public abstract SourceInfo getSourceInfo();

    public abstract void onDestroy();

    public interface MaterialType {
        int UNKNOWN = 0;
        int VIDEO = 1;
        int SINGLE_IMG = 2;
        int GROUP_IMG = 3;
    }

    /**
     * Public mutable fields with empty-string defaults, so getters return empty strings rather
     * than null unless a subclass or caller assigns otherwise; packageSizeBytes starts at 0.
     */
    public abstract static class ComplianceInfo {
        public String appName = "";
        public String appVersion = "";
        public String appPackageName = "";
        public String appDeveloperName = "";
        public String appPrivacyUrl = "";
        public String appFunctionDescUrl = "";
        public String appPermissionsUrl = "";
        public long packageSizeBytes;
        public String icpNumber = "";
        public String suitableAge = "";
        public String icpInfoUrl = "";

        public String getAppName() {
            return this.appName;
        }

        public String getAppVersion() {
            return this.appVersion;
        }

        public String getAppPackageName() {
            return this.appPackageName;
        }

        public String getAppDeveloperName() {
            return this.appDeveloperName;
        }

        public String getAppPrivacyUrl() {
            return this.appPrivacyUrl;
        }

        public String getAppFunctionDescUrl() {
            return this.appFunctionDescUrl;
        }

        public String getAppPermissionsUrl() {
            return this.appPermissionsUrl;
        }

        public long getPackageSizeBytes() {
            return this.packageSizeBytes;
        }

        public String getIcpNumber() {
            return this.icpNumber;
        }

        public String getSuitableAge() {
            return this.suitableAge;
        }

        public String getIcpInfoUrl() {
            return this.icpInfoUrl;
        }

        /**
         * Delivers the permission list through the callback rather than returning it, so callers
         * must handle the result there.
         */
        public abstract void getAppPermissions(PermissionsCallback permissionsCallback);

        public interface PermissionsCallback {
            void callback(List<Permission> list);
        }

        /**
         * Permission record whose name, desc, title and level are fixed by the constructor and
         * readable both as public final fields and through getters.
         */
        public static class Permission {
            public final String name;
            public final String desc;
            public final String title;
            public final int level;

            public Permission(String name, String desc, String title, int level) {
                this.name = name;
                this.desc = desc;
                this.title = title;
                this.level = level;
            }

            public int getLevel() {
                return this.level;
            }

            public String getName() {
                return this.name;
            }

            public String getTitle() {
                return this.title;
            }

            public String getDesc() {
                return this.desc;
            }
        }
    }

    public interface ShakeViewListener {
        void onDismiss();
    }

    /**
     * Dislike reason with a numeric type and a display name, both final.
     */
    public static class DislikeEvent {
        private final int type;
        private final String name;

        /**
         * Private, so only ZJNativeAd itself can choose the type; the shown code uses it only for
         * the presets 0 to 8.
         */
        private DislikeEvent(int type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Custom reasons always get type 9, one past the last preset, whatever the name.
         */
        public DislikeEvent(String name) {
            this.type = 9;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Ad source attribution (text, image URL, logo URL and optional logo bitmap), all fixed at
     * construction.
     */
    public static class SourceInfo {
        private final String logoUrl;
        private final String sourceText;
        private final String sourceImageUrl;
        private final Bitmap logoBitmap;

        /**
         * Yields empty strings and a null bitmap.
         */
        public SourceInfo() {
            this("", "", "", null);
        }

        /**
         * Arguments come in the order text, image URL, logo URL, which differs from the field
         * declaration order; the bitmap is null.
         */
        public SourceInfo(String sourceText, String sourceImageUrl, String logoUrl) {
            this(sourceText, sourceImageUrl, logoUrl, null);
        }

        public SourceInfo(String sourceText, String sourceImageUrl, String logoUrl, Bitmap logoBitmap) {
            this.sourceText = sourceText;
            this.sourceImageUrl = sourceImageUrl;
            this.logoUrl = logoUrl;
            this.logoBitmap = logoBitmap;
        }

        public Bitmap getLogoBitmap() {
            return logoBitmap;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getSourceImageUrl() {
            return sourceImageUrl;
        }

        public String getSourceText() {
            return sourceText;
        }
    }

}
