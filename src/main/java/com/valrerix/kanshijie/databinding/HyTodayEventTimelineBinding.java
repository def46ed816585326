/*
 * Inflates the hy_today_event_timeline layout, or wraps a root that is already inflated, and keeps
 * direct references to its RecyclerView and to a ToptitleBinding built over the timeline_top view.
 * Both inflate overloads end in bind, which looks up the required ids in order and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding never holds a
 * null field.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_today_event_timeline. */
public final class HyTodayEventTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEvent;

  /**
   * Built by calling ToptitleBinding.bind on the view found under timeline_top, not by inflating a
   * layout of its own.
   */
  @NonNull
  public final ToptitleBinding timelineTop;

  private HyTodayEventTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvEvent, @NonNull ToptitleBinding timelineTop) {
    this.rootView = rootView;
    this.rvEvent = rvEvent;
    this.timelineTop = timelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyTodayEventTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyTodayEventTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is never attached here; parent is passed only so the root can take layout params
    // from it. Attaching happens below, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.hy_today_event_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyTodayEventTimelineBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that came back null.
    int id;
    missingId: {
      id = R.id.rv_event;
      RecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      id = R.id.timeline_top;
      View timelineTop = ViewBindings.findChildViewById(rootView, id);
      if (timelineTop == null) {
        break missingId;
      }
      ToptitleBinding binding_timelineTop = ToptitleBinding.bind(timelineTop);

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new HyTodayEventTimelineBinding((ConstraintLayout) rootView, rvEvent,
          binding_timelineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
