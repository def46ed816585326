/*
 * Gathers the seven required children of hy_device_setting_power_motion into public final fields,
 * among them a nested ToptitleBinding and a View_switchButton. Creation flows one way: inflate
 * builds the tree, bind finds each child by id, and the private constructor stores them. bind
 * stops with a NullPointerException at the first id it cannot find.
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
import com.valrerix.kanshijie.customView.View_switchButton;

/** Binds hy_device_setting_power_motion. */
public final class HyDeviceSettingPowerMotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child binding for devsetpower_motion_top; views inside that child are reached
   * through it.
   */
  @NonNull
  public final ToptitleBinding devsetpowerMotionTop;

  @NonNull
  public final ConstraintLayout llMotionDistance;

  @NonNull
  public final ConstraintLayout llMotionTime;

  /**
   * Assigned from a generic lookup, so a view of another class at swb_motion throws
   * ClassCastException in bind.
   */
  @NonNull
  public final View_switchButton swbMotion;

  @NonNull
  public final AppCompatTextView tvMotionDistanceValue;

  @NonNull
  public final AppCompatTextView tvMotionTimeValue;

  @NonNull
  public final AppCompatTextView tvMotionTip;

  /**
   * Private, and bind is its only caller, so no field is ever null.
   */
  private HyDeviceSettingPowerMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding devsetpowerMotionTop, @NonNull ConstraintLayout llMotionDistance,
      @NonNull ConstraintLayout llMotionTime, @NonNull View_switchButton swbMotion,
      @NonNull AppCompatTextView tvMotionDistanceValue, @NonNull AppCompatTextView tvMotionTimeValue,
      @NonNull AppCompatTextView tvMotionTip) {
    this.rootView = rootView;
    this.devsetpowerMotionTop = devsetpowerMotionTop;
    this.llMotionDistance = llMotionDistance;
    this.llMotionTime = llMotionTime;
    this.swbMotion = swbMotion;
    this.tvMotionDistanceValue = tvMotionDistanceValue;
    this.tvMotionTimeValue = tvMotionTimeValue;
    this.tvMotionTip = tvMotionTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceSettingPowerMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceSettingPowerMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there. Attaching, if asked,
    // happens next through addView, and bind then runs on the returned root.
    View root = inflater.inflate(R.layout.hy_device_setting_power_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere; nothing is inflated here.
   */
  @NonNull
  public static HyDeviceSettingPowerMotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.devsetpower_motion_top;
      View devsetpowerMotionTop = ViewBindings.findChildViewById(rootView, id);
      if (devsetpowerMotionTop == null) {
        break missingId;
      }
      // Bound before the other six lookups, so it must succeed before they run.
      ToptitleBinding binding_devsetpowerMotionTop = ToptitleBinding.bind(devsetpowerMotionTop);

      id = R.id.ll_motion_distance;
      ConstraintLayout llMotionDistance = ViewBindings.findChildViewById(rootView, id);
      if (llMotionDistance == null) {
        break missingId;
      }

      id = R.id.ll_motion_time;
      ConstraintLayout llMotionTime = ViewBindings.findChildViewById(rootView, id);
      if (llMotionTime == null) {
        break missingId;
      }

      id = R.id.swb_motion;
      View_switchButton swbMotion = ViewBindings.findChildViewById(rootView, id);
      if (swbMotion == null) {
        break missingId;
      }

      id = R.id.tv_motion_distance_value;
      AppCompatTextView tvMotionDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_motion_time_value;
      AppCompatTextView tvMotionTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_motion_tip;
      AppCompatTextView tvMotionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionTip == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view, and the cast requires a ConstraintLayout
      // root.
      return new HyDeviceSettingPowerMotionBinding((ConstraintLayout) rootView,
          binding_devsetpowerMotionTop, llMotionDistance, llMotionTime, swbMotion,
          tvMotionDistanceValue, tvMotionTimeValue, tvMotionTip);
    }
    // id still holds the failed lookup, such as ll_motion_time when that view is absent, so its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
