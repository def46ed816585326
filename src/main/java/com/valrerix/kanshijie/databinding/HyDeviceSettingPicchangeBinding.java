/*
 * Binds the hy_device_setting_picchange layout: four AppCompatImageViews, a RoundedImageView, six
 * ConstraintLayout containers, the included top bar wrapped as a ToptitleBinding, and a
 * View_switchButton. Inflation and binding follow one path: an inflate overload inflates with
 * attachment deferred, adds the root to parent on request, then calls bind. bind resolves the
 * thirteen ids in field order and builds the binding only when none is absent; the first absent id
 * becomes a NullPointerException message.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.View_switchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyDeviceSettingPicchangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPpt15Y;

    @NonNull
    public final AppCompatImageView ivPpt30Y;

    @NonNull
    public final AppCompatImageView ivPpt60Y;

    @NonNull
    public final AppCompatImageView ivRight;

    /**
     * RoundedImageView comes from the roundedimageview library; the view at iv_static_pic must be
     * that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final RoundedImageView ivStaticPic;

    @NonNull
    public final ConstraintLayout llFunc2;

    @NonNull
    public final ConstraintLayout llFuncPpt;

    @NonNull
    public final ConstraintLayout llFuncPpt15;

    @NonNull
    public final ConstraintLayout llFuncPpt30;

    @NonNull
    public final ConstraintLayout llFuncPpt60;

    @NonNull
    public final ConstraintLayout llFuncStatic;

    @NonNull
    public final ToptitleBinding settingPicchangeTop;

    /**
     * As with every field, the lookup matches only the id; a view of another class at swb_func_ppt
     * fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final View_switchButton swbFuncPpt;

    private HyDeviceSettingPicchangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPpt15Y, @NonNull AppCompatImageView ivPpt30Y,
            @NonNull AppCompatImageView ivPpt60Y, @NonNull AppCompatImageView ivRight,
            @NonNull RoundedImageView ivStaticPic, @NonNull ConstraintLayout llFunc2,
            @NonNull ConstraintLayout llFuncPpt, @NonNull ConstraintLayout llFuncPpt15,
            @NonNull ConstraintLayout llFuncPpt30, @NonNull ConstraintLayout llFuncPpt60,
            @NonNull ConstraintLayout llFuncStatic, @NonNull ToptitleBinding settingPicchangeTop,
            @NonNull View_switchButton swbFuncPpt) {
        this.rootView = rootView;
        this.ivPpt15Y = ivPpt15Y;
        this.ivPpt30Y = ivPpt30Y;
        this.ivPpt60Y = ivPpt60Y;
        this.ivRight = ivRight;
        this.ivStaticPic = ivStaticPic;
        this.llFunc2 = llFunc2;
        this.llFuncPpt = llFuncPpt;
        this.llFuncPpt15 = llFuncPpt15;
        this.llFuncPpt30 = llFuncPpt30;
        this.llFuncPpt60 = llFuncPpt60;
        this.llFuncStatic = llFuncStatic;
        this.settingPicchangeTop = settingPicchangeTop;
        this.swbFuncPpt = swbFuncPpt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received and cast.
        return rootView;
    }

    @NonNull
    public static HyDeviceSettingPicchangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false; nothing is attached, and the root
        // gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceSettingPicchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach; the flag is honoured by the explicit addView below, so
        // inflate's return stays the layout root that bind needs.
        View root = inflater.inflate(R.layout.hy_device_setting_picchange, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyDeviceSettingPicchangeBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // Checks run from iv_ppt15_y to swb_func_ppt; when several ids are absent, only the
            // earliest in this sequence is reported, because each failure breaks out before the
            // next id is assigned.
            id = R.id.iv_ppt15_y;
            AppCompatImageView ivPpt15Y = ViewBindings.findChildViewById(rootView, id);
            if (ivPpt15Y == null) {
                break missingId;
            }

            id = R.id.iv_ppt30_y;
            AppCompatImageView ivPpt30Y = ViewBindings.findChildViewById(rootView, id);
            if (ivPpt30Y == null) {
                break missingId;
            }

            id = R.id.iv_ppt60_y;
            AppCompatImageView ivPpt60Y = ViewBindings.findChildViewById(rootView, id);
            if (ivPpt60Y == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_static_pic;
            RoundedImageView ivStaticPic = ViewBindings.findChildViewById(rootView, id);
            if (ivStaticPic == null) {
                break missingId;
            }

            id = R.id.ll_func2;
            ConstraintLayout llFunc2 = ViewBindings.findChildViewById(rootView, id);
            if (llFunc2 == null) {
                break missingId;
            }

            id = R.id.ll_func_ppt;
            ConstraintLayout llFuncPpt = ViewBindings.findChildViewById(rootView, id);
            if (llFuncPpt == null) {
                break missingId;
            }

            id = R.id.ll_func_ppt15;
            ConstraintLayout llFuncPpt15 = ViewBindings.findChildViewById(rootView, id);
            if (llFuncPpt15 == null) {
                break missingId;
            }

            id = R.id.ll_func_ppt30;
            ConstraintLayout llFuncPpt30 = ViewBindings.findChildViewById(rootView, id);
            if (llFuncPpt30 == null) {
                break missingId;
            }

            id = R.id.ll_func_ppt60;
            ConstraintLayout llFuncPpt60 = ViewBindings.findChildViewById(rootView, id);
            if (llFuncPpt60 == null) {
                break missingId;
            }

            id = R.id.ll_func_static;
            ConstraintLayout llFuncStatic = ViewBindings.findChildViewById(rootView, id);
            if (llFuncStatic == null) {
                break missingId;
            }

            id = R.id.setting_picchange_top;
            View settingPicchangeTop = ViewBindings.findChildViewById(rootView, id);
            if (settingPicchangeTop == null) {
                break missingId;
            }
            // The include passes its null check before it is wrapped; if swb_func_ppt is then
            // absent, the method still throws, and this wrapper is discarded.
            ToptitleBinding binding_settingPicchangeTop = ToptitleBinding.bind(settingPicchangeTop);

            id = R.id.swb_func_ppt;
            View_switchButton swbFuncPpt = ViewBindings.findChildViewById(rootView, id);
            if (swbFuncPpt == null) {
                break missingId;
            }

            // Arguments must stay in parameter order: several neighbours share the type
            // ConstraintLayout or AppCompatImageView, so swapping, for example, llFuncPpt15 and
            // llFuncPpt30 would still compile and bind the wrong views.
            return new HyDeviceSettingPicchangeBinding((ConstraintLayout) rootView, ivPpt15Y,
                    ivPpt30Y, ivPpt60Y, ivRight, ivStaticPic, llFunc2, llFuncPpt, llFuncPpt15,
                    llFuncPpt30, llFuncPpt60, llFuncStatic, binding_settingPicchangeTop,
                    swbFuncPpt);
        }
        // A layout without ll_func_ppt30, for example, gives "Missing required view with ID:
        // <package>:id/ll_func_ppt30".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
