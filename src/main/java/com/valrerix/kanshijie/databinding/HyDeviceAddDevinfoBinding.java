/*
 * Wraps hy_device_add_devinfo: a header through a nested ToptitleBinding, a picture, three text
 * lines, a progress bar and a text button. inflate creates the view tree and hands its root to
 * bind. bind looks the children up in field order, wrapping the header first. If any is absent,
 * the search ends and a NullPointerException names that id. The root is cast to ConstraintLayout
 * only at the end, and every reference is final once the private constructor sets it.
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

/**
 * Binding for hy_device_add_devinfo. The scanned device: picture, id, model, an error line and Next.
 */
public final class HyDeviceAddDevinfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a binding over the included header rather than a view; its children are reached
     * through it.
     */
    @NonNull
    public final ToptitleBinding devinfoTop;

    @NonNull
    public final AppCompatImageView ivDevPic;

    @NonNull
    public final AppCompatTextView tvDevIdvalue;

    @NonNull
    public final AppCompatTextView tvDevModelvalue;

    @NonNull
    public final AppCompatTextView tvInfoError;

    /**
     * Platform ProgressBar from android.widget, unlike the AppCompat widgets around it.
     */
    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView btnNext;

    /**
     * Arguments are positional, and four are AppCompatTextView: tvDevIdvalue, tvDevModelvalue,
     * tvInfoError and btnNext. Swapping any two of them still compiles but binds the wrong views.
     */
    private HyDeviceAddDevinfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToptitleBinding devinfoTop,
            @NonNull AppCompatImageView ivDevPic,
            @NonNull AppCompatTextView tvDevIdvalue,
            @NonNull AppCompatTextView tvDevModelvalue,
            @NonNull AppCompatTextView tvInfoError,
            @NonNull ProgressBar pbLoading,
            @NonNull AppCompatTextView btnNext) {
        this.rootView = rootView;
        this.devinfoTop = devinfoTop;
        this.ivDevPic = ivDevPic;
        this.tvDevIdvalue = tvDevIdvalue;
        this.tvDevModelvalue = tvDevModelvalue;
        this.tvInfoError = tvInfoError;
        this.pbLoading = pbLoading;
        this.btnNext = btnNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyDeviceAddDevinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceAddDevinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching keeps that choice here. A true
        // attachToParent requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.hy_device_add_devinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyDeviceAddDevinfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.devinfo_top;
            // Found as a plain View because its only use is to build the nested header binding.
            View devinfoTop = ViewBindings.findChildViewById(rootView, id);
            if (devinfoTop == null) {
                break missingId;
            }
            // Wrapped right after it is found, so the header is bound before the picture and text
            // lookups run.
            ToptitleBinding binding_devinfoTop = ToptitleBinding.bind(devinfoTop);

            id = R.id.iv_dev_pic;
            AppCompatImageView ivDevPic = ViewBindings.findChildViewById(rootView, id);
            if (ivDevPic == null) {
                break missingId;
            }

            id = R.id.tv_dev_idvalue;
            AppCompatTextView tvDevIdvalue = ViewBindings.findChildViewById(rootView, id);
            if (tvDevIdvalue == null) {
                break missingId;
            }

            id = R.id.tv_dev_modelvalue;
            AppCompatTextView tvDevModelvalue = ViewBindings.findChildViewById(rootView, id);
            if (tvDevModelvalue == null) {
                break missingId;
            }

            id = R.id.tv_info_error;
            AppCompatTextView tvInfoError = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoError == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // Typed as ProgressBar through the generic lookup. A view of another class under
            // pb_loading throws ClassCastException at this assignment.
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.btn_next;
            AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // Reached only if all seven lookups succeed. The root cast here throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new HyDeviceAddDevinfoBinding((ConstraintLayout) rootView, binding_devinfoTop, ivDevPic, tvDevIdvalue, tvDevModelvalue, tvInfoError, pbLoading, btnNext);
        }
        // id still holds the failed lookup. For example, a layout lacking only btn_next yields a
        // message with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
