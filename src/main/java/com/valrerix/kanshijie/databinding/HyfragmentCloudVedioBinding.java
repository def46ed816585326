/*
 * Binds the views of the layout R.layout.hyfragment_cloud_vedio to typed final fields, so calling
 * code reaches each one without its own findViewById. Control enters through one of the inflate
 * methods, which build the view tree and hand its root to bind, or through bind directly for a
 * tree that already exists. bind resolves 54 child ids in a fixed order, then passes the results
 * to the private constructor, which stores each reference exactly once. If any id is absent, bind
 * throws a NullPointerException naming the first missing resource, so no instance with a null
 * field is ever built. An instance never changes after construction and shares no state with other
 * instances.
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

import com.pelvatix.library_player.NiceVideoPlayer;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.customView.HyCanDraggerLayout;
import com.valrerix.kanshijie.customView.timershaft.View_timeline;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Implements ViewBinding so getRoot can hand the inflated ConstraintLayout to code that expects
 * that interface. The constructor is private, so an instance can only come from the static bind
 * method, either called directly or through inflate.
 */
public final class HyfragmentCloudVedioBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to ConstraintLayout there; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView rather than a button class, so callers get text view methods and
   * set click handling through the View API.
   */
  @NonNull
  public final AppCompatTextView btnBind;

  @NonNull
  public final AppCompatImageView imgBackFullscreen;

  /**
   * Typed as AppCompatTextView, unlike imgBackFullscreen and imgPlayerStatus, which are image
   * views. Callers must use text view methods on it. bind assigns the found view to this type, so
   * a layout element of an unrelated class would fail with a ClassCastException there.
   */
  @NonNull
  public final AppCompatTextView imgPlayerSpeed;

  @NonNull
  public final AppCompatImageView imgPlayerStatus;

  @NonNull
  public final AppCompatImageView ivAdsmallClose;

  @NonNull
  public final AppCompatImageView ivCalender;

  @NonNull
  public final AppCompatImageView ivCloudline;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivEditCorner;

  @NonNull
  public final AppCompatImageView ivPlayerFull;

  /**
   * Every ll-prefixed field in this class is a ConstraintLayout, so code that treats these
   * containers as LinearLayout would not compile.
   */
  @NonNull
  public final ConstraintLayout llBindtip;

  @NonNull
  public final ConstraintLayout llCalender;

  @NonNull
  public final ConstraintLayout llCloudadSmall;

  @NonNull
  public final ConstraintLayout llCloudtip;

  @NonNull
  public final ConstraintLayout llDownload;

  @NonNull
  public final ConstraintLayout llDownloadBtn;

  @NonNull
  public final ConstraintLayout llDownloadTip;

  @NonNull
  public final ConstraintLayout llEdittime;

  @NonNull
  public final ConstraintLayout llEvent;

  @NonNull
  public final ConstraintLayout llPlayerFull;

  @NonNull
  public final ConstraintLayout llPlayerStatus;

  @NonNull
  public final ConstraintLayout llPreview;

  /**
   * A plain ProgressBar; this class only stores it and never changes its visibility or progress.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * One of three NiceVideoPlayer fields. This class stores the references and calls no player
   * method, so starting, pausing and releasing the players is left to the code that holds the
   * binding.
   */
  @NonNull
  public final NiceVideoPlayer playerMain;

  @NonNull
  public final NiceVideoPlayer playerSub1;

  @NonNull
  public final NiceVideoPlayer playerSub2;

  /**
   * A plain RecyclerView, while rvEvent below is a SwipeRecyclerView, so the two lists take
   * different adapter and menu APIs.
   */
  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final SwipeRecyclerView rvEvent;

  /**
   * The SmartRefreshLayout from the layout; refresh and load-more listeners have to be attached by
   * the caller because bind sets none.
   */
  @NonNull
  public final SmartRefreshLayout srlContent;

  /**
   * Typed as the project's View_timeline class, so the layout element with id tb_timeline must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final View_timeline tbTimeline;

  @NonNull
  public final AppCompatTextView tvAdcloud1;

  @NonNull
  public final AppCompatTextView tvAdcloud2;

  @NonNull
  public final AppCompatTextView tvAdsmallApay;

  @NonNull
  public final AppCompatTextView tvAllTip;

  @NonNull
  public final AppCompatTextView tvBindtip;

  @NonNull
  public final AppCompatTextView tvChangeTip;

  /**
   * The five numbered cloudad text views are separate fields rather than an array, so code that
   * indexes them by number has to map 0 through 4 to fields itself.
   */
  @NonNull
  public final AppCompatTextView tvCloudad0;

  @NonNull
  public final AppCompatTextView tvCloudad1;

  @NonNull
  public final AppCompatTextView tvCloudad2;

  @NonNull
  public final AppCompatTextView tvCloudad3;

  @NonNull
  public final AppCompatTextView tvCloudad4;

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
  public final AppCompatTextView tvEventtip;

  @NonNull
  public final AppCompatTextView tvMoveTip;

  /**
   * vAllBlock, vChangeBlock and vMoveBlock are typed as plain View, so only base View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View vAllBlock;

  @NonNull
  public final View vChangeBlock;

  /**
   * The main container is a ConstraintLayout, while the two sub containers below are
   * HyCanDraggerLayout, so code that handles the three containers together can rely only on their
   * common supertypes.
   */
  @NonNull
  public final ConstraintLayout vContainerMain;

  @NonNull
  public final HyCanDraggerLayout vContainerSub1;

  @NonNull
  public final HyCanDraggerLayout vContainerSub2;

  @NonNull
  public final View vMoveBlock;

  /**
   * Parameter order must match both the field list and the argument list in bind. Many parameters
   * share a type; there are more than twenty AppCompatTextView parameters, for example. Swapping
   * two of them would still compile and would silently bind the wrong views.
   */
  private HyfragmentCloudVedioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBind, @NonNull AppCompatImageView imgBackFullscreen,
      @NonNull AppCompatTextView imgPlayerSpeed, @NonNull AppCompatImageView imgPlayerStatus,
      @NonNull AppCompatImageView ivAdsmallClose, @NonNull AppCompatImageView ivCalender,
      @NonNull AppCompatImageView ivCloudline, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivEditCorner, @NonNull AppCompatImageView ivPlayerFull,
      @NonNull ConstraintLayout llBindtip, @NonNull ConstraintLayout llCalender,
      @NonNull ConstraintLayout llCloudadSmall, @NonNull ConstraintLayout llCloudtip,
      @NonNull ConstraintLayout llDownload, @NonNull ConstraintLayout llDownloadBtn,
      @NonNull ConstraintLayout llDownloadTip, @NonNull ConstraintLayout llEdittime,
      @NonNull ConstraintLayout llEvent, @NonNull ConstraintLayout llPlayerFull,
      @NonNull ConstraintLayout llPlayerStatus, @NonNull ConstraintLayout llPreview,
      @NonNull ProgressBar pbLoading, @NonNull NiceVideoPlayer playerMain,
      @NonNull NiceVideoPlayer playerSub1, @NonNull NiceVideoPlayer playerSub2,
      @NonNull RecyclerView rvDate, @NonNull SwipeRecyclerView rvEvent,
      @NonNull SmartRefreshLayout srlContent, @NonNull View_timeline tbTimeline,
      @NonNull AppCompatTextView tvAdcloud1, @NonNull AppCompatTextView tvAdcloud2,
      @NonNull AppCompatTextView tvAdsmallApay, @NonNull AppCompatTextView tvAllTip,
      @NonNull AppCompatTextView tvBindtip, @NonNull AppCompatTextView tvChangeTip,
      @NonNull AppCompatTextView tvCloudad0, @NonNull AppCompatTextView tvCloudad1,
      @NonNull AppCompatTextView tvCloudad2, @NonNull AppCompatTextView tvCloudad3,
      @NonNull AppCompatTextView tvCloudad4, @NonNull AppCompatTextView tvDownloadCancel,
      @NonNull AppCompatTextView tvDownloadOk, @NonNull AppCompatTextView tvDrawerFullscreen,
      @NonNull AppCompatTextView tvEditTime, @NonNull AppCompatTextView tvEditTimeTip,
      @NonNull AppCompatTextView tvEventtip, @NonNull AppCompatTextView tvMoveTip,
      @NonNull View vAllBlock, @NonNull View vChangeBlock,
      @NonNull ConstraintLayout vContainerMain, @NonNull HyCanDraggerLayout vContainerSub1,
      @NonNull HyCanDraggerLayout vContainerSub2, @NonNull View vMoveBlock) {
    // Each assignment copies a reference found by bind; no view is created, checked or changed
    // here.
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.imgBackFullscreen = imgBackFullscreen;
    this.imgPlayerSpeed = imgPlayerSpeed;
    this.imgPlayerStatus = imgPlayerStatus;
    this.ivAdsmallClose = ivAdsmallClose;
    this.ivCalender = ivCalender;
    this.ivCloudline = ivCloudline;
    this.ivDownload = ivDownload;
    this.ivEditCorner = ivEditCorner;
    this.ivPlayerFull = ivPlayerFull;
    this.llBindtip = llBindtip;
    this.llCalender = llCalender;
    this.llCloudadSmall = llCloudadSmall;
    this.llCloudtip = llCloudtip;
    this.llDownload = llDownload;
    this.llDownloadBtn = llDownloadBtn;
    this.llDownloadTip = llDownloadTip;
    this.llEdittime = llEdittime;
    this.llEvent = llEvent;
    this.llPlayerFull = llPlayerFull;
    this.llPlayerStatus = llPlayerStatus;
    this.llPreview = llPreview;
    this.pbLoading = pbLoading;
    this.playerMain = playerMain;
    this.playerSub1 = playerSub1;
    this.playerSub2 = playerSub2;
    this.rvDate = rvDate;
    this.rvEvent = rvEvent;
    this.srlContent = srlContent;
    this.tbTimeline = tbTimeline;
    this.tvAdcloud1 = tvAdcloud1;
    this.tvAdcloud2 = tvAdcloud2;
    this.tvAdsmallApay = tvAdsmallApay;
    this.tvAllTip = tvAllTip;
    this.tvBindtip = tvBindtip;
    this.tvChangeTip = tvChangeTip;
    this.tvCloudad0 = tvCloudad0;
    this.tvCloudad1 = tvCloudad1;
    this.tvCloudad2 = tvCloudad2;
    this.tvCloudad3 = tvCloudad3;
    this.tvCloudad4 = tvCloudad4;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadOk = tvDownloadOk;
    this.tvDrawerFullscreen = tvDrawerFullscreen;
    this.tvEditTime = tvEditTime;
    this.tvEditTimeTip = tvEditTimeTip;
    this.tvEventtip = tvEventtip;
    this.tvMoveTip = tvMoveTip;
    this.vAllBlock = vAllBlock;
    this.vChangeBlock = vChangeBlock;
    this.vContainerMain = vContainerMain;
    this.vContainerSub1 = vContainerSub1;
    this.vContainerSub2 = vContainerSub2;
    this.vMoveBlock = vMoveBlock;
  }

  /**
   * Returns the root that bind received. It is the same instance on every call, so repeated calls
   * never inflate again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. With no parent, LayoutInflater does not turn the root's
   * layout_ attributes into LayoutParams, so the caller must size the root when adding it
   * somewhere.
   */
  @NonNull
  public static HyfragmentCloudVedioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree on every call. The parent, when given, supplies LayoutParams for the
   * root even when the root is not attached.
   */
  @NonNull
  public static HyfragmentCloudVedioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the third argument, so that LayoutInflater returns the layout root
    // rather than the parent. bind needs the layout root to find the children and to cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.hyfragment_cloud_vedio, parent, false);
    // Attachment is done by hand with addView after inflating. When attachToParent is true, parent
    // must be non-null, because parent.addView would otherwise throw a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called whether or not the root was attached, so both inflate paths end in the same checks
    // and can fail the same way.
    return bind(root);
  }

  /**
   * Works on any view tree that contains the 54 ids, whether it came from inflate or elsewhere.
   * rootView must be a ConstraintLayout, or the cast at the end fails.
   */
  @NonNull
  public static HyfragmentCloudVedioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every lookup that fails does a labeled break to the code after this block. The block's only
    // normal exit is the return, so the throw below runs only when some id was not found.
    missingId: {
      id = R.id.btn_bind;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when none
      // has the id. The result is assigned to the declared type, so a view of the wrong class
      // throws a ClassCastException at this assignment instead of returning null.
      AppCompatTextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.img_back_fullscreen;
      AppCompatImageView imgBackFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgBackFullscreen == null) {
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

      id = R.id.iv_adsmall_close;
      AppCompatImageView ivAdsmallClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsmallClose == null) {
        break missingId;
      }

      id = R.id.iv_calender;
      AppCompatImageView ivCalender = ViewBindings.findChildViewById(rootView, id);
      if (ivCalender == null) {
        break missingId;
      }

      id = R.id.iv_cloudline;
      AppCompatImageView ivCloudline = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudline == null) {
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

      id = R.id.iv_player_full;
      AppCompatImageView ivPlayerFull = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerFull == null) {
        break missingId;
      }

      // Lookups run strictly in field order and stop at the first miss. For example, if only
      // ll_event were absent, the ten image and text lookups and the ll_bindtip through
      // ll_edittime lookups would succeed, id would hold R.id.ll_event when the break runs, and
      // the lookups after it would never be tried.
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

      id = R.id.ll_cloudad_small;
      ConstraintLayout llCloudadSmall = ViewBindings.findChildViewById(rootView, id);
      if (llCloudadSmall == null) {
        break missingId;
      }

      id = R.id.ll_cloudtip;
      ConstraintLayout llCloudtip = ViewBindings.findChildViewById(rootView, id);
      if (llCloudtip == null) {
        break missingId;
      }

      id = R.id.ll_download;
      ConstraintLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_download_btn;
      ConstraintLayout llDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadBtn == null) {
        break missingId;
      }

      id = R.id.ll_download_tip;
      ConstraintLayout llDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadTip == null) {
        break missingId;
      }

      id = R.id.ll_edittime;
      ConstraintLayout llEdittime = ViewBindings.findChildViewById(rootView, id);
      if (llEdittime == null) {
        break missingId;
      }

      id = R.id.ll_event;
      ConstraintLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }

      id = R.id.ll_player_full;
      ConstraintLayout llPlayerFull = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerFull == null) {
        break missingId;
      }

      id = R.id.ll_player_status;
      ConstraintLayout llPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerStatus == null) {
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

      // The three player lookups run one after another, and a miss at any of them stops bind
      // before the later lists, the refresh layout and the timeline are checked.
      id = R.id.player_main;
      NiceVideoPlayer playerMain = ViewBindings.findChildViewById(rootView, id);
      if (playerMain == null) {
        break missingId;
      }

      id = R.id.player_sub1;
      NiceVideoPlayer playerSub1 = ViewBindings.findChildViewById(rootView, id);
      if (playerSub1 == null) {
        break missingId;
      }

      id = R.id.player_sub2;
      NiceVideoPlayer playerSub2 = ViewBindings.findChildViewById(rootView, id);
      if (playerSub2 == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rv_event;
      SwipeRecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      // The timeline lookup goes through the same generic call, so its concrete class is checked
      // only by the assignment's cast.
      id = R.id.tb_timeline;
      View_timeline tbTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tbTimeline == null) {
        break missingId;
      }

      id = R.id.tv_adcloud1;
      AppCompatTextView tvAdcloud1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdcloud1 == null) {
        break missingId;
      }

      id = R.id.tv_adcloud2;
      AppCompatTextView tvAdcloud2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdcloud2 == null) {
        break missingId;
      }

      id = R.id.tv_adsmall_apay;
      AppCompatTextView tvAdsmallApay = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsmallApay == null) {
        break missingId;
      }

      id = R.id.tv_all_tip;
      AppCompatTextView tvAllTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTip == null) {
        break missingId;
      }

      id = R.id.tv_bindtip;
      AppCompatTextView tvBindtip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindtip == null) {
        break missingId;
      }

      id = R.id.tv_change_tip;
      AppCompatTextView tvChangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTip == null) {
        break missingId;
      }

      id = R.id.tv_cloudad0;
      AppCompatTextView tvCloudad0 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudad0 == null) {
        break missingId;
      }

      id = R.id.tv_cloudad1;
      AppCompatTextView tvCloudad1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudad1 == null) {
        break missingId;
      }

      id = R.id.tv_cloudad2;
      AppCompatTextView tvCloudad2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudad2 == null) {
        break missingId;
      }

      id = R.id.tv_cloudad3;
      AppCompatTextView tvCloudad3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudad3 == null) {
        break missingId;
      }

      id = R.id.tv_cloudad4;
      AppCompatTextView tvCloudad4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudad4 == null) {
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

      id = R.id.tv_eventtip;
      AppCompatTextView tvEventtip = ViewBindings.findChildViewById(rootView, id);
      if (tvEventtip == null) {
        break missingId;
      }

      id = R.id.tv_move_tip;
      AppCompatTextView tvMoveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTip == null) {
        break missingId;
      }

      id = R.id.v_all_block;
      View vAllBlock = ViewBindings.findChildViewById(rootView, id);
      if (vAllBlock == null) {
        break missingId;
      }

      id = R.id.v_change_block;
      View vChangeBlock = ViewBindings.findChildViewById(rootView, id);
      if (vChangeBlock == null) {
        break missingId;
      }

      id = R.id.v_container_main;
      ConstraintLayout vContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (vContainerMain == null) {
        break missingId;
      }

      // The sub containers are looked up by id like the rest. Views nested inside them are found
      // by the same descendant search as long as their ids are unique in the tree.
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

      // This is the last lookup. Reaching the return below means all 54 ids resolved to non-null
      // views of the declared types.
      id = R.id.v_move_block;
      View vMoveBlock = ViewBindings.findChildViewById(rootView, id);
      if (vMoveBlock == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child lookup has succeeded. A root that is
      // not a ConstraintLayout therefore fails with a ClassCastException rather than the
      // missing-view message, even when all children are present.
      return new HyfragmentCloudVedioBinding((ConstraintLayout) rootView, btnBind,
          imgBackFullscreen, imgPlayerSpeed, imgPlayerStatus, ivAdsmallClose, ivCalender,
          ivCloudline, ivDownload, ivEditCorner, ivPlayerFull, llBindtip, llCalender,
          llCloudadSmall, llCloudtip, llDownload, llDownloadBtn, llDownloadTip, llEdittime,
          llEvent, llPlayerFull, llPlayerStatus, llPreview, pbLoading, playerMain, playerSub1,
          playerSub2, rvDate, rvEvent, srlContent, tbTimeline, tvAdcloud1, tvAdcloud2, tvAdsmallApay,
          tvAllTip, tvBindtip, tvChangeTip, tvCloudad0, tvCloudad1, tvCloudad2, tvCloudad3,
          tvCloudad4, tvDownloadCancel, tvDownloadOk, tvDrawerFullscreen, tvEditTime, tvEditTimeTip,
          tvEventtip, tvMoveTip, vAllBlock, vChangeBlock, vContainerMain, vContainerSub1,
          vContainerSub2, vMoveBlock);
    }
    // id still holds the identifier of the lookup that failed, because each id is assigned just
    // before its lookup. getResourceName turns it into the full package:type/entry name, which
    // ends in id/ll_event for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than a custom type, so callers who want to tell a
    // missing view apart from other failures have to catch NullPointerException. Only the first
    // missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
