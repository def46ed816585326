/*
 * Wraps hy_device_add_uid: a text button, an included header and an edit field inside a
 * ConstraintLayout root. bind finds the button, then the header, which it wraps in a
 * ToptitleBinding, then the edit field. It casts the root once all three are found. A missing
 * child stops the search and is reported by resource name in a NullPointerException.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_device_add_uid. */
public final class HyDeviceAddUidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * A binding over the included header rather than a view; its inner views are reached through it.
   */
  @NonNull
  public final ToptitleBinding devuidTop;

  @NonNull
  public final AppCompatEditText etUid;

  private HyDeviceAddUidBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull ToptitleBinding devuidTop,
      @NonNull AppCompatEditText etUid) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.devuidTop = devuidTop;
    this.etUid = etUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddUidBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceAddUidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but false lets the inflater build fitting layout parameters. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.hy_device_add_uid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddUidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is searched first, so its absence is reported even if later children are also
      // missing.
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.devuid_top;
      View devuidTop = ViewBindings.findChildViewById(rootView, id);
      if (devuidTop == null) {
        break missingId;
      }
      // Wrapped as soon as the header is found, before the edit field is looked up.
      ToptitleBinding binding_devuidTop = ToptitleBinding.bind(devuidTop);

      id = R.id.et_uid;
      AppCompatEditText etUid = ViewBindings.findChildViewById(rootView, id);
      if (etUid == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds.
      return new HyDeviceAddUidBinding((ConstraintLayout) rootView, btnNext, binding_devuidTop,
          etUid);
    }
    // id holds the lookup that returned null, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
