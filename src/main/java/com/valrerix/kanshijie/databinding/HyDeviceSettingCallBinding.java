/*
 * Wraps the hy_device_setting_call layout in typed fields: two image views, four ConstraintLayout
 * containers, two RecyclerViews and a ToptitleBinding for the included top bar. Either inflate
 * overload inflates the layout and hands its root to bind, and a caller with a view inflated
 * elsewhere can call bind directly. bind resolves the nine ids in a fixed order and calls the
 * private constructor only when all are found, so a returned binding never has a null field. The
 * first id that cannot be found ends the lookup with a NullPointerException naming it.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyDeviceSettingCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSettingA;

    @NonNull
    public final AppCompatImageView ivSettingB;

    @NonNull
    public final ConstraintLayout llKeyA;

    @NonNull
    public final ConstraintLayout llKeyATitle;

    @NonNull
    public final ConstraintLayout llKeyB;

    @NonNull
    public final ConstraintLayout llKeyBTitle;

    @NonNull
    public final RecyclerView rvCallA;

    @NonNull
    public final RecyclerView rvCallB;

    /**
     * Typed as ToptitleBinding rather than View because bind wraps the included top bar with
     * ToptitleBinding.bind before storing it.
     */
    @NonNull
    public final ToptitleBinding settingCallTop;

    private HyDeviceSettingCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivSettingA, @NonNull AppCompatImageView ivSettingB,
            @NonNull ConstraintLayout llKeyA, @NonNull ConstraintLayout llKeyATitle,
            @NonNull ConstraintLayout llKeyB, @NonNull ConstraintLayout llKeyBTitle,
            @NonNull RecyclerView rvCallA, @NonNull RecyclerView rvCallB,
            @NonNull ToptitleBinding settingCallTop) {
        this.rootView = rootView;
        this.ivSettingA = ivSettingA;
        this.ivSettingB = ivSettingB;
        this.llKeyA = llKeyA;
        this.llKeyATitle = llKeyATitle;
        this.llKeyB = llKeyB;
        this.llKeyBTitle = llKeyBTitle;
        this.rvCallA = rvCallA;
        this.rvCallB = rvCallB;
        this.settingCallTop = settingCallTop;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, the type bind casts the root to,
     * so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent nothing is attached, and the root element's layout_ attributes produce no
     * LayoutParams; the caller must put getRoot() into a hierarchy itself.
     */
    @NonNull
    public static HyDeviceSettingCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceSettingCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets parent build the root's LayoutParams while the
        // returned view stays the inflated root; inflating with attach true would return parent,
        // and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.hy_device_setting_call, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout whose descendants carry all nine ids;
     * ViewBindings.findChildViewById searches beneath rootView rather than matching rootView
     * itself.
     */
    @NonNull
    public static HyDeviceSettingCallBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // Lookups run in field order and each failure breaks out at once, so only the first
            // absent id is reported and later ids are never checked.
            id = R.id.iv_setting_a;
            AppCompatImageView ivSettingA = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingA == null) {
                break missingId;
            }

            id = R.id.iv_setting_b;
            AppCompatImageView ivSettingB = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingB == null) {
                break missingId;
            }

            id = R.id.ll_keyA;
            ConstraintLayout llKeyA = ViewBindings.findChildViewById(rootView, id);
            if (llKeyA == null) {
                break missingId;
            }

            id = R.id.ll_keyA_title;
            ConstraintLayout llKeyATitle = ViewBindings.findChildViewById(rootView, id);
            if (llKeyATitle == null) {
                break missingId;
            }

            id = R.id.ll_keyB;
            ConstraintLayout llKeyB = ViewBindings.findChildViewById(rootView, id);
            if (llKeyB == null) {
                break missingId;
            }

            id = R.id.ll_keyB_title;
            ConstraintLayout llKeyBTitle = ViewBindings.findChildViewById(rootView, id);
            if (llKeyBTitle == null) {
                break missingId;
            }

            id = R.id.rv_call_a;
            RecyclerView rvCallA = ViewBindings.findChildViewById(rootView, id);
            if (rvCallA == null) {
                break missingId;
            }

            id = R.id.rv_call_b;
            RecyclerView rvCallB = ViewBindings.findChildViewById(rootView, id);
            if (rvCallB == null) {
                break missingId;
            }

            id = R.id.setting_call_top;
            View settingCallTop = ViewBindings.findChildViewById(rootView, id);
            if (settingCallTop == null) {
                break missingId;
            }
            // The include is null-checked as a plain View before it is wrapped, so an absent
            // include is reported by its own id and ToptitleBinding.bind never sees null.
            ToptitleBinding binding_settingCallTop = ToptitleBinding.bind(settingCallTop);

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // even after every child lookup has succeeded.
            return new HyDeviceSettingCallBinding((ConstraintLayout) rootView, ivSettingA,
                    ivSettingB, llKeyA, llKeyATitle, llKeyB, llKeyBTitle, rvCallA, rvCallB,
                    binding_settingCallTop);
        }
        // getResourceName returns package:type/entry, so an absent iv_setting_b gives "Missing
        // required view with ID: <package>:id/iv_setting_b".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
