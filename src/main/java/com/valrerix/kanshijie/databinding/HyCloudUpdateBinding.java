/*
 * Wraps hy_cloud_update, whose root ConstraintLayout holds a close image, an included header and a
 * WebView. bind checks the three children in order and wraps the header in a ToptitleBinding. It
 * stores the root twice, privately for getRoot and publicly as webroot. A missing child ends the
 * search and raises a NullPointerException carrying that child's resource name.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_cloud_update. webroot is the root view, so it and getRoot() are the same object. */
public final class HyCloudUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Nested binding over the included header; its inner views are read through it rather than
   * through fields here.
   */
  @NonNull
  public final ToptitleBinding webcloudTop;

  @NonNull
  public final ConstraintLayout webroot;

  @NonNull
  public final WebView wvCloud;

  private HyCloudUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ToptitleBinding webcloudTop,
      @NonNull ConstraintLayout webroot, @NonNull WebView wvCloud) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.webcloudTop = webcloudTop;
    this.webroot = webroot;
    this.wvCloud = wvCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyCloudUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyCloudUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens on the next lines, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.hy_cloud_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyCloudUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the lookups means a root of the wrong type throws ClassCastException before
      // any child is checked.
      ConstraintLayout webroot = (ConstraintLayout) rootView;
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.webcloud_top;
      View webcloudTop = ViewBindings.findChildViewById(rootView, id);
      if (webcloudTop == null) {
        break missingId;
      }
      // Built as soon as the header is found, before the WebView lookup.
      ToptitleBinding binding_webcloudTop = ToptitleBinding.bind(webcloudTop);

      id = R.id.wv_cloud;
      // Checked last, so a missing WebView is reported only when the close image and the header
      // were both present.
      WebView wvCloud = ViewBindings.findChildViewById(rootView, id);
      if (wvCloud == null) {
        break missingId;
      }

      return new HyCloudUpdateBinding((ConstraintLayout) rootView, ivClose, binding_webcloudTop,
          webroot, wvCloud);
    }
    // id holds the last lookup tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
