/*
 * Inflates hy_webview, or binds a copy that is already inflated, and exposes its WebView and a
 * ToptitleBinding built over the webview_top view. The one-argument inflate passes a null parent
 * and false to the three-argument overload, and both finish in bind. bind resolves webview_top
 * before webview and fails with a NullPointerException naming the first id that is absent.
 */
package com.valrerix.kanshijie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrerix.kanshijie.R;

/**
 * Binding for hy_webview. A title bar over a WebView.
 */
public final class HyWebviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToptitleBinding webviewTop;

    @NonNull
    public final WebView webview;

    private HyWebviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToptitleBinding webviewTop,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.webviewTop = webviewTop;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HyWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attaching is requested; the view is added to
        // parent by hand below, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.hy_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HyWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.webview_top;
            View webviewTop = ViewBindings.findChildViewById(rootView, id);
            if (webviewTop == null) {
                break missingId;
            }
            // The nested binding is built as soon as webview_top is found, before the WebView is
            // checked. If webview is then missing, this binding is dropped and the exception names
            // webview.
            ToptitleBinding binding_webviewTop = ToptitleBinding.bind(webviewTop);

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // element is of another type.
            return new HyWebviewBinding((ConstraintLayout) rootView, binding_webviewTop, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
