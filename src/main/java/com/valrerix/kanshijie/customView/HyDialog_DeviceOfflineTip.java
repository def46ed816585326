package com.valrerix.kanshijie.customView;

import android.content.Context;

import com.valrerix.kanshijie.R;

/**
 * 设备离线帮助: what to check when a device is offline.
 */
public class HyDialog_DeviceOfflineTip extends HyDialog_base<HyDialog_DeviceOfflineTip> {

    public HyDialog_DeviceOfflineTip(Context context) {
        super(context, R.layout.hydialog_device_offline_tip, R.style.CoustomAlertDialogStyle);
        closeOnClick(view.findViewById(R.id.btn_ok), null);
    }
}
