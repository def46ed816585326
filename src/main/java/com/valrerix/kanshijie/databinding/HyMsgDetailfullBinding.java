/*
 * Gives typed access to two children of a hy_msg_detailfull root: a ViewPager2 and a
 * ToptitleBinding wrapped around an included view. inflate builds the layout and forwards its root
 * to bind. bind alone also accepts a root inflated elsewhere, and either way it returns a complete
 * binding or throws.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valrerix.kanshijie.R;

/** Binds hy_msg_detailfull. */
public final class HyMsgDetailfullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToptitleBinding detailfullTop;

  @NonNull
  public final ViewPager2 viewpager;

  private HyMsgDetailfullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding detailfullTop, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.detailfullTop = detailfullTop;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyMsgDetailfullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyMsgDetailfullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets false because inflating with true returns the parent instead of the layout
    // root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.hy_msg_detailfull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyMsgDetailfullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailfull_top;
      // findChildViewById searches only the descendants of rootView and returns null when none
      // carries this id.
      View detailfullTop = ViewBindings.findChildViewById(rootView, id);
      if (detailfullTop == null) {
        break missingId;
      }
      ToptitleBinding binding_detailfullTop = ToptitleBinding.bind(detailfullTop);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new HyMsgDetailfullBinding((ConstraintLayout) rootView, binding_detailfullTop,
          viewpager);
    }
    // Turns the numeric id into a name of the form package:id/viewpager so the message names the
    // absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
