/*
 * Binds the hy_device_setting_callsub layout: two ConstraintLayout containers, a RecyclerView, the
 * included top bar as a ToptitleBinding, and two text views. The inflate overloads inflate without
 * attaching, add the root to parent on request, then delegate to bind. bind checks the six ids in
 * field order and builds the instance only when every one resolves; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyDeviceSettingCallsubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout llAddshare;

    @NonNull
    public final ConstraintLayout llUserlist;

    @NonNull
    public final RecyclerView rvUserlist;

    @NonNull
    public final ToptitleBinding settingCallsubTop;

    @NonNull
    public final AppCompatTextView tvOk;

    @NonNull
    public final AppCompatTextView tvSetTitle;

    private HyDeviceSettingCallsubBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout llAddshare, @NonNull ConstraintLayout llUserlist,
            @NonNull RecyclerView rvUserlist, @NonNull ToptitleBinding settingCallsubTop,
            @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvSetTitle) {
        this.rootView = rootView;
        this.llAddshare = llAddshare;
        this.llUserlist = llUserlist;
        this.rvUserlist = rvUserlist;
        this.settingCallsubTop = settingCallsubTop;
        this.tvOk = tvOk;
        this.tvSetTitle = tvSetTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent; nothing is attached, and the root gets no
     * LayoutParams from a parent.
     */
    @NonNull
    public static HyDeviceSettingCallsubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceSettingCallsubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and is done by the explicit addView below, so inflate
        // returns the layout root rather than parent.
        View root = inflater.inflate(R.layout.hy_device_setting_callsub, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyDeviceSettingCallsubBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.ll_addshare;
            ConstraintLayout llAddshare = ViewBindings.findChildViewById(rootView, id);
            if (llAddshare == null) {
                break missingId;
            }

            id = R.id.ll_userlist;
            ConstraintLayout llUserlist = ViewBindings.findChildViewById(rootView, id);
            if (llUserlist == null) {
                break missingId;
            }

            id = R.id.rv_userlist;
            RecyclerView rvUserlist = ViewBindings.findChildViewById(rootView, id);
            if (rvUserlist == null) {
                break missingId;
            }

            id = R.id.setting_callsub_top;
            View settingCallsubTop = ViewBindings.findChildViewById(rootView, id);
            if (settingCallsubTop == null) {
                break missingId;
            }
            // This wrapper is built before tv_ok and tv_set_title are checked; if either is
            // absent, it is dropped and only the exception leaves the method.
            ToptitleBinding binding_settingCallsubTop = ToptitleBinding.bind(settingCallsubTop);

            id = R.id.tv_ok;
            AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_set_title;
            AppCompatTextView tvSetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSetTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; arguments follow the constructor's
            // parameter order, so reordering fields means reordering here as well.
            return new HyDeviceSettingCallsubBinding((ConstraintLayout) rootView, llAddshare,
                    llUserlist, rvUserlist, binding_settingCallsubTop, tvOk, tvSetTitle);
        }
        // id still holds the failing lookup, e.g. R.id.tv_ok when tv_ok is absent, which
        // getResourceName turns into <package>:id/tv_ok for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
