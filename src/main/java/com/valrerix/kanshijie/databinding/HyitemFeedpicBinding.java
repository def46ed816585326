/*
 * Binds the feed-picture item layout, hyitem_feedpic, to typed fields. The inflate methods inflate
 * the layout without attaching it, attach it only on request, and then call bind. bind finds the
 * image views and a spacer among the root's descendants, and uses the root itself, cast to
 * ConstraintLayout, as llFeedpic. A missing child aborts with an exception naming the first
 * missing id.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyitemFeedpicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivFeedpic;

  @NonNull
  public final AppCompatImageView ivFeedpicAdd;

  @NonNull
  public final AppCompatImageView ivFeedpicDelete;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout llFeedpic;

  @NonNull
  public final Space spaceTopRight;

  private HyitemFeedpicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivFeedpic, @NonNull AppCompatImageView ivFeedpicAdd,
      @NonNull AppCompatImageView ivFeedpicDelete, @NonNull ConstraintLayout llFeedpic,
      @NonNull Space spaceTopRight) {
    this.rootView = rootView;
    this.ivFeedpic = ivFeedpic;
    this.ivFeedpicAdd = ivFeedpicAdd;
    this.ivFeedpicDelete = ivFeedpicDelete;
    this.llFeedpic = llFeedpic;
    this.spaceTopRight = spaceTopRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemFeedpicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemFeedpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyitem_feedpic, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemFeedpicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_feedpic;
      RoundedImageView ivFeedpic = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedpic == null) {
        break missingId;
      }

      id = R.id.iv_feedpic_add;
      AppCompatImageView ivFeedpicAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedpicAdd == null) {
        break missingId;
      }

      id = R.id.iv_feedpic_delete;
      AppCompatImageView ivFeedpicDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedpicDelete == null) {
        break missingId;
      }

      // This cast comes after the first three lookups, so a missing image view is reported before
      // a wrong root type. A root that is not a ConstraintLayout throws ClassCastException here,
      // before space_top_right is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space_top_right;
      Space spaceTopRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopRight == null) {
        break missingId;
      }

      return new HyitemFeedpicBinding((ConstraintLayout) rootView, ivFeedpic, ivFeedpicAdd,
          ivFeedpicDelete, root, spaceTopRight);
    }
    // id holds the last id set before the break, so the message names the view whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
