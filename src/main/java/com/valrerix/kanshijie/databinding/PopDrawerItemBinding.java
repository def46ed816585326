/*
 * Wraps the pop_drawer_item layout so callers get its root and one text view as typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind,
 * which fetches the required child or throws; a view that is already inflated can go straight to
 * bind.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

public final class PopDrawerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root that getRoot returns, because bind casts the root view
   * itself into this field rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout itemPopdrawer;

  @NonNull
  public final AppCompatTextView tvFunc;

  private PopDrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemPopdrawer, @NonNull AppCompatTextView tvFunc) {
    this.rootView = rootView;
    this.itemPopdrawer = itemPopdrawer;
    this.tvFunc = tvFunc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that the root gets layout params suited to that
    // container; the addView below attaches it only when asked. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.pop_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDrawerItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its ID.
    ConstraintLayout itemPopdrawer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_func;
      AppCompatTextView tvFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc == null) {
        break missingId;
      }

      return new PopDrawerItemBinding((ConstraintLayout) rootView, itemPopdrawer, tvFunc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
