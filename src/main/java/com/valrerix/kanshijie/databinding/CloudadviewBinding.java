/*
 * Inflates or wraps the cloudadview layout and keeps typed references to its root
 * ConstraintLayout, one close image and three text views. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. It then either builds the binding or throws,
 * naming the first id it could not find. Every field is final, so a binding reflects the view tree
 * as it stood when bind ran.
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

/** Binds cloudadview. rootView is the root view, so it and getRoot() are the same object. */
public final class CloudadviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it and rootView from casts of the same View, so the two fields
   * always point to one object.
   */
  @NonNull
  private final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatImageView ivAdbigClose;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAdbigApay;

  @NonNull
  public final AppCompatTextView tvCloudtip;

  @NonNull
  public final AppCompatTextView tvNodata;

  private CloudadviewBinding(@NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatImageView ivAdbigClose, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAdbigApay, @NonNull AppCompatTextView tvCloudtip,
      @NonNull AppCompatTextView tvNodata) {
    this.rootContainer = rootContainer;
    this.ivAdbigClose = ivAdbigClose;
    this.rootView = rootView;
    this.tvAdbigApay = tvAdbigApay;
    this.tvCloudtip = tvCloudtip;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static CloudadviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters. Attaching is
    // done separately below, so a true attachToParent needs a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.cloudadview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudadviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      // id is set before each lookup so that after a break it still holds the id that failed. With
      // tv_cloudtip and tv_nodata both absent, the message names tv_cloudtip, the earlier of the
      // two.
      id = R.id.iv_adbig_close;
      AppCompatImageView ivAdbigClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdbigClose == null) {
        break missingId;
      }

      id = R.id.tv_adbig_apay;
      AppCompatTextView tvAdbigApay = ViewBindings.findChildViewById(rootView, id);
      if (tvAdbigApay == null) {
        break missingId;
      }

      id = R.id.tv_cloudtip;
      AppCompatTextView tvCloudtip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudtip == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      AppCompatTextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      return new CloudadviewBinding((ConstraintLayout) rootView, ivAdbigClose, rootView_,
          tvAdbigApay, tvCloudtip, tvNodata);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
