/*
 * Turns the hy_editinfo layout into an object holding the header binding, three ConstraintLayout
 * rows and three text views. Callers either inflate, which builds the views and delegates to bind,
 * or call bind directly on an existing root. bind checks the seven ids in a fixed order and
 * constructs the binding only when each is found. On the first missing id it throws a
 * NullPointerException that names that id.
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

/**
 * Binding for hy_editinfo. The profile rows: nickname, account, password change, account deletion and sign-out.
 */
public final class HyEditinfoBinding implements ViewBinding {
    /**
     * Root returned by getRoot. It is produced by casting bind's argument to ConstraintLayout, so
     * a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ToptitleBinding made from the view under editinfo_top; it is the first thing bind resolves.
     */
    @NonNull
    public final ToptitleBinding editinfoTop;

    @NonNull
    public final ConstraintLayout llNickname;

    @NonNull
    public final AppCompatTextView tvNicknameValue;

    @NonNull
    public final AppCompatTextView tvAccountValue;

    @NonNull
    public final ConstraintLayout llUpdatePwd;

    @NonNull
    public final ConstraintLayout llDeleteAccount;

    @NonNull
    public final AppCompatTextView tvLogout;

    /**
     * Takes four text-view and three layout parameters interleaved. The call in bind must keep
     * this exact order, since swapping two of the same type compiles but mixes up the views.
     */
    private HyEditinfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToptitleBinding editinfoTop,
            @NonNull ConstraintLayout llNickname,
            @NonNull AppCompatTextView tvNicknameValue,
            @NonNull AppCompatTextView tvAccountValue,
            @NonNull ConstraintLayout llUpdatePwd,
            @NonNull ConstraintLayout llDeleteAccount,
            @NonNull AppCompatTextView tvLogout) {
        this.rootView = rootView;
        this.editinfoTop = editinfoTop;
        this.llNickname = llNickname;
        this.tvNicknameValue = tvNicknameValue;
        this.tvAccountValue = tvAccountValue;
        this.llUpdatePwd = llUpdatePwd;
        this.llDeleteAccount = llDeleteAccount;
        this.tvLogout = tvLogout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyEditinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given LayoutParams
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyEditinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false here so that bind receives the inflated root; attaching happens in
        // the next step when requested.
        View root = inflater.inflate(R.layout.hy_editinfo, parent, false);
        // parent must be non-null in this branch, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyEditinfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out to the throw, carrying the last assigned id.
        missingId: {
            id = R.id.editinfo_top;
            View editinfoTop = ViewBindings.findChildViewById(rootView, id);
            if (editinfoTop == null) {
                break missingId;
            }
            // Built before the remaining lookups, so the nested binding already exists if a later
            // id turns out to be missing.
            ToptitleBinding binding_editinfoTop = ToptitleBinding.bind(editinfoTop);

            id = R.id.ll_nickname;
            ConstraintLayout llNickname = ViewBindings.findChildViewById(rootView, id);
            if (llNickname == null) {
                break missingId;
            }

            id = R.id.tv_nickname_value;
            AppCompatTextView tvNicknameValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameValue == null) {
                break missingId;
            }

            id = R.id.tv_account_value;
            AppCompatTextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValue == null) {
                break missingId;
            }

            id = R.id.ll_update_pwd;
            ConstraintLayout llUpdatePwd = ViewBindings.findChildViewById(rootView, id);
            if (llUpdatePwd == null) {
                break missingId;
            }

            id = R.id.ll_delete_account;
            ConstraintLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (llDeleteAccount == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            return new HyEditinfoBinding((ConstraintLayout) rootView, binding_editinfoTop, llNickname, tvNicknameValue, tvAccountValue, llUpdatePwd, llDeleteAccount, tvLogout);
        }
        // If editinfo_top is missing, no other lookup runs and the message names editinfo_top. If
        // only tv_logout is missing, the six lookups before it all succeed and it is the one
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
