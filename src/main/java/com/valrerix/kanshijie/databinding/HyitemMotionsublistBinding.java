/*
 * Binds hyitem_motionsublist, a ConstraintLayout root with a View_switchButton and two text views.
 * Both inflate overloads inflate the layout detached, add it to the given parent if asked, and
 * pass the root to bind. bind uses the root as llItem and resolves swb_time, tv_time and tv_week
 * in sequence. The first id that cannot be found is reported by resource name in a
 * NullPointerException.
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

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.View_switchButton;

/** Binds hyitem_motionsublist. llItem is the root view, so it and getRoot() are the same object. */
public final class HyitemMotionsublistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final View_switchButton swbTime;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvWeek;

  private HyitemMotionsublistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llItem, @NonNull View_switchButton swbTime,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvWeek) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.swbTime = swbTime;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemMotionsublistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemMotionsublistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added to parent only on request; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hyitem_motionsublist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemMotionsublistBinding bind(@NonNull View rootView) {
    // If tv_time is missing, the break leaves id equal to tv_time, and the message built below
    // ends with that id's resource name; tv_week is not searched.
    int id;
    missingId: {
      // llItem comes from casting the root, not from a lookup, so only the three child ids below
      // can be reported as missing.
      ConstraintLayout llItem = (ConstraintLayout) rootView;
      id = R.id.swb_time;
      View_switchButton swbTime = ViewBindings.findChildViewById(rootView, id);
      if (swbTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so each stored child is non-null.
      return new HyitemMotionsublistBinding((ConstraintLayout) rootView, llItem, swbTime, tvTime,
          tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
