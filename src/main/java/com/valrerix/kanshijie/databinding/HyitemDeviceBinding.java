/*
 * Wraps hyitem_device: a LinearLayout root that also serves as llDevice, plus a rounded image and
 * two text views. inflate builds the tree and calls bind. bind looks up each required child by id
 * and throws a NullPointerException naming the first missing one. Otherwise it passes all
 * references to the private constructor.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyitemDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivPreview;

    /**
     * Same object as rootView and getRoot(), taken from the root cast in bind.
     */
    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final AppCompatTextView tvDevname;

    @NonNull
    public final AppCompatTextView tvFlag;

    private HyitemDeviceBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivPreview,
                                @NonNull LinearLayout llDevice, @NonNull AppCompatTextView tvDevname,
                                @NonNull AppCompatTextView tvFlag) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
        this.llDevice = llDevice;
        this.tvDevname = tvDevname;
        this.tvFlag = tvFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is used only to build layout params. The add, when requested, follows, so
        // bind gets the same tree on both paths.
        View root = inflater.inflate(R.layout.hyitem_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemDeviceBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Lookup order is iv_preview, tv_devname, tv_flag. If the first and last are both
            // absent, only iv_preview is named.
            id = R.id.iv_preview;
            RoundedImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            // The cast happens before tv_devname is checked, so a wrong root type throws
            // ClassCastException even when later children are missing.
            LinearLayout llDevice = (LinearLayout) rootView;

            id = R.id.tv_devname;
            AppCompatTextView tvDevname = ViewBindings.findChildViewById(rootView, id);
            if (tvDevname == null) {
                break missingId;
            }

            id = R.id.tv_flag;
            AppCompatTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvFlag == null) {
                break missingId;
            }

            return new HyitemDeviceBinding((LinearLayout) rootView, ivPreview, llDevice, tvDevname, tvFlag);
        }
        // getResourceName supplies the full name for the message, ending in id/tv_flag for
        // example.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
