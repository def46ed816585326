/*
 * Shows a blocking progress dialog with the given message; back presses and outside taps are
 * turned off, so it stays open until dismiss() is called.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrerix.kanshijie.R;

/**
 * 加载中: a spinner with a message while an operation runs.
 */
public class HyDialog_Loading extends HyDialog_base<HyDialog_Loading> {

    public HyDialog_Loading(Context context, String message) {
        super(context, R.layout.hydialog_loading, R.style.LoadingDialog);
        ((AppCompatTextView) view.findViewById(R.id.tv_loading)).setText(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
