/*
 * Wraps hy_device_add_succ, a ConstraintLayout root holding a text button, an edit field and a
 * RecyclerView. There is no nested header binding. bind finds the three children in that order and
 * casts the root only once all are present. The first absent child ends the search and is named in
 * a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_device_add_succ. */
public final class HyDeviceAddSuccBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Editable field. Reading or writing its text goes through this reference, which stays fixed for
   * the binding's life.
   */
  @NonNull
  public final AppCompatEditText etName;

  /**
   * Held as found. Nothing here sets a layout manager or adapter on it.
   */
  @NonNull
  public final RecyclerView rvFunc;

  private HyDeviceAddSuccBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatEditText etName,
      @NonNull RecyclerView rvFunc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etName = etName;
    this.rvFunc = rvFunc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddSuccBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceAddSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. Attachment follows separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hy_device_add_succ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddSuccBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing id for the message.
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      // The root is cast here, after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new HyDeviceAddSuccBinding((ConstraintLayout) rootView, btnNext, etName, rvFunc);
    }
    // Only a break reaches this line. With et_name and rv_func both absent, the message names
    // et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
