/*
 * Wraps the hyitem_callsetlist layout, holding its ConstraintLayout root and six views. inflate
 * builds the tree and hands it to bind. bind fetches each required child by id in a fixed order,
 * throws on the first absent one, and then passes everything to the private constructor. llCallset
 * is not looked up: it is the root itself, so llCallset and getRoot() return the same object.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyitemCallsetlistBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivHead;

    @NonNull
    public final AppCompatImageView ivSelected;

    /**
     * This is the same object as rootView. bind assigns it from the root cast, not from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout llCallset;

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvNickname;

    /**
     * Typed only as View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View vLine;

    private HyitemCallsetlistBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivHead,
                                     @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout llCallset,
                                     @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvNickname,
                                     @NonNull View vLine) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.ivSelected = ivSelected;
        this.llCallset = llCallset;
        this.tvAccount = tvAccount;
        this.tvNickname = tvNickname;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemCallsetlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemCallsetlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only informs layout params. The optional attach comes afterwards, and bind
        // sees the same tree in both cases.
        View root = inflater.inflate(R.layout.hyitem_callsetlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemCallsetlistBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Lookup order decides which id is reported. If iv_head and v_line are both absent,
            // the message names iv_head.
            id = R.id.iv_head;
            AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            // No id is set for this step, so a failing cast surfaces as ClassCastException rather
            // than as the missing-view error.
            ConstraintLayout llCallset = (ConstraintLayout) rootView;

            id = R.id.tv_account;
            AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The root is cast again for the root field. By this point the same cast at the
            // llCallset step has already succeeded.
            return new HyitemCallsetlistBinding((ConstraintLayout) rootView, ivHead, ivSelected, llCallset, tvAccount,
                    tvNickname, vLine);
        }
        // The message gets the full name from getResourceName, ending in id/v_line for example.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
