/*
 * Shows update notes with an Update button; in setDataClick, isForce decides whether the close
 * icon shows and whether Update also closes the dialog.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrerix.kanshijie.R;

/**
 * 版本更新: the new version's notes and Update; a forced update has no close icon and stays open
 * after Update.
 */
public class HyDialog_updateInfo extends HyDialog_base<HyDialog_updateInfo> {

    public HyDialog_updateInfo(Context context) {
        super(context, R.layout.hydialog_updateinfo, R.style.CoustomAlertDialogStyle);
    }

    public HyDialog_updateInfo setDataClick(String content, boolean isForce, View.OnClickListener onUpdate) {
        ((AppCompatTextView) view.findViewById(R.id.tv_content)).setText(content);
        View close = view.findViewById(R.id.iv_close);
        close.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // Wired even when hidden; a GONE view gets no taps, so this only acts in the optional
        // case.
        closeOnClick(close, null);
        View update = view.findViewById(R.id.btn_update);
        if (isForce) {
            // A plain listener with no dismiss, so in the forced case the dialog stays up after
            // onUpdate runs.
            update.setOnClickListener(onUpdate);
        } else {
            closeOnClick(update, onUpdate);
        }
        return this;
    }
}
