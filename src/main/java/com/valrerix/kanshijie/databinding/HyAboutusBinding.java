/*
 * Wraps the hy_aboutus layout: a header reached through a nested ToptitleBinding, two text views
 * and two ConstraintLayout rows. inflate creates the views from the layout and hands the root to
 * bind, and bind can also be called on a view inflated elsewhere. Lookups run in field order,
 * header first. The first id that cannot be found stops the search and is reported by resource
 * name in a NullPointerException.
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

/**
 * Binding for hy_aboutus. App name and version, and the agreement and privacy pages.
 */
public final class HyAboutusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a binding over the included header, not a view, so the header's own children are
     * reached through this object.
     */
    @NonNull
    public final ToptitleBinding aboutusTop;

    @NonNull
    public final AppCompatTextView tvAppname;

    @NonNull
    public final AppCompatTextView tvVersion;

    @NonNull
    public final ConstraintLayout llDelegate;

    @NonNull
    public final ConstraintLayout llPrivacy;

    private HyAboutusBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToptitleBinding aboutusTop,
            @NonNull AppCompatTextView tvAppname,
            @NonNull AppCompatTextView tvVersion,
            @NonNull ConstraintLayout llDelegate,
            @NonNull ConstraintLayout llPrivacy) {
        this.rootView = rootView;
        this.aboutusTop = aboutusTop;
        this.tvAppname = tvAppname;
        this.tvVersion = tvVersion;
        this.llDelegate = llDelegate;
        this.llPrivacy = llPrivacy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyAboutusBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root is built without any
        // container's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyAboutusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false keeps attachment under this method's control. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.hy_aboutus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyAboutusBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.aboutus_top;
            // Fetched as a plain View because its only use is to build the nested binding on the
            // next step.
            View aboutusTop = ViewBindings.findChildViewById(rootView, id);
            if (aboutusTop == null) {
                break missingId;
            }
            // The header is wrapped right after it is found, before the text views and rows are
            // looked up.
            ToptitleBinding binding_aboutusTop = ToptitleBinding.bind(aboutusTop);

            id = R.id.tv_appname;
            AppCompatTextView tvAppname = ViewBindings.findChildViewById(rootView, id);
            if (tvAppname == null) {
                break missingId;
            }

            id = R.id.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.ll_delegate;
            ConstraintLayout llDelegate = ViewBindings.findChildViewById(rootView, id);
            if (llDelegate == null) {
                break missingId;
            }

            id = R.id.ll_privacy;
            ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacy == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups succeed. A root of another type
            // therefore throws ClassCastException only once every child has been found.
            return new HyAboutusBinding((ConstraintLayout) rootView, binding_aboutusTop, tvAppname, tvVersion, llDelegate, llPrivacy);
        }
        // Only a break reaches this line. id still holds the lookup that failed, for example
        // tv_version if only that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
