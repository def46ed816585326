/*
 * Wraps an inflated hy_msg_detail root in an object holding typed, final references to its
 * ViewPager2 and to a ToptitleBinding built over an included child view. Both inflate overloads
 * end in bind, and bind can also take a root inflated elsewhere. It resolves each child once, so
 * later reads of the fields need no further lookup. A root without either child never yields a
 * binding.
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

/** Binds hy_msg_detail. */
public final class HyMsgDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToptitleBinding msgdetailTop;

  @NonNull
  public final ViewPager2 viewpager;

  private HyMsgDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToptitleBinding msgdetailTop, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.msgdetailTop = msgdetailTop;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root whose layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hy_msg_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyMsgDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared throw below, with id still set to
    // the child that was not found.
    missingId: {
      id = R.id.msgdetail_top;
      View msgdetailTop = ViewBindings.findChildViewById(rootView, id);
      if (msgdetailTop == null) {
        break missingId;
      }
      ToptitleBinding binding_msgdetailTop = ToptitleBinding.bind(msgdetailTop);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // If the given root is not a ConstraintLayout this cast throws ClassCastException.
      return new HyMsgDetailBinding((ConstraintLayout) rootView, binding_msgdetailTop, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
