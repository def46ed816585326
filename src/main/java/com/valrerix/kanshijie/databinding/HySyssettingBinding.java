/*
 * Binds twelve children of a hy_syssetting root to final fields: eight ConstraintLayouts, three
 * AppCompatTextViews and one ToptitleBinding built over an included view. inflate creates the root
 * and passes it to bind. bind looks the children up one by one and wraps the included view when it
 * reaches it. It constructs the binding only after all twelve are found; otherwise it throws a
 * NullPointerException naming the first absent id.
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

/** Binds hy_syssetting. */
public final class HySyssettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight ConstraintLayout fields share one type, so only the id used for each in bind decides
   * which container lands in which field.
   */
  @NonNull
  public final ConstraintLayout llCache;

  @NonNull
  public final ConstraintLayout llCollectinfo;

  @NonNull
  public final ConstraintLayout llLanguage;

  @NonNull
  public final ConstraintLayout llPermission;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final ConstraintLayout llProtecteye;

  @NonNull
  public final ConstraintLayout llThird;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final ToptitleBinding syssettingTop;

  @NonNull
  public final AppCompatTextView tvCacheValue;

  @NonNull
  public final AppCompatTextView tvLanguageValue;

  @NonNull
  public final AppCompatTextView tvProtecteyeValue;

  /**
   * Thirteen parameters, root first; bind must pass them in exactly this order since most have the
   * same type.
   */
  private HySyssettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llCache,
      @NonNull ConstraintLayout llCollectinfo, @NonNull ConstraintLayout llLanguage,
      @NonNull ConstraintLayout llPermission, @NonNull ConstraintLayout llPrivacy,
      @NonNull ConstraintLayout llProtecteye, @NonNull ConstraintLayout llThird,
      @NonNull ConstraintLayout llUser, @NonNull ToptitleBinding syssettingTop,
      @NonNull AppCompatTextView tvCacheValue, @NonNull AppCompatTextView tvLanguageValue,
      @NonNull AppCompatTextView tvProtecteyeValue) {
    this.rootView = rootView;
    this.llCache = llCache;
    this.llCollectinfo = llCollectinfo;
    this.llLanguage = llLanguage;
    this.llPermission = llPermission;
    this.llPrivacy = llPrivacy;
    this.llProtecteye = llProtecteye;
    this.llThird = llThird;
    this.llUser = llUser;
    this.syssettingTop = syssettingTop;
    this.tvCacheValue = tvCacheValue;
    this.tvLanguageValue = tvLanguageValue;
    this.tvProtecteyeValue = tvProtecteyeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HySyssettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root returned by getRoot then has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HySyssettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: with true it would return the parent, while
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.hy_syssetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HySyssettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the id that was being
    // looked up when a break happened.
    int id;
    missingId: {
      id = R.id.ll_cache;
      ConstraintLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.ll_collectinfo;
      ConstraintLayout llCollectinfo = ViewBindings.findChildViewById(rootView, id);
      if (llCollectinfo == null) {
        break missingId;
      }

      id = R.id.ll_language;
      ConstraintLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      ConstraintLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_protecteye;
      ConstraintLayout llProtecteye = ViewBindings.findChildViewById(rootView, id);
      if (llProtecteye == null) {
        break missingId;
      }

      id = R.id.ll_third;
      ConstraintLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.ll_user;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      // Looked up as a plain View and only then wrapped, since the field stores a ToptitleBinding
      // rather than the view.
      id = R.id.syssetting_top;
      View syssettingTop = ViewBindings.findChildViewById(rootView, id);
      if (syssettingTop == null) {
        break missingId;
      }
      ToptitleBinding binding_syssettingTop = ToptitleBinding.bind(syssettingTop);

      id = R.id.tv_cache_value;
      AppCompatTextView tvCacheValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheValue == null) {
        break missingId;
      }

      // Example: if only tv_language_value is absent, the ten lookups before it succeed and this
      // one returns null. The break then skips tv_protecteye_value and the constructor, and the
      // exception names tv_language_value.
      id = R.id.tv_language_value;
      AppCompatTextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_protecteye_value;
      AppCompatTextView tvProtecteyeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProtecteyeValue == null) {
        break missingId;
      }

      return new HySyssettingBinding((ConstraintLayout) rootView, llCache, llCollectinfo, llLanguage,
          llPermission, llPrivacy, llProtecteye, llThird, llUser, binding_syssettingTop,
          tvCacheValue, tvLanguageValue, tvProtecteyeValue);
    }
    // getResourceName gives the package:type/entry form, for example package:id/ll_user, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
