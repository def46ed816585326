/*
 * Binds the event-list item layout, hyitem_eventlist, to typed fields. The inflate methods inflate
 * the layout without attaching it, add it to the parent only when asked, and then call bind. bind
 * looks up each child in a fixed order and either builds an instance with all views set or throws
 * for the first missing id. The root is cast to ConstraintLayout only in the final constructor
 * call.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyitemEventlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivType;

  /**
   * Found by id among the root's descendants, so unlike the root it is a separate child layout,
   * and bind fails if it is missing.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final Space spacePic;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vBluebage;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vRedbage;

  private HyitemEventlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPic, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView ivType, @NonNull ConstraintLayout llItem, @NonNull Space spacePic,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle, @NonNull View vBluebage, @NonNull View vLine,
      @NonNull View vRedbage) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivSelect = ivSelect;
    this.ivType = ivType;
    this.llItem = llItem;
    this.spacePic = spacePic;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vBluebage = vBluebage;
    this.vLine = vLine;
    this.vRedbage = vRedbage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemEventlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; the layout is always inflated with attach
   * set to false, so that root is the item's own root and not the parent.
   */
  @NonNull
  public static HyitemEventlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hyitem_eventlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in declaration order; the first one missing ends the search, and
   * later ids are never checked.
   */
  @NonNull
  public static HyitemEventlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_pic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_item;
      ConstraintLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.space_pic;
      Space spacePic = ViewBindings.findChildViewById(rootView, id);
      if (spacePic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.v_bluebage;
      View vBluebage = ViewBindings.findChildViewById(rootView, id);
      if (vBluebage == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_redbage;
      View vRedbage = ViewBindings.findChildViewById(rootView, id);
      if (vRedbage == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded, so with a non-ConstraintLayout
      // root and a missing child, the missing-view exception wins over a ClassCastException.
      return new HyitemEventlistBinding((ConstraintLayout) rootView, ivPic, ivSelect, ivType,
          llItem, spacePic, tvContent, tvTime, tvTitle, vBluebage, vLine, vRedbage);
    }
    // id holds the id of the first missing view, because each lookup sets id before its null
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
