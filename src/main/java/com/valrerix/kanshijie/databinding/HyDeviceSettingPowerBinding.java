/*
 * Collects the ten required views of hy_device_setting_power into one object. The inflate
 * overloads build the view tree, and bind looks each child up by id in a fixed order and hands
 * them to the private constructor. A View_switchButton and a nested ToptitleBinding sit beside the
 * ConstraintLayout and AppCompatTextView children. A lookup that finds nothing ends bind with a
 * NullPointerException carrying that id's resource name.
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

/** Binds hy_device_setting_power. */
public final class HyDeviceSettingPowerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the devsetpower_top child, not a view itself.
   */
  @NonNull
  public final ToptitleBinding devsetpowerTop;

  @NonNull
  public final ConstraintLayout llPowerMode;

  @NonNull
  public final ConstraintLayout llPowerMotion;

  @NonNull
  public final ConstraintLayout llPowerRecording;

  /**
   * Stored as the app's own View_switchButton type. findChildViewById returns it through an
   * unchecked generic cast, so a view of another class under swb_power_wake would fail with
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final View_switchButton swbPowerWake;

  @NonNull
  public final AppCompatTextView tvPowerModeTip;

  @NonNull
  public final AppCompatTextView tvPowerModeValue;

  @NonNull
  public final AppCompatTextView tvPowerMotionTip;

  @NonNull
  public final AppCompatTextView tvPowerMotionValue;

  @NonNull
  public final AppCompatTextView tvPowerRecordingValue;

  /**
   * Reached only from bind, after each argument has been found non-null.
   */
  private HyDeviceSettingPowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding devsetpowerTop, @NonNull ConstraintLayout llPowerMode,
      @NonNull ConstraintLayout llPowerMotion, @NonNull ConstraintLayout llPowerRecording,
      @NonNull View_switchButton swbPowerWake, @NonNull AppCompatTextView tvPowerModeTip,
      @NonNull AppCompatTextView tvPowerModeValue, @NonNull AppCompatTextView tvPowerMotionTip,
      @NonNull AppCompatTextView tvPowerMotionValue,
      @NonNull AppCompatTextView tvPowerRecordingValue) {
    this.rootView = rootView;
    this.devsetpowerTop = devsetpowerTop;
    this.llPowerMode = llPowerMode;
    this.llPowerMotion = llPowerMotion;
    this.llPowerRecording = llPowerRecording;
    this.swbPowerWake = swbPowerWake;
    this.tvPowerModeTip = tvPowerModeTip;
    this.tvPowerModeValue = tvPowerModeValue;
    this.tvPowerMotionTip = tvPowerMotionTip;
    this.tvPowerMotionValue = tvPowerMotionValue;
    this.tvPowerRecordingValue = tvPowerRecordingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceSettingPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller is responsible for placing getRoot
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceSettingPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by hand, so root is always the
    // inflated layout's own root.
    View root = inflater.inflate(R.layout.hy_device_setting_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of an inflated hy_device_setting_power tree, with all ten
   * children lying beneath it.
   */
  @NonNull
  public static HyDeviceSettingPowerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the id it searched for.
    missingId: {
      id = R.id.devsetpower_top;
      View devsetpowerTop = ViewBindings.findChildViewById(rootView, id);
      if (devsetpowerTop == null) {
        break missingId;
      }
      // The top title is bound first, so its own checks run before any of the nine remaining
      // lookups.
      ToptitleBinding binding_devsetpowerTop = ToptitleBinding.bind(devsetpowerTop);

      id = R.id.ll_power_mode;
      ConstraintLayout llPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (llPowerMode == null) {
        break missingId;
      }

      id = R.id.ll_power_motion;
      ConstraintLayout llPowerMotion = ViewBindings.findChildViewById(rootView, id);
      if (llPowerMotion == null) {
        break missingId;
      }

      id = R.id.ll_power_recording;
      ConstraintLayout llPowerRecording = ViewBindings.findChildViewById(rootView, id);
      if (llPowerRecording == null) {
        break missingId;
      }

      id = R.id.swb_power_wake;
      View_switchButton swbPowerWake = ViewBindings.findChildViewById(rootView, id);
      if (swbPowerWake == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_tip;
      AppCompatTextView tvPowerModeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerModeTip == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_value;
      AppCompatTextView tvPowerModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerModeValue == null) {
        break missingId;
      }

      id = R.id.tv_power_motion_tip;
      AppCompatTextView tvPowerMotionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMotionTip == null) {
        break missingId;
      }

      id = R.id.tv_power_motion_value;
      AppCompatTextView tvPowerMotionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMotionValue == null) {
        break missingId;
      }

      id = R.id.tv_power_recording_value;
      AppCompatTextView tvPowerRecordingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerRecordingValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout.
      return new HyDeviceSettingPowerBinding((ConstraintLayout) rootView, binding_devsetpowerTop,
          llPowerMode, llPowerMotion, llPowerRecording, swbPowerWake, tvPowerModeTip,
          tvPowerModeValue, tvPowerMotionTip, tvPowerMotionValue, tvPowerRecordingValue);
    }
    // For example, a missing tv_power_motion_tip yields a message ending in
    // id/tv_power_motion_tip, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
