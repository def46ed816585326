package com.yd.saas.s2s;

/**
 * Stand-in for the ad SDK's resource class: its ids point at framework resources that show the
 * same role (a coloured button or card background, a close icon, dialog and window themes).
 */
public final class R {
    public static final class drawable {
        public static final int yd_zj_bg_blue = android.R.color.holo_blue_dark;
        public static final int yd_zj_bg_card_bottom = android.R.color.white;
        public static final int yd_zj_bg_immersive_dark = android.R.color.background_dark;
        public static final int yd_zj_bg_immersive_dark_rounded = android.R.color.background_dark;
        public static final int yd_zj_bg_light = android.R.color.background_light;
        public static final int yd_zj_bg_ret = android.R.color.holo_orange_dark;
        public static final int yd_zj_close_dark = android.R.drawable.ic_menu_close_clear_cancel;
    }

    public static final class id {
        // View.setTag keys: application-range ids that no resource of the app uses
        public static final int yd_zj_custom_key_1 = 0x7eff0001;
        public static final int yd_zj_custom_key_2 = 0x7eff0002;
    }

    public static final class style {
        public static final int YD_ZJ_ANIM_UP = android.R.style.Animation_InputMethod;
        public static final int YD_ZJ_APPCOMPAT_TRANSLUCENT = androidx.appcompat.R.style.Theme_AppCompat_NoActionBar;
        public static final int YD_ZJ_FULL_SCREEN_DIALOG = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }
}
