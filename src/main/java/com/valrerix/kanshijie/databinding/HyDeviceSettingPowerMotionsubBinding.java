/*
 * Wraps hy_device_setting_power_motionsub, whose three required children are a nested
 * ToptitleBinding, a RecyclerView and an AppCompatTextView. inflate produces the tree, and bind
 * checks the three ids in order, throwing a NullPointerException with the first missing id's name.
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

import com.valrerix.kanshijie.R;

/** Binds hy_device_setting_power_motionsub. */
public final class HyDeviceSettingPowerMotionsubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToptitleBinding devpowerMotionsubTop;

  /**
   * Only the view is stored; no adapter or layout manager is set here, so the caller must supply
   * both before any items can show.
   */
  @NonNull
  public final RecyclerView rvMotionsub;

  @NonNull
  public final AppCompatTextView tvNodata;

  private HyDeviceSettingPowerMotionsubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding devpowerMotionsubTop, @NonNull RecyclerView rvMotionsub,
      @NonNull AppCompatTextView tvNodata) {
    this.rootView = rootView;
    this.devpowerMotionsubTop = devpowerMotionsubTop;
    this.rvMotionsub = rvMotionsub;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceSettingPowerMotionsubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceSettingPowerMotionsubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only, and attaching follows by hand.
    View root = inflater.inflate(R.layout.hy_device_setting_power_motionsub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root with all three ids beneath it.
   */
  @NonNull
  public static HyDeviceSettingPowerMotionsubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.devpower_motionsub_top;
      View devpowerMotionsubTop = ViewBindings.findChildViewById(rootView, id);
      if (devpowerMotionsubTop == null) {
        break missingId;
      }
      // Bound first, so a failure here comes before rv_motionsub or tv_nodata are checked.
      ToptitleBinding binding_devpowerMotionsubTop = ToptitleBinding.bind(devpowerMotionsubTop);

      id = R.id.rv_motionsub;
      RecyclerView rvMotionsub = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionsub == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      AppCompatTextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new HyDeviceSettingPowerMotionsubBinding((ConstraintLayout) rootView,
          binding_devpowerMotionsubTop, rvMotionsub, tvNodata);
    }
    // Turns the stored id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
