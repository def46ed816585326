/*
 * Wraps the hyitem_blelist layout, holding typed references to its LinearLayout root and five
 * child views so callers avoid repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind resolves each required child by id and then builds the holder through the
 * private constructor. bind can also be called on a tree inflated elsewhere. The view references
 * are final and do not change after construction.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyitemBlelistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnNext;

    @NonNull
    public final RoundedImageView ivDevlogo;

    /**
     * This ConstraintLayout is a separate child found by id, not the root itself.
     */
    @NonNull
    public final ConstraintLayout llItem;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvUid;

    private HyitemBlelistBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnNext,
                                 @NonNull RoundedImageView ivDevlogo, @NonNull ConstraintLayout llItem,
                                 @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvUid) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivDevlogo = ivDevlogo;
        this.llItem = llItem;
        this.tvTip = tvTip;
        this.tvUid = tvUid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemBlelistBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemBlelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed with attach false so the inflater can build layout params from it.
        // Attaching is left to the next step, so both paths reach the same bind call.
        View root = inflater.inflate(R.layout.hyitem_blelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemBlelistBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Children are checked in this order, so when several are absent the first one here is
            // reported. For example, if tv_tip and tv_uid are both missing, the message names
            // tv_tip.
            id = R.id.btn_next;
            AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_devlogo;
            RoundedImageView ivDevlogo = ViewBindings.findChildViewById(rootView, id);
            if (ivDevlogo == null) {
                break missingId;
            }

            id = R.id.ll_item;
            ConstraintLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_uid;
            AppCompatTextView tvUid = ViewBindings.findChildViewById(rootView, id);
            if (tvUid == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout, even
            // when every child was found.
            return new HyitemBlelistBinding((LinearLayout) rootView, btnNext, ivDevlogo, llItem, tvTip, tvUid);
        }
        // getResourceName turns the int id into its full name, ending in id/btn_next for example,
        // so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
