/*
 * Wraps the hy_login layout and holds twenty-one typed views: sixteen text views, two edit fields,
 * two image views and a ToptitleBinding built from ll_login_top. Both inflate overloads create the
 * view tree and hand its root to bind. bind looks up each id in a fixed order, stopping at the
 * first one that is absent. It calls the private constructor only when all twenty-one are found,
 * so each instance it returns has non-null fields. A missing id produces a NullPointerException
 * whose message names it.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/** Binds hy_login. */
public final class HyLoginBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts its argument to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatEditText etPass;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final AppCompatImageView ivEye;

  /**
   * Despite being declared with the ll prefix, this holds a ToptitleBinding built from the view
   * under ll_login_top, not a layout view.
   */
  @NonNull
  public final ToptitleBinding llLoginTop;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvAgreeDelegate;

  @NonNull
  public final AppCompatTextView tvAgreeUser;

  @NonNull
  public final AppCompatTextView tvAutoRegisterTip;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvCodelogin;

  @NonNull
  public final AppCompatTextView tvForget;

  @NonNull
  public final AppCompatTextView tvLocate;

  @NonNull
  public final AppCompatTextView tvLoginGoogle;

  @NonNull
  public final AppCompatTextView tvLoginPhone;

  @NonNull
  public final AppCompatTextView tvLoginPhoneTip;

  @NonNull
  public final AppCompatTextView tvLoginWx;

  @NonNull
  public final AppCompatTextView tvLogtx;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvRememberPass;

  /**
   * Twenty-two positional parameters, sixteen of them AppCompatTextView. The call at the end of
   * bind must list them in this exact order; exchanging two text views compiles without error but
   * wires each field to the other's view.
   */
  private HyLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnLogin,
      @NonNull AppCompatEditText etPass, @NonNull AppCompatEditText etUsername,
      @NonNull AppCompatImageView ivAgree, @NonNull AppCompatImageView ivEye,
      @NonNull ToptitleBinding llLoginTop, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvAgreeDelegate, @NonNull AppCompatTextView tvAgreeUser,
      @NonNull AppCompatTextView tvAutoRegisterTip, @NonNull AppCompatTextView tvCode,
      @NonNull AppCompatTextView tvCodelogin, @NonNull AppCompatTextView tvForget,
      @NonNull AppCompatTextView tvLocate, @NonNull AppCompatTextView tvLoginGoogle,
      @NonNull AppCompatTextView tvLoginPhone, @NonNull AppCompatTextView tvLoginPhoneTip,
      @NonNull AppCompatTextView tvLoginWx, @NonNull AppCompatTextView tvLogtx,
      @NonNull AppCompatTextView tvRegister, @NonNull AppCompatTextView tvRememberPass) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPass = etPass;
    this.etUsername = etUsername;
    this.ivAgree = ivAgree;
    this.ivEye = ivEye;
    this.llLoginTop = llLoginTop;
    this.tvAgree = tvAgree;
    this.tvAgreeDelegate = tvAgreeDelegate;
    this.tvAgreeUser = tvAgreeUser;
    this.tvAutoRegisterTip = tvAutoRegisterTip;
    this.tvCode = tvCode;
    this.tvCodelogin = tvCodelogin;
    this.tvForget = tvForget;
    this.tvLocate = tvLocate;
    this.tvLoginGoogle = tvLoginGoogle;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginPhoneTip = tvLoginPhoneTip;
    this.tvLoginWx = tvLoginWx;
    this.tvLogtx = tvLogtx;
    this.tvRegister = tvRegister;
    this.tvRememberPass = tvRememberPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so that the inflated root, not parent, is returned and passed to bind. The
    // root still receives LayoutParams generated by parent.
    View root = inflater.inflate(R.layout.hy_login, parent, false);
    // This branch calls addView on parent directly, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: assign id, search, and on null break out of this
    // block. The throw after the block then reports whatever id was last assigned.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches below rootView and yields null when no view carries the id. The
      // generic return type lets the result be assigned to AppCompatTextView without a cast.
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_pass;
      AppCompatEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      AppCompatImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      AppCompatImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ll_login_top;
      // Kept as a plain View because it is passed straight to ToptitleBinding.bind; the nested
      // binding is created at once, before the remaining fifteen ids are checked.
      View llLoginTop = ViewBindings.findChildViewById(rootView, id);
      if (llLoginTop == null) {
        break missingId;
      }
      ToptitleBinding binding_llLoginTop = ToptitleBinding.bind(llLoginTop);

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree_delegate;
      AppCompatTextView tvAgreeDelegate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeDelegate == null) {
        break missingId;
      }

      id = R.id.tv_agree_user;
      AppCompatTextView tvAgreeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeUser == null) {
        break missingId;
      }

      id = R.id.tv_auto_register_tip;
      AppCompatTextView tvAutoRegisterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRegisterTip == null) {
        break missingId;
      }

      id = R.id.tv_code;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_codelogin;
      AppCompatTextView tvCodelogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodelogin == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      AppCompatTextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      AppCompatTextView tvLocate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocate == null) {
        break missingId;
      }

      id = R.id.tv_login_google;
      AppCompatTextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      AppCompatTextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_tip;
      AppCompatTextView tvLoginPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_login_wx;
      AppCompatTextView tvLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWx == null) {
        break missingId;
      }

      id = R.id.tv_logtx;
      AppCompatTextView tvLogtx = ViewBindings.findChildViewById(rootView, id);
      if (tvLogtx == null) {
        break missingId;
      }

      id = R.id.tv_register;
      AppCompatTextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_remember_pass;
      AppCompatTextView tvRememberPass = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberPass == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups have succeeded. The argument order mirrors the
      // constructor's parameter list.
      return new HyLoginBinding((ConstraintLayout) rootView, btnLogin, etPass, etUsername, ivAgree,
          ivEye, binding_llLoginTop, tvAgree, tvAgreeDelegate, tvAgreeUser, tvAutoRegisterTip,
          tvCode, tvCodelogin, tvForget, tvLocate, tvLoginGoogle, tvLoginPhone, tvLoginPhoneTip,
          tvLoginWx, tvLogtx, tvRegister, tvRememberPass);
    }
    // Only the first gap is reported. For example, if btn_login through tv_agree_user are found
    // but tv_auto_register_tip is not, id is R.id.tv_auto_register_tip, the eleven lookups after
    // it never run, and the message ends with a resource name of the form
    // "…:id/tv_auto_register_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
