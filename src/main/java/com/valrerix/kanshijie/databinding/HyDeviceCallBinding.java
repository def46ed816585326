/*
 * Inflates hy_device_call and gathers twenty of its child views into public final fields,
 * including a CameraView, a ScaleTextureView, a ProgressBar and a View_joystick. Either inflate
 * overload passes the inflated root to bind. bind looks up every ID among the root's descendants,
 * in alphabetical order of the ID names, and reaches the private constructor only if none is
 * missing. A missing view stops bind with a NullPointerException that names its resource ID. No
 * child is wrapped in a nested binding; devicecall_outgo_top stays a plain View.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.syrano.encoder.CameraView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.View_joystick;

/** Binds hy_device_call. */
public final class HyDeviceCallBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to CameraView at the assignment in bind. A view of another class
   * under cv_camera therefore fails there with ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  public final CameraView cvCamera;

  /**
   * Only its presence is checked; bind neither looks inside it nor wraps it in a binding.
   */
  @NonNull
  public final View devicecallOutgoTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final ConstraintLayout llIncome;

  @NonNull
  public final ConstraintLayout llJoystick;

  @NonNull
  public final ConstraintLayout llOutgo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ScaleTextureView playerMain;

  @NonNull
  public final AppCompatTextView tvCallCamera;

  @NonNull
  public final AppCompatTextView tvCallEnd;

  @NonNull
  public final AppCompatTextView tvCallMic;

  @NonNull
  public final AppCompatTextView tvCallPtz;

  @NonNull
  public final AppCompatTextView tvCallRotate;

  @NonNull
  public final AppCompatTextView tvCallSpeaker;

  @NonNull
  public final AppCompatTextView tvIncomeAnswer;

  @NonNull
  public final AppCompatTextView tvIncomeHangup;

  @NonNull
  public final AppCompatTextView tvIncomeStatu;

  @NonNull
  public final ConstraintLayout vContainerMain;

  @NonNull
  public final View_joystick vJoystick;

  /**
   * Its 21 parameters are matched by position, and many share a type. The argument order in bind's
   * return must follow this list exactly, because swapping two AppCompatTextView arguments would
   * still compile.
   */
  private HyDeviceCallBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cvCamera,
      @NonNull View devicecallOutgoTop, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView ivWifi, @NonNull ConstraintLayout llIncome,
      @NonNull ConstraintLayout llJoystick, @NonNull ConstraintLayout llOutgo,
      @NonNull ProgressBar pbLoading, @NonNull ScaleTextureView playerMain,
      @NonNull AppCompatTextView tvCallCamera, @NonNull AppCompatTextView tvCallEnd,
      @NonNull AppCompatTextView tvCallMic, @NonNull AppCompatTextView tvCallPtz,
      @NonNull AppCompatTextView tvCallRotate, @NonNull AppCompatTextView tvCallSpeaker,
      @NonNull AppCompatTextView tvIncomeAnswer, @NonNull AppCompatTextView tvIncomeHangup,
      @NonNull AppCompatTextView tvIncomeStatu, @NonNull ConstraintLayout vContainerMain,
      @NonNull View_joystick vJoystick) {
    this.rootView = rootView;
    this.cvCamera = cvCamera;
    this.devicecallOutgoTop = devicecallOutgoTop;
    this.imgClose = imgClose;
    this.ivWifi = ivWifi;
    this.llIncome = llIncome;
    this.llJoystick = llJoystick;
    this.llOutgo = llOutgo;
    this.pbLoading = pbLoading;
    this.playerMain = playerMain;
    this.tvCallCamera = tvCallCamera;
    this.tvCallEnd = tvCallEnd;
    this.tvCallMic = tvCallMic;
    this.tvCallPtz = tvCallPtz;
    this.tvCallRotate = tvCallRotate;
    this.tvCallSpeaker = tvCallSpeaker;
    this.tvIncomeAnswer = tvIncomeAnswer;
    this.tvIncomeHangup = tvIncomeHangup;
    this.tvIncomeStatu = tvIncomeStatu;
    this.vContainerMain = vContainerMain;
    this.vJoystick = vJoystick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout params until the root is added to a parent.
   */
  @NonNull
  public static HyDeviceCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attaching false lets the inflater build layout params from it, while
    // the returned value stays the inflated view. Attaching happens in the next step only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.hy_device_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceCallBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the throw it holds the ID whose lookup returned null.
    int id;
    // Any null lookup breaks to the code after this block. For example, if every view through
    // pb_loading exists but player_main does not, id is R.id.player_main and the eleven later IDs
    // are never checked.
    missingId: {
      id = R.id.cv_camera;
      CameraView cvCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.devicecall_outgo_top;
      View devicecallOutgoTop = ViewBindings.findChildViewById(rootView, id);
      if (devicecallOutgoTop == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_income;
      ConstraintLayout llIncome = ViewBindings.findChildViewById(rootView, id);
      if (llIncome == null) {
        break missingId;
      }

      id = R.id.ll_joystick;
      ConstraintLayout llJoystick = ViewBindings.findChildViewById(rootView, id);
      if (llJoystick == null) {
        break missingId;
      }

      id = R.id.ll_outgo;
      ConstraintLayout llOutgo = ViewBindings.findChildViewById(rootView, id);
      if (llOutgo == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.player_main;
      ScaleTextureView playerMain = ViewBindings.findChildViewById(rootView, id);
      if (playerMain == null) {
        break missingId;
      }

      id = R.id.tv_call_camera;
      AppCompatTextView tvCallCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCamera == null) {
        break missingId;
      }

      id = R.id.tv_call_end;
      AppCompatTextView tvCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvCallEnd == null) {
        break missingId;
      }

      id = R.id.tv_call_mic;
      AppCompatTextView tvCallMic = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMic == null) {
        break missingId;
      }

      id = R.id.tv_call_ptz;
      AppCompatTextView tvCallPtz = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPtz == null) {
        break missingId;
      }

      id = R.id.tv_call_rotate;
      AppCompatTextView tvCallRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvCallRotate == null) {
        break missingId;
      }

      id = R.id.tv_call_speaker;
      AppCompatTextView tvCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_income_answer;
      AppCompatTextView tvIncomeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeAnswer == null) {
        break missingId;
      }

      id = R.id.tv_income_hangup;
      AppCompatTextView tvIncomeHangup = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeHangup == null) {
        break missingId;
      }

      id = R.id.tv_income_statu;
      AppCompatTextView tvIncomeStatu = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeStatu == null) {
        break missingId;
      }

      id = R.id.v_container_main;
      ConstraintLayout vContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (vContainerMain == null) {
        break missingId;
      }

      // The last lookup; passing it is the only way to reach the return below.
      id = R.id.v_joystick;
      View_joystick vJoystick = ViewBindings.findChildViewById(rootView, id);
      if (vJoystick == null) {
        break missingId;
      }

      // The cast is checked at runtime. A root that is not a ConstraintLayout throws
      // ClassCastException here, even after all twenty children were found.
      return new HyDeviceCallBinding((ConstraintLayout) rootView, cvCamera, devicecallOutgoTop,
          imgClose, ivWifi, llIncome, llJoystick, llOutgo, pbLoading, playerMain, tvCallCamera,
          tvCallEnd, tvCallMic, tvCallPtz, tvCallRotate, tvCallSpeaker, tvIncomeAnswer,
          tvIncomeHangup, tvIncomeStatu, vContainerMain, vJoystick);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
