/*
 * Binds hyitem_msglist, whose root holds a RecyclerView and the text views tvSectioncount and
 * tvSectiontime. inflate builds the layout without attaching it, adds it to parent only on
 * request, and returns the result of bind. bind searches rv_msg, tv_sectioncount and
 * tv_sectiontime in that order and stops at the first one it cannot find.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hyitem_msglist. */
public final class HyitemMsglistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final AppCompatTextView tvSectioncount;

  @NonNull
  public final AppCompatTextView tvSectiontime;

  private HyitemMsglistBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMsg,
      @NonNull AppCompatTextView tvSectioncount, @NonNull AppCompatTextView tvSectiontime) {
    this.rootView = rootView;
    this.rvMsg = rvMsg;
    this.tvSectioncount = tvSectioncount;
    this.tvSectiontime = tvSectiontime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyitemMsglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyitemMsglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hyitem_msglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyitemMsglistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_msg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.tv_sectioncount;
      AppCompatTextView tvSectioncount = ViewBindings.findChildViewById(rootView, id);
      if (tvSectioncount == null) {
        break missingId;
      }

      id = R.id.tv_sectiontime;
      AppCompatTextView tvSectiontime = ViewBindings.findChildViewById(rootView, id);
      if (tvSectiontime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though all three children were found.
      return new HyitemMsglistBinding((ConstraintLayout) rootView, rvMsg, tvSectioncount,
          tvSectiontime);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. For a
    // missing tv_sectioncount, the message is "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
