/*
 * Shows a centered confirmation dialog listing a Wi-Fi SSID and password, with OK and Cancel
 * buttons. The constructor inflates and places the dialog, and setDataClick fills in the two
 * values and wires the buttons. Each button runs its optional listener and then dismisses.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowCompat;

import com.valrerix.kanshijie.R;

/**
 * Wifi账号密码 确认对话框
 */
public class HyDialog_WifiConfirm {
    private Dialog dialog;
    private Display display;
    private Context context;
    private AppCompatTextView tvSsidValue;
    private AppCompatTextView tvPassValue;
    private AppCompatTextView tvOk,tvCancel;

    @SuppressLint("ServiceCast")
    public HyDialog_WifiConfirm(Context cx) {
        context = cx;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    @SuppressWarnings("deprecation")
    private HyDialog_WifiConfirm init() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.hydialog_wificonfirm, null);
        // Stretches the content to at least the display width; the dialog style decides the final
        // size.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.CoustomAlertDialogStyle);
        dialog.setContentView(view);

        tvSsidValue = view.findViewById(R.id.tv_ssid_value);
        tvPassValue = view.findViewById(R.id.tv_pass_value);
        tvOk = view.findViewById(R.id.btn_ok);
        tvCancel = view.findViewById(R.id.btn_cancel);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Edge To Edge 适配
        if (dialogWindow != null) {
            // Lets the dialog window draw behind the system bars, with both bars made transparent
            // below.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            // 设置导航栏和状态栏透明（Edge To Edge）
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }

        return this;
    }

    /**
     * The OK and Cancel listeners get the button view itself, not the view passed to the inner
     * lambda. A null listener still lets the button close the dialog. Calling this again replaces
     * both handlers.
     */
    public HyDialog_WifiConfirm setDataClick(String ssid,String pass,View.OnClickListener listener_ok,View.OnClickListener listener_cancel) {
        tvSsidValue.setText(ssid);
        tvPassValue.setText(pass);
        tvOk.setOnClickListener(view -> {
            if (listener_ok != null) {
                listener_ok.onClick(tvOk);
            }
            dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            if (listener_cancel != null) {
                listener_cancel.onClick(tvCancel);
            }
            dismiss();
        });

        return this;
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

    public HyDialog_WifiConfirm setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HyDialog_WifiConfirm setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
