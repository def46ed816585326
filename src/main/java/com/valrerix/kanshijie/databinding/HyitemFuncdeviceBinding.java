/*
 * Binds hyitem_funcdevice, whose root is a ConstraintLayout holding two image views and a text
 * view. inflate creates the view tree and hands its root to bind. bind takes the root itself as
 * llFuncitem, then looks up iv_func, iv_select and tv_funcname in that order, throwing a
 * NullPointerException that names the first id it does not find.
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

/** Binds hyitem_funcdevice. llFuncitem is the root view,
    so it and getRoot() are the same object. */
public final class HyitemFuncdeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFunc;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ConstraintLayout llFuncitem;

  @NonNull
  public final AppCompatTextView tvFuncname;

  private HyitemFuncdeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFunc, @NonNull AppCompatImageView ivSelect,
      @NonNull ConstraintLayout llFuncitem, @NonNull AppCompatTextView tvFuncname) {
    this.rootView = rootView;
    this.ivFunc = ivFunc;
    this.ivSelect = ivSelect;
    this.llFuncitem = llFuncitem;
    this.tvFuncname = tvFuncname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemFuncdeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemFuncdeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false in this call. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.hyitem_funcdevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemFuncdeviceBinding bind(@NonNull View rootView) {
    // Set just before each search so that, after a break, it still holds the id that came back
    // null.
    int id;
    missingId: {
      // The root is cast rather than searched for, so llFuncitem can never be the view reported
      // missing. A root that is not a ConstraintLayout fails here with ClassCastException before
      // any lookup runs.
      ConstraintLayout llFuncitem = (ConstraintLayout) rootView;
      id = R.id.iv_func;
      AppCompatImageView ivFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_funcname;
      AppCompatTextView tvFuncname = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncname == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null.
      return new HyitemFuncdeviceBinding((ConstraintLayout) rootView, ivFunc, ivSelect, llFuncitem,
          tvFuncname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
