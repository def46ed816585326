/*
 * Wraps the hy_language layout as a header ToptitleBinding and a RecyclerView, reached through an
 * inflate overload or through bind on an existing root. bind looks up language_top first, then
 * rv_language. A missing id makes it throw a NullPointerException naming that id.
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

/** Binds hy_language. */
public final class HyLanguageBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to ConstraintLayout to obtain it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToptitleBinding languageTop;

  @NonNull
  public final RecyclerView rvLanguage;

  private HyLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ToptitleBinding languageTop,
      @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.languageTop = languageTop;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. When attachToParent is true it
    // is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.hy_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw with id holding the id not found; if language_top is
    // missing, rv_language is never looked up.
    missingId: {
      id = R.id.language_top;
      View languageTop = ViewBindings.findChildViewById(rootView, id);
      if (languageTop == null) {
        break missingId;
      }
      ToptitleBinding binding_languageTop = ToptitleBinding.bind(languageTop);

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      return new HyLanguageBinding((ConstraintLayout) rootView, binding_languageTop, rvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
