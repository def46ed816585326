/*
 * Binds the pop_msg_devlist_item layout, whose only typed child is a RecyclerView. Both inflate
 * overloads end in bind, which finds that list under the root and stores the root and the list
 * together. Callers reach the list through rvMsgDevlist and the container through getRoot.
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

public final class PopMsgDevlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMsgDevlist;

  private PopMsgDevlistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMsgDevlist) {
    this.rootView = rootView;
    this.rvMsgDevlist = rvMsgDevlist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMsgDevlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMsgDevlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root that container's layout params
    // without adding it; addView below attaches it only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_msg_devlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMsgDevlistItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_msg_devlist;
      RecyclerView rvMsgDevlist = ViewBindings.findChildViewById(rootView, id);
      if (rvMsgDevlist == null) {
        break missingId;
      }

      // The root is cast only once the list has been found, so a root that is not a
      // ConstraintLayout raises ClassCastException here rather than the missing-view error.
      return new PopMsgDevlistItemBinding((ConstraintLayout) rootView, rvMsgDevlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
