/*
 * Builds a typed holder for the views of the hy_device_setting layout. inflate turns the layout
 * resource into a view tree, then bind looks up twenty-six required children by id under that
 * tree, and the private constructor stores them in public final fields. The lookups run in a fixed
 * order and stop at the first id that finds nothing; that ends in a NullPointerException naming
 * the id. The top-title child is wrapped in its own ToptitleBinding rather than kept as a plain
 * view. Nothing is cached between calls, so each inflate or bind call yields a new instance over
 * the given tree.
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

/** Binds hy_device_setting. */
public final class HyDeviceSettingBinding implements ViewBinding {
  /**
   * The root the whole binding was built from. It stays private and is reached through getRoot,
   * and bind casts it to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields this holds a nested ToptitleBinding, not a view, so views inside that
   * child are reached through it rather than through this class.
   */
  @NonNull
  public final ToptitleBinding devicesettingTop;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * The sixteen ConstraintLayout fields from here on are each required, and bind fails if any one
   * of them is absent from the tree.
   */
  @NonNull
  public final ConstraintLayout llBasic4gcardIccid;

  @NonNull
  public final ConstraintLayout llBasicAi;

  @NonNull
  public final ConstraintLayout llBasicAlarm;

  @NonNull
  public final ConstraintLayout llBasicAlarmVoice;

  @NonNull
  public final ConstraintLayout llBasicCall;

  @NonNull
  public final ConstraintLayout llBasicCruise;

  @NonNull
  public final ConstraintLayout llBasicPicchange;

  @NonNull
  public final ConstraintLayout llBasicPower;

  @NonNull
  public final ConstraintLayout llBasicScreenoff;

  @NonNull
  public final ConstraintLayout llBasicSet;

  @NonNull
  public final ConstraintLayout llBasicStorage;

  @NonNull
  public final ConstraintLayout llDeviceRestart;

  @NonNull
  public final ConstraintLayout llDeviceShare;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llResetwifi;

  @NonNull
  public final ConstraintLayout llTimeSync;

  /**
   * The eight AppCompatTextView fields from here on are found the same way. This class never sets
   * their text, so they show whatever the layout defines until a caller changes it.
   */
  @NonNull
  public final AppCompatTextView tvBasicPowerValue;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDeviceoff;

  @NonNull
  public final AppCompatTextView tvDevname;

  @NonNull
  public final AppCompatTextView tvDevuid;

  @NonNull
  public final AppCompatTextView tvIccidValue;

  @NonNull
  public final AppCompatTextView tvScreenoffValue;

  @NonNull
  public final AppCompatTextView tvSinglevalue;

