/*
 * Holds typed references to the views of the hyfragment_mine layout, including a nested binding
 * for an embedded ad list layout. The inflate overloads inflate that layout and pass the root to
 * bind, which finds each required child by ID, throws on the first one absent, and otherwise
 * builds an instance whose fields never change. llAd, unlike the plain view fields, holds a
 * HyitemAdListBinding made by handing the found view to that class's own bind, so the inner views
 * are reached through it.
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

import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HyfragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloudBg;

  /**
   * RoundedImageView comes from the makeramen roundedimageview library; bind requires the view at
   * this ID to be of that class.
   */
  @NonNull
  public final RoundedImageView ivHeader;

  @NonNull
  public final ConstraintLayout llAboutus;

  /**
   * Holds a binding object, not a View, so the views under it are reached through
   * HyitemAdListBinding's members.
   */
  @NonNull
  public final HyitemAdListBinding llAd;

  @NonNull
  public final ConstraintLayout llBottomFunc;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llTopFunc;

  @NonNull
  public final View statuView;

  @NonNull
  public final AppCompatTextView tvAboutus;

  @NonNull
  public final AppCompatTextView tvCommonTip;

  @NonNull
  public final AppCompatTextView tvDevnum;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvMyDevices;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOrder;

  @NonNull
  public final AppCompatTextView tvService;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvSysmsg;

  /**
   * Private so callers must go through bind; llAd arrives already bound, while the other arguments
   * are plain views.
   */
  private HyfragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloudBg, @NonNull RoundedImageView ivHeader,
      @NonNull ConstraintLayout llAboutus, @NonNull HyitemAdListBinding llAd,
      @NonNull ConstraintLayout llBottomFunc, @NonNull ConstraintLayout llFeedback,
      @NonNull ConstraintLayout llTopFunc, @NonNull View statuView,
      @NonNull AppCompatTextView tvAboutus, @NonNull AppCompatTextView tvCommonTip,
      @NonNull AppCompatTextView tvDevnum, @NonNull AppCompatTextView tvFeedback,
      @NonNull AppCompatTextView tvMyDevices, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOrder, @NonNull AppCompatTextView tvService,
      @NonNull AppCompatTextView tvSetting, @NonNull AppCompatTextView tvSysmsg) {
    this.rootView = rootView;
    this.ivCloudBg = ivCloudBg;
    this.ivHeader = ivHeader;
    this.llAboutus = llAboutus;
    this.llAd = llAd;
    this.llBottomFunc = llBottomFunc;
    this.llFeedback = llFeedback;
    this.llTopFunc = llTopFunc;
    this.statuView = statuView;
    this.tvAboutus = tvAboutus;
    this.tvCommonTip = tvCommonTip;
    this.tvDevnum = tvDevnum;
    this.tvFeedback = tvFeedback;
    this.tvMyDevices = tvMyDevices;
    this.tvName = tvName;
    this.tvOrder = tvOrder;
    this.tvService = tvService;
    this.tvSetting = tvSetting;
    this.tvSysmsg = tvSysmsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyfragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyfragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned View is the layout root; when attaching is
    // asked for, it is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.hyfragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws after the root has been
    // attached.
    return bind(root);
  }

  @NonNull
  public static HyfragmentMineBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the throw below can name the ID that failed.
    int id;
    missingId: {
      id = R.id.iv_cloud_bg;
      AppCompatImageView ivCloudBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudBg == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RoundedImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_aboutus;
      ConstraintLayout llAboutus = ViewBindings.findChildViewById(rootView, id);
      if (llAboutus == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      // Found as a plain View because its typed form comes from the nested binding; only its
      // presence is checked at this point.
      View llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }
      // The found view becomes the root passed to HyitemAdListBinding.bind, so that layout's own
      // views are resolved from it; this call runs before the lookups that follow.
      HyitemAdListBinding binding_llAd = HyitemAdListBinding.bind(llAd);

      id = R.id.ll_bottom_func;
      ConstraintLayout llBottomFunc = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFunc == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_top_func;
      ConstraintLayout llTopFunc = ViewBindings.findChildViewById(rootView, id);
      if (llTopFunc == null) {
        break missingId;
      }

      id = R.id.statuView;
      // Looked up as a plain View, so a view of any class under this ID is accepted.
      View statuView = ViewBindings.findChildViewById(rootView, id);
      if (statuView == null) {
        break missingId;
      }

      id = R.id.tv_aboutus;
      AppCompatTextView tvAboutus = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutus == null) {
        break missingId;
      }

      id = R.id.tv_common_tip;
      AppCompatTextView tvCommonTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTip == null) {
        break missingId;
      }

      id = R.id.tv_devnum;
      AppCompatTextView tvDevnum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevnum == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_my_devices;
      AppCompatTextView tvMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevices == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order;
      AppCompatTextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_service;
      AppCompatTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sysmsg;
      AppCompatTextView tvSysmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSysmsg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; binding_llAd is passed instead of the raw llAd
      // view, and the cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new HyfragmentMineBinding((ConstraintLayout) rootView, ivCloudBg, ivHeader, llAboutus,
          binding_llAd, llBottomFunc, llFeedback, llTopFunc, statuView, tvAboutus, tvCommonTip,
          tvDevnum, tvFeedback, tvMyDevices, tvName, tvOrder, tvService, tvSetting, tvSysmsg);
    }
    // Reached only through a break; getResourceName gives the readable name of the ID stored last,
    // which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, because the lookups stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
