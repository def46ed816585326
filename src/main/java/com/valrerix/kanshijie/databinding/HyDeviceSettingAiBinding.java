/*
 * Inflates hy_device_setting_ai and binds seven of its child views into public final fields: a
 * title bar held as a nested ToptitleBinding, two ConstraintLayout rows, two View_switchButton
 * views and two tip texts. Both inflate overloads route to bind. bind checks each ID among the
 * root's descendants in alphabetical order and constructs the binding only when all are present. A
 * missing view ends bind with a NullPointerException that names its ID.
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

/** Binds hy_device_setting_ai. */
public final class HyDeviceSettingAiBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up and bound first in bind, as devsetai_top comes first in the alphabetical ID order.
   */
  @NonNull
  public final ToptitleBinding devsetaiTop;

  @NonNull
  public final ConstraintLayout llAigesture;

  @NonNull
  public final ConstraintLayout llAivoice;

  @NonNull
  public final View_switchButton swbAigesture;

  @NonNull
  public final View_switchButton swbAivoice;

  @NonNull
  public final AppCompatTextView tvAigestureTip;

  @NonNull
  public final AppCompatTextView tvAivoiceTip;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only non-null views.
   */
  private HyDeviceSettingAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding devsetaiTop, @NonNull ConstraintLayout llAigesture,
      @NonNull ConstraintLayout llAivoice, @NonNull View_switchButton swbAigesture,
      @NonNull View_switchButton swbAivoice, @NonNull AppCompatTextView tvAigestureTip,
      @NonNull AppCompatTextView tvAivoiceTip) {
    this.rootView = rootView;
    this.devsetaiTop = devsetaiTop;
    this.llAigesture = llAigesture;
    this.llAivoice = llAivoice;
    this.swbAigesture = swbAigesture;
    this.swbAivoice = swbAivoice;
    this.tvAigestureTip = tvAigestureTip;
    this.tvAivoiceTip = tvAivoiceTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceSettingAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true;
   * that path needs a non-null parent.
   */
  @NonNull
  public static HyDeviceSettingAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_device_setting_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceSettingAiBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps past the return to the throw. If only tv_aivoice_tip is
    // missing, all six earlier lookups, including the nested title-bar binding, run before id is
    // reported as R.id.tv_aivoice_tip.
    missingId: {
      id = R.id.devsetai_top;
      View devsetaiTop = ViewBindings.findChildViewById(rootView, id);
      if (devsetaiTop == null) {
        break missingId;
      }
      ToptitleBinding binding_devsetaiTop = ToptitleBinding.bind(devsetaiTop);

      id = R.id.ll_aigesture;
      ConstraintLayout llAigesture = ViewBindings.findChildViewById(rootView, id);
      if (llAigesture == null) {
        break missingId;
      }

      id = R.id.ll_aivoice;
      ConstraintLayout llAivoice = ViewBindings.findChildViewById(rootView, id);
      if (llAivoice == null) {
        break missingId;
      }

      // Both switch IDs are looked up after both row containers, so a missing container is
      // reported even when a switch is also missing.
      id = R.id.swb_aigesture;
      View_switchButton swbAigesture = ViewBindings.findChildViewById(rootView, id);
      if (swbAigesture == null) {
        break missingId;
      }

      id = R.id.swb_aivoice;
      View_switchButton swbAivoice = ViewBindings.findChildViewById(rootView, id);
      if (swbAivoice == null) {
        break missingId;
      }

      id = R.id.tv_aigesture_tip;
      AppCompatTextView tvAigestureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAigestureTip == null) {
        break missingId;
      }

      id = R.id.tv_aivoice_tip;
      AppCompatTextView tvAivoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAivoiceTip == null) {
        break missingId;
      }

      // The cast is checked at runtime; a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new HyDeviceSettingAiBinding((ConstraintLayout) rootView, binding_devsetaiTop,
          llAigesture, llAivoice, swbAigesture, swbAivoice, tvAigestureTip, tvAivoiceTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
