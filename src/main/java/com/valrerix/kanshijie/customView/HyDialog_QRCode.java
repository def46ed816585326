/*
 * Shows a centered, edge-to-edge dialog with one image and a save button. The constructor builds
 * the dialog. setDataClick loads the given bitmap and makes the button call the caller's listener
 * and then close the dialog. The other methods delegate to the one Dialog, and the setters return
 * this for chaining.
 */
package com.valrerix.kanshijie.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;

/**
 * *<p>
 * Dialog
 * 二维码
 */

public class HyDialog_QRCode {
    private Dialog dialog;
    private Display display;
    private Context context;
    private AppCompatImageView ivQrcode;
    private AppCompatTextView btnSave;

    /**
     * The default display is read first because init uses its width as the content view's minimum
     * width.
     */
    public HyDialog_QRCode(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    private HyDialog_QRCode init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.hydialog_qrcode, null);
        // 设置自定义对话框的宽高
        view.setMinimumWidth(display.getWidth());
        // 获取自定义的对话框控件
        dialog = new Dialog(context, R.style.CoustomAlertDialogStyle);
        dialog.setContentView(view);

        ivQrcode = (AppCompatImageView) view.findViewById(R.id.iv_qrcode);
        btnSave = (AppCompatTextView) view.findViewById(R.id.btn_save);

        // 获取对话框的控件的窗口对象
        Window dialogWindow = dialog.getWindow();
        // 设置从那个方向弹出
        dialogWindow.setGravity(Gravity.CENTER);
        // 通过窗口对象获取布局信息
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // 沉浸式
        if (dialogWindow != null) {
            // Draws under the system bars; the bar colors are made transparent so the content
            // shows through.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }
        return this;
    }

    public HyDialog_QRCode setDataClick(Bitmap resource, final View.OnClickListener imgClick) {

        // Glide loads the in-memory bitmap with no crossfade and fits it inside the view, keeping
        // its aspect ratio.
        Glide.with(context)
                .load(resource)
                .dontAnimate()
                .fitCenter()
                .into(ivQrcode);

        // The caller's handler runs first and the dialog then closes; with a null handler the
        // button only closes it.
        btnSave.setOnClickListener(view -> {
            if (imgClick != null) {
                imgClick.onClick(view);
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

    public HyDialog_QRCode setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public HyDialog_QRCode setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

}
