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
 * Binding for hyitem_sysmsglist. One message: time, text and reply.
 */
public final class HyitemSysmsglistBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvSysmsg;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    private HyitemSysmsglistBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvTime,
            @NonNull AppCompatTextView tvSysmsg,
            @NonNull AppCompatTextView tvSubtitle) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvSysmsg = tvSysmsg;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyitemSysmsglistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyitemSysmsglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hyitem_sysmsglist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyitemSysmsglistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_sysmsg;
            AppCompatTextView tvSysmsg = ViewBindings.findChildViewById(rootView, id);
            if (tvSysmsg == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            return new HyitemSysmsglistBinding((ConstraintLayout) rootView, tvTime, tvSysmsg, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