  /**
   * Private, so every instance comes from bind, and every argument has already passed its null
   * check there. The constructor only copies references and validates nothing itself.
   */
  private HyDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding devicesettingTop, @NonNull AppCompatImageView ivShare,
      @NonNull ConstraintLayout llBasic4gcardIccid, @NonNull ConstraintLayout llBasicAi,
      @NonNull ConstraintLayout llBasicAlarm, @NonNull ConstraintLayout llBasicAlarmVoice,
      @NonNull ConstraintLayout llBasicCall, @NonNull ConstraintLayout llBasicCruise,
      @NonNull ConstraintLayout llBasicPicchange, @NonNull ConstraintLayout llBasicPower,
      @NonNull ConstraintLayout llBasicScreenoff, @NonNull ConstraintLayout llBasicSet,
      @NonNull ConstraintLayout llBasicStorage, @NonNull ConstraintLayout llDeviceRestart,
      @NonNull ConstraintLayout llDeviceShare, @NonNull ConstraintLayout llInfo,
      @NonNull ConstraintLayout llResetwifi, @NonNull ConstraintLayout llTimeSync,
      @NonNull AppCompatTextView tvBasicPowerValue, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvDeviceoff, @NonNull AppCompatTextView tvDevname,
      @NonNull AppCompatTextView tvDevuid, @NonNull AppCompatTextView tvIccidValue,
      @NonNull AppCompatTextView tvScreenoffValue, @NonNull AppCompatTextView tvSinglevalue) {
    this.rootView = rootView;
    this.devicesettingTop = devicesettingTop;
    this.ivShare = ivShare;
    this.llBasic4gcardIccid = llBasic4gcardIccid;
    this.llBasicAi = llBasicAi;
    this.llBasicAlarm = llBasicAlarm;
    this.llBasicAlarmVoice = llBasicAlarmVoice;
    this.llBasicCall = llBasicCall;
    this.llBasicCruise = llBasicCruise;
    this.llBasicPicchange = llBasicPicchange;
    this.llBasicPower = llBasicPower;
    this.llBasicScreenoff = llBasicScreenoff;
    this.llBasicSet = llBasicSet;
    this.llBasicStorage = llBasicStorage;
    this.llDeviceRestart = llDeviceRestart;
    this.llDeviceShare = llDeviceShare;
    this.llInfo = llInfo;
    this.llResetwifi = llResetwifi;
    this.llTimeSync = llTimeSync;
    this.tvBasicPowerValue = tvBasicPowerValue;
    this.tvDelete = tvDelete;
    this.tvDeviceoff = tvDeviceoff;
    this.tvDevname = tvDevname;
    this.tvDevuid = tvDevuid;
    this.tvIccidValue = tvIccidValue;
    this.tvScreenoffValue = tvScreenoffValue;
    this.tvSinglevalue = tvSinglevalue;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout so callers need no
   * cast. After inflate this is the freshly inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: it passes a null parent and false, so the root's layout_
   * attributes have no parent to be resolved against until the caller adds the view somewhere.
   */
  @NonNull
  public static HyDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, the new root is
   * added as the parent's last child before the fields are looked up.
   */
  @NonNull
  public static HyDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout params suited to that
    // parent without attaching. The call then always returns the layout's own root rather than the
    // parent, and attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.hy_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a missing id still throws even though the view is already in
    // the parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from hy_device_setting, including one inflated elsewhere.
   * It does no inflating itself.
   */
  @NonNull
  public static HyDeviceSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup and never reset, so after a break it still holds the id that came
    // back empty. The code after the block reads it for the error message.
    int id;
    // Every break lands just past this block, and the only other way out is the return. Reaching
    // the line after the block therefore always means a lookup failed.
    missingId: {
      id = R.id.devicesetting_top;
      View devicesettingTop = ViewBindings.findChildViewById(rootView, id);
      if (devicesettingTop == null) {
        break missingId;
      }
      // The top-title child is bound before the remaining lookups, so anything thrown inside
      // ToptitleBinding.bind surfaces ahead of any missing id further down.
      ToptitleBinding binding_devicesettingTop = ToptitleBinding.bind(devicesettingTop);

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // Lookups follow the constructor's argument order, and the first failure wins. If both
      // ll_basic_ai and tv_delete were absent, only ll_basic_ai would be reported.
      id = R.id.ll_basic_4gcard_iccid;
      ConstraintLayout llBasic4gcardIccid = ViewBindings.findChildViewById(rootView, id);
      if (llBasic4gcardIccid == null) {
        break missingId;
      }

      id = R.id.ll_basic_ai;
      ConstraintLayout llBasicAi = ViewBindings.findChildViewById(rootView, id);
      if (llBasicAi == null) {
        break missingId;
      }

      id = R.id.ll_basic_alarm;
      ConstraintLayout llBasicAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llBasicAlarm == null) {
        break missingId;
      }

      id = R.id.ll_basic_alarm_voice;
      ConstraintLayout llBasicAlarmVoice = ViewBindings.findChildViewById(rootView, id);
      if (llBasicAlarmVoice == null) {
        break missingId;
      }

      id = R.id.ll_basic_call;
      ConstraintLayout llBasicCall = ViewBindings.findChildViewById(rootView, id);
      if (llBasicCall == null) {
        break missingId;
      }

      id = R.id.ll_basic_cruise;
      ConstraintLayout llBasicCruise = ViewBindings.findChildViewById(rootView, id);
      if (llBasicCruise == null) {
        break missingId;
      }

      id = R.id.ll_basic_picchange;
      ConstraintLayout llBasicPicchange = ViewBindings.findChildViewById(rootView, id);
      if (llBasicPicchange == null) {
        break missingId;
      }

      id = R.id.ll_basic_power;
      ConstraintLayout llBasicPower = ViewBindings.findChildViewById(rootView, id);
      if (llBasicPower == null) {
        break missingId;
      }

      id = R.id.ll_basic_screenoff;
      ConstraintLayout llBasicScreenoff = ViewBindings.findChildViewById(rootView, id);
      if (llBasicScreenoff == null) {
        break missingId;
      }

      id = R.id.ll_basic_set;
      ConstraintLayout llBasicSet = ViewBindings.findChildViewById(rootView, id);
      if (llBasicSet == null) {
        break missingId;
      }

      id = R.id.ll_basic_storage;
      ConstraintLayout llBasicStorage = ViewBindings.findChildViewById(rootView, id);
      if (llBasicStorage == null) {
        break missingId;
      }

      id = R.id.ll_device_restart;
      ConstraintLayout llDeviceRestart = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceRestart == null) {
        break missingId;
      }

      id = R.id.ll_device_share;
      ConstraintLayout llDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceShare == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_resetwifi;
      ConstraintLayout llResetwifi = ViewBindings.findChildViewById(rootView, id);
      if (llResetwifi == null) {
        break missingId;
      }

      id = R.id.ll_time_sync;
      ConstraintLayout llTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSync == null) {
        break missingId;
      }

      id = R.id.tv_basic_power_value;
      AppCompatTextView tvBasicPowerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicPowerValue == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_deviceoff;
      AppCompatTextView tvDeviceoff = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceoff == null) {
        break missingId;
      }

      id = R.id.tv_devname;
      AppCompatTextView tvDevname = ViewBindings.findChildViewById(rootView, id);
      if (tvDevname == null) {
        break missingId;
      }

      id = R.id.tv_devuid;
      AppCompatTextView tvDevuid = ViewBindings.findChildViewById(rootView, id);
      if (tvDevuid == null) {
        break missingId;
      }

      id = R.id.tv_iccid_value;
      AppCompatTextView tvIccidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIccidValue == null) {
        break missingId;
      }

      id = R.id.tv_screenoff_value;
      AppCompatTextView tvScreenoffValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenoffValue == null) {
        break missingId;
      }

      id = R.id.tv_singlevalue;
      AppCompatTextView tvSinglevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvSinglevalue == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all twenty-six lookups have succeeded.
      return new HyDeviceSettingBinding((ConstraintLayout) rootView, binding_devicesettingTop,
          ivShare, llBasic4gcardIccid, llBasicAi, llBasicAlarm, llBasicAlarmVoice, llBasicCall,
          llBasicCruise, llBasicPicchange, llBasicPower, llBasicScreenoff, llBasicSet,
          llBasicStorage, llDeviceRestart, llDeviceShare, llInfo, llResetwifi, llTimeSync,
          tvBasicPowerValue, tvDelete, tvDeviceoff, tvDevname, tvDevuid, tvIccidValue,
          tvScreenoffValue, tvSinglevalue);
    }
    // Resolves the numeric id to its full resource name so the message names the view instead of a
    // number. For example, when ll_basic_alarm was the failing lookup the name has the form
    // package:id/ll_basic_alarm.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field non-null for all callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
