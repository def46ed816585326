/*
 * Binds the hyitem_ad_list_native layout, whose root is a FrameLayout, to seven typed child
 * fields. inflate creates the tree and passes its root to bind. bind resolves btn_action, des,
 * image, iv_ad_logo, iv_close, media_container and title in that order. It constructs the instance
 * only when all seven are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class HyitemAdListNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView image;

  /**
   * image and ivAdLogo are plain ImageView while ivClose is AppCompatImageView. Each lookup casts
   * to its field type, so the layout elements must match these classes.
   */
  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * A FrameLayout child distinct from the root FrameLayout; it is found by its own id, not derived
   * from rootView.
   */
  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView title;

  private HyitemAdListNativeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView des, @NonNull ImageView image, @NonNull ImageView ivAdLogo,
      @NonNull AppCompatImageView ivClose, @NonNull FrameLayout mediaContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.des = des;
    this.image = image;
    this.ivAdLogo = ivAdLogo;
    this.ivClose = ivClose;
    this.mediaContainer = mediaContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemAdListNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemAdListNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attachToRoot stays false so the
    // returned view is the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.hyitem_ad_list_native, parent, false);
    // This branch needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemAdListNativeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      // The generic lookup's result is cast on assignment, so a view of another class under
      // btn_action throws ClassCastException rather than reaching the missing-id path.
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_ad_logo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new HyitemAdListNativeBinding((FrameLayout) rootView, btnAction, des, image, ivAdLogo,
          ivClose, mediaContainer, title);
    }
    // id holds the last id tried, so if both des and title are missing, only des is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
