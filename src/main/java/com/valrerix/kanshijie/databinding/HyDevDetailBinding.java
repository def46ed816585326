/*
 * Holds typed references to the views of the hy_dev_detail layout, so callers can use them without
 * looking each one up by id. Callers get an instance in one of two ways: from an inflate overload,
 * which inflates the layout and hands its root to bind, or by calling bind directly on a root they
 * already inflated. bind looks up the required ids in a fixed order and wraps the devdetail_top
 * view in a ToptitleBinding. It then passes everything to the private constructor, which stores
 * each value in a final field. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so the constructor only ever receives non-null views.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.EnableScrollerView;
import com.valrerix.kanshijie.customView.HyCanDraggerLayout;
import com.valrerix.kanshijie.customView.View_battery;
import com.valrerix.kanshijie.customView.View_dotsIndicator;
import com.valrerix.kanshijie.customView.View_joystick;

/**
 * Implements ViewBinding through getRoot. Every field is public and final and is assigned once in
 * the constructor, so an instance keeps pointing at the views of the one inflated tree it was
 * built from. If that tree is inflated again, a new instance is needed.
 */
public final class HyDevDetailBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot. It holds the same object that bind received,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnOffline;

    @NonNull
    public final AppCompatTextView btnOfflineHelp;

    /**
     * Unlike its neighbours, this field is not a View. It is a ToptitleBinding that bind builds
     * from the view found under R.id.devdetail_top, so callers reach that part of the layout
     * through this nested object.
     */
    @NonNull
    public final ToptitleBinding devdetailTop;

    @NonNull
    public final AppCompatImageView imgBackFullscreen;

    @NonNull
    public final AppCompatImageView ivFullscreenOff;

    @NonNull
    public final AppCompatImageView ivFullscreenWifi;

    @NonNull
    public final AppCompatImageView ivJoystickClose;

    /**
     * The Main, Sub1 and Sub2 suffixes recur across the scale buttons, the scale layouts, the
     * players, the containers and the dot indicators. They form three parallel sets whose members
     * have matching types, except for the containers.
     */
    @NonNull
    public final AppCompatImageView ivScalePlusMain;

    @NonNull
    public final AppCompatImageView ivScalePlusSub1;

    @NonNull
    public final AppCompatImageView ivScalePlusSub2;

    @NonNull
    public final AppCompatImageView ivScaleReduceMain;

    @NonNull
    public final AppCompatImageView ivScaleReduceSub1;

    @NonNull
    public final AppCompatImageView ivScaleReduceSub2;

    @NonNull
    public final AppCompatImageView ivShowFullscreenJoystick;

    @NonNull
    public final AppCompatImageView ivWifi;

    /**
     * Typed HorizontalScrollView, while every other field here whose name starts with ll is a
     * ConstraintLayout. Code that handles the ll fields together cannot treat this one as a
     * ConstraintLayout.
     */
    @NonNull
    public final HorizontalScrollView llAd;

    /**
     * The four ll_ad* layouts are looked up from the root like every other id. The lookup searches
     * the whole subtree, so how they are nested in the XML does not change how bind finds them.
     */
    @NonNull
    public final ConstraintLayout llAdblueCloud;

    @NonNull
    public final ConstraintLayout llAdgreenCloud;

    @NonNull
    public final ConstraintLayout llAdorange4g;

    @NonNull
    public final ConstraintLayout llAdpurpleAi;

    @NonNull
    public final ConstraintLayout llBottom;

    @NonNull
    public final ConstraintLayout llFullscreenLeft;

    @NonNull
    public final ConstraintLayout llFullscreenRight;

    @NonNull
    public final ConstraintLayout llFullscreenSingle;

    @NonNull
    public final ConstraintLayout llJoystick;

    @NonNull
    public final ConstraintLayout llOffline;

    @NonNull
    public final ConstraintLayout llPreview;

    @NonNull
    public final ConstraintLayout llPreviewTop;

    @NonNull
    public final ConstraintLayout llRecordingTime;

    @NonNull
    public final ConstraintLayout llScaleMain;

    @NonNull
    public final ConstraintLayout llScaleSub1;

    @NonNull
    public final ConstraintLayout llScaleSub2;

    @NonNull
    public final ConstraintLayout llSingle;

    /**
     * Stored as a plain ProgressBar. bind only checks that the id resolves to a view assignable to
     * this type.
     */
    @NonNull
    public final ProgressBar pbLoading;

    /**
     * One ScaleTextureView per Main/Sub1/Sub2 set. The type comes from the library_core package
     * rather than this app's customView package.
     */
    @NonNull
    public final ScaleTextureView playerMain;

    @NonNull
    public final ScaleTextureView playerSub1;

    @NonNull
    public final ScaleTextureView playerSub2;

    /**
     * Typed with the app's own EnableScrollerView. The layout must therefore declare this exact
     * class, or a subclass, under srl_content for the cast in bind to succeed.
     */
    @NonNull
    public final EnableScrollerView srlContent;

    @NonNull
    public final AppCompatTextView tvAudio;

    @NonNull
    public final AppCompatTextView tvAudioFullscreen;

    @NonNull
    public final AppCompatTextView tvChangeDevice;

    @NonNull
    public final AppCompatTextView tvDefinition;

    @NonNull
    public final AppCompatTextView tvDefinitionFullscreen;

    @NonNull
    public final AppCompatTextView tvDeviceMessage;

    @NonNull
    public final AppCompatTextView tvDrawer;

    @NonNull
    public final AppCompatTextView tvDrawerFullscreen;

    @NonNull
    public final AppCompatTextView tvDrawerscreen;

    @NonNull
    public final AppCompatTextView tvFullscreen;

    @NonNull
    public final AppCompatTextView tvHyrealplayTime;

    @NonNull
    public final AppCompatTextView tvIntercom;

    @NonNull
    public final AppCompatTextView tvIntercomFullscreen;

    @NonNull
    public final AppCompatTextView tvOffline;

    @NonNull
    public final AppCompatTextView tvPictureFullscreen;

    @NonNull
    public final AppCompatTextView tvPlayback;

    @NonNull
    public final AppCompatTextView tvPtz;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvVideoFullscreen;

    /**
     * vBattery and vFullscreenBattery share the View_battery type but are separate views with
     * separate ids. Updating one does not touch the other.
     */
    @NonNull
    public final View_battery vBattery;

    /**
     * The main container is a ConstraintLayout, while the two sub containers are
     * HyCanDraggerLayout. Code that treats all three containers alike can only use members the two
     * types share.
     */
    @NonNull
    public final ConstraintLayout vContainerMain;

    @NonNull
    public final HyCanDraggerLayout vContainerSub1;

    @NonNull
    public final HyCanDraggerLayout vContainerSub2;

    @NonNull
    public final View_dotsIndicator vDotindicatorMain;

    @NonNull
    public final View_dotsIndicator vDotindicatorSub1;

    @NonNull
    public final View_dotsIndicator vDotindicatorSub2;

    @NonNull
    public final View_battery vFullscreenBattery;

    /**
     * vJoystick, vJoystickFullscreen and vLlJoystick are three distinct View_joystick instances,
     * each bound to its own id.
     */
    @NonNull
    public final View_joystick vJoystick;

    @NonNull
    public final View_joystick vJoystickFullscreen;

    @NonNull
    public final View_joystick vLlJoystick;

    /**
     * Typed as plain View, so any view class declared under v_redbage in the layout satisfies the
     * lookup.
     */
    @NonNull
    public final View vRedbage;

    /**
     * Private, so bind is the only way to build an instance. Many parameters share a type, for
     * example the many AppCompatTextView and ConstraintLayout ones. Swapping two of them in the
     * call at the end of bind would still compile and would silently wire a field to the wrong
     * view, so the parameter order and the argument order there must match.
     */
    private HyDevDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnOffline,
            @NonNull AppCompatTextView btnOfflineHelp, @NonNull ToptitleBinding devdetailTop,
            @NonNull AppCompatImageView imgBackFullscreen, @NonNull AppCompatImageView ivFullscreenOff,
            @NonNull AppCompatImageView ivFullscreenWifi, @NonNull AppCompatImageView ivJoystickClose,
            @NonNull AppCompatImageView ivScalePlusMain, @NonNull AppCompatImageView ivScalePlusSub1,
            @NonNull AppCompatImageView ivScalePlusSub2, @NonNull AppCompatImageView ivScaleReduceMain,
            @NonNull AppCompatImageView ivScaleReduceSub1, @NonNull AppCompatImageView ivScaleReduceSub2,
            @NonNull AppCompatImageView ivShowFullscreenJoystick, @NonNull AppCompatImageView ivWifi,
            @NonNull HorizontalScrollView llAd, @NonNull ConstraintLayout llAdblueCloud,
            @NonNull ConstraintLayout llAdgreenCloud, @NonNull ConstraintLayout llAdorange4g,
            @NonNull ConstraintLayout llAdpurpleAi, @NonNull ConstraintLayout llBottom,
            @NonNull ConstraintLayout llFullscreenLeft, @NonNull ConstraintLayout llFullscreenRight,
            @NonNull ConstraintLayout llFullscreenSingle, @NonNull ConstraintLayout llJoystick,
            @NonNull ConstraintLayout llOffline, @NonNull ConstraintLayout llPreview,
            @NonNull ConstraintLayout llPreviewTop, @NonNull ConstraintLayout llRecordingTime,
            @NonNull ConstraintLayout llScaleMain, @NonNull ConstraintLayout llScaleSub1,
            @NonNull ConstraintLayout llScaleSub2, @NonNull ConstraintLayout llSingle,
            @NonNull ProgressBar pbLoading, @NonNull ScaleTextureView playerMain,
            @NonNull ScaleTextureView playerSub1, @NonNull ScaleTextureView playerSub2,
            @NonNull EnableScrollerView srlContent, @NonNull AppCompatTextView tvAudio,
            @NonNull AppCompatTextView tvAudioFullscreen, @NonNull AppCompatTextView tvChangeDevice,
            @NonNull AppCompatTextView tvDefinition, @NonNull AppCompatTextView tvDefinitionFullscreen,
            @NonNull AppCompatTextView tvDeviceMessage, @NonNull AppCompatTextView tvDrawer,
            @NonNull AppCompatTextView tvDrawerFullscreen, @NonNull AppCompatTextView tvDrawerscreen,
            @NonNull AppCompatTextView tvFullscreen, @NonNull AppCompatTextView tvHyrealplayTime,
            @NonNull AppCompatTextView tvIntercom, @NonNull AppCompatTextView tvIntercomFullscreen,
            @NonNull AppCompatTextView tvOffline, @NonNull AppCompatTextView tvPictureFullscreen,
            @NonNull AppCompatTextView tvPlayback, @NonNull AppCompatTextView tvPtz,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvVideoFullscreen,
            @NonNull View_battery vBattery, @NonNull ConstraintLayout vContainerMain,
            @NonNull HyCanDraggerLayout vContainerSub1, @NonNull HyCanDraggerLayout vContainerSub2,
            @NonNull View_dotsIndicator vDotindicatorMain, @NonNull View_dotsIndicator vDotindicatorSub1,
            @NonNull View_dotsIndicator vDotindicatorSub2, @NonNull View_battery vFullscreenBattery,
            @NonNull View_joystick vJoystick, @NonNull View_joystick vJoystickFullscreen,
            @NonNull View_joystick vLlJoystick, @NonNull View vRedbage) {
        // Each parameter goes to the field of the same name. Because every field is final, leaving
        // one unassigned here would be a compile error rather than a null at runtime.
        this.rootView = rootView;
        this.btnOffline = btnOffline;
        this.btnOfflineHelp = btnOfflineHelp;
        this.devdetailTop = devdetailTop;
        this.imgBackFullscreen = imgBackFullscreen;
        this.ivFullscreenOff = ivFullscreenOff;
        this.ivFullscreenWifi = ivFullscreenWifi;
        this.ivJoystickClose = ivJoystickClose;
        this.ivScalePlusMain = ivScalePlusMain;
        this.ivScalePlusSub1 = ivScalePlusSub1;
        this.ivScalePlusSub2 = ivScalePlusSub2;
        this.ivScaleReduceMain = ivScaleReduceMain;
        this.ivScaleReduceSub1 = ivScaleReduceSub1;
        this.ivScaleReduceSub2 = ivScaleReduceSub2;
        this.ivShowFullscreenJoystick = ivShowFullscreenJoystick;
        this.ivWifi = ivWifi;
        this.llAd = llAd;
        this.llAdblueCloud = llAdblueCloud;
        this.llAdgreenCloud = llAdgreenCloud;
        this.llAdorange4g = llAdorange4g;
        this.llAdpurpleAi = llAdpurpleAi;
        this.llBottom = llBottom;
        this.llFullscreenLeft = llFullscreenLeft;
        this.llFullscreenRight = llFullscreenRight;
        this.llFullscreenSingle = llFullscreenSingle;
        this.llJoystick = llJoystick;
        this.llOffline = llOffline;
        this.llPreview = llPreview;
        this.llPreviewTop = llPreviewTop;
        this.llRecordingTime = llRecordingTime;
        this.llScaleMain = llScaleMain;
        this.llScaleSub1 = llScaleSub1;
        this.llScaleSub2 = llScaleSub2;
        this.llSingle = llSingle;
        this.pbLoading = pbLoading;
        this.playerMain = playerMain;
        this.playerSub1 = playerSub1;
        this.playerSub2 = playerSub2;
        this.srlContent = srlContent;
        this.tvAudio = tvAudio;
        this.tvAudioFullscreen = tvAudioFullscreen;
        this.tvChangeDevice = tvChangeDevice;
        this.tvDefinition = tvDefinition;
        this.tvDefinitionFullscreen = tvDefinitionFullscreen;
        this.tvDeviceMessage = tvDeviceMessage;
        this.tvDrawer = tvDrawer;
        this.tvDrawerFullscreen = tvDrawerFullscreen;
        this.tvDrawerscreen = tvDrawerscreen;
        this.tvFullscreen = tvFullscreen;
        this.tvHyrealplayTime = tvHyrealplayTime;
        this.tvIntercom = tvIntercom;
        this.tvIntercomFullscreen = tvIntercomFullscreen;
        this.tvOffline = tvOffline;
        this.tvPictureFullscreen = tvPictureFullscreen;
        this.tvPlayback = tvPlayback;
        this.tvPtz = tvPtz;
        this.tvTime = tvTime;
        this.tvVideoFullscreen = tvVideoFullscreen;
        this.vBattery = vBattery;
        this.vContainerMain = vContainerMain;
        this.vContainerSub1 = vContainerSub1;
        this.vContainerSub2 = vContainerSub2;
        this.vDotindicatorMain = vDotindicatorMain;
        this.vDotindicatorSub1 = vDotindicatorSub1;
        this.vDotindicatorSub2 = vDotindicatorSub2;
        this.vFullscreenBattery = vFullscreenBattery;
        this.vJoystick = vJoystick;
        this.vJoystickFullscreen = vJoystickFullscreen;
        this.vLlJoystick = vLlJoystick;
        this.vRedbage = vRedbage;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows as a
     * covariant return. Callers get the layout-specific type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for when no parent exists yet.
     */
    @NonNull
    public static HyDevDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent from which to build LayoutParams. The
        // root's layout_* attributes are therefore not turned into params until the view is later
        // added to some parent.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static HyDevDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachment even when the caller asked to attach. Passing a
        // non-null parent still lets the inflater build LayoutParams for the root from its
        // layout_* attributes. The return value is then the inflated root itself rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.hy_dev_detail, parent, false);
        if (attachToParent) {
            // Attaching here by hand, after inflation, keeps root pointing at the layout's own
            // root. The LayoutParams created during inflation travel with the view into addView.
            parent.addView(root);
        }
        // bind runs after any attachment. If a required id is missing, the exception propagates to
        // the caller of inflate.
        return bind(root);
    }

    /**
     * Works on any already-inflated root, for example one a fragment or adapter inflated itself.
     * rootView must be the root of an hy_dev_detail tree and must be a ConstraintLayout; the final
     * cast fails for any other root class.
     */
    @NonNull
    public static HyDevDetailBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id, which is reported below.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with one
        // break. The success path leaves only through the return at its end.
        missingId: {
            // id is set before each lookup, not after. When a break happens, id therefore still
            // holds the resource id of the view that was not found.
            id = R.id.btn_offline;
            // findChildViewById is generic, and its result is cast to the declared local type. A
            // view that exists under this id but has an incompatible class fails with a
            // ClassCastException here, not with the missing-view message.
            AppCompatTextView btnOffline = ViewBindings.findChildViewById(rootView, id);
            if (btnOffline == null) {
                break missingId;
            }

            // Lookups run in a fixed order, and the first null ends the method. For example, if
            // both iv_wifi and tv_time were absent, only iv_wifi is reported, because it is
            // checked earlier.
            id = R.id.btn_offline_help;
            AppCompatTextView btnOfflineHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnOfflineHelp == null) {
                break missingId;
            }

            // Looked up as a plain View, because the typed object the binding keeps for it is
            // built in the next step.
            id = R.id.devdetail_top;
            View devdetailTop = ViewBindings.findChildViewById(rootView, id);
            if (devdetailTop == null) {
                break missingId;
            }
            // Wraps the found view with ToptitleBinding.bind right away, before the remaining
            // lookups. Anything that call throws therefore propagates out of this method before
            // later ids are checked.
            ToptitleBinding binding_devdetailTop = ToptitleBinding.bind(devdetailTop);

            id = R.id.img_back_fullscreen;
            AppCompatImageView imgBackFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (imgBackFullscreen == null) {
                break missingId;
            }

            id = R.id.iv_fullscreen_off;
            AppCompatImageView ivFullscreenOff = ViewBindings.findChildViewById(rootView, id);
            if (ivFullscreenOff == null) {
                break missingId;
            }

            id = R.id.iv_fullscreen_wifi;
            AppCompatImageView ivFullscreenWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivFullscreenWifi == null) {
                break missingId;
            }

            id = R.id.iv_joystick_close;
            AppCompatImageView ivJoystickClose = ViewBindings.findChildViewById(rootView, id);
            if (ivJoystickClose == null) {
                break missingId;
            }

            id = R.id.iv_scale_plus_main;
            AppCompatImageView ivScalePlusMain = ViewBindings.findChildViewById(rootView, id);
            if (ivScalePlusMain == null) {
                break missingId;
            }

            id = R.id.iv_scale_plus_sub1;
            AppCompatImageView ivScalePlusSub1 = ViewBindings.findChildViewById(rootView, id);
            if (ivScalePlusSub1 == null) {
                break missingId;
            }

            id = R.id.iv_scale_plus_sub2;
            AppCompatImageView ivScalePlusSub2 = ViewBindings.findChildViewById(rootView, id);
            if (ivScalePlusSub2 == null) {
                break missingId;
            }

            id = R.id.iv_scale_reduce_main;
            AppCompatImageView ivScaleReduceMain = ViewBindings.findChildViewById(rootView, id);
            if (ivScaleReduceMain == null) {
                break missingId;
            }

            id = R.id.iv_scale_reduce_sub1;
            AppCompatImageView ivScaleReduceSub1 = ViewBindings.findChildViewById(rootView, id);
            if (ivScaleReduceSub1 == null) {
                break missingId;
            }

            id = R.id.iv_scale_reduce_sub2;
            AppCompatImageView ivScaleReduceSub2 = ViewBindings.findChildViewById(rootView, id);
            if (ivScaleReduceSub2 == null) {
                break missingId;
            }

            id = R.id.iv_show_fullscreen_joystick;
            AppCompatImageView ivShowFullscreenJoystick = ViewBindings.findChildViewById(rootView, id);
            if (ivShowFullscreenJoystick == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            // The local type here, HorizontalScrollView, is what the layout must provide under
            // ll_ad. It does not share the ConstraintLayout type used by the other ll_* lookups.
            id = R.id.ll_ad;
            HorizontalScrollView llAd = ViewBindings.findChildViewById(rootView, id);
            if (llAd == null) {
                break missingId;
            }

            // Each of the four ll_ad* lookups is separate. A missing one is reported by its own id
            // even if ll_ad itself was found.
            id = R.id.ll_adblue_cloud;
            ConstraintLayout llAdblueCloud = ViewBindings.findChildViewById(rootView, id);
            if (llAdblueCloud == null) {
                break missingId;
            }

            id = R.id.ll_adgreen_cloud;
            ConstraintLayout llAdgreenCloud = ViewBindings.findChildViewById(rootView, id);
            if (llAdgreenCloud == null) {
                break missingId;
            }

            id = R.id.ll_adorange_4g;
            ConstraintLayout llAdorange4g = ViewBindings.findChildViewById(rootView, id);
            if (llAdorange4g == null) {
                break missingId;
            }

            id = R.id.ll_adpurple_ai;
            ConstraintLayout llAdpurpleAi = ViewBindings.findChildViewById(rootView, id);
            if (llAdpurpleAi == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_fullscreen_left;
            ConstraintLayout llFullscreenLeft = ViewBindings.findChildViewById(rootView, id);
            if (llFullscreenLeft == null) {
                break missingId;
            }

            id = R.id.ll_fullscreen_right;
            ConstraintLayout llFullscreenRight = ViewBindings.findChildViewById(rootView, id);
            if (llFullscreenRight == null) {
                break missingId;
            }

            id = R.id.ll_fullscreen_single;
            ConstraintLayout llFullscreenSingle = ViewBindings.findChildViewById(rootView, id);
            if (llFullscreenSingle == null) {
                break missingId;
            }

            id = R.id.ll_joystick;
            ConstraintLayout llJoystick = ViewBindings.findChildViewById(rootView, id);
            if (llJoystick == null) {
                break missingId;
            }

            id = R.id.ll_offline;
            ConstraintLayout llOffline = ViewBindings.findChildViewById(rootView, id);
            if (llOffline == null) {
                break missingId;
            }

            id = R.id.ll_preview;
            ConstraintLayout llPreview = ViewBindings.findChildViewById(rootView, id);
            if (llPreview == null) {
                break missingId;
            }

            id = R.id.ll_preview_top;
            ConstraintLayout llPreviewTop = ViewBindings.findChildViewById(rootView, id);
            if (llPreviewTop == null) {
                break missingId;
            }

            id = R.id.ll_recording_time;
            ConstraintLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (llRecordingTime == null) {
                break missingId;
            }

            id = R.id.ll_scale_main;
            ConstraintLayout llScaleMain = ViewBindings.findChildViewById(rootView, id);
            if (llScaleMain == null) {
                break missingId;
            }

            id = R.id.ll_scale_sub1;
            ConstraintLayout llScaleSub1 = ViewBindings.findChildViewById(rootView, id);
            if (llScaleSub1 == null) {
                break missingId;
            }

            id = R.id.ll_scale_sub2;
            ConstraintLayout llScaleSub2 = ViewBindings.findChildViewById(rootView, id);
            if (llScaleSub2 == null) {
                break missingId;
            }

            id = R.id.ll_single;
            ConstraintLayout llSingle = ViewBindings.findChildViewById(rootView, id);
            if (llSingle == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // The three player lookups run in Main, Sub1, Sub2 order. If more than one is missing,
            // only the first in that order is named.
            id = R.id.player_main;
            ScaleTextureView playerMain = ViewBindings.findChildViewById(rootView, id);
            if (playerMain == null) {
                break missingId;
            }

            id = R.id.player_sub1;
            ScaleTextureView playerSub1 = ViewBindings.findChildViewById(rootView, id);
            if (playerSub1 == null) {
                break missingId;
            }

            id = R.id.player_sub2;
            ScaleTextureView playerSub2 = ViewBindings.findChildViewById(rootView, id);
            if (playerSub2 == null) {
                break missingId;
            }

            // The local type, EnableScrollerView, is a customView class. The layout must declare
            // that class, or a subclass, for the cast to pass.
            id = R.id.srl_content;
            EnableScrollerView srlContent = ViewBindings.findChildViewById(rootView, id);
            if (srlContent == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            AppCompatTextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_audio_fullscreen;
            AppCompatTextView tvAudioFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioFullscreen == null) {
                break missingId;
            }

            id = R.id.tv_change_device;
            AppCompatTextView tvChangeDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeDevice == null) {
                break missingId;
            }

            id = R.id.tv_definition;
            AppCompatTextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvDefinition == null) {
                break missingId;
            }

            id = R.id.tv_definition_fullscreen;
            AppCompatTextView tvDefinitionFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvDefinitionFullscreen == null) {
                break missingId;
            }

            id = R.id.tv_device_message;
            AppCompatTextView tvDeviceMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceMessage == null) {
                break missingId;
            }

            id = R.id.tv_drawer;
            AppCompatTextView tvDrawer = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawer == null) {
                break missingId;
            }

            id = R.id.tv_drawer_fullscreen;
            AppCompatTextView tvDrawerFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerFullscreen == null) {
                break missingId;
            }

            // tv_drawerscreen is a separate id from tv_drawer and tv_drawer_fullscreen. All three
            // must exist, and each resolves to its own view.
            id = R.id.tv_drawerscreen;
            AppCompatTextView tvDrawerscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerscreen == null) {
                break missingId;
            }

            id = R.id.tv_fullscreen;
            AppCompatTextView tvFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvFullscreen == null) {
                break missingId;
            }

            // This resource name keeps a capital T, and ids are matched exactly. The XML id must
            // be spelled tv_hyrealplayTime for R.id.tv_hyrealplayTime to exist.
            id = R.id.tv_hyrealplayTime;
            AppCompatTextView tvHyrealplayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvHyrealplayTime == null) {
                break missingId;
            }

            id = R.id.tv_intercom;
            AppCompatTextView tvIntercom = ViewBindings.findChildViewById(rootView, id);
            if (tvIntercom == null) {
                break missingId;
            }

            id = R.id.tv_intercom_fullscreen;
            AppCompatTextView tvIntercomFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvIntercomFullscreen == null) {
                break missingId;
            }

            id = R.id.tv_offline;
            AppCompatTextView tvOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvOffline == null) {
                break missingId;
            }

            id = R.id.tv_picture_fullscreen;
            AppCompatTextView tvPictureFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvPictureFullscreen == null) {
                break missingId;
            }

            id = R.id.tv_playback;
            AppCompatTextView tvPlayback = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayback == null) {
                break missingId;
            }

            id = R.id.tv_ptz;
            AppCompatTextView tvPtz = ViewBindings.findChildViewById(rootView, id);
            if (tvPtz == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_video_fullscreen;
            AppCompatTextView tvVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoFullscreen == null) {
                break missingId;
            }

            id = R.id.v_battery;
            View_battery vBattery = ViewBindings.findChildViewById(rootView, id);
            if (vBattery == null) {
                break missingId;
            }

            // The main container is looked up as a ConstraintLayout, while the two sub containers
            // below expect HyCanDraggerLayout. Each id must carry its matching class in the
            // layout.
            id = R.id.v_container_main;
            ConstraintLayout vContainerMain = ViewBindings.findChildViewById(rootView, id);
            if (vContainerMain == null) {
                break missingId;
            }

            // HyCanDraggerLayout comes from this app's customView package. A plain layout class
            // under this id would make the cast fail.
            id = R.id.v_container_sub1;
            HyCanDraggerLayout vContainerSub1 = ViewBindings.findChildViewById(rootView, id);
            if (vContainerSub1 == null) {
                break missingId;
            }

            id = R.id.v_container_sub2;
            HyCanDraggerLayout vContainerSub2 = ViewBindings.findChildViewById(rootView, id);
            if (vContainerSub2 == null) {
                break missingId;
            }

            id = R.id.v_dotindicator_main;
            View_dotsIndicator vDotindicatorMain = ViewBindings.findChildViewById(rootView, id);
            if (vDotindicatorMain == null) {
                break missingId;
            }

            id = R.id.v_dotindicator_sub1;
            View_dotsIndicator vDotindicatorSub1 = ViewBindings.findChildViewById(rootView, id);
            if (vDotindicatorSub1 == null) {
                break missingId;
            }

            id = R.id.v_dotindicator_sub2;
            View_dotsIndicator vDotindicatorSub2 = ViewBindings.findChildViewById(rootView, id);
            if (vDotindicatorSub2 == null) {
                break missingId;
            }

            id = R.id.v_fullscreen_battery;
            View_battery vFullscreenBattery = ViewBindings.findChildViewById(rootView, id);
            if (vFullscreenBattery == null) {
                break missingId;
            }

            // The three joystick lookups all expect View_joystick but use different ids. Each must
            // be present for the binding to be built.
            id = R.id.v_joystick;
            View_joystick vJoystick = ViewBindings.findChildViewById(rootView, id);
            if (vJoystick == null) {
                break missingId;
            }

            id = R.id.v_joystick_fullscreen;
            View_joystick vJoystickFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (vJoystickFullscreen == null) {
                break missingId;
            }

            id = R.id.v_ll_joystick;
            View_joystick vLlJoystick = ViewBindings.findChildViewById(rootView, id);
            if (vLlJoystick == null) {
                break missingId;
            }

            // Last lookup in the sequence. Because its local type is plain View, only absence of
            // the id, not the view's class, can make it fail.
            id = R.id.v_redbage;
            View vRedbage = ViewBindings.findChildViewById(rootView, id);
            if (vRedbage == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The cast to ConstraintLayout
            // enforces the root-type precondition. binding_devdetailTop is passed in place of the
            // raw devdetailTop view.
            return new HyDevDetailBinding((ConstraintLayout) rootView, btnOffline, btnOfflineHelp,
                    binding_devdetailTop, imgBackFullscreen, ivFullscreenOff, ivFullscreenWifi, ivJoystickClose,
                    ivScalePlusMain, ivScalePlusSub1, ivScalePlusSub2, ivScaleReduceMain, ivScaleReduceSub1,
                    ivScaleReduceSub2, ivShowFullscreenJoystick, ivWifi, llAd, llAdblueCloud, llAdgreenCloud,
                    llAdorange4g, llAdpurpleAi, llBottom, llFullscreenLeft, llFullscreenRight, llFullscreenSingle,
                    llJoystick, llOffline, llPreview, llPreviewTop, llRecordingTime, llScaleMain, llScaleSub1,
                    llScaleSub2, llSingle, pbLoading, playerMain, playerSub1, playerSub2, srlContent, tvAudio,
                    tvAudioFullscreen, tvChangeDevice, tvDefinition, tvDefinitionFullscreen, tvDeviceMessage, tvDrawer,
                    tvDrawerFullscreen, tvDrawerscreen, tvFullscreen, tvHyrealplayTime, tvIntercom,
                    tvIntercomFullscreen, tvOffline, tvPictureFullscreen, tvPlayback, tvPtz, tvTime, tvVideoFullscreen,
                    vBattery, vContainerMain, vContainerSub1, vContainerSub2, vDotindicatorMain, vDotindicatorSub1,
                    vDotindicatorSub2, vFullscreenBattery, vJoystick, vJoystickFullscreen, vLlJoystick, vRedbage);
        }
        // This is reached only through a break from the block above, because the block's last
        // statement returns. getResourceName turns the numeric id back into its
        // "package:type/entry" form. For example, a missing btn_offline yields "Missing required
        // view with ID: com.valrerix.kanshijie:id/btn_offline".
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so callers never receive a
        // partly bound object. The message is the fixed prefix joined by concat to the resource
        // name found from id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
