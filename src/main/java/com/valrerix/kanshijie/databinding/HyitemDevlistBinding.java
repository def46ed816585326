/*
 * Binds the device-list item layout, hyitem_devlist, to typed fields so callers can reach its
 * views without repeated id lookups. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated root to bind; both routes end in bind. bind casts the root
 * to ConstraintLayout, looks up every other view among the root's descendants in a fixed order,
 * and stops at the first one that is absent. An instance is built only when every lookup succeeds,
 * so all public fields are non-null once construction returns.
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
import com.valrerix.kanshijie.customView.View_battery;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds views that are all resolved once, at construction, so reading a field costs no further
 * search; every field is final and is never reassigned.
 */
public final class HyitemDevlistBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a child: bind fills it from the cast root rather than
   * from a lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout itemDevlist;

  @NonNull
  public final AppCompatImageView ivCanplay;

  @NonNull
  public final RoundedImageView ivGridPreview;

  @NonNull
  public final AppCompatImageView ivListMore;

  @NonNull
  public final RoundedImageView ivListPreview;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final ConstraintLayout ll4gCharg;

  @NonNull
  public final ConstraintLayout llAialert;

  @NonNull
  public final ConstraintLayout llCloudVedio;

  @NonNull
  public final ConstraintLayout llDdnsstatu;

  @NonNull
  public final ConstraintLayout llGridOffline;

  @NonNull
  public final ConstraintLayout llGridstyle;

  @NonNull
  public final ConstraintLayout llListOffline;

  @NonNull
  public final ConstraintLayout llListstyle;

  @NonNull
  public final ConstraintLayout llOfflinestatu;

  @NonNull
  public final ConstraintLayout llOnlinestatu;

  @NonNull
  public final ConstraintLayout llSharetip;

  @NonNull
  public final ConstraintLayout llSingle;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final AppCompatTextView noAi;

  @NonNull
  public final AppCompatTextView noCloud;

  @NonNull
  public final AppCompatTextView tvAialert;

  @NonNull
  public final AppCompatTextView tvCloudVedio;

  @NonNull
  public final AppCompatTextView tvGridDevname;

  @NonNull
  public final AppCompatTextView tvGridOffline;

  @NonNull
  public final AppCompatTextView tvListDevname;

  @NonNull
  public final AppCompatTextView tvListOffline;

  @NonNull
  public final AppCompatTextView tvListStatus;

  @NonNull
  public final AppCompatTextView tvListUid;

  @NonNull
  public final AppCompatTextView tvShareUser;

  @NonNull
  public final View vAiBaseview;

  @NonNull
  public final View vBaseview;

  @NonNull
  public final View_battery vBattery;

  @NonNull
  public final View vDot;

  /**
   * Private, so bind is the only way to build an instance; bind has already checked every argument
   * for null, and the constructor only stores them.
   */
  private HyitemDevlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemDevlist, @NonNull AppCompatImageView ivCanplay,
      @NonNull RoundedImageView ivGridPreview, @NonNull AppCompatImageView ivListMore,
      @NonNull RoundedImageView ivListPreview, @NonNull AppCompatImageView ivWifi,
      @NonNull ConstraintLayout ll4gCharg, @NonNull ConstraintLayout llAialert,
      @NonNull ConstraintLayout llCloudVedio, @NonNull ConstraintLayout llDdnsstatu,
      @NonNull ConstraintLayout llGridOffline, @NonNull ConstraintLayout llGridstyle,
      @NonNull ConstraintLayout llListOffline, @NonNull ConstraintLayout llListstyle,
      @NonNull ConstraintLayout llOfflinestatu, @NonNull ConstraintLayout llOnlinestatu,
      @NonNull ConstraintLayout llSharetip, @NonNull ConstraintLayout llSingle,
      @NonNull ConstraintLayout llTop, @NonNull AppCompatTextView noAi,
      @NonNull AppCompatTextView noCloud, @NonNull AppCompatTextView tvAialert,
      @NonNull AppCompatTextView tvCloudVedio, @NonNull AppCompatTextView tvGridDevname,
      @NonNull AppCompatTextView tvGridOffline, @NonNull AppCompatTextView tvListDevname,
      @NonNull AppCompatTextView tvListOffline, @NonNull AppCompatTextView tvListStatus,
      @NonNull AppCompatTextView tvListUid, @NonNull AppCompatTextView tvShareUser,
      @NonNull View vAiBaseview, @NonNull View vBaseview, @NonNull View_battery vBattery,
      @NonNull View vDot) {
    this.rootView = rootView;
    this.itemDevlist = itemDevlist;
    this.ivCanplay = ivCanplay;
    this.ivGridPreview = ivGridPreview;
    this.ivListMore = ivListMore;
    this.ivListPreview = ivListPreview;
    this.ivWifi = ivWifi;
    this.ll4gCharg = ll4gCharg;
    this.llAialert = llAialert;
    this.llCloudVedio = llCloudVedio;
    this.llDdnsstatu = llDdnsstatu;
    this.llGridOffline = llGridOffline;
    this.llGridstyle = llGridstyle;
    this.llListOffline = llListOffline;
    this.llListstyle = llListstyle;
    this.llOfflinestatu = llOfflinestatu;
    this.llOnlinestatu = llOnlinestatu;
    this.llSharetip = llSharetip;
    this.llSingle = llSingle;
    this.llTop = llTop;
    this.noAi = noAi;
    this.noCloud = noCloud;
    this.tvAialert = tvAialert;
    this.tvCloudVedio = tvCloudVedio;
    this.tvGridDevname = tvGridDevname;
    this.tvGridOffline = tvGridOffline;
    this.tvListDevname = tvListDevname;
    this.tvListOffline = tvListOffline;
    this.tvListStatus = tvListStatus;
    this.tvListUid = tvListUid;
    this.tvShareUser = tvShareUser;
    this.vAiBaseview = vAiBaseview;
    this.vBaseview = vBaseview;
    this.vBattery = vBattery;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root as ConstraintLayout, a narrower type than the View that ViewBinding
    // declares, so callers can use layout-specific methods without a cast.
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent; suited
   * to cases where the caller adds the view itself later.
   */
  @NonNull
  public static HyitemDevlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to the parent only when asked, and then binds it; a missing child
   * view makes the bind step throw, even after the view has been added to the parent.
   */
  @NonNull
  public static HyitemDevlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so inflate returns the layout's own root rather than the
    // parent; binding the parent would fail the ConstraintLayout cast. The parent is used here
    // only to build layout params.
    View root = inflater.inflate(R.layout.hyitem_devlist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example a recycled item view, and resolves
   * each child by id; it fails fast with an exception rather than returning a partial binding.
   */
  @NonNull
  public static HyitemDevlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // at once, ahead of any missing-view check.
      ConstraintLayout itemDevlist = (ConstraintLayout) rootView;

      id = R.id.iv_canplay;
      // findChildViewById is generic and searches only the root's descendants, never the root
      // itself. The assignment casts the found view to the field's type, so an id that matches a
      // view of another class throws ClassCastException here rather than returning null.
      AppCompatImageView ivCanplay = ViewBindings.findChildViewById(rootView, id);
      if (ivCanplay == null) {
        break missingId;
      }

      id = R.id.iv_grid_preview;
      RoundedImageView ivGridPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivGridPreview == null) {
        break missingId;
      }

      id = R.id.iv_list_more;
      AppCompatImageView ivListMore = ViewBindings.findChildViewById(rootView, id);
      if (ivListMore == null) {
        break missingId;
      }

      id = R.id.iv_list_preview;
      RoundedImageView ivListPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivListPreview == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_4g_charg;
      ConstraintLayout ll4gCharg = ViewBindings.findChildViewById(rootView, id);
      if (ll4gCharg == null) {
        break missingId;
      }

      id = R.id.ll_aialert;
      ConstraintLayout llAialert = ViewBindings.findChildViewById(rootView, id);
      if (llAialert == null) {
        break missingId;
      }

      id = R.id.ll_cloud_vedio;
      ConstraintLayout llCloudVedio = ViewBindings.findChildViewById(rootView, id);
      if (llCloudVedio == null) {
        break missingId;
      }

      id = R.id.ll_ddnsstatu;
      ConstraintLayout llDdnsstatu = ViewBindings.findChildViewById(rootView, id);
      if (llDdnsstatu == null) {
        break missingId;
      }

      id = R.id.ll_grid_offline;
      ConstraintLayout llGridOffline = ViewBindings.findChildViewById(rootView, id);
      if (llGridOffline == null) {
        break missingId;
      }

      id = R.id.ll_gridstyle;
      ConstraintLayout llGridstyle = ViewBindings.findChildViewById(rootView, id);
      if (llGridstyle == null) {
        break missingId;
      }

      id = R.id.ll_list_offline;
      ConstraintLayout llListOffline = ViewBindings.findChildViewById(rootView, id);
      if (llListOffline == null) {
        break missingId;
      }

      id = R.id.ll_liststyle;
      ConstraintLayout llListstyle = ViewBindings.findChildViewById(rootView, id);
      if (llListstyle == null) {
        break missingId;
      }

      id = R.id.ll_offlinestatu;
      ConstraintLayout llOfflinestatu = ViewBindings.findChildViewById(rootView, id);
      if (llOfflinestatu == null) {
        break missingId;
      }

      id = R.id.ll_onlinestatu;
      ConstraintLayout llOnlinestatu = ViewBindings.findChildViewById(rootView, id);
      if (llOnlinestatu == null) {
        break missingId;
      }

      id = R.id.ll_sharetip;
      ConstraintLayout llSharetip = ViewBindings.findChildViewById(rootView, id);
      if (llSharetip == null) {
        break missingId;
      }

      id = R.id.ll_single;
      ConstraintLayout llSingle = ViewBindings.findChildViewById(rootView, id);
      if (llSingle == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.no_ai;
      AppCompatTextView noAi = ViewBindings.findChildViewById(rootView, id);
      if (noAi == null) {
        break missingId;
      }

      id = R.id.no_cloud;
      AppCompatTextView noCloud = ViewBindings.findChildViewById(rootView, id);
      if (noCloud == null) {
        break missingId;
      }

      id = R.id.tv_aialert;
      AppCompatTextView tvAialert = ViewBindings.findChildViewById(rootView, id);
      if (tvAialert == null) {
        break missingId;
      }

      id = R.id.tv_cloud_vedio;
      AppCompatTextView tvCloudVedio = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudVedio == null) {
        break missingId;
      }

      id = R.id.tv_grid_devname;
      AppCompatTextView tvGridDevname = ViewBindings.findChildViewById(rootView, id);
      if (tvGridDevname == null) {
        break missingId;
      }

      id = R.id.tv_grid_offline;
      AppCompatTextView tvGridOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvGridOffline == null) {
        break missingId;
      }

      id = R.id.tv_list_devname;
      AppCompatTextView tvListDevname = ViewBindings.findChildViewById(rootView, id);
      if (tvListDevname == null) {
        break missingId;
      }

      id = R.id.tv_list_offline;
      AppCompatTextView tvListOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvListOffline == null) {
        break missingId;
      }

      id = R.id.tv_list_status;
      AppCompatTextView tvListStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvListStatus == null) {
        break missingId;
      }

      id = R.id.tv_list_uid;
      AppCompatTextView tvListUid = ViewBindings.findChildViewById(rootView, id);
      if (tvListUid == null) {
        break missingId;
      }

      id = R.id.tv_share_user;
      AppCompatTextView tvShareUser = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUser == null) {
        break missingId;
      }

      id = R.id.v_ai_baseview;
      View vAiBaseview = ViewBindings.findChildViewById(rootView, id);
      if (vAiBaseview == null) {
        break missingId;
      }

      id = R.id.v_baseview;
      View vBaseview = ViewBindings.findChildViewById(rootView, id);
      if (vBaseview == null) {
        break missingId;
      }

      id = R.id.v_battery;
      View_battery vBattery = ViewBindings.findChildViewById(rootView, id);
      if (vBattery == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is passed twice, once as
      // rootView and once as itemDevlist, which is why those two fields hold the same object.
      return new HyitemDevlistBinding((ConstraintLayout) rootView, itemDevlist, ivCanplay,
          ivGridPreview, ivListMore, ivListPreview, ivWifi, ll4gCharg, llAialert, llCloudVedio,
          llDdnsstatu, llGridOffline, llGridstyle, llListOffline, llListstyle, llOfflinestatu,
          llOnlinestatu, llSharetip, llSingle, llTop, noAi, noCloud, tvAialert, tvCloudVedio,
          tvGridDevname, tvGridOffline, tvListDevname, tvListOffline, tvListStatus, tvListUid,
          tvShareUser, vAiBaseview, vBaseview, vBattery, vDot);
    }
    // id still holds the last value assigned before the break, so the name is that of the first
    // missing view in lookup order. If both iv_canplay and iv_wifi are absent, the message names
    // iv_canplay, because that id is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to mark a required view that is null; the message holds the full
    // resource name that getResourceName returns, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
