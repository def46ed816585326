/*
 * Inflates hy_device_add_wifi and collects seven of its child views into public final fields. Both
 * inflate overloads end in bind. bind looks up each ID among the root's descendants, in
 * alphabetical order of the ID names, and builds an instance only when every lookup succeeds. The
 * first view not found aborts with a NullPointerException naming its ID. The view under
 * devwifi_top is wrapped in a nested ToptitleBinding.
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

/** Binds hy_device_add_wifi. */
public final class HyDeviceAddWifiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * A nested binding, not a View: bind hands the view found under devwifi_top to
   * ToptitleBinding.bind and stores the result here.
   */
  @NonNull
  public final ToptitleBinding devwifiTop;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etWifi;

  @NonNull
  public final AppCompatImageView ivEye;

  @NonNull
  public final AppCompatTextView tvRememberWifipass;

  @NonNull
  public final AppCompatTextView tvSsidChange;

  /**
   * Called only from bind, after all seven lookups returned non-null, so no field of an instance
   * is ever null.
   */
  private HyDeviceAddWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull ToptitleBinding devwifiTop,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etWifi,
      @NonNull AppCompatImageView ivEye, @NonNull AppCompatTextView tvRememberWifipass,
      @NonNull AppCompatTextView tvSsidChange) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.devwifiTop = devwifiTop;
    this.etPassword = etPassword;
    this.etWifi = etWifi;
    this.ivEye = ivEye;
    this.tvRememberWifipass = tvRememberWifipass;
    this.tvSsidChange = tvSsidChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root by hand. The parent still supplies layout
   * params, and the inflated view, not the parent, is what gets bound. attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static HyDeviceAddWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_device_add_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddWifiBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw below and skips the later checks. For example, with
    // btn_next and devwifi_top present but et_password absent, id holds R.id.et_password at the
    // throw.
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.devwifi_top;
      View devwifiTop = ViewBindings.findChildViewById(rootView, id);
      if (devwifiTop == null) {
        break missingId;
      }
      ToptitleBinding binding_devwifiTop = ToptitleBinding.bind(devwifiTop);

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi;
      AppCompatEditText etWifi = ViewBindings.findChildViewById(rootView, id);
      if (etWifi == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      AppCompatImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.tv_remember_wifipass;
      AppCompatTextView tvRememberWifipass = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberWifipass == null) {
        break missingId;
      }

      id = R.id.tv_ssid_change;
      AppCompatTextView tvSsidChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSsidChange == null) {
        break missingId;
      }

      return new HyDeviceAddWifiBinding((ConstraintLayout) rootView, btnNext, binding_devwifiTop,
          etPassword, etWifi, ivEye, tvRememberWifipass, tvSsidChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
