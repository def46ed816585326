/*
 * Binds hyitem_selectdate, a ConstraintLayout root holding two text views and a View named
 * vReddot. Inflation runs detached, and the root is added to parent only when asked. bind then
 * casts the root to get llSelectdate and searches tv_day, tv_week and v_reddot in that order. The
 * first id not found is turned into a resource name and thrown in a NullPointerException, so a
 * returned binding never holds a null field.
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

/** Binds hyitem_selectdate. llSelectdate is the root view,
    so it and getRoot() are the same object. */
public final class HyitemSelectdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llSelectdate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvWeek;

  /**
   * Held as a plain View, so callers get only View methods through it.
   */
  @NonNull
  public final View vReddot;

  private HyitemSelectdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llSelectdate, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvWeek, @NonNull View vReddot) {
    this.rootView = rootView;
    this.llSelectdate = llSelectdate;
    this.tvDay = tvDay;
    this.tvWeek = tvWeek;
    this.vReddot = vReddot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemSelectdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemSelectdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.hyitem_selectdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemSelectdateBinding bind(@NonNull View rootView) {
    // Updated before each search, and a break leaves it on the failed id. With tv_day present and
    // tv_week absent, the message names tv_week and v_reddot is skipped.
    int id;
    missingId: {
      // Comes from the root itself, not from a search, so it is never the id reported as missing.
      ConstraintLayout llSelectdate = (ConstraintLayout) rootView;
      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.v_reddot;
      View vReddot = ViewBindings.findChildViewById(rootView, id);
      if (vReddot == null) {
        break missingId;
      }

      // Reached only after all three searches succeed; a root that is not a ConstraintLayout would
      // already have failed with ClassCastException.
      return new HyitemSelectdateBinding((ConstraintLayout) rootView, llSelectdate, tvDay, tvWeek,
          vReddot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
