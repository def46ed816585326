/*
 * Wraps hy_device_add_bind: a header, two text buttons, a state text, three step images joined by
 * two plain line views, two ConstraintLayout panels and a ripple view of the app's own class.
 * inflate builds the tree and passes its root to bind. bind looks up all thirteen children in a
 * fixed order, wrapping the header in a ToptitleBinding as soon as it is found. The first child
 * that cannot be found ends the search, and its resource name goes into a NullPointerException.
 * All references are final and set once in the private constructor.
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
import com.valrerix.kanshijie.customView.View_rippleAnimation;

/** Binds hy_device_add_bind. */
public final class HyDeviceAddBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnExit;

  @NonNull
  public final AppCompatTextView btnReconnect;

  /**
   * Nested binding for the included header, not a view; the header's children are read through it.
   */
  @NonNull
  public final ToptitleBinding devbindTop;

  @NonNull
  public final AppCompatImageView ivBindErrorTip;

  @NonNull
  public final AppCompatImageView ivStep1;

  /**
   * Typed as plain View, so only View methods are available on it without a cast. ivStep2Line is
   * the same.
   */
  @NonNull
  public final View ivStep1Line;

  @NonNull
  public final AppCompatImageView ivStep2;

  @NonNull
  public final View ivStep2Line;

  @NonNull
  public final AppCompatImageView ivStep3;

  /**
   * This panel and llConnectStep are separate ConstraintLayouts, each held as its own reference.
   */
  @NonNull
  public final ConstraintLayout llConnectError;

  @NonNull
  public final ConstraintLayout llConnectStep;

  @NonNull
  public final AppCompatTextView tvBindState;

  /**
   * findChildViewById is generic, so this type comes from the variable it is assigned to. A view
   * of another class under view_ripple would throw ClassCastException at that assignment, not a
   * NullPointerException.
   */
  @NonNull
  public final View_rippleAnimation viewRipple;

  /**
   * Arguments are positional, and several share a type: three AppCompatTextView, four
   * AppCompatImageView, two View and two ConstraintLayout besides the root. Swapping two of one
   * type still compiles but binds the wrong views.
   */
  private HyDeviceAddBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnExit, @NonNull AppCompatTextView btnReconnect,
      @NonNull ToptitleBinding devbindTop, @NonNull AppCompatImageView ivBindErrorTip,
      @NonNull AppCompatImageView ivStep1, @NonNull View ivStep1Line,
      @NonNull AppCompatImageView ivStep2, @NonNull View ivStep2Line,
      @NonNull AppCompatImageView ivStep3, @NonNull ConstraintLayout llConnectError,
      @NonNull ConstraintLayout llConnectStep, @NonNull AppCompatTextView tvBindState,
      @NonNull View_rippleAnimation viewRipple) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnReconnect = btnReconnect;
    this.devbindTop = devbindTop;
    this.ivBindErrorTip = ivBindErrorTip;
    this.ivStep1 = ivStep1;
    this.ivStep1Line = ivStep1Line;
    this.ivStep2 = ivStep2;
    this.ivStep2Line = ivStep2Line;
    this.ivStep3 = ivStep3;
    this.llConnectError = llConnectError;
    this.llConnectStep = llConnectStep;
    this.tvBindState = tvBindState;
    this.viewRipple = viewRipple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceAddBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens next, so attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.hy_device_add_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves the failing id in place for
      // the error message.
      id = R.id.btn_exit;
      AppCompatTextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      AppCompatTextView btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.devbind_top;
      View devbindTop = ViewBindings.findChildViewById(rootView, id);
      if (devbindTop == null) {
        break missingId;
      }
      // The header is wrapped immediately, so it is bound before any of the step views are
      // searched for.
      ToptitleBinding binding_devbindTop = ToptitleBinding.bind(devbindTop);

      id = R.id.iv_bind_error_tip;
      AppCompatImageView ivBindErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBindErrorTip == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      AppCompatImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step1_line;
      View ivStep1Line = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Line == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      AppCompatImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step2_line;
      View ivStep2Line = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Line == null) {
        break missingId;
      }

      id = R.id.iv_step3;
      AppCompatImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.ll_connect_error;
      ConstraintLayout llConnectError = ViewBindings.findChildViewById(rootView, id);
      if (llConnectError == null) {
        break missingId;
      }

      id = R.id.ll_connect_step;
      ConstraintLayout llConnectStep = ViewBindings.findChildViewById(rootView, id);
      if (llConnectStep == null) {
        break missingId;
      }

      id = R.id.tv_bind_state;
      AppCompatTextView tvBindState = ViewBindings.findChildViewById(rootView, id);
      if (tvBindState == null) {
        break missingId;
      }

      // Last lookup. A missing ripple view is reported only if all twelve earlier children were
      // found.
      id = R.id.view_ripple;
      View_rippleAnimation viewRipple = ViewBindings.findChildViewById(rootView, id);
      if (viewRipple == null) {
        break missingId;
      }

      // The root is cast here, after every lookup; a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new HyDeviceAddBindBinding((ConstraintLayout) rootView, btnExit, btnReconnect,
          binding_devbindTop, ivBindErrorTip, ivStep1, ivStep1Line, ivStep2, ivStep2Line, ivStep3,
          llConnectError, llConnectStep, tvBindState, viewRipple);
    }
    // Reached only by a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
