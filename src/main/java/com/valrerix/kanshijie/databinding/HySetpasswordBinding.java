/*
 * Finds six children of a hy_setpassword root and keeps them in final fields beside the root: two
 * AppCompatEditTexts, two AppCompatImageViews, one AppCompatTextView and an included layout
 * wrapped as a ToptitleBinding. inflate and bind share one path. inflate only creates the root and
 * optionally attaches it, then bind does every lookup and either returns a full binding or throws.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_setpassword. */
public final class HySetpasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSubmit;

  /**
   * etPassword1 and etPassword2 share a type, as do ivEye1 and ivEye2, so only their distinct ids
   * in bind keep each field tied to its own view.
   */
  @NonNull
  public final AppCompatEditText etPassword1;

  @NonNull
  public final AppCompatEditText etPassword2;

  @NonNull
  public final AppCompatImageView ivEye1;

  @NonNull
  public final AppCompatImageView ivEye2;

  @NonNull
  public final ToptitleBinding llSetpasswordTop;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private HySetpasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSubmit, @NonNull AppCompatEditText etPassword1,
      @NonNull AppCompatEditText etPassword2, @NonNull AppCompatImageView ivEye1,
      @NonNull AppCompatImageView ivEye2, @NonNull ToptitleBinding llSetpasswordTop) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.ivEye1 = ivEye1;
    this.ivEye2 = ivEye2;
    this.llSetpasswordTop = llSetpasswordTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HySetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HySetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_setpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HySetpasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the block below leaves it pointing at the first
    // absent child when a lookup returns null.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_password1;
      AppCompatEditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      AppCompatEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_eye1;
      AppCompatImageView ivEye1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye1 == null) {
        break missingId;
      }

      id = R.id.iv_eye2;
      AppCompatImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
        break missingId;
      }

      id = R.id.ll_setpassword_top;
      View llSetpasswordTop = ViewBindings.findChildViewById(rootView, id);
      if (llSetpasswordTop == null) {
        break missingId;
      }
      // The included view is wrapped only after its own lookup succeeded, so ToptitleBinding.bind
      // is never handed null.
      ToptitleBinding binding_llSetpasswordTop = ToptitleBinding.bind(llSetpasswordTop);

      return new HySetpasswordBinding((ConstraintLayout) rootView, btnSubmit, etPassword1,
          etPassword2, ivEye1, ivEye2, binding_llSetpasswordTop);
    }
    // Example: with iv_eye2 absent, the four lookups before it succeed and id holds R.id.iv_eye2.
    // The message then reads "Missing required view with ID: " plus that id's name in
    // package:id/iv_eye2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
