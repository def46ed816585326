/*
 * Binds the hy_device_setting_info layout: one arrow image, four ConstraintLayout rows, a
 * ProgressBar, the included top bar as a ToptitleBinding, five text views and one plain View. The
 * two inflate overloads inflate without attaching during inflation, optionally add the root to
 * parent, and then delegate to bind. bind walks the thirteen ids in field order, stops at the
 * first that is absent, and otherwise builds the binding through the private constructor, so every
 * field of a returned instance is set. An absent id surfaces as a NullPointerException carrying
 * its resource name.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyDeviceSettingInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrowRight;

    @NonNull
    public final ConstraintLayout llDeviceModel;

    @NonNull
    public final ConstraintLayout llDeviceName;

    @NonNull
    public final ConstraintLayout llDeviceUid;

    @NonNull
    public final ConstraintLayout llDeviceVersion;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final ToptitleBinding settingInfoTop;

    @NonNull
    public final AppCompatTextView tvModelValue;

    @NonNull
    public final AppCompatTextView tvNameValue;

    @NonNull
    public final AppCompatTextView tvStatusValue;

    @NonNull
    public final AppCompatTextView tvUidValue;

    @NonNull
    public final AppCompatTextView tvVersionValue;

    /**
     * Declared as plain View, so any view class placed at v_redbage satisfies the lookup; only the
     * id is checked.
     */
    @NonNull
    public final View vRedbage;

    private HyDeviceSettingInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivArrowRight, @NonNull ConstraintLayout llDeviceModel,
            @NonNull ConstraintLayout llDeviceName, @NonNull ConstraintLayout llDeviceUid,
            @NonNull ConstraintLayout llDeviceVersion, @NonNull ProgressBar pbLoading,
            @NonNull ToptitleBinding settingInfoTop, @NonNull AppCompatTextView tvModelValue,
            @NonNull AppCompatTextView tvNameValue, @NonNull AppCompatTextView tvStatusValue,
            @NonNull AppCompatTextView tvUidValue, @NonNull AppCompatTextView tvVersionValue,
            @NonNull View vRedbage) {
        this.rootView = rootView;
        this.ivArrowRight = ivArrowRight;
        this.llDeviceModel = llDeviceModel;
        this.llDeviceName = llDeviceName;
        this.llDeviceUid = llDeviceUid;
        this.llDeviceVersion = llDeviceVersion;
        this.pbLoading = pbLoading;
        this.settingInfoTop = settingInfoTop;
        this.tvModelValue = tvModelValue;
        this.tvNameValue = tvNameValue;
        this.tvStatusValue = tvStatusValue;
        this.tvUidValue = tvUidValue;
        this.tvVersionValue = tvVersionValue;
        this.vRedbage = vRedbage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyDeviceSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the result has no parent, and the caller
        // attaches getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; parent only supplies LayoutParams
        // here, keeping the returned view the inflated layout instead of parent.
        View root = inflater.inflate(R.layout.hy_device_setting_info, parent, false);
        // A true flag with a null parent fails on addView, so callers that attach must pass a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyDeviceSettingInfoBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // The first absent id wins: with both iv_arrow_right and pb_loading absent, only
            // iv_arrow_right is reported.
            id = R.id.iv_arrow_right;
            AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRight == null) {
                break missingId;
            }

            id = R.id.ll_device_model;
            ConstraintLayout llDeviceModel = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceModel == null) {
                break missingId;
            }

            id = R.id.ll_device_name;
            ConstraintLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceName == null) {
                break missingId;
            }

            id = R.id.ll_device_uid;
            ConstraintLayout llDeviceUid = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceUid == null) {
                break missingId;
            }

            id = R.id.ll_device_version;
            ConstraintLayout llDeviceVersion = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceVersion == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // findChildViewById's generic result is cast on assignment, so a view at pb_loading
            // that is not a ProgressBar throws ClassCastException here instead of taking the
            // missing-view path.
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.setting_info_top;
            View settingInfoTop = ViewBindings.findChildViewById(rootView, id);
            if (settingInfoTop == null) {
                break missingId;
            }
            // The include passes the null check as a View first; the wrapped result, not the raw
            // View, is what settingInfoTop stores.
            ToptitleBinding binding_settingInfoTop = ToptitleBinding.bind(settingInfoTop);

            id = R.id.tv_model_value;
            AppCompatTextView tvModelValue = ViewBindings.findChildViewById(rootView, id);
            if (tvModelValue == null) {
                break missingId;
            }

            id = R.id.tv_name_value;
            AppCompatTextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNameValue == null) {
                break missingId;
            }

            id = R.id.tv_status_value;
            AppCompatTextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusValue == null) {
                break missingId;
            }

            id = R.id.tv_uid_value;
            AppCompatTextView tvUidValue = ViewBindings.findChildViewById(rootView, id);
            if (tvUidValue == null) {
                break missingId;
            }

            id = R.id.tv_version_value;
            AppCompatTextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionValue == null) {
                break missingId;
            }

            id = R.id.v_redbage;
            // Last lookup; reaching the return below means all thirteen ids resolved to non-null
            // views.
            View vRedbage = ViewBindings.findChildViewById(rootView, id);
            if (vRedbage == null) {
                break missingId;
            }

            // rootView is cast only here, after every lookup, so a wrong root type shows up as
            // ClassCastException rather than as the missing-view error.
            return new HyDeviceSettingInfoBinding((ConstraintLayout) rootView, ivArrowRight,
                    llDeviceModel, llDeviceName, llDeviceUid, llDeviceVersion, pbLoading,
                    binding_settingInfoTop, tvModelValue, tvNameValue, tvStatusValue, tvUidValue,
                    tvVersionValue, vRedbage);
        }
        // Reached only through break; a layout lacking tv_uid_value, for example, yields "Missing
        // required view with ID: <package>:id/tv_uid_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
