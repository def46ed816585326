/*
 * Inflates or wraps the hy_device_shareadd layout and exposes two edit fields, two image views,
 * two ConstraintLayout rows, two text views and a nested ToptitleBinding for shareadd_top. The
 * inflate overloads build the view tree and then call bind. bind resolves the ids one after
 * another and builds the binding only if all nine are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

/** Binds hy_device_shareadd. */
public final class HyDeviceShareaddBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is set from bind's argument after a cast to ConstraintLayout, so
   * any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etRemark;

  @NonNull
  public final AppCompatEditText etUseraccount;

  @NonNull
  public final AppCompatImageView ivAgreeAll;

  @NonNull
  public final AppCompatImageView ivAgreeLook;

  @NonNull
  public final ConstraintLayout llPermissionAll;

  @NonNull
  public final ConstraintLayout llPermissionLook;

  /**
   * Holds the ToptitleBinding made from the view under shareadd_top, not the raw view.
   */
  @NonNull
  public final ToptitleBinding shareaddTop;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvUseraccount;

  /**
   * The call in bind passes arguments positionally, and several neighbours share a type (two edit
   * texts, two image views, two layouts, two text views). Swapping two of them would still compile
   * but would bind the wrong views.
   */
  private HyDeviceShareaddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etRemark, @NonNull AppCompatEditText etUseraccount,
      @NonNull AppCompatImageView ivAgreeAll, @NonNull AppCompatImageView ivAgreeLook,
      @NonNull ConstraintLayout llPermissionAll, @NonNull ConstraintLayout llPermissionLook,
      @NonNull ToptitleBinding shareaddTop, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvUseraccount) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.etUseraccount = etUseraccount;
    this.ivAgreeAll = ivAgreeAll;
    this.ivAgreeLook = ivAgreeLook;
    this.llPermissionAll = llPermissionAll;
    this.llPermissionLook = llPermissionLook;
    this.shareaddTop = shareaddTop;
    this.tvOk = tvOk;
    this.tvUseraccount = tvUseraccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceShareaddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceShareaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false even when attachToParent is true, so the inflated root itself is returned to
    // bind and added separately.
    View root = inflater.inflate(R.layout.hy_device_shareadd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceShareaddBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block lands on the throw below with id set to the id that was not found.
    missingId: {
      id = R.id.et_remark;
      AppCompatEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_useraccount;
      AppCompatEditText etUseraccount = ViewBindings.findChildViewById(rootView, id);
      if (etUseraccount == null) {
        break missingId;
      }

      id = R.id.iv_agree_all;
      AppCompatImageView ivAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAll == null) {
        break missingId;
      }

      id = R.id.iv_agree_look;
      AppCompatImageView ivAgreeLook = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeLook == null) {
        break missingId;
      }

      id = R.id.ll_permission_all;
      ConstraintLayout llPermissionAll = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionAll == null) {
        break missingId;
      }

      id = R.id.ll_permission_look;
      ConstraintLayout llPermissionLook = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionLook == null) {
        break missingId;
      }

      // shareadd_top is seventh in the lookup order, so a missing header is reported only if the
      // six ids checked before it are all found.
      id = R.id.shareadd_top;
      View shareaddTop = ViewBindings.findChildViewById(rootView, id);
      if (shareaddTop == null) {
        break missingId;
      }
      ToptitleBinding binding_shareaddTop = ToptitleBinding.bind(shareaddTop);

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_useraccount;
      AppCompatTextView tvUseraccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUseraccount == null) {
        break missingId;
      }

      return new HyDeviceShareaddBinding((ConstraintLayout) rootView, etRemark, etUseraccount,
          ivAgreeAll, ivAgreeLook, llPermissionAll, llPermissionLook, binding_shareaddTop, tvOk,
          tvUseraccount);
    }
    // For example, if et_remark is found but et_useraccount is not, id is R.id.et_useraccount and
    // getResourceName turns it into a name of the form "…:id/et_useraccount" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
