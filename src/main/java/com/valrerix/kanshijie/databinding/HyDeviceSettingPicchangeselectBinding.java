/*
 * Binds the hy_device_setting_picchangeselect layout, which needs just a RecyclerView and the
 * included top bar; inflate inflates without attaching, optionally adds the root to parent, and
 * calls bind, which looks up both ids and throws NullPointerException naming the first one absent.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyDeviceSettingPicchangeselectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvScreenpic;

    @NonNull
    public final ToptitleBinding settingPicchangeselectTop;

    private HyDeviceSettingPicchangeselectBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvScreenpic,
            @NonNull ToptitleBinding settingPicchangeselectTop) {
        this.rootView = rootView;
        this.rvScreenpic = rvScreenpic;
        this.settingPicchangeselectTop = settingPicchangeselectTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyDeviceSettingPicchangeselectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent; the caller places getRoot() into a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyDeviceSettingPicchangeselectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout root; attaching, if requested, happens
        // on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.hy_device_setting_picchangeselect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyDeviceSettingPicchangeselectBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // Checked first, so when both ids are absent the message names rv_screenpic.
            id = R.id.rv_screenpic;
            RecyclerView rvScreenpic = ViewBindings.findChildViewById(rootView, id);
            if (rvScreenpic == null) {
                break missingId;
            }

            id = R.id.setting_picchangeselect_top;
            View settingPicchangeselectTop = ViewBindings.findChildViewById(rootView, id);
            if (settingPicchangeselectTop == null) {
                break missingId;
            }
            // Built only after the include is found, so ToptitleBinding.bind always receives a
            // non-null view.
            ToptitleBinding binding_settingPicchangeselectTop = ToptitleBinding
                    .bind(settingPicchangeselectTop);

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException despite
            // both lookups having succeeded.
            return new HyDeviceSettingPicchangeselectBinding((ConstraintLayout) rootView, rvScreenpic,
                    binding_settingPicchangeselectTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
