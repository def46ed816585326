/*
 * Binds the hyfragment_msg_detailfull layout, holding a zoomable PhotoView under iv_fullpic and a
 * text view under tv_content. inflate builds the tree and passes it to bind, which checks both ids
 * in that order before building the instance. If either id is missing, bind throws with its
 * resource name.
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
import com.luck.picture.lib.photoview.PhotoView;

public final class HyfragmentMsgDetailfullBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the picture library's PhotoView, so the tree must hold that class under iv_fullpic,
     * or the lookup throws ClassCastException.
     */
    @NonNull
    public final PhotoView ivFullpic;

    @NonNull
    public final AppCompatTextView tvContent;

    private HyfragmentMsgDetailfullBinding(@NonNull ConstraintLayout rootView,
            @NonNull PhotoView ivFullpic, @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.ivFullpic = ivFullpic;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-based layout params and is returned
     * detached.
     */
    @NonNull
    public static HyfragmentMsgDetailfullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyfragmentMsgDetailfullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds to parent only when asked, so a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.hyfragment_msg_detailfull, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyfragmentMsgDetailfullBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // If iv_fullpic is missing, tv_content is never looked up, and only iv_fullpic is named in
        // the error.
        missingId: {
            id = R.id.iv_fullpic;
            PhotoView ivFullpic = ViewBindings.findChildViewById(rootView, id);
            if (ivFullpic == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new HyfragmentMsgDetailfullBinding((ConstraintLayout) rootView, ivFullpic,
                    tvContent);
        }
        // Yields a name such as com.valrerix.kanshijie:id/tv_content for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
