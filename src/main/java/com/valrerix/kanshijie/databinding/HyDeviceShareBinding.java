/*
 * Inflates or wraps the hy_device_share layout and keeps typed references to nine of its views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each required id in turn and passes the results to the private constructor. Because bind is the
 * only caller of that constructor, each instance it returns holds non-null references. The header
 * with id deviceshare_top is kept as a nested ToptitleBinding rather than as a raw view. The first
 * id that cannot be found stops the lookups and raises a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_device_share. */
public final class HyDeviceShareBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it receives to ConstraintLayout, so binding a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnQrcodeShare;

  /**
   * Built by ToptitleBinding.bind from the view found under deviceshare_top, so callers reach that
   * header's own children through it.
   */
  @NonNull
  public final ToptitleBinding deviceshareTop;

  @NonNull
  public final AppCompatImageView ivAgreeAll;

  @NonNull
  public final AppCompatImageView ivAgreeLook;

  @NonNull
  public final AppCompatImageView ivShareQrcode;

  @NonNull
  public final ConstraintLayout llPermissionAll;

  @NonNull
  public final ConstraintLayout llPermissionLook;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AppCompatTextView tvShareQrcodeTip;

  private HyDeviceShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnQrcodeShare, @NonNull ToptitleBinding deviceshareTop,
      @NonNull AppCompatImageView ivAgreeAll, @NonNull AppCompatImageView ivAgreeLook,
      @NonNull AppCompatImageView ivShareQrcode, @NonNull ConstraintLayout llPermissionAll,
      @NonNull ConstraintLayout llPermissionLook, @NonNull RecyclerView rvShare,
      @NonNull AppCompatTextView tvShareQrcodeTip) {
    this.rootView = rootView;
    this.btnQrcodeShare = btnQrcodeShare;
    this.deviceshareTop = deviceshareTop;
    this.ivAgreeAll = ivAgreeAll;
    this.ivAgreeLook = ivAgreeLook;
    this.ivShareQrcode = ivShareQrcode;
    this.llPermissionAll = llPermissionAll;
    this.llPermissionLook = llPermissionLook;
    this.rvShare = rvShare;
    this.tvShareQrcodeTip = tvShareQrcodeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take LayoutParams suited to
    // parent. Attaching is done by hand below, so the view handed to bind is the layout root and
    // not parent.
    View root = inflater.inflate(R.layout.hy_device_share, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceShareBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out of it, skipping the return and reaching the
    // throw. At that point id still holds the id that was being searched for.
    missingId: {
      id = R.id.btn_qrcode_share;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id.
      AppCompatTextView btnQrcodeShare = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcodeShare == null) {
        break missingId;
      }

      id = R.id.deviceshare_top;
      View deviceshareTop = ViewBindings.findChildViewById(rootView, id);
      if (deviceshareTop == null) {
        break missingId;
      }
      // The nested binding is created as soon as the header is found, before the later ids are
      // checked.
      ToptitleBinding binding_deviceshareTop = ToptitleBinding.bind(deviceshareTop);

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

      id = R.id.iv_share_qrcode;
      AppCompatImageView ivShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQrcode == null) {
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

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_qrcode_tip;
      AppCompatTextView tvShareQrcodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQrcodeTip == null) {
        break missingId;
      }

      return new HyDeviceShareBinding((ConstraintLayout) rootView, btnQrcodeShare,
          binding_deviceshareTop, ivAgreeAll, ivAgreeLook, ivShareQrcode, llPermissionAll,
          llPermissionLook, rvShare, tvShareQrcodeTip);
    }
    // Reports only the first missing view in lookup order. For example, if btn_qrcode_share is
    // found but deviceshare_top is not, id equals R.id.deviceshare_top and the message ends with a
    // resource name of the form "…:id/deviceshare_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
