/*
 * Binds hyitem_msgtype, a layout that is a single AppCompatTextView with no children to resolve.
 * inflate creates it detached, adds it to parent if asked, and hands it to bind, which does
 * nothing but cast.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.valrerix.kanshijie.R;

/** Binds hyitem_msgtype. tvType is the root view, so it and getRoot() are the same object. */
public final class HyitemMsgtypeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvType;

  private HyitemMsgtypeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  /**
   * Returns the narrower AppCompatTextView type instead of View, so callers can set text without a
   * cast.
   */
  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemMsgtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemMsgtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added by hand with
    // addView.
    View root = inflater.inflate(R.layout.hyitem_msgtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemMsgtypeBinding bind(@NonNull View rootView) {
    // No lookup happens, so unlike the bindings that search for children this one never throws
    // NullPointerException for a missing id. Its only failure is a ClassCastException when the
    // root is not an AppCompatTextView.
    AppCompatTextView tvType = (AppCompatTextView) rootView;
    return new HyitemMsgtypeBinding((AppCompatTextView) rootView, tvType);
  }
}
