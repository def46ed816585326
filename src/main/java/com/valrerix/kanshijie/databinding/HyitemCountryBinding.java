/*
 * Wraps hyitem_country: a RelativeLayout root, two image views and a text view. inflate creates
 * the tree and defers to bind. bind resolves children by id in order and throws a
 * NullPointerException naming the first missing one; otherwise it builds the holder. llCountry is
 * the root itself rather than a looked-up child.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyitemCountryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgOk;

    @NonNull
    public final AppCompatImageView ivCountry;

    /**
     * Refers to the same RelativeLayout as rootView.
     */
    @NonNull
    public final RelativeLayout llCountry;

    @NonNull
    public final AppCompatTextView tvCountry;

    private HyitemCountryBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgOk,
                                 @NonNull AppCompatImageView ivCountry, @NonNull RelativeLayout llCountry,
                                 @NonNull AppCompatTextView tvCountry) {
        this.rootView = rootView;
        this.imgOk = imgOk;
        this.ivCountry = ivCountry;
        this.llCountry = llCountry;
        this.tvCountry = tvCountry;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent supplies layout params only. Attaching, when requested, is done after
        // inflation, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.hyitem_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemCountryBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // img_ok is checked first, then iv_country, then tv_country. The first gap stops the
            // checks and is the one reported.
            id = R.id.img_ok;
            AppCompatImageView imgOk = ViewBindings.findChildViewById(rootView, id);
            if (imgOk == null) {
                break missingId;
            }

            id = R.id.iv_country;
            AppCompatImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, before
            // tv_country is checked.
            RelativeLayout llCountry = (RelativeLayout) rootView;

            id = R.id.tv_country;
            AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            return new HyitemCountryBinding((RelativeLayout) rootView, imgOk, ivCountry, llCountry, tvCountry);
        }
        // The message uses the full resource name, ending in id/img_ok for example, not the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
