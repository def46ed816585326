/*
 * Inflates hy_device_setting_alarm and binds twenty-nine of its child views into public final
 * fields: thirteen ConstraintLayout rows, a nested ToptitleBinding title bar, eight
 * View_switchButton views and seven text views. Both inflate overloads pass the root to bind. bind
 * looks up the IDs among the root's descendants in alphabetical order of their names: the ll_func
 * rows first, then setting_alarm_top, then the swb_func switches, and last the tv text views. The
 * private constructor runs only when every lookup is non-null; otherwise a NullPointerException
 * names the first ID not found.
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

/** Binds hy_device_setting_alarm. */
public final class HyDeviceSettingAlarmBinding implements ViewBinding {
  /**
   * The same object bind received, held as ConstraintLayout after the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first of thirteen row containers. ll_func1 sorts ahead of ll_func_lowzhui because the
   * digit comes before the underscore, so the three numbered rows are checked before the named
   * ones.
   */
  @NonNull
  public final ConstraintLayout llFunc1;

  @NonNull
  public final ConstraintLayout llFunc2;

  @NonNull
  public final ConstraintLayout llFunc3;

  @NonNull
  public final ConstraintLayout llFuncLowzhui;

  @NonNull
  public final ConstraintLayout llFuncMotionZhui;

  @NonNull
  public final ConstraintLayout llFuncMove;

  /**
   * ll_func_move_deep is a separate ID from ll_func_move and is checked right after it. A layout
   * with ll_func_move but no ll_func_move_deep fails on ll_func_move_deep.
   */
  @NonNull
  public final ConstraintLayout llFuncMoveDeep;

  @NonNull
  public final ConstraintLayout llFuncPeople;

  @NonNull
  public final ConstraintLayout llFuncPeopleDeep;

  @NonNull
  public final ConstraintLayout llFuncVoicemodeDeep;

  @NonNull
  public final ConstraintLayout llFuncVolumevalue;

  @NonNull
  public final ConstraintLayout llFuncZhui;

  @NonNull
  public final ConstraintLayout llFuncZhuiDeep;

  /**
   * Stored as the nested binding that bind builds from the view under setting_alarm_top, not as
   * the view itself.
   */
  @NonNull
  public final ToptitleBinding settingAlarmTop;

  /**
   * The first of eight View_switchButton fields. Their swb_func IDs are checked as one run, right
   * after the title bar is bound.
   */
  @NonNull
  public final View_switchButton swbFuncLowzhui;

  @NonNull
  public final View_switchButton swbFuncMotionZhui;

  @NonNull
  public final View_switchButton swbFuncMove;

  @NonNull
  public final View_switchButton swbFuncPeople;

  @NonNull
  public final View_switchButton swbFuncVoicemode;

  @NonNull
  public final View_switchButton swbFuncVolume;

  @NonNull
  public final View_switchButton swbFuncWhitelight;

  @NonNull
  public final View_switchButton swbFuncZhui;

  /**
   * The first of seven AppCompatTextView fields. Their tv IDs sort last, so a layout missing only
   * a text view passes every container and switch lookup before failing.
   */
  @NonNull
  public final AppCompatTextView tvFunc1Title;

  @NonNull
  public final AppCompatTextView tvFunc2Title;

  @NonNull
  public final AppCompatTextView tvMoveValue;

  @NonNull
  public final AppCompatTextView tvPeopleValue;

  @NonNull
  public final AppCompatTextView tvVoicemodeValue;

  @NonNull
  public final AppCompatTextView tvVolumevalue;

  @NonNull
  public final AppCompatTextView tvZhuiValue;

