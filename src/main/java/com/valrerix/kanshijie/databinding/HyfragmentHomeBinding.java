/*
 * Holds typed references to the views of the hyfragment_home layout so callers need no repeated
 * findViewById lookups. Either inflate overload inflates that layout and hands its root to bind.
 * bind looks up each required child by ID, stops at the first one it cannot find and throws, and
 * otherwise passes them all to the private constructor. Every field is final and set once, so a
 * view later swapped out of the hierarchy is not reflected here. getRoot returns the
 * ConstraintLayout the layout was inflated into.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementing ViewBinding lets generic code get the root view through getRoot without knowing
 * which layout this is.
 */
public final class HyfragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot, whose return type narrows
   * ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAdd;

  @NonNull
  public final AppCompatImageView ivAdcloudClose;

  @NonNull
  public final AppCompatImageView ivHumidity;

  @NonNull
  public final AppCompatImageView ivNodata;

  @NonNull
  public final AppCompatImageView ivTemperature;

  @NonNull
  public final AppCompatImageView ivWeather;

  @NonNull
  public final ConstraintLayout llAdcloud;

  @NonNull
  public final ConstraintLayout llNodate;

  @NonNull
  public final LinearLayout llShowWeather;

  @NonNull
  public final LinearLayout llShowWindDirection;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final LinearLayout llWeather;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView; that is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rvDevice;

  /**
   * SmartRefreshLayout comes from the SmartRefreshLayout library rather than AndroidX, and bind
   * expects the view at this ID to be of that class.
   */
  @NonNull
  public final SmartRefreshLayout srlDevice;

  @NonNull
  public final View statuView;

  @NonNull
  public final AppCompatTextView tvAdcloud1;

  @NonNull
  public final AppCompatTextView tvAdcloud2;

  @NonNull
  public final AppCompatTextView tvAdcloudWait;

  @NonNull
  public final AppCompatTextView tvCustomer;

  @NonNull
  public final AppCompatTextView tvHumidity;

  /**
   * Typed as AppCompatImageView, unlike the text views around it, so text setters are not
   * available on it; bind assigns it from an image-view lookup.
   */
  @NonNull
  public final AppCompatImageView tvLsitstyle;

  @NonNull
  public final AppCompatTextView tvMydev;

  @NonNull
  public final AppCompatTextView tvOnline;

  @NonNull
  public final AppCompatTextView tvReload;

  @NonNull
  public final AppCompatTextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvWeather;

  @NonNull
  public final AppCompatTextView tvWindDirection;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; arguments must follow the field order exactly, because many share a type and a swapped
   * pair would still compile.
   */
  private HyfragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAdd, @NonNull AppCompatImageView ivAdcloudClose,
      @NonNull AppCompatImageView ivHumidity, @NonNull AppCompatImageView ivNodata,
      @NonNull AppCompatImageView ivTemperature, @NonNull AppCompatImageView ivWeather,
      @NonNull ConstraintLayout llAdcloud, @NonNull ConstraintLayout llNodate,
      @NonNull LinearLayout llShowWeather, @NonNull LinearLayout llShowWindDirection,
      @NonNull ConstraintLayout llTop, @NonNull LinearLayout llWeather,
      @NonNull RecyclerView rvDevice, @NonNull SmartRefreshLayout srlDevice,
      @NonNull View statuView, @NonNull AppCompatTextView tvAdcloud1,
      @NonNull AppCompatTextView tvAdcloud2, @NonNull AppCompatTextView tvAdcloudWait,
      @NonNull AppCompatTextView tvCustomer, @NonNull AppCompatTextView tvHumidity,
      @NonNull AppCompatImageView tvLsitstyle, @NonNull AppCompatTextView tvMydev,
      @NonNull AppCompatTextView tvOnline, @NonNull AppCompatTextView tvReload,
      @NonNull AppCompatTextView tvTemperature, @NonNull AppCompatTextView tvWeather,
      @NonNull AppCompatTextView tvWindDirection) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.ivAdcloudClose = ivAdcloudClose;
    this.ivHumidity = ivHumidity;
    this.ivNodata = ivNodata;
    this.ivTemperature = ivTemperature;
    this.ivWeather = ivWeather;
    this.llAdcloud = llAdcloud;
    this.llNodate = llNodate;
    this.llShowWeather = llShowWeather;
    this.llShowWindDirection = llShowWindDirection;
    this.llTop = llTop;
    this.llWeather = llWeather;
    this.rvDevice = rvDevice;
    this.srlDevice = srlDevice;
    this.statuView = statuView;
    this.tvAdcloud1 = tvAdcloud1;
    this.tvAdcloud2 = tvAdcloud2;
    this.tvAdcloudWait = tvAdcloudWait;
    this.tvCustomer = tvCustomer;
    this.tvHumidity = tvHumidity;
    this.tvLsitstyle = tvLsitstyle;
    this.tvMydev = tvMydev;
    this.tvOnline = tvOnline;
    this.tvReload = tvReload;
    this.tvTemperature = tvTemperature;
    this.tvWeather = tvWeather;
    this.tvWindDirection = tvWindDirection;
  }

  /**
   * Returns the view that was passed to bind, which bind has already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the returned root
   * carries none until it is added somewhere.
   */
  @NonNull
  public static HyfragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyfragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than the parent; passing parent still lets it build
    // LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.hyfragment_home, parent, false);
    // Attaching is done by hand here, so parent must be non-null when attachToParent is true or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes with the root
    // possibly already added to parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as its children carry the
   * IDs below.
   */
  @NonNull
  public static HyfragmentHomeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup, so after a break it
    // still holds the ID that failed, which the error message reports.
    int id;
    // The labeled block works as a forward jump: any missing view breaks out to the throw, while
    // the success path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.img_add;
      // findChildViewById searches the children of rootView, not rootView itself, and its result
      // is cast to the declared type by inference; a view with the right ID but another class
      // fails here with ClassCastException rather than with the missing-view error.
      AppCompatImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.iv_adcloud_close;
      AppCompatImageView ivAdcloudClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdcloudClose == null) {
        break missingId;
      }

      id = R.id.iv_humidity;
      AppCompatImageView ivHumidity = ViewBindings.findChildViewById(rootView, id);
      if (ivHumidity == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      AppCompatImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      id = R.id.iv_temperature;
      AppCompatImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ll_adcloud;
      ConstraintLayout llAdcloud = ViewBindings.findChildViewById(rootView, id);
      if (llAdcloud == null) {
        break missingId;
      }

      id = R.id.ll_nodate;
      ConstraintLayout llNodate = ViewBindings.findChildViewById(rootView, id);
      if (llNodate == null) {
        break missingId;
      }

      id = R.id.ll_show_weather;
      LinearLayout llShowWeather = ViewBindings.findChildViewById(rootView, id);
      if (llShowWeather == null) {
        break missingId;
      }

      id = R.id.ll_show_windDirection;
      LinearLayout llShowWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (llShowWindDirection == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.srl_device;
      SmartRefreshLayout srlDevice = ViewBindings.findChildViewById(rootView, id);
      if (srlDevice == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class under this ID is accepted.
      id = R.id.statuView;
      View statuView = ViewBindings.findChildViewById(rootView, id);
      if (statuView == null) {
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

      id = R.id.tv_adcloud_wait;
      AppCompatTextView tvAdcloudWait = ViewBindings.findChildViewById(rootView, id);
      if (tvAdcloudWait == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      AppCompatTextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      AppCompatTextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_lsitstyle;
      AppCompatImageView tvLsitstyle = ViewBindings.findChildViewById(rootView, id);
      if (tvLsitstyle == null) {
        break missingId;
      }

      id = R.id.tv_mydev;
      AppCompatTextView tvMydev = ViewBindings.findChildViewById(rootView, id);
      if (tvMydev == null) {
        break missingId;
      }

      id = R.id.tv_online;
      AppCompatTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      AppCompatTextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_windDirection;
      AppCompatTextView tvWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvWindDirection == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if bind was
      // handed a root that is not a ConstraintLayout, such as a view inflated from a different
      // layout.
      return new HyfragmentHomeBinding((ConstraintLayout) rootView, imgAdd, ivAdcloudClose,
          ivHumidity, ivNodata, ivTemperature, ivWeather, llAdcloud, llNodate, llShowWeather,
          llShowWindDirection, llTop, llWeather, rvDevice, srlDevice, statuView, tvAdcloud1,
          tvAdcloud2, tvAdcloudWait, tvCustomer, tvHumidity, tvLsitstyle, tvMydev, tvOnline,
          tvReload, tvTemperature, tvWeather, tvWindDirection);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so an absent
    // tv_reload, for example, is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported because the lookups stop at the first break;
    // restoring it may expose the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
