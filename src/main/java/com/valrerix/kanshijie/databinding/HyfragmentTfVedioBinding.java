/*
 * Binds the views of the hyfragment_tf_vedio layout to typed final fields, so callers reach each
 * widget without their own findViewById calls. An instance comes from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or from calling bind directly on
 * a tree already inflated from that layout. bind looks up every required id under the root in a
 * fixed order and casts each result to its field type. It wraps the included ll_cloudad_big
 * subtree in its own CloudadviewBinding, and only after all lookups succeed does it call the
 * private constructor. The first id that cannot be found stops binding with a NullPointerException
 * naming that id, so an instance that exists never holds a null field.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.EnableScrollerView;
import com.valrerix.kanshijie.customView.HyCanDraggerLayout;
import com.valrerix.kanshijie.customView.timershaft.View_timeline;

/**
 * Holds no state beyond the references fixed at construction. An instance points into the one
 * inflated tree it was bound to, and nothing here detaches, replaces or re-binds those views.
 */
public final class HyfragmentTfVedioBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnBind;

  @NonNull
  public final AppCompatImageView imgBackFullscreen;

  @NonNull
  public final AppCompatImageView imgPlayerPhoto;

  /**
   * Despite the img prefix this is a text view: bind casts the found view to AppCompatTextView, so
   * the layout element must be one too.
   */
  @NonNull
  public final AppCompatTextView imgPlayerSpeed;

  @NonNull
  public final AppCompatImageView imgPlayerStatus;

  @NonNull
  public final AppCompatImageView imgPlayerVoice;

  @NonNull
  public final AppCompatImageView ivCalender;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivEditCorner;

  /**
   * Typed as a text view despite the iv prefix; go by the declared type, not the name, when
   * changing the layout element.
   */
  @NonNull
  public final AppCompatTextView ivNotf;

  @NonNull
  public final AppCompatImageView ivPlayerFull;

  @NonNull
  public final ConstraintLayout llBindtip;

  @NonNull
  public final ConstraintLayout llCalender;

  /**
   * A nested binding rather than a view: the included subtree's children are reached through this
   * object's own fields, and its root through its getRoot.
   */
  @NonNull
  public final CloudadviewBinding llCloudadBig;

  @NonNull
  public final ConstraintLayout llEdittime;

  @NonNull
  public final ConstraintLayout llHastf;

  @NonNull
  public final ConstraintLayout llNotfTips;

  @NonNull
  public final ConstraintLayout llOperator;

  @NonNull
  public final ConstraintLayout llPlayerFull;

  @NonNull
  public final ConstraintLayout llPlayerPhoto;

  @NonNull
  public final ConstraintLayout llPlayerStatus;

  @NonNull
  public final ConstraintLayout llPlayerVoice;

  @NonNull
  public final ConstraintLayout llPreview;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * playerMain, playerSub1 and playerSub2 share the ScaleTextureView type and differ only by the
   * layout id each was looked up under.
   */
  @NonNull
  public final ScaleTextureView playerMain;

  @NonNull
  public final ScaleTextureView playerSub1;

  @NonNull
  public final ScaleTextureView playerSub2;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final EnableScrollerView srlContent;

  @NonNull
  public final View_timeline tbTimeline;

  @NonNull
  public final AppCompatTextView tvBindtip;

  @NonNull
  public final AppCompatTextView tvDownloadCancel;

  @NonNull
  public final AppCompatTextView tvDownloadOk;

  @NonNull
  public final AppCompatTextView tvDrawerFullscreen;

  @NonNull
  public final AppCompatTextView tvEditTime;

  @NonNull
  public final AppCompatTextView tvEditTimeTip;

  @NonNull
  public final AppCompatTextView tvNotfTip1;

  @NonNull
  public final AppCompatTextView tvOffline;

  @NonNull
  public final ConstraintLayout vContainerMain;

  /**
   * Both sub containers are typed HyCanDraggerLayout while vContainerMain is a plain
   * ConstraintLayout, so code that needs the custom layout's members must go through these two
   * fields.
   */
  @NonNull
  public final HyCanDraggerLayout vContainerSub1;

  @NonNull
  public final HyCanDraggerLayout vContainerSub2;

  /**
   * Private, so only bind creates instances, and bind calls it only after every lookup returned a
   * non-null view. The parameter order must match the call in bind exactly: many neighbouring
   * parameters share a type, so a swap would still compile and silently bind the wrong view.
   */
  private HyfragmentTfVedioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBind, @NonNull AppCompatImageView imgBackFullscreen,
      @NonNull AppCompatImageView imgPlayerPhoto, @NonNull AppCompatTextView imgPlayerSpeed,
      @NonNull AppCompatImageView imgPlayerStatus, @NonNull AppCompatImageView imgPlayerVoice,
      @NonNull AppCompatImageView ivCalender, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivEditCorner, @NonNull AppCompatTextView ivNotf,
      @NonNull AppCompatImageView ivPlayerFull, @NonNull ConstraintLayout llBindtip,
      @NonNull ConstraintLayout llCalender, @NonNull CloudadviewBinding llCloudadBig,
      @NonNull ConstraintLayout llEdittime, @NonNull ConstraintLayout llHastf,
      @NonNull ConstraintLayout llNotfTips, @NonNull ConstraintLayout llOperator,
      @NonNull ConstraintLayout llPlayerFull, @NonNull ConstraintLayout llPlayerPhoto,
      @NonNull ConstraintLayout llPlayerStatus, @NonNull ConstraintLayout llPlayerVoice,
      @NonNull ConstraintLayout llPreview, @NonNull ProgressBar pbLoading,
      @NonNull ScaleTextureView playerMain, @NonNull ScaleTextureView playerSub1,
      @NonNull ScaleTextureView playerSub2, @NonNull RecyclerView rvDate,
      @NonNull EnableScrollerView srlContent, @NonNull View_timeline tbTimeline,
      @NonNull AppCompatTextView tvBindtip, @NonNull AppCompatTextView tvDownloadCancel,
      @NonNull AppCompatTextView tvDownloadOk, @NonNull AppCompatTextView tvDrawerFullscreen,
      @NonNull AppCompatTextView tvEditTime, @NonNull AppCompatTextView tvEditTimeTip,
      @NonNull AppCompatTextView tvNotfTip1, @NonNull AppCompatTextView tvOffline,
      @NonNull ConstraintLayout vContainerMain, @NonNull HyCanDraggerLayout vContainerSub1,
      @NonNull HyCanDraggerLayout vContainerSub2) {
    // Plain assignments with no checks. The @NonNull annotations are not enforced at runtime, so
    // the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.imgBackFullscreen = imgBackFullscreen;
    this.imgPlayerPhoto = imgPlayerPhoto;
    this.imgPlayerSpeed = imgPlayerSpeed;
    this.imgPlayerStatus = imgPlayerStatus;
    this.imgPlayerVoice = imgPlayerVoice;
    this.ivCalender = ivCalender;
    this.ivDownload = ivDownload;
    this.ivEditCorner = ivEditCorner;
    this.ivNotf = ivNotf;
    this.ivPlayerFull = ivPlayerFull;
    this.llBindtip = llBindtip;
    this.llCalender = llCalender;
    this.llCloudadBig = llCloudadBig;
    this.llEdittime = llEdittime;
    this.llHastf = llHastf;
    this.llNotfTips = llNotfTips;
    this.llOperator = llOperator;
    this.llPlayerFull = llPlayerFull;
    this.llPlayerPhoto = llPlayerPhoto;
    this.llPlayerStatus = llPlayerStatus;
    this.llPlayerVoice = llPlayerVoice;
    this.llPreview = llPreview;
    this.pbLoading = pbLoading;
    this.playerMain = playerMain;
    this.playerSub1 = playerSub1;
    this.playerSub2 = playerSub2;
    this.rvDate = rvDate;
    this.srlContent = srlContent;
    this.tbTimeline = tbTimeline;
    this.tvBindtip = tvBindtip;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadOk = tvDownloadOk;
    this.tvDrawerFullscreen = tvDrawerFullscreen;
    this.tvEditTime = tvEditTime;
    this.tvEditTimeTip = tvEditTimeTip;
    this.tvNotfTip1 = tvNotfTip1;
    this.tvOffline = tvOffline;
    this.vContainerMain = vContainerMain;
    this.vContainerSub1 = vContainerSub1;
    this.vContainerSub2 = vContainerSub2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind; for an instance made by inflate this is the
    // freshly inflated root, already inside parent when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static HyfragmentTfVedioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params generated from a container, so whatever
    // later adds it to a ViewGroup supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyfragmentTfVedioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes become layout
    // params of the right type. attachToRoot is fixed at false, so the inflater returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.hyfragment_tf_vedio, parent, false);
    // Attaching happens by hand after inflation; this branch needs a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required id is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static HyfragmentTfVedioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each step first stores its id in the shared variable and then looks it up. Step order
    // decides which id is reported when several are missing: if both btn_bind and tv_offline are
    // absent, only btn_bind is named.
    missingId: {
      id = R.id.btn_bind;
      // findChildViewById is generic, so assigning its result to a typed local inserts a cast. A
      // view found under this id but of another class throws ClassCastException here and never
      // reaches the missing-id path.
      AppCompatTextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.img_back_fullscreen;
      AppCompatImageView imgBackFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgBackFullscreen == null) {
        break missingId;
      }

      id = R.id.img_player_photo;
      AppCompatImageView imgPlayerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerPhoto == null) {
        break missingId;
      }

      id = R.id.img_player_speed;
      AppCompatTextView imgPlayerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerSpeed == null) {
        break missingId;
      }

      id = R.id.img_player_status;
      AppCompatImageView imgPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerStatus == null) {
        break missingId;
      }

      id = R.id.img_player_voice;
      AppCompatImageView imgPlayerVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerVoice == null) {
        break missingId;
      }

      id = R.id.iv_calender;
      AppCompatImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_edit_corner;
      AppCompatImageView ivEditCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCorner == null) {
        break missingId;
      }

      id = R.id.iv_notf;
      AppCompatTextView ivNotf = ViewBindings.findChildViewById(rootView, id);
      if (ivNotf == null) {
        break missingId;
      }

      id = R.id.iv_player_full;
      AppCompatImageView ivPlayerFull = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerFull == null) {
        break missingId;
      }

      id = R.id.ll_bindtip;
      ConstraintLayout llBindtip = ViewBindings.findChildViewById(rootView, id);
      if (llBindtip == null) {
        break missingId;
      }

      id = R.id.ll_calender;
      ConstraintLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      id = R.id.ll_cloudad_big;
      // Looked up as a plain View; the typed handling of the included subtree is left to
      // CloudadviewBinding.bind on the next step.
      View llCloudadBig = ViewBindings.findChildViewById(rootView, id);
      if (llCloudadBig == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later id
      // turns out to be missing and this method then throws.
      CloudadviewBinding binding_llCloudadBig = CloudadviewBinding.bind(llCloudadBig);

      id = R.id.ll_edittime;
      ConstraintLayout llEdittime = ViewBindings.findChildViewById(rootView, id);
      if (llEdittime == null) {
        break missingId;
      }

      id = R.id.ll_hastf;
      ConstraintLayout llHastf = ViewBindings.findChildViewById(rootView, id);
      if (llHastf == null) {
        break missingId;
      }

      id = R.id.ll_notf_tips;
      ConstraintLayout llNotfTips = ViewBindings.findChildViewById(rootView, id);
      if (llNotfTips == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      ConstraintLayout llOperator = ViewBindings.findChildViewById(rootView, id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.ll_player_full;
      ConstraintLayout llPlayerFull = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerFull == null) {
        break missingId;
      }

      id = R.id.ll_player_photo;
      ConstraintLayout llPlayerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerPhoto == null) {
        break missingId;
      }

      id = R.id.ll_player_status;
      ConstraintLayout llPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerStatus == null) {
        break missingId;
      }

      id = R.id.ll_player_voice;
      ConstraintLayout llPlayerVoice = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerVoice == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      ConstraintLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.player_main;
      ScaleTextureView playerMain = ViewBindings.findChildViewById(rootView, id);
      if (playerMain == null) {
        break missingId;
      }

      id = R.id.player_sub1;
      ScaleTextureView playerSub1 = ViewBindings.findChildViewById(rootView, id);
      if (playerSub1 == null) {
        break missingId;
      }

      id = R.id.player_sub2;
      ScaleTextureView playerSub2 = ViewBindings.findChildViewById(rootView, id);
      if (playerSub2 == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.srl_content;
      EnableScrollerView srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tb_timeline;
      View_timeline tbTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tbTimeline == null) {
        break missingId;
      }

      id = R.id.tv_bindtip;
      AppCompatTextView tvBindtip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindtip == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      AppCompatTextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_ok;
      AppCompatTextView tvDownloadOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadOk == null) {
        break missingId;
      }

      id = R.id.tv_drawer_fullscreen;
      AppCompatTextView tvDrawerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerFullscreen == null) {
        break missingId;
      }

      id = R.id.tv_edit_time;
      AppCompatTextView tvEditTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTime == null) {
        break missingId;
      }

      id = R.id.tv_edit_time_tip;
      AppCompatTextView tvEditTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_notf_tip1;
      AppCompatTextView tvNotfTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotfTip1 == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      AppCompatTextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.v_container_main;
      ConstraintLayout vContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (vContainerMain == null) {
        break missingId;
      }

      id = R.id.v_container_sub1;
      HyCanDraggerLayout vContainerSub1 = ViewBindings.findChildViewById(rootView, id);
      if (vContainerSub1 == null) {
        break missingId;
      }

      id = R.id.v_container_sub2;
      HyCanDraggerLayout vContainerSub2 = ViewBindings.findChildViewById(rootView, id);
      if (vContainerSub2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top element to be
      // a ConstraintLayout; any other type throws ClassCastException here.
      return new HyfragmentTfVedioBinding((ConstraintLayout) rootView, btnBind,
          imgBackFullscreen, imgPlayerPhoto, imgPlayerSpeed, imgPlayerStatus, imgPlayerVoice,
          ivCalender, ivDownload, ivEditCorner, ivNotf, ivPlayerFull, llBindtip, llCalender,
          binding_llCloudadBig, llEdittime, llHastf, llNotfTips, llOperator, llPlayerFull,
          llPlayerPhoto, llPlayerStatus, llPlayerVoice, llPreview, pbLoading, playerMain, playerSub1,
          playerSub2, rvDate, srlContent, tbTimeline, tvBindtip, tvDownloadCancel, tvDownloadOk,
          tvDrawerFullscreen, tvEditTime, tvEditTimeTip, tvNotfTip1, tvOffline, vContainerMain,
          vContainerSub1, vContainerSub2);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form, so a missing tv_offline is reported under its id/tv_offline
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no throws clause, and a layout
    // without a required id fails at binding time rather than later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
