/*
 * Binds the hyfragment_back layout and keeps references to a MagicIndicator, a CanScrollViewPager,
 * a title text view and the views llTop and statuView. Callers either inflate through one of the
 * inflate overloads or pass an existing root to bind. Every route ends in bind, which checks five
 * ids one after another and returns a binding only when all of them were found.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.CanScrollViewPager;

/** Binds hyfragment_back. */
public final class HyfragmentBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicMode;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final View statuView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CanScrollViewPager viewpager;

  private HyfragmentBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicMode, @NonNull ConstraintLayout llTop, @NonNull View statuView,
      @NonNull AppCompatTextView tvTitle, @NonNull CanScrollViewPager viewpager) {
    this.rootView = rootView;
    this.indicMode = indicMode;
    this.llTop = llTop;
    this.statuView = statuView;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyfragmentBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyfragmentBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets inflation use the parent's layout params without
    // attaching. Attaching happens next, only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.hyfragment_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyfragmentBackBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, and each null result breaks out of the labeled block with id
    // still set. For example, if indic_mode is present but ll_top is absent, the exception text
    // ends with the resource name of ll_top, and the three later ids are never searched.
    int id;
    missingId: {
      id = R.id.indic_mode;
      MagicIndicator indicMode = ViewBindings.findChildViewById(rootView, id);
      if (indicMode == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.statuView;
      View statuView = ViewBindings.findChildViewById(rootView, id);
      if (statuView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CanScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException before the
      // binding is built.
      return new HyfragmentBackBinding((ConstraintLayout) rootView, indicMode, llTop, statuView,
          tvTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
