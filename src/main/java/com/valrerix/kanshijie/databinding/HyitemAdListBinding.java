/*
 * Binds the hyitem_ad_list layout, whose root is a ConstraintLayout, to typed fields along the
 * same inflate-then-bind path. bind resolves three child ids in order and throws a
 * NullPointerException naming the first one missing. The root is exposed twice, through getRoot
 * and through the viewroot field.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyitemAdListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView flRoot;

  @NonNull
  public final AppCompatImageView ivAdclose;

  @NonNull
  public final ConstraintLayout llAdremove;

  /**
   * Always the same object as rootView; it is public, so the root can be reached as a field as
   * well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout viewroot;

  private HyitemAdListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView flRoot,
      @NonNull AppCompatImageView ivAdclose, @NonNull ConstraintLayout llAdremove,
      @NonNull ConstraintLayout viewroot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivAdclose = ivAdclose;
    this.llAdremove = llAdremove;
    this.viewroot = viewroot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemAdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyitem_ad_list, parent, false);
    // Attaching by hand needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemAdListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.fl_root;
      CardView flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.iv_adclose;
      AppCompatImageView ivAdclose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdclose == null) {
        break missingId;
      }

      id = R.id.ll_adremove;
      ConstraintLayout llAdremove = ViewBindings.findChildViewById(rootView, id);
      if (llAdremove == null) {
        break missingId;
      }

      // Taken from the root itself instead of a lookup, so this step cannot hit the missing-id
      // path. A root of any type other than ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewroot = (ConstraintLayout) rootView;

      return new HyitemAdListBinding((ConstraintLayout) rootView, flRoot, ivAdclose, llAdremove,
          viewroot);
    }
    // Names the id whose lookup failed; for example, a missing iv_adclose is reported by its
    // id/iv_adclose resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