  /**
   * Thirty parameters are matched purely by position, many of one type. The argument list in
   * bind's return must keep this exact order: two swapped ConstraintLayout or View_switchButton
   * arguments would still compile and would bind the wrong views.
   */
  private HyDeviceSettingAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llFunc1, @NonNull ConstraintLayout llFunc2,
      @NonNull ConstraintLayout llFunc3, @NonNull ConstraintLayout llFuncLowzhui,
      @NonNull ConstraintLayout llFuncMotionZhui, @NonNull ConstraintLayout llFuncMove,
      @NonNull ConstraintLayout llFuncMoveDeep, @NonNull ConstraintLayout llFuncPeople,
      @NonNull ConstraintLayout llFuncPeopleDeep, @NonNull ConstraintLayout llFuncVoicemodeDeep,
      @NonNull ConstraintLayout llFuncVolumevalue, @NonNull ConstraintLayout llFuncZhui,
      @NonNull ConstraintLayout llFuncZhuiDeep, @NonNull ToptitleBinding settingAlarmTop,
      @NonNull View_switchButton swbFuncLowzhui, @NonNull View_switchButton swbFuncMotionZhui,
      @NonNull View_switchButton swbFuncMove, @NonNull View_switchButton swbFuncPeople,
      @NonNull View_switchButton swbFuncVoicemode, @NonNull View_switchButton swbFuncVolume,
      @NonNull View_switchButton swbFuncWhitelight, @NonNull View_switchButton swbFuncZhui,
      @NonNull AppCompatTextView tvFunc1Title, @NonNull AppCompatTextView tvFunc2Title,
      @NonNull AppCompatTextView tvMoveValue, @NonNull AppCompatTextView tvPeopleValue,
      @NonNull AppCompatTextView tvVoicemodeValue, @NonNull AppCompatTextView tvVolumevalue,
      @NonNull AppCompatTextView tvZhuiValue) {
    this.rootView = rootView;
    this.llFunc1 = llFunc1;
    this.llFunc2 = llFunc2;
    this.llFunc3 = llFunc3;
    this.llFuncLowzhui = llFuncLowzhui;
    this.llFuncMotionZhui = llFuncMotionZhui;
    this.llFuncMove = llFuncMove;
    this.llFuncMoveDeep = llFuncMoveDeep;
    this.llFuncPeople = llFuncPeople;
    this.llFuncPeopleDeep = llFuncPeopleDeep;
    this.llFuncVoicemodeDeep = llFuncVoicemodeDeep;
    this.llFuncVolumevalue = llFuncVolumevalue;
    this.llFuncZhui = llFuncZhui;
    this.llFuncZhuiDeep = llFuncZhuiDeep;
    this.settingAlarmTop = settingAlarmTop;
    this.swbFuncLowzhui = swbFuncLowzhui;
    this.swbFuncMotionZhui = swbFuncMotionZhui;
    this.swbFuncMove = swbFuncMove;
    this.swbFuncPeople = swbFuncPeople;
    this.swbFuncVoicemode = swbFuncVoicemode;
    this.swbFuncVolume = swbFuncVolume;
    this.swbFuncWhitelight = swbFuncWhitelight;
    this.swbFuncZhui = swbFuncZhui;
    this.tvFunc1Title = tvFunc1Title;
    this.tvFunc2Title = tvFunc2Title;
    this.tvMoveValue = tvMoveValue;
    this.tvPeopleValue = tvPeopleValue;
    this.tvVoicemodeValue = tvVoicemodeValue;
    this.tvVolumevalue = tvVolumevalue;
    this.tvZhuiValue = tvZhuiValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root element's layout_ attributes are not applied until it is added
   * to a parent.
   */
  @NonNull
  public static HyDeviceSettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is always passed to the inflater for layout params but never attached by it. addView
   * attaches the root only when attachToParent is true, and that requires a non-null parent.
   */
  @NonNull
  public static HyDeviceSettingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_device_setting_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceSettingAlarmBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it names the one that failed when control reaches the throw.
    int id;
    // Each null result breaks out of this block to the throw and ends the search. For example, if
    // the ll_func rows and setting_alarm_top all exist but swb_func_move is absent,
    // swb_func_lowzhui and swb_func_motion_zhui have already been found and id is
    // R.id.swb_func_move.
    missingId: {
      id = R.id.ll_func1;
      ConstraintLayout llFunc1 = ViewBindings.findChildViewById(rootView, id);
      if (llFunc1 == null) {
        break missingId;
      }

      id = R.id.ll_func2;
      ConstraintLayout llFunc2 = ViewBindings.findChildViewById(rootView, id);
      if (llFunc2 == null) {
        break missingId;
      }

      id = R.id.ll_func3;
      ConstraintLayout llFunc3 = ViewBindings.findChildViewById(rootView, id);
      if (llFunc3 == null) {
        break missingId;
      }

      id = R.id.ll_func_lowzhui;
      ConstraintLayout llFuncLowzhui = ViewBindings.findChildViewById(rootView, id);
      if (llFuncLowzhui == null) {
        break missingId;
      }

      id = R.id.ll_func_motion_zhui;
      ConstraintLayout llFuncMotionZhui = ViewBindings.findChildViewById(rootView, id);
      if (llFuncMotionZhui == null) {
        break missingId;
      }

      id = R.id.ll_func_move;
      ConstraintLayout llFuncMove = ViewBindings.findChildViewById(rootView, id);
      if (llFuncMove == null) {
        break missingId;
      }

      id = R.id.ll_func_move_deep;
      ConstraintLayout llFuncMoveDeep = ViewBindings.findChildViewById(rootView, id);
      if (llFuncMoveDeep == null) {
        break missingId;
      }

      id = R.id.ll_func_people;
      ConstraintLayout llFuncPeople = ViewBindings.findChildViewById(rootView, id);
      if (llFuncPeople == null) {
        break missingId;
      }

      id = R.id.ll_func_people_deep;
      ConstraintLayout llFuncPeopleDeep = ViewBindings.findChildViewById(rootView, id);
      if (llFuncPeopleDeep == null) {
        break missingId;
      }

      id = R.id.ll_func_voicemode_deep;
      ConstraintLayout llFuncVoicemodeDeep = ViewBindings.findChildViewById(rootView, id);
      if (llFuncVoicemodeDeep == null) {
        break missingId;
      }

      id = R.id.ll_func_volumevalue;
      ConstraintLayout llFuncVolumevalue = ViewBindings.findChildViewById(rootView, id);
      if (llFuncVolumevalue == null) {
        break missingId;
      }

      id = R.id.ll_func_zhui;
      ConstraintLayout llFuncZhui = ViewBindings.findChildViewById(rootView, id);
      if (llFuncZhui == null) {
        break missingId;
      }

      id = R.id.ll_func_zhui_deep;
      ConstraintLayout llFuncZhuiDeep = ViewBindings.findChildViewById(rootView, id);
      if (llFuncZhuiDeep == null) {
        break missingId;
      }

      // The fourteenth lookup: the title bar is reached only after all thirteen row containers are
      // found.
      id = R.id.setting_alarm_top;
      View settingAlarmTop = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTop == null) {
        break missingId;
      }
      // Built immediately from the found view, before the switch lookups begin. If a later lookup
      // fails, this nested binding is never returned.
      ToptitleBinding binding_settingAlarmTop = ToptitleBinding.bind(settingAlarmTop);

      id = R.id.swb_func_lowzhui;
      View_switchButton swbFuncLowzhui = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncLowzhui == null) {
        break missingId;
      }

      id = R.id.swb_func_motion_zhui;
      View_switchButton swbFuncMotionZhui = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncMotionZhui == null) {
        break missingId;
      }

      id = R.id.swb_func_move;
      View_switchButton swbFuncMove = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncMove == null) {
        break missingId;
      }

      id = R.id.swb_func_people;
      View_switchButton swbFuncPeople = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncPeople == null) {
        break missingId;
      }

      id = R.id.swb_func_voicemode;
      View_switchButton swbFuncVoicemode = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncVoicemode == null) {
        break missingId;
      }

      // swb_func_volume is checked before tv_volumevalue; if both are missing, the message names
      // swb_func_volume.
      id = R.id.swb_func_volume;
      View_switchButton swbFuncVolume = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncVolume == null) {
        break missingId;
      }

      id = R.id.swb_func_whitelight;
      View_switchButton swbFuncWhitelight = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncWhitelight == null) {
        break missingId;
      }

      id = R.id.swb_func_zhui;
      View_switchButton swbFuncZhui = ViewBindings.findChildViewById(rootView, id);
      if (swbFuncZhui == null) {
        break missingId;
      }

      // Text views come last; reaching this point means all twenty-two earlier views were found.
      id = R.id.tv_func1_title;
      AppCompatTextView tvFunc1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc1Title == null) {
        break missingId;
      }

      id = R.id.tv_func2_title;
      AppCompatTextView tvFunc2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc2Title == null) {
        break missingId;
      }

      id = R.id.tv_move_value;
      AppCompatTextView tvMoveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveValue == null) {
        break missingId;
      }

      id = R.id.tv_people_value;
      AppCompatTextView tvPeopleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleValue == null) {
        break missingId;
      }

      id = R.id.tv_voicemode_value;
      AppCompatTextView tvVoicemodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicemodeValue == null) {
        break missingId;
      }

      id = R.id.tv_volumevalue;
      AppCompatTextView tvVolumevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumevalue == null) {
        break missingId;
      }

      // The final lookup; bind reaches the constructor call only when tv_zhui_value is found.
      id = R.id.tv_zhui_value;
      AppCompatTextView tvZhuiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuiValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked at runtime and throws ClassCastException if the
      // root is another type, even after all twenty-nine children were found.
      return new HyDeviceSettingAlarmBinding((ConstraintLayout) rootView, llFunc1, llFunc2, llFunc3,
          llFuncLowzhui, llFuncMotionZhui, llFuncMove, llFuncMoveDeep, llFuncPeople,
          llFuncPeopleDeep, llFuncVoicemodeDeep, llFuncVolumevalue, llFuncZhui, llFuncZhuiDeep,
          binding_settingAlarmTop, swbFuncLowzhui, swbFuncMotionZhui, swbFuncMove, swbFuncPeople,
          swbFuncVoicemode, swbFuncVolume, swbFuncWhitelight, swbFuncZhui, tvFunc1Title,
          tvFunc2Title, tvMoveValue, tvPeopleValue, tvVoicemodeValue, tvVolumevalue, tvZhuiValue);
    }
    // getResourceName converts the integer ID into its package:type/entry name, so the exception
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
