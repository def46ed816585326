/*
 * Binds the hyfragment_msg_sub layout. bind finds ten child views by id in a fixed order. For the
 * ll_cloudad_big slot, it passes the found view to CloudadviewBinding.bind, so that field holds a
 * nested binding rather than a view. Three RecyclerViews, a SmartRefreshLayout, and two text views
 * are exposed as typed fields. As in the other binding classes here, inflate always inflates
 * detached, adds to the parent only when asked, and then calls bind. bind throws with the resource
 * name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HyfragmentMsgSubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCalender;

    @NonNull
    public final ConstraintLayout llCalender;

    /**
     * Holds a nested binding built from the view found under ll_cloudad_big, not the view itself,
     * so its contents are reached through this object.
     */
    @NonNull
    public final CloudadviewBinding llCloudadBig;

    @NonNull
    public final ConstraintLayout llEdit;

    @NonNull
    public final RecyclerView rvDate;

    @NonNull
    public final RecyclerView rvMsg;

    @NonNull
    public final RecyclerView rvType;

    /**
     * Typed as the smart-refresh library's SmartRefreshLayout, so the tree must hold that class
     * under srl_msg, or the lookup throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout srlMsg;

    @NonNull
    public final AppCompatTextView tvMessageDelete;

    @NonNull
    public final AppCompatTextView tvSelectAll;

    /**
     * Only bind calls this, with the nested binding already built for llCloudadBig.
     */
    private HyfragmentMsgSubBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivCalender, @NonNull ConstraintLayout llCalender,
            @NonNull CloudadviewBinding llCloudadBig, @NonNull ConstraintLayout llEdit,
            @NonNull RecyclerView rvDate, @NonNull RecyclerView rvMsg,
            @NonNull RecyclerView rvType, @NonNull SmartRefreshLayout srlMsg,
            @NonNull AppCompatTextView tvMessageDelete, @NonNull AppCompatTextView tvSelectAll) {
        this.rootView = rootView;
        this.ivCalender = ivCalender;
        this.llCalender = llCalender;
        this.llCloudadBig = llCloudadBig;
        this.llEdit = llEdit;
        this.rvDate = rvDate;
        this.rvMsg = rvMsg;
        this.rvType = rvType;
        this.srlMsg = srlMsg;
        this.tvMessageDelete = tvMessageDelete;
        this.tvSelectAll = tvSelectAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyfragmentMsgSubBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent-based layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyfragmentMsgSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the bound object. The parent is passed only so
        // the root gets layout params of its type.
        View root = inflater.inflate(R.layout.hyfragment_msg_sub, parent, false);
        // attachToParent true requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, any addView above has already run, so parent keeps the partly bound
        // view.
        return bind(root);
    }

    @NonNull
    public static HyfragmentMsgSubBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Leaving this block by break is the only route to the throw below, and id then holds the
        // failed id.
        missingId: {
            id = R.id.iv_calender;
            AppCompatImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
            if (ivCalender == null) {
                break missingId;
            }

            id = R.id.ll_calender;
            ConstraintLayout llCalender = ViewBindings.findChildViewById(rootView, id);
            if (llCalender == null) {
                break missingId;
            }

            id = R.id.ll_cloudad_big;
            // Found as a plain View because only the nested binding needs its concrete type. The
            // null check still comes first, so an absent slot is reported as ll_cloudad_big.
            View llCloudadBig = ViewBindings.findChildViewById(rootView, id);
            if (llCloudadBig == null) {
                break missingId;
            }
            // This runs before ll_edit and the later ids are checked. If the nested bind throws,
            // its error surfaces first, and any missing later sibling here goes unreported.
            CloudadviewBinding binding_llCloudadBig = CloudadviewBinding.bind(llCloudadBig);

            id = R.id.ll_edit;
            ConstraintLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.rv_date;
            RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
            if (rvDate == null) {
                break missingId;
            }

            id = R.id.rv_msg;
            RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
            if (rvMsg == null) {
                break missingId;
            }

            id = R.id.rv_type;
            RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
            if (rvType == null) {
                break missingId;
            }

            id = R.id.srl_msg;
            SmartRefreshLayout srlMsg = ViewBindings.findChildViewById(rootView, id);
            if (srlMsg == null) {
                break missingId;
            }

            id = R.id.tv_message_delete;
            AppCompatTextView tvMessageDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDelete == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, even after every
            // lookup succeeded.
            return new HyfragmentMsgSubBinding((ConstraintLayout) rootView, ivCalender, llCalender,
                    binding_llCloudadBig, llEdit, rvDate, rvMsg, rvType, srlMsg, tvMessageDelete,
                    tvSelectAll);
        }
        // For example, a tree without rv_type but with every earlier id yields Missing required
        // view with ID: com.valrerix.kanshijie:id/rv_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
