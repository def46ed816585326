/*
 * Wraps the hyitem_callset layout: a ConstraintLayout root with two required text views. inflate
 * builds the tree and passes it to bind. bind looks up each child by id and fails with a
 * NullPointerException naming the first absent one. Otherwise it fills the final fields through
 * the private constructor.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyitemCallsetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvPhone;

    @NonNull
    public final AppCompatTextView tvRemark;

    private HyitemCallsetBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvPhone,
                                 @NonNull AppCompatTextView tvRemark) {
        this.rootView = rootView;
        this.tvPhone = tvPhone;
        this.tvRemark = tvRemark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemCallsetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemCallsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens in the next step when
        // requested, so the returned binding is the same either way.
        View root = inflater.inflate(R.layout.hyitem_callset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemCallsetBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // tv_phone is checked before tv_remark, so if both are missing only tv_phone appears
            // in the message.
            id = R.id.tv_phone;
            AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new HyitemCallsetBinding((ConstraintLayout) rootView, tvPhone, tvRemark);
        }
        // The message carries the full resource name, ending in id/tv_remark for example, not the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
