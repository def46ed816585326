/*
 * Binds hyitem_screenpic, a ConstraintLayout root with two image views. inflate produces the root
 * and attaches it to parent only on request. bind takes the root as llPic, then looks up iv_pic
 * and iv_select in turn. A missing child stops the lookup and is named in a NullPointerException;
 * otherwise the binding holds non-null references to all three views.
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

/** Binds hyitem_screenpic. llPic is the root view, so it and getRoot() are the same object. */
public final class HyitemScreenpicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ConstraintLayout llPic;

  private HyitemScreenpicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatImageView ivSelect,
      @NonNull ConstraintLayout llPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivSelect = ivSelect;
    this.llPic = llPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemScreenpicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemScreenpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false defers attaching to the addView call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.hyitem_screenpic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemScreenpicBinding bind(@NonNull View rootView) {
    // If iv_pic is found but iv_select is not, id is left as iv_select and the exception names it.
    int id;
    missingId: {
      // Casting before the lookups means a wrong root type fails with ClassCastException before
      // any missing-id check.
      ConstraintLayout llPic = (ConstraintLayout) rootView;
      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Reached only when both image views were found.
      return new HyitemScreenpicBinding((ConstraintLayout) rootView, ivPic, ivSelect, llPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
