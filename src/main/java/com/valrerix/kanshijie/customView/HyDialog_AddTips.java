package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.view.View;

import com.valrerix.kanshijie.R;

/**
 * 添加设备提示: what to get ready before adding a device; Next continues, the close icon leaves.
 */
public class HyDialog_AddTips extends HyDialog_base<HyDialog_AddTips> {

    public HyDialog_AddTips(Context context) {
        super(context, R.layout.hydialog_addtips, R.style.CoustomAlertDialogStyle);
        closeOnClick(view.findViewById(R.id.iv_close), null);
    }

    public HyDialog_AddTips setDataClick(View.OnClickListener onContinue) {
        closeOnClick(view.findViewById(R.id.btn_next), onContinue);
        return this;
    }
}
