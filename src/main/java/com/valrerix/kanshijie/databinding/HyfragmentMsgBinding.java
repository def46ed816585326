/*
 * Wraps the hyfragment_msg layout in typed, non-null handles. Either inflate path builds the view
 * tree and passes it to bind, which looks up sixteen child views by id in a fixed order. Only if
 * all of them exist does bind store them, with the root, in a new instance. The constructor is
 * private and every field is final, so a binding can only come from bind and always refers to one
 * fixed tree. If any id is missing from the tree, or its root is not a ConstraintLayout, bind
 * throws instead of returning a partial binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyfragmentMsgBinding implements ViewBinding {
    /**
     * Holds the same object that was passed to bind, cast to ConstraintLayout; getRoot hands it
     * back.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline baseLine;

    @NonNull
    public final AppCompatTextView btnBind;

    @NonNull
    public final AppCompatImageView ivBannerad;

    @NonNull
    public final AppCompatImageView ivEdit;

    @NonNull
    public final AppCompatImageView ivTodaySumLogo;

    @NonNull
    public final ConstraintLayout llBannerad;

    @NonNull
    public final ConstraintLayout llBinddev;

    @NonNull
    public final ConstraintLayout llMsgdata;

    @NonNull
    public final ConstraintLayout llTodayEvent;

    @NonNull
    public final ConstraintLayout llTop;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View statuView;

    @NonNull
    public final AppCompatTextView tvCancelEdit;

    @NonNull
    public final AppCompatTextView tvNodata;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTodayEventDesc;

    @NonNull
    public final AppCompatTextView tvTodayEventTitle;

    private HyfragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline baseLine,
            @NonNull AppCompatTextView btnBind, @NonNull AppCompatImageView ivBannerad,
            @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivTodaySumLogo,
            @NonNull ConstraintLayout llBannerad, @NonNull ConstraintLayout llBinddev,
            @NonNull ConstraintLayout llMsgdata, @NonNull ConstraintLayout llTodayEvent,
            @NonNull ConstraintLayout llTop, @NonNull View statuView,
            @NonNull AppCompatTextView tvCancelEdit, @NonNull AppCompatTextView tvNodata,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTodayEventDesc,
            @NonNull AppCompatTextView tvTodayEventTitle) {
        this.rootView = rootView;
        this.baseLine = baseLine;
        this.btnBind = btnBind;
        this.ivBannerad = ivBannerad;
        this.ivEdit = ivEdit;
        this.ivTodaySumLogo = ivTodaySumLogo;
        this.llBannerad = llBannerad;
        this.llBinddev = llBinddev;
        this.llMsgdata = llMsgdata;
        this.llTodayEvent = llTodayEvent;
        this.llTop = llTop;
        this.statuView = statuView;
        this.tvCancelEdit = tvCancelEdit;
        this.tvNodata = tvNodata;
        this.tvTitle = tvTitle;
        this.tvTodayEventDesc = tvTodayEventDesc;
        this.tvTodayEventTitle = tvTodayEventTitle;
    }

    /**
     * Satisfies ViewBinding by returning the root this binding was built from, the same object
     * bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params for the root
     * from, and the root is left detached; the caller must add it to a container itself.
     */
    @NonNull
    public static HyfragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyfragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches afterwards with addView, so the value bound is the
        // inflated layout itself and not the parent, which an attaching inflate would return. The
        // parent is still passed so the root gets layout params of the parent's type.
        View root = inflater.inflate(R.layout.hyfragment_msg, parent, false);
        // If attachToParent is true, parent must be non-null; with a null parent the next line
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so if a lookup fails and bind throws, the inflated view has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any tree inflated from hyfragment_msg. Views are checked in the order below, so for
     * a tree missing both btn_bind and tv_nodata, the error names btn_bind.
     */
    @NonNull
    public static HyfragmentMsgBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A full pass returns from inside this block, so the throw below is reached only by a
        // break, and id then holds the id that failed.
        missingId: {
            id = R.id.base_line;
            Guideline baseLine = ViewBindings.findChildViewById(rootView, id);
            if (baseLine == null) {
                break missingId;
            }

            id = R.id.btn_bind;
            AppCompatTextView btnBind = ViewBindings.findChildViewById(rootView, id);
            if (btnBind == null) {
                break missingId;
            }

            id = R.id.iv_bannerad;
            AppCompatImageView ivBannerad = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerad == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_today_sum_logo;
            AppCompatImageView ivTodaySumLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivTodaySumLogo == null) {
                break missingId;
            }

            id = R.id.ll_bannerad;
            ConstraintLayout llBannerad = ViewBindings.findChildViewById(rootView, id);
            if (llBannerad == null) {
                break missingId;
            }

            id = R.id.ll_binddev;
            ConstraintLayout llBinddev = ViewBindings.findChildViewById(rootView, id);
            if (llBinddev == null) {
                break missingId;
            }

            id = R.id.ll_msgdata;
            ConstraintLayout llMsgdata = ViewBindings.findChildViewById(rootView, id);
            if (llMsgdata == null) {
                break missingId;
            }

            id = R.id.ll_today_event;
            ConstraintLayout llTodayEvent = ViewBindings.findChildViewById(rootView, id);
            if (llTodayEvent == null) {
                break missingId;
            }

            id = R.id.ll_top;
            ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.statuView;
            View statuView = ViewBindings.findChildViewById(rootView, id);
            if (statuView == null) {
                break missingId;
            }

            id = R.id.tv_cancel_edit;
            AppCompatTextView tvCancelEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelEdit == null) {
                break missingId;
            }

            id = R.id.tv_nodata;
            AppCompatTextView tvNodata = ViewBindings.findChildViewById(rootView, id);
            if (tvNodata == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_today_event_desc;
            AppCompatTextView tvTodayEventDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayEventDesc == null) {
                break missingId;
            }

            id = R.id.tv_today_event_title;
            AppCompatTextView tvTodayEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayEventTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child view was found.
            return new HyfragmentMsgBinding((ConstraintLayout) rootView, baseLine, btnBind,
                    ivBannerad, ivEdit, ivTodaySumLogo, llBannerad, llBinddev, llMsgdata,
                    llTodayEvent, llTop, statuView, tvCancelEdit, tvNodata, tvTitle,
                    tvTodayEventDesc, tvTodayEventTitle);
        }
        // getResourceName yields the package:type/entry form. For example, with tv_title absent
        // the message reads Missing required view with ID: com.valrerix.kanshijie:id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull return true on every path
        // that returns normally.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
