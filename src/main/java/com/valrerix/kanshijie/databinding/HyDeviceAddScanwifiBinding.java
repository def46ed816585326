/*
 * Wraps hy_device_add_scanwifi, a ConstraintLayout root holding one image and an included header.
 * bind finds the image, then the header, which it wraps in a ToptitleBinding. It then casts the
 * root and builds the binding. If either child is absent, the search stops and a
 * NullPointerException names it.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_device_add_scanwifi. */
public final class HyDeviceAddScanwifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivQrcode;

  /**
   * Nested binding for the header, not a view.
   */
  @NonNull
  public final ToptitleBinding scanwifiTop;

  private HyDeviceAddScanwifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQrcode, @NonNull ToptitleBinding scanwifiTop) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.scanwifiTop = scanwifiTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddScanwifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceAddScanwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. attachToParent true needs a non-null parent,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.hy_device_add_scanwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddScanwifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so if both children are absent, the error names iv_qrcode.
      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.scanwifi_top;
      View scanwifiTop = ViewBindings.findChildViewById(rootView, id);
      if (scanwifiTop == null) {
        break missingId;
      }
      // Built only after the header view is known to exist.
      ToptitleBinding binding_scanwifiTop = ToptitleBinding.bind(scanwifiTop);

      // The root is cast here, after both lookups succeed.
      return new HyDeviceAddScanwifiBinding((ConstraintLayout) rootView, ivQrcode,
          binding_scanwifiTop);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
