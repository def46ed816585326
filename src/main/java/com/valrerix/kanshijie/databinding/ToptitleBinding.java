/*
 * Binds the toptitle layout and exposes ten looked-up children plus the root as typed fields:
 * three images, five text views, an inner ll_title container and a topArea view. The inflate
 * overloads produce the tree and defer to bind. bind resolves the children one after another,
 * stops at the first absent one, and stores the root under two fields.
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

public final class ToptitleBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same view object as the public rootView field, since bind passes the
   * cast root for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgRight;

  @NonNull
  public final AppCompatImageView imgRight2;

  @NonNull
  public final ConstraintLayout llTitle;

  /**
   * This field is the root itself, not a looked-up child; it always refers to the same object as
   * rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topArea;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvLefttitle;

  @NonNull
  public final AppCompatTextView tvRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUid;

  private ToptitleBinding(@NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgRight,
      @NonNull AppCompatImageView imgRight2, @NonNull ConstraintLayout llTitle,
      @NonNull ConstraintLayout rootView, @NonNull View topArea, @NonNull AppCompatTextView tvBack,
      @NonNull AppCompatTextView tvLefttitle, @NonNull AppCompatTextView tvRight,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUid) {
    this.rootContainer = rootContainer;
    this.imgBack = imgBack;
    this.imgRight = imgRight;
    this.imgRight2 = imgRight2;
    this.llTitle = llTitle;
    this.rootView = rootView;
    this.topArea = topArea;
    this.tvBack = tvBack;
    this.tvLefttitle = tvLefttitle;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static ToptitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToptitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only gives the root that container's layout params. The
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.toptitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToptitleBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup overwrites id first, so a break leaves it on the failing ID. For example, if
    // img_back through tv_back resolve but tv_lefttitle does not, the thrown message names
    // tv_lefttitle and tv_right onward are never searched.
    missingId: {
      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_right;
      AppCompatImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_right2;
      AppCompatImageView imgRight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRight2 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // The root is cast here, after four lookups. A root that is not a ConstraintLayout but is
      // missing img_back still reports the missing ID. With those four present, the
      // ClassCastException comes before topArea is searched.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.topArea;
      View topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_lefttitle;
      AppCompatTextView tvLefttitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLefttitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      AppCompatTextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as rootView2. The constructor stores one as
      // the private rootContainer and the other as the public rootView.
      return new ToptitleBinding((ConstraintLayout) rootView, imgBack, imgRight, imgRight2, llTitle,
          rootView2, topArea, tvBack, tvLefttitle, tvRight, tvTitle, tvUid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
