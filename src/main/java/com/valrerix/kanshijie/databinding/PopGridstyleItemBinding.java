/*
 * Binds the pop_gridstyle_item layout and exposes two text views and a plain view from it as
 * fields. The inflate overloads build the tree and hand it to bind, which resolves all three
 * children in a fixed order and fails on the first one it cannot find. getRoot returns the
 * ConstraintLayout root.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class PopGridstyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFourscreen;

  @NonNull
  public final TextView tvGridstyle;

  @NonNull
  public final View vLine;

  private PopGridstyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFourscreen, @NonNull TextView tvGridstyle, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvFourscreen = tvFourscreen;
    this.tvGridstyle = tvGridstyle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGridstyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopGridstyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to give the root suitable layout params. The explicit addView
    // does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_gridstyle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopGridstyleItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. For
    // example, if tv_fourscreen is found but tv_gridstyle is not, the message names tv_gridstyle.
    missingId: {
      id = R.id.tv_fourscreen;
      TextView tvFourscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFourscreen == null) {
        break missingId;
      }

      id = R.id.tv_gridstyle;
      TextView tvGridstyle = ViewBindings.findChildViewById(rootView, id);
      if (tvGridstyle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new PopGridstyleItemBinding((ConstraintLayout) rootView, tvFourscreen, tvGridstyle,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
