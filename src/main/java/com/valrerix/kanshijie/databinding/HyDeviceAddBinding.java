/*
 * Wraps hy_device_add: a back image, two ConstraintLayout rows, a barcode scanner view from
 * com.journeyapps.barcodescanner, two text views and two plain views. inflate builds the views and
 * passes the root to bind. bind finds the eight children in a fixed order without any nested
 * binding. The first absent child stops the search and is named in a NullPointerException, and the
 * root is cast to ConstraintLayout only after all of them are found.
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

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.valrerix.kanshijie.R;

/** Binds hy_device_add. */
public final class HyDeviceAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout llLibrary;

  @NonNull
  public final ConstraintLayout llLight;

  /**
   * Scanner view from the journeyapps library, found by id like the other children.
   */
  @NonNull
  public final DecoratedBarcodeView qrviewScanner;

  /**
   * Held as a plain View, as is vLaser; callers get only View methods on them without a cast.
   */
  @NonNull
  public final View statuView;

  @NonNull
  public final AppCompatTextView tvAp;

  @NonNull
  public final AppCompatTextView tvHand;

  @NonNull
  public final View vLaser;

  private HyDeviceAddBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull ConstraintLayout llLibrary, @NonNull ConstraintLayout llLight,
      @NonNull DecoratedBarcodeView qrviewScanner, @NonNull View statuView,
      @NonNull AppCompatTextView tvAp, @NonNull AppCompatTextView tvHand, @NonNull View vLaser) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llLibrary = llLibrary;
    this.llLight = llLight;
    this.qrviewScanner = qrviewScanner;
    this.statuView = statuView;
    this.tvAp = tvAp;
    this.tvHand = tvHand;
    this.vLaser = vLaser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without adding
    // it. addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hy_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyDeviceAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup so that, after a break, it names the child that was not
      // found.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_library;
      ConstraintLayout llLibrary = ViewBindings.findChildViewById(rootView, id);
      if (llLibrary == null) {
        break missingId;
      }

      id = R.id.ll_light;
      ConstraintLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.qrview_scanner;
      // The variable's type drives the generic lookup's cast, so a view of another class under
      // qrview_scanner throws ClassCastException here.
      DecoratedBarcodeView qrviewScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrviewScanner == null) {
        break missingId;
      }

      id = R.id.statuView;
      View statuView = ViewBindings.findChildViewById(rootView, id);
      if (statuView == null) {
        break missingId;
      }

      id = R.id.tv_ap;
      AppCompatTextView tvAp = ViewBindings.findChildViewById(rootView, id);
      if (tvAp == null) {
        break missingId;
      }

      id = R.id.tv_hand;
      AppCompatTextView tvHand = ViewBindings.findChildViewById(rootView, id);
      if (tvHand == null) {
        break missingId;
      }

      id = R.id.v_laser;
      View vLaser = ViewBindings.findChildViewById(rootView, id);
      if (vLaser == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups succeed.
      return new HyDeviceAddBinding((ConstraintLayout) rootView, ivBack, llLibrary, llLight,
          qrviewScanner, statuView, tvAp, tvHand, vLaser);
    }
    // Only a break reaches here. If both tv_ap and tv_hand are absent, the message names tv_ap
    // because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
