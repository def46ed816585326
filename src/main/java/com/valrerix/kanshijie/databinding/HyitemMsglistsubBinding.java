/*
 * Binds hyitem_msglistsub, a ConstraintLayout root that carries seven image views, four text views
 * and a plain View named vRedbage. inflate produces the tree and passes its root to bind, which
 * treats the root itself as llItemmsg and then resolves twelve child ids one at a time. The first
 * absent id ends the search and is reported by resource name in a NullPointerException. A binding
 * is returned only when all twelve were found, so every field is non-null.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hyitem_msglistsub. llItemmsg is the root view, so it and getRoot() are the same object. */
public final class HyitemMsglistsubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAivip;

  @NonNull
  public final AppCompatImageView ivAlarmai;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivNinepic;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final ConstraintLayout llItemmsg;

  @NonNull
  public final AppCompatTextView tvLock;

  @NonNull
  public final AppCompatTextView tvLocksub;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View vRedbage;

  /**
   * Private, so instances come only from bind, which supplies non-null arguments.
   */
  private HyitemMsglistsubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAivip, @NonNull AppCompatImageView ivAlarmai,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivNinepic,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView ivType, @NonNull ConstraintLayout llItemmsg,
      @NonNull AppCompatTextView tvLock, @NonNull AppCompatTextView tvLocksub,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull View vRedbage) {
    this.rootView = rootView;
    this.ivAivip = ivAivip;
    this.ivAlarmai = ivAlarmai;
    this.ivLock = ivLock;
    this.ivNinepic = ivNinepic;
    this.ivPic = ivPic;
    this.ivSelect = ivSelect;
    this.ivType = ivType;
    this.llItemmsg = llItemmsg;
    this.tvLock = tvLock;
    this.tvLocksub = tvLocksub;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vRedbage = vRedbage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static HyitemMsglistsubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemMsglistsubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.hyitem_msglistsub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemMsglistsubBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so position decides which id gets named. If both iv_lock and
    // tv_time are missing, iv_lock is checked third, the break happens there with id equal to
    // iv_lock, and tv_time is never searched.
    int id;
    missingId: {
      // Cast, not looked up, so the root can never be reported missing; a root that is not a
      // ConstraintLayout throws ClassCastException before the first search.
      ConstraintLayout llItemmsg = (ConstraintLayout) rootView;
      id = R.id.iv_aivip;
      AppCompatImageView ivAivip = ViewBindings.findChildViewById(rootView, id);
      if (ivAivip == null) {
        break missingId;
      }

      id = R.id.iv_alarmai;
      AppCompatImageView ivAlarmai = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmai == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_ninepic;
      AppCompatImageView ivNinepic = ViewBindings.findChildViewById(rootView, id);
      if (ivNinepic == null) {
        break missingId;
      }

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

      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      AppCompatTextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_locksub;
      AppCompatTextView tvLocksub = ViewBindings.findChildViewById(rootView, id);
      if (tvLocksub == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_redbage;
      View vRedbage = ViewBindings.findChildViewById(rootView, id);
      if (vRedbage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. Argument order must match the
      // constructor, and many parameters share the type AppCompatImageView or AppCompatTextView,
      // so a swap would still compile but bind the wrong views.
      return new HyitemMsglistsubBinding((ConstraintLayout) rootView, ivAivip, ivAlarmai, ivLock,
          ivNinepic, ivPic, ivSelect, ivType, llItemmsg, tvLock, tvLocksub, tvTime, tvTitle,
          vRedbage);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName converts it
    // to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
