package com.yd.saas.s2s;

/**
 * Stand-in for the ad SDK's resource class (ad services are not rebuilt). The SDK's own drawables and styles are not in
 * this build: each name points at a platform or AppCompat resource of the same kind (plain colours for backgrounds).
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int yd_zj_bg_blue = android.R.color.holo_blue_dark;
        public static int yd_zj_bg_light = android.R.color.background_light;
        public static int yd_zj_bg_card_bottom = android.R.color.background_light;
        public static int yd_zj_bg_immersive_dark = android.R.color.background_dark;
        public static int yd_zj_bg_immersive_dark_rounded = android.R.color.background_dark;
        public static int yd_zj_bg_ret = android.R.color.darker_gray;
        public static int yd_zj_close_dark = android.R.drawable.ic_menu_close_clear_cancel;
    }

    /** View tag keys only: ids outside the app's resource table (package 0x7e), so no other tag key equals them. */
    public static final class id {
        public static int yd_zj_custom_key_1 = 0x7e000001;
        public static int yd_zj_custom_key_2 = 0x7e000002;
    }

    public static final class style {
        public static int YD_ZJ_ANIM_UP = android.R.style.Animation_InputMethod;
        public static int YD_ZJ_FULL_SCREEN_DIALOG = android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen;
        public static int YD_ZJ_APPCOMPAT_TRANSLUCENT = androidx.appcompat.R.style.Theme_AppCompat_NoActionBar;
    }
}
