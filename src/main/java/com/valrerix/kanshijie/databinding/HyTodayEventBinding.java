/*
 * Gathers eighteen children of a hy_today_event root into final public fields: seven
 * ConstraintLayouts, nine AppCompatTextViews, one ProgressBar and one ToptitleBinding built over
 * an included view. inflate creates the root and hands it to bind. bind looks each child up in
 * alphabetical order of its id name and wraps the included view as soon as it is found. It builds
 * the binding through the private constructor only when every lookup succeeded. A single absent
 * child makes the whole call throw, so no caller sees a partly filled binding.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_today_event. */
public final class HyTodayEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llAdvice;

  @NonNull
  public final ConstraintLayout llAnalysis;

  @NonNull
  public final ConstraintLayout llHighEvent;

  @NonNull
  public final ConstraintLayout llLevelTip;

  @NonNull
  public final ConstraintLayout llLowEvent;

  @NonNull
  public final ConstraintLayout llMiddleEvent;

  @NonNull
  public final ConstraintLayout llTimeline;

  /**
   * The only ProgressBar here; bind assigns whatever view carries pb_score to this type, so any
   * other class there fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar pbScore;

  /**
   * A ToptitleBinding, not a View; the included layout's own children are reached through its
   * fields.
   */
  @NonNull
  public final ToptitleBinding todayEventTop;

  @NonNull
  public final AppCompatTextView tvAdviceContent;

  @NonNull
  public final AppCompatTextView tvAnalysisContent;

  /**
   * tvEventStatus1 and tvEventStatus2 differ only by id, so swapping those ids in the layout would
   * swap the fields without any error.
   */
  @NonNull
  public final AppCompatTextView tvEventStatus1;

  @NonNull
  public final AppCompatTextView tvEventStatus2;

  @NonNull
  public final AppCompatTextView tvHighEventCount;

  @NonNull
  public final AppCompatTextView tvLowEventCount;

  @NonNull
  public final AppCompatTextView tvMiddleEventCount;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvTimelineTitle;

  /**
   * Nineteen parameters in a fixed order matching the call in bind. Sixteen of them share the
   * ConstraintLayout or AppCompatTextView type, so the compiler cannot catch a misordered
   * argument.
   */
  private HyTodayEventBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llAdvice,
      @NonNull ConstraintLayout llAnalysis, @NonNull ConstraintLayout llHighEvent,
      @NonNull ConstraintLayout llLevelTip, @NonNull ConstraintLayout llLowEvent,
      @NonNull ConstraintLayout llMiddleEvent, @NonNull ConstraintLayout llTimeline,
      @NonNull ProgressBar pbScore, @NonNull ToptitleBinding todayEventTop,
      @NonNull AppCompatTextView tvAdviceContent, @NonNull AppCompatTextView tvAnalysisContent,
      @NonNull AppCompatTextView tvEventStatus1, @NonNull AppCompatTextView tvEventStatus2,
      @NonNull AppCompatTextView tvHighEventCount, @NonNull AppCompatTextView tvLowEventCount,
      @NonNull AppCompatTextView tvMiddleEventCount, @NonNull AppCompatTextView tvScore,
      @NonNull AppCompatTextView tvTimelineTitle) {
    this.rootView = rootView;
    this.llAdvice = llAdvice;
    this.llAnalysis = llAnalysis;
    this.llHighEvent = llHighEvent;
    this.llLevelTip = llLevelTip;
    this.llLowEvent = llLowEvent;
    this.llMiddleEvent = llMiddleEvent;
    this.llTimeline = llTimeline;
    this.pbScore = pbScore;
    this.todayEventTop = todayEventTop;
    this.tvAdviceContent = tvAdviceContent;
    this.tvAnalysisContent = tvAnalysisContent;
    this.tvEventStatus1 = tvEventStatus1;
    this.tvEventStatus2 = tvEventStatus2;
    this.tvHighEventCount = tvHighEventCount;
    this.tvLowEventCount = tvLowEventCount;
    this.tvMiddleEventCount = tvMiddleEventCount;
    this.tvScore = tvScore;
    this.tvTimelineTitle = tvTimelineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyTodayEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyTodayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root; with a parent and true the inflater
    // would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.hy_today_event, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyTodayEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break from any of the eighteen checks reaches the throw with
    // the id that failed.
    missingId: {
      id = R.id.ll_advice;
      ConstraintLayout llAdvice = ViewBindings.findChildViewById(rootView, id);
      if (llAdvice == null) {
        break missingId;
      }

      id = R.id.ll_analysis;
      ConstraintLayout llAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysis == null) {
        break missingId;
      }

      id = R.id.ll_high_event;
      ConstraintLayout llHighEvent = ViewBindings.findChildViewById(rootView, id);
      if (llHighEvent == null) {
        break missingId;
      }

      id = R.id.ll_level_tip;
      ConstraintLayout llLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (llLevelTip == null) {
        break missingId;
      }

      id = R.id.ll_low_event;
      ConstraintLayout llLowEvent = ViewBindings.findChildViewById(rootView, id);
      if (llLowEvent == null) {
        break missingId;
      }

      id = R.id.ll_middle_event;
      ConstraintLayout llMiddleEvent = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleEvent == null) {
        break missingId;
      }

      id = R.id.ll_timeline;
      ConstraintLayout llTimeline = ViewBindings.findChildViewById(rootView, id);
      if (llTimeline == null) {
        break missingId;
      }

      id = R.id.pb_score;
      ProgressBar pbScore = ViewBindings.findChildViewById(rootView, id);
      if (pbScore == null) {
        break missingId;
      }

      // Found as a plain View because the field holds the binding built from it on the next step.
      id = R.id.today_event_top;
      View todayEventTop = ViewBindings.findChildViewById(rootView, id);
      if (todayEventTop == null) {
        break missingId;
      }
      ToptitleBinding binding_todayEventTop = ToptitleBinding.bind(todayEventTop);

      id = R.id.tv_advice_content;
      AppCompatTextView tvAdviceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAdviceContent == null) {
        break missingId;
      }

      id = R.id.tv_analysis_content;
      AppCompatTextView tvAnalysisContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisContent == null) {
        break missingId;
      }

      id = R.id.tv_event_status1;
      AppCompatTextView tvEventStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus1 == null) {
        break missingId;
      }

      id = R.id.tv_event_status2;
      AppCompatTextView tvEventStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_high_event_count;
      AppCompatTextView tvHighEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHighEventCount == null) {
        break missingId;
      }

      id = R.id.tv_low_event_count;
      AppCompatTextView tvLowEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLowEventCount == null) {
        break missingId;
      }

      id = R.id.tv_middle_event_count;
      AppCompatTextView tvMiddleEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleEventCount == null) {
        break missingId;
      }

      // Example: if tv_score and tv_timeline_title are both absent, the sixteen earlier lookups
      // succeed, this one returns null and breaks, and the exception names only tv_score.
      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_timeline_title;
      AppCompatTextView tvTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all children were found.
      return new HyTodayEventBinding((ConstraintLayout) rootView, llAdvice, llAnalysis, llHighEvent,
          llLevelTip, llLowEvent, llMiddleEvent, llTimeline, pbScore, binding_todayEventTop,
          tvAdviceContent, tvAnalysisContent, tvEventStatus1, tvEventStatus2, tvHighEventCount,
          tvLowEventCount, tvMiddleEventCount, tvScore, tvTimelineTitle);
    }
    // Resolves the failed id to its package:id/entry name so the message identifies the view, for
    // example ending in id/tv_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
