/*
 * Binds three children of a hy_splash root into final fields: a FrameLayout, a ConstraintLayout
 * and an AppCompatTextView, with no nested binding. inflate creates the root and hands it to bind.
 * bind looks the children up in order and either returns a complete binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_splash. */
public final class HySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view at ll_ad must be a FrameLayout or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llAd;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final AppCompatTextView tvAppname;

  private HySplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout llAd,
      @NonNull ConstraintLayout llBottom, @NonNull AppCompatTextView tvAppname) {
    this.rootView = rootView;
    this.llAd = llAd;
    this.llBottom = llBottom;
    this.tvAppname = tvAppname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below so the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.hy_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_ad;
      FrameLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      AppCompatTextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root itself must be a
      // ConstraintLayout for this cast to succeed.
      return new HySplashBinding((ConstraintLayout) rootView, llAd, llBottom, tvAppname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
