/*
 * Wraps the hy_feedback layout, exposing two edit fields, a RecyclerView, two text views and a
 * nested ToptitleBinding for feedback_top. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves the six ids in order and constructs the binding only once all six
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_feedback. */
public final class HyFeedbackBinding implements ViewBinding {
  /**
   * Root returned by getRoot, obtained by casting bind's argument to ConstraintLayout; any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etFeedback;

  @NonNull
  public final AppCompatEditText etFeedbackPhone;

  /**
   * Nested binding made by ToptitleBinding.bind from the view under feedback_top.
   */
  @NonNull
  public final ToptitleBinding feedbackTop;

  @NonNull
  public final RecyclerView rvFeedbackPic;

  @NonNull
  public final AppCompatTextView tvFeedbackCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Arguments arrive positionally from bind. The two edit texts and the two text views share
   * types, so exchanging either pair compiles but binds the wrong view.
   */
  private HyFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etFeedback, @NonNull AppCompatEditText etFeedbackPhone,
      @NonNull ToptitleBinding feedbackTop, @NonNull RecyclerView rvFeedbackPic,
      @NonNull AppCompatTextView tvFeedbackCount, @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
    this.etFeedbackPhone = etFeedbackPhone;
    this.feedbackTop = feedbackTop;
    this.rvFeedbackPic = rvFeedbackPic;
    this.tvFeedbackCount = tvFeedbackCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the root gets parent's LayoutParams while the inflated root, not parent,
    // is what bind receives.
    View root = inflater.inflate(R.layout.hy_feedback, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return; the throw below uses the id that was being looked up.
    missingId: {
      id = R.id.et_feedback;
      AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      AppCompatEditText etFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.feedback_top;
      View feedbackTop = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTop == null) {
        break missingId;
      }
      ToptitleBinding binding_feedbackTop = ToptitleBinding.bind(feedbackTop);

      id = R.id.rv_feedback_pic;
      RecyclerView rvFeedbackPic = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPic == null) {
        break missingId;
      }

      id = R.id.tv_feedback_count;
      AppCompatTextView tvFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new HyFeedbackBinding((ConstraintLayout) rootView, etFeedback, etFeedbackPhone,
          binding_feedbackTop, rvFeedbackPic, tvFeedbackCount, tvSubmit);
    }
    // For example, if et_feedback and et_feedback_phone are found but feedback_top is not, the
    // message names feedback_top and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
