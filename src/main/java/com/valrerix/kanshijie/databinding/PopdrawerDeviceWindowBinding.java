/*
 * Binds the popdrawer_device_window layout, which has a single required RecyclerView under a
 * ConstraintLayout root. The inflate overloads create the view tree and delegate to bind, which
 * looks up rv_device_func and either wraps it with the root or throws with that ID's resource
 * name.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class PopdrawerDeviceWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceFunc;

  private PopdrawerDeviceWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDeviceFunc) {
    this.rootView = rootView;
    this.rvDeviceFunc = rvDeviceFunc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopdrawerDeviceWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopdrawerDeviceWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so that the root gets matching layout params; attachment happens
    // through the addView below. With attachToParent true and a null parent, that call fails.
    View root = inflater.inflate(R.layout.popdrawer_device_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopdrawerDeviceWindowBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_device_func;
      RecyclerView rvDeviceFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceFunc == null) {
        break missingId;
      }

      // The cast comes after the lookup, so with rv_device_func absent the missing-view error wins
      // even when the root is not a ConstraintLayout.
      return new PopdrawerDeviceWindowBinding((ConstraintLayout) rootView, rvDeviceFunc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
