/*
 * Inflates hy_device_setting_basic and binds fifteen of its child views into public final fields:
 * six ConstraintLayout rows, a title bar wrapped in a nested ToptitleBinding, four
 * View_switchButton views and four text views. Both inflate overloads lead to bind. bind checks
 * the IDs among the root's descendants in alphabetical order: ll_func rows first, then
 * setting_basic_top, the swb_func switches and the tv text views. Only when all fifteen are found
 * does it call the private constructor; the first one missing produces a NullPointerException
 * naming its ID.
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

/** Binds hy_device_setting_basic. */
public final class HyDeviceSettingBasicBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llFuncCalibration;

  @NonNull
  public final ConstraintLayout llFuncFlicker;

  /**
   * ll_func_lamp and swb_func_lamp are separate IDs bound to separate fields. The container is
   * checked in the first run of lookups, and the switch later, after the title bar.
   */
  @NonNull
  public final ConstraintLayout llFuncLamp;

  @NonNull
  public final ConstraintLayout llFuncNight;

  @NonNull
  public final ConstraintLayout llFuncSleep;

  @NonNull
  public final ConstraintLayout llFuncVoice;

  /**
   * Holds the nested binding that bind creates from the view under setting_basic_top, rather than
   * that view.
   */
  @NonNull
  public final ToptitleBinding settingBasicTop;

  @NonNull
  public final View_switchButton swbFuncLamp;

  @NonNull
  public final View_switchButton swbFuncRotate;

  @NonNull
  public final View_switchButton swbFuncShuiyin;

  @NonNull
  public final View_switchButton swbFuncSleep;

  @NonNull
  public final AppCompatTextView tvFlickerValue;

  @NonNull
  public final AppCompatTextView tvFuncNightTitle;

  @NonNull
  public final AppCompatTextView tvNightValue;

  @NonNull
  public final AppCompatTextView tvVoiceValue;

  /**
   * Sixteen parameters are matched by position. bind's return must pass them in this order,
   * because swapping two arguments of one type would still compile.
   */
  private HyDeviceSettingBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llFuncCalibration, @NonNull ConstraintLayout llFuncFlicker,
      @NonNull ConstraintLayout llFuncLamp, @NonNull ConstraintLayout llFuncNight,
      @NonNull ConstraintLayout llFuncSleep, @NonNull ConstraintLayout llFuncVoice,
      @NonNull ToptitleBinding settingBasicTop, @NonNull View_switchButton swbFuncLamp,
      @NonNull View_switchButton swbFuncRotate, @NonNull View_switchButton swbFuncShuiyin,
      @NonNull View_switchButton swbFuncSleep, @NonNull AppCompatTextView tvFlickerValue,
      @NonNull AppCompatTextView tvFuncNightTitle, @NonNull AppCompatTextView tvNightValue,
      @NonNull AppCompatTextView tvVoiceValue) {
    this.rootView = rootView;
    this.llFuncCalibration = llFuncCalibration;
    this.llFuncFlicker = llFuncFlicker;
    this.llFuncLamp = llFuncLamp;
    this.llFuncNight = llFuncNight;
    this.llFuncSleep = llFuncSleep;
    this.llFuncVoice = llFuncVoice;
    this.settingBasicTop = settingBasicTop;
    this.swbFuncLamp = swbFuncLamp;
    this.swbFuncRotate = swbFuncRotate;
    this.swbFuncShuiyin = swbFuncShuiyin;
    this.swbFuncSleep = swbFuncSleep;
    this.tvFlickerValue = tvFlickerValue;
    this.tvFuncNightTitle = tvFuncNightTitle;
    this.tvNightValue = tvNightValue;
    this.tvVoiceValue = tvVoiceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent; the root's layout_ attributes stay unapplied until it is added to
   * one.
   */
  @NonNull
  public static HyDeviceSettingBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. addView adds the root to it when
   * attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static HyDeviceSettingBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_device_setting_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceSettingBasicBinding bind(@NonNull View rootView) {
    // Reset before each lookup, so the throw reports the ID that returned null.
    int id;
    // A null lookup breaks to the throw and skips the rest. For example, with all six rows present
    // but setting_basic_top absent, id is R.id.setting_basic_top and no switch or text view is
    // looked up.
    missingId: {
      id = R.id.ll_func_calibration;
      ConstraintLayout llFuncCalibration = ViewBindings.findChildViewById(rootView, id);
      if (llFuncCalibration == null) {
        break missingId;
      }

      id = R.id.ll_func_flicker;
      ConstraintLayout llFuncFlicker = ViewBindings.findChildViewById(rootView, id);
      if (llFuncFlicker == null) {
        break missingId;
      }

      id = R.id.ll_func_lamp;
      ConstraintLayout llFuncLamp = ViewBindings.findChildViewById(rootView, id);
      if (llFuncLamp == null) {
        break missingId;
      }

      id = R.id.ll_func_night;
      ConstraintLayout llFuncNight = ViewBindings.findChildViewById(rootView, id);
      if (llFuncNight == null) {
        break missingId;
      }

      id = R.id.ll_func_sleep;
      ConstraintLayout llFuncSleep = ViewBindings.findChildViewById(rootView, id);
      if (llFuncSleep == null) {
        break missingId;
      }

      id = R.id.ll_func_voice;
      ConstraintLayout llFuncVoice = ViewBindings.findChildViewById(rootView, id);
      if (llFuncVoice == null) {
        break missingId;
      }

      id = R.id.setting_basic_top;
      View settingBasicTop = ViewBindings.findChildViewById(rootView, id);
      if (settingBasicTop == null) {
        break missingId;
      }
      // Created right after its view is found and before swb_func_lamp is looked up.
      ToptitleBinding binding_settingBasicTop = ToptitleBinding.bind(settingBasicTop);

      id = R.id.swb_func_lamp;
      View_switchButton swbFuncLamp = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncLamp == null) {
        break missingId;
      }

      id = R.id.swb_func_rotate;
      View_switchButton swbFuncRotate = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncRotate == null) {
        break missingId;
      }

      id = R.id.swb_func_shuiyin;
      View_switchButton swbFuncShuiyin = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncShuiyin == null) {
        break missingId;
      }

      // swb_func_sleep is the last switch; if both it and tv_flicker_value are missing, the
      // message names swb_func_sleep.
      id = R.id.swb_func_sleep;
      View_switchButton swbFuncSleep = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncSleep == null) {
        break missingId;
      }

      id = R.id.tv_flicker_value;
      AppCompatTextView tvFlickerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFlickerValue == null) {
        break missingId;
      }

      id = R.id.tv_func_night_title;
      AppCompatTextView tvFuncNightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncNightTitle == null) {
        break missingId;
      }

      id = R.id.tv_night_value;
      AppCompatTextView tvNightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNightValue == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all fifteen views were found.
      id = R.id.tv_voice_value;
      AppCompatTextView tvVoiceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked at runtime, so a root of another class throws
      // ClassCastException here.
      return new HyDeviceSettingBasicBinding((ConstraintLayout) rootView, llFuncCalibration,
          llFuncFlicker, llFuncLamp, llFuncNight, llFuncSleep, llFuncVoice, binding_settingBasicTop,
          swbFuncLamp, swbFuncRotate, swbFuncShuiyin, swbFuncSleep, tvFlickerValue, tvFuncNightTitle,
          tvNightValue, tvVoiceValue);
    }
    // getResourceName gives the package:type/entry form of the ID for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
