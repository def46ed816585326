/*
 * Binds the hyfragment_msg_detail layout. inflate builds the tree, and bind finds eight child
 * views by id in a fixed order. bind returns a binding only when all eight are present; otherwise
 * it throws with the resource name of the first absent id. The picture slot is typed as
 * RoundedImageView, so the tree must hold that class, or a subclass, under iv_pic.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyfragmentMsgDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivAd;

    /**
     * Typed as the rounded image view from the roundedimageview library rather than an AppCompat
     * image view, so that library's API is available without a cast.
     */
    @NonNull
    public final RoundedImageView ivPic;

    @NonNull
    public final AppCompatImageView ivType;

    @NonNull
    public final ConstraintLayout llType;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, passing views it has already checked for null.
     */
    private HyfragmentMsgDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAd, @NonNull RoundedImageView ivPic,
            @NonNull AppCompatImageView ivType, @NonNull ConstraintLayout llType,
            @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvInfo,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivAd = ivAd;
        this.ivPic = ivPic;
        this.ivType = ivType;
        this.llType = llType;
        this.tvContent = tvContent;
        this.tvInfo = tvInfo;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root that bind received, not a copy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyfragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not built against any container, and the
        // root stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyfragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards with addView, so bind always receives the
        // layout's own root, even when a parent is given.
        View root = inflater.inflate(R.layout.hyfragment_msg_detail, parent, false);
        // Asking to attach while passing a null parent throws NullPointerException on the next
        // line.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyfragmentMsgDetailBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A full pass returns from inside this block; a break leaves id holding the id whose
        // lookup failed.
        missingId: {
            id = R.id.iv_ad;
            AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            // If iv_pic holds some other view class, this assignment throws ClassCastException
            // rather than reaching the missing-view error.
            RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.iv_type;
            AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.ll_type;
            ConstraintLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_info;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // tv_title is also an id in hyfragment_msg, but the lookup searches only under this
            // rootView, so the two layouts don't interfere.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new HyfragmentMsgDetailBinding((ConstraintLayout) rootView, ivAd, ivPic,
                    ivType, llType, tvContent, tvInfo, tvTime, tvTitle);
        }
        // For example, if iv_ad is absent, the message ends with com.valrerix.kanshijie:id/iv_ad,
        // and no later id is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
