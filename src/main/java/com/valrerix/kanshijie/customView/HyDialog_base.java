/*
 * Shared base for the app's dialogs. The constructor inflates the layout and wraps it in a Dialog
 * with the given style and gravity. It also lets the window draw behind transparent system bars.
 * Subclasses find their views in view right after super(). The self-typed generic lets
 * setCancelable and setCanceledOnTouchOutside return the subclass, so calls can be chained.
 */
package com.valrerix.kanshijie.customView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * What the app's dialogs share: a Dialog on a layout at least as wide as the display, edge to
 * edge with transparent system bars, and the chained setters.
 */
abstract class HyDialog_base<T extends HyDialog_base<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final View view;

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    HyDialog_base(Context context, int layout, int style, int gravity) {
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A null parent drops the root's XML layout params, hence the InflateParams suppression;
        // the minimum width set next keeps the content at least display-wide.
        view = LayoutInflater.from(context).inflate(layout, null);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, style);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush against the edge chosen by gravity.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // With decor fitting off, the content extends under the status and navigation bars, which
        // the next two lines make transparent.
        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
        dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
        dialogWindow.setStatusBarColor(Color.TRANSPARENT);
    }

    HyDialog_base(Context context, int layout, int style) {
        this(context, layout, style, Gravity.CENTER);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The cast holds as long as subclasses name themselves as T, as those here do.
        return (T) this;
    }

    /** a view that runs listener (may be null) with itself, then closes the dialog */
    void closeOnClick(View v, View.OnClickListener listener) {
        v.setOnClickListener(x -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Dismissal comes after the listener, so the listener still runs while the dialog is
            // open.
            dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return self();
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return self();
    }
}
