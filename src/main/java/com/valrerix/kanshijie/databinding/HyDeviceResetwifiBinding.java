/*
 * Inflates hy_device_resetwifi and binds four of its child views as public final fields, wrapping
 * the one under resetwifi_top in a nested ToptitleBinding. inflate hands the root to bind. bind
 * checks btn_next, iv_agree, resetwifi_top and tv_resetwifi_cbox in that order and throws a
 * NullPointerException naming the first one absent.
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

/** Binds hy_device_resetwifi. */
public final class HyDeviceResetwifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatImageView ivAgree;

  /**
   * The nested binding built from the view found under resetwifi_top, stored instead of that view.
   */
  @NonNull
  public final ToptitleBinding resetwifiTop;

  @NonNull
  public final AppCompatTextView tvResetwifiCbox;

  /**
   * Only bind calls this, after all four lookups succeed, so each field is non-null.
   */
  private HyDeviceResetwifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatImageView ivAgree,
      @NonNull ToptitleBinding resetwifiTop, @NonNull AppCompatTextView tvResetwifiCbox) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivAgree = ivAgree;
    this.resetwifiTop = resetwifiTop;
    this.tvResetwifiCbox = tvResetwifiCbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceResetwifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent, which then must be non-null. The inflater
   * receives the parent either way, for layout params.
   */
  @NonNull
  public static HyDeviceResetwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_device_resetwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceResetwifiBinding bind(@NonNull View rootView) {
    int id;
    // Breaking leaves this block with id on the failed lookup. If iv_agree is absent, the throw
    // reports iv_agree and resetwifi_top is never looked up or bound.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      AppCompatImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.resetwifi_top;
      View resetwifiTop = ViewBindings.findChildViewById(rootView, id);
      if (resetwifiTop == null) {
        break missingId;
      }
      // Bound as soon as its view is found, before tv_resetwifi_cbox is checked.
      ToptitleBinding binding_resetwifiTop = ToptitleBinding.bind(resetwifiTop);

      id = R.id.tv_resetwifi_cbox;
      AppCompatTextView tvResetwifiCbox = ViewBindings.findChildViewById(rootView, id);
      if (tvResetwifiCbox == null) {
        break missingId;
      }

      return new HyDeviceResetwifiBinding((ConstraintLayout) rootView, btnNext, ivAgree,
          binding_resetwifiTop, tvResetwifiCbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
