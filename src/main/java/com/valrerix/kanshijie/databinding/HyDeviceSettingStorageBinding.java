/*
 * Builds a holder for the eleven required children of hy_device_setting_storage: five
 * ConstraintLayout containers, a ProgressBar, four AppCompatTextView values and a nested
 * ToptitleBinding. The inflate overloads create the tree and pass its root to bind, which searches
 * the ids in a fixed order and fills the private constructor. Unlike the sibling bindings, the top
 * title is looked up seventh, after the ProgressBar, not first. A missing title is therefore
 * reported only once the six earlier ids were all found.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_device_setting_storage. */
public final class HyDeviceSettingStorageBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llFunc1Sub;

  @NonNull
  public final ConstraintLayout llFuncCloud;

  @NonNull
  public final ConstraintLayout llFuncSdformat;

  @NonNull
  public final ConstraintLayout llFuncSdused;

  @NonNull
  public final ConstraintLayout llFuncVediomode;

  /**
   * The ProgressBar is only stored; its progress and max stay as the layout sets them until a
   * caller changes them.
   */
  @NonNull
  public final ProgressBar pbSdused;

  /**
   * A nested binding, not a view. It is placed among the fields by name, so it comes seventh in
   * both the constructor and the lookup order.
   */
  @NonNull
  public final ToptitleBinding settingStorageTop;

  @NonNull
  public final AppCompatTextView tvFunc2Title;

  @NonNull
  public final AppCompatTextView tvSdstatusValue;

  @NonNull
  public final AppCompatTextView tvSdusedValue;

  @NonNull
  public final AppCompatTextView tvVediomodeValue;

  /**
   * Argument order mirrors the lookup order in bind, including the title binding in seventh place.
   * Swapping two arguments of the same type here would still compile but would mix up fields.
   */
  private HyDeviceSettingStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llFunc1Sub, @NonNull ConstraintLayout llFuncCloud,
      @NonNull ConstraintLayout llFuncSdformat, @NonNull ConstraintLayout llFuncSdused,
      @NonNull ConstraintLayout llFuncVediomode, @NonNull ProgressBar pbSdused,
      @NonNull ToptitleBinding settingStorageTop, @NonNull AppCompatTextView tvFunc2Title,
      @NonNull AppCompatTextView tvSdstatusValue, @NonNull AppCompatTextView tvSdusedValue,
      @NonNull AppCompatTextView tvVediomodeValue) {
    this.rootView = rootView;
    this.llFunc1Sub = llFunc1Sub;
    this.llFuncCloud = llFuncCloud;
    this.llFuncSdformat = llFuncSdformat;
    this.llFuncSdused = llFuncSdused;
    this.llFuncVediomode = llFuncVediomode;
    this.pbSdused = pbSdused;
    this.settingStorageTop = settingStorageTop;
    this.tvFunc2Title = tvFunc2Title;
    this.tvSdstatusValue = tvSdstatusValue;
    this.tvSdusedValue = tvSdusedValue;
    this.tvVediomodeValue = tvVediomodeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceSettingStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceSettingStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives proper layout params without attaching; addView below does
    // the attaching only when asked.
    View root = inflater.inflate(R.layout.hy_device_setting_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated tree and throws rather than returning null when a child is absent.
   */
  @NonNull
  public static HyDeviceSettingStorageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of eleven lookups. Each one sets id before searching, so id always names the most
      // recent search.
      id = R.id.ll_func1_sub;
      ConstraintLayout llFunc1Sub = ViewBindings.findChildViewById(rootView, id);
      if (llFunc1Sub == null) {
        break missingId;
      }

      id = R.id.ll_func_cloud;
      ConstraintLayout llFuncCloud = ViewBindings.findChildViewById(rootView, id);
      if (llFuncCloud == null) {
        break missingId;
      }

      id = R.id.ll_func_sdformat;
      ConstraintLayout llFuncSdformat = ViewBindings.findChildViewById(rootView, id);
      if (llFuncSdformat == null) {
        break missingId;
      }

      id = R.id.ll_func_sdused;
      ConstraintLayout llFuncSdused = ViewBindings.findChildViewById(rootView, id);
      if (llFuncSdused == null) {
        break missingId;
      }

      id = R.id.ll_func_vediomode;
      ConstraintLayout llFuncVediomode = ViewBindings.findChildViewById(rootView, id);
      if (llFuncVediomode == null) {
        break missingId;
      }

      id = R.id.pb_sdused;
      ProgressBar pbSdused = ViewBindings.findChildViewById(rootView, id);
      if (pbSdused == null) {
        break missingId;
      }

      // The title is searched as a plain View, since only ToptitleBinding needs its concrete type.
      id = R.id.setting_storage_top;
      View settingStorageTop = ViewBindings.findChildViewById(rootView, id);
      if (settingStorageTop == null) {
        break missingId;
      }
      // If this call throws, the four text lookups below never run.
      ToptitleBinding binding_settingStorageTop = ToptitleBinding.bind(settingStorageTop);

      id = R.id.tv_func2_title;
      AppCompatTextView tvFunc2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc2Title == null) {
        break missingId;
      }

      id = R.id.tv_sdstatus_value;
      AppCompatTextView tvSdstatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSdstatusValue == null) {
        break missingId;
      }

      id = R.id.tv_sdused_value;
      AppCompatTextView tvSdusedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSdusedValue == null) {
        break missingId;
      }

      id = R.id.tv_vediomode_value;
      AppCompatTextView tvVediomodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVediomodeValue == null) {
        break missingId;
      }

      // Built only when all eleven lookups succeed, and the root must be a ConstraintLayout for
      // the cast to pass.
      return new HyDeviceSettingStorageBinding((ConstraintLayout) rootView, llFunc1Sub, llFuncCloud,
          llFuncSdformat, llFuncSdused, llFuncVediomode, pbSdused, binding_settingStorageTop,
          tvFunc2Title, tvSdstatusValue, tvSdusedValue, tvVediomodeValue);
    }
    // For a missing tv_sdused_value, for example, id still equals R.id.tv_sdused_value here, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
