/*
 * Builds a typed handle on a hy_sysmsg root holding a SmartRefreshLayout, a RecyclerView, an
 * AppCompatTextView and a ToptitleBinding made from an included view. bind resolves these four in
 * a fixed order: sysmsg_top, srl_sysmsg, rv_sysmsg, then tv_nodata. The first one not found ends
 * the call with a NullPointerException. inflate only prepares the root for bind.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrerix.kanshijie.R;

/**
 * Binding for hy_sysmsg. A refreshable list of messages, with an empty-list text.
 */
public final class HySysmsgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToptitleBinding sysmsgTop;

    @NonNull
    public final SmartRefreshLayout srlSysmsg;

    /**
     * Found by searching the whole tree under rootView, so it binds whether or not the layout
     * nests it inside srlSysmsg.
     */
    @NonNull
    public final RecyclerView rvSysmsg;

    @NonNull
    public final AppCompatTextView tvNodata;

    /**
     * Private: bind is the only caller, and it passes the four children only after each was found.
     */
    private HySysmsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToptitleBinding sysmsgTop,
            @NonNull SmartRefreshLayout srlSysmsg,
            @NonNull RecyclerView rvSysmsg,
            @NonNull AppCompatTextView tvNodata) {
        this.rootView = rootView;
        this.sysmsgTop = sysmsgTop;
        this.srlSysmsg = srlSysmsg;
        this.rvSysmsg = rvSysmsg;
        this.tvNodata = tvNodata;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HySysmsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HySysmsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching so the inflater returns the layout root, not the
        // parent, for bind to use.
        View root = inflater.inflate(R.layout.hy_sysmsg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HySysmsgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sysmsg_top;
            View sysmsgTop = ViewBindings.findChildViewById(rootView, id);
            if (sysmsgTop == null) {
                break missingId;
            }
            // The binding, not the raw included view, is what gets stored in sysmsgTop.
            ToptitleBinding binding_sysmsgTop = ToptitleBinding.bind(sysmsgTop);

            id = R.id.srl_sysmsg;
            SmartRefreshLayout srlSysmsg = ViewBindings.findChildViewById(rootView, id);
            if (srlSysmsg == null) {
                break missingId;
            }

            id = R.id.rv_sysmsg;
            RecyclerView rvSysmsg = ViewBindings.findChildViewById(rootView, id);
            if (rvSysmsg == null) {
                break missingId;
            }

            id = R.id.tv_nodata;
            AppCompatTextView tvNodata = ViewBindings.findChildViewById(rootView, id);
            if (tvNodata == null) {
                break missingId;
            }

            return new HySysmsgBinding((ConstraintLayout) rootView, binding_sysmsgTop, srlSysmsg, rvSysmsg, tvNodata);
        }
        // id still holds the lookup that failed. For example, when only the RecyclerView is absent
        // it is R.id.rv_sysmsg, so the message ends in its package:id/rv_sysmsg name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
