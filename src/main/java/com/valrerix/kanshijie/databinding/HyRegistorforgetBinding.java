/*
 * Collects eleven children of a hy_registorforget root into final public fields: two
 * AppCompatEditTexts, four AppCompatTextViews, one AppCompatImageView, two ConstraintLayouts, one
 * View_slideVerify and one ToptitleBinding built over an included view. Callers get an instance
 * only through inflate or bind. bind checks every child before the private constructor runs, so a
 * returned binding has no null field.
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
import com.valrerix.kanshijie.customView.View_slideVerify;

/** Binds hy_registorforget. */
public final class HyRegistorforgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final ConstraintLayout llLocate;

  @NonNull
  public final ConstraintLayout llPrivacy;

  /**
   * Holds a ToptitleBinding rather than a View; reach the views inside the included layout through
   * its own fields.
   */
  @NonNull
  public final ToptitleBinding llRegistTop;

  @NonNull
  public final AppCompatTextView tvAgreeDelegate;

  @NonNull
  public final AppCompatTextView tvAgreeUser;

  @NonNull
  public final AppCompatTextView tvLocate;

  @NonNull
  public final View_slideVerify viewSlider;

  private HyRegistorforgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etUsername, @NonNull AppCompatImageView ivAgree,
      @NonNull ConstraintLayout llLocate, @NonNull ConstraintLayout llPrivacy,
      @NonNull ToptitleBinding llRegistTop, @NonNull AppCompatTextView tvAgreeDelegate,
      @NonNull AppCompatTextView tvAgreeUser, @NonNull AppCompatTextView tvLocate,
      @NonNull View_slideVerify viewSlider) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.etUsername = etUsername;
    this.ivAgree = ivAgree;
    this.llLocate = llLocate;
    this.llPrivacy = llPrivacy;
    this.llRegistTop = llRegistTop;
    this.tvAgreeDelegate = tvAgreeDelegate;
    this.tvAgreeUser = tvAgreeUser;
    this.tvLocate = tvLocate;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyRegistorforgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyRegistorforgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root even when a parent is given;
    // the parent then only supplies layout params.
    View root = inflater.inflate(R.layout.hy_registorforget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyRegistorforgetBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names exactly the child that
    // failed; lookups run in the order shown and stop at the first absent one.
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Example: if the layout lacks et_code, btn_next is found first, id becomes R.id.et_code and
      // the lookup returns null. Control then jumps past the return to the throw, whose message
      // ends with the resource name of et_code.
      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      AppCompatImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.ll_locate;
      ConstraintLayout llLocate = ViewBindings.findChildViewById(rootView, id);
      if (llLocate == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_regist_top;
      View llRegistTop = ViewBindings.findChildViewById(rootView, id);
      if (llRegistTop == null) {
        break missingId;
      }
      // ToptitleBinding.bind runs before the remaining lookups, so anything it throws surfaces
      // ahead of a later absent child.
      ToptitleBinding binding_llRegistTop = ToptitleBinding.bind(llRegistTop);

      id = R.id.tv_agree_delegate;
      AppCompatTextView tvAgreeDelegate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeDelegate == null) {
        break missingId;
      }

      id = R.id.tv_agree_user;
      AppCompatTextView tvAgreeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeUser == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      AppCompatTextView tvLocate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocate == null) {
        break missingId;
      }

      id = R.id.view_slider;
      // The generic result is cast to View_slideVerify on assignment, so a different view class at
      // this id throws ClassCastException instead of reaching the missing-id path.
      View_slideVerify viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so a swap
      // would still compile but put the wrong view in a field.
      return new HyRegistorforgetBinding((ConstraintLayout) rootView, btnNext, etCode, etUsername,
          ivAgree, llLocate, llPrivacy, binding_llRegistTop, tvAgreeDelegate, tvAgreeUser, tvLocate,
          viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
