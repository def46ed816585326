/*
 * Shows a centered advertisement dialog: an image loaded from a URL with Glide and a close icon.
 * setDataClick loads the image and wires both views. Tapping the image or the close icon runs its
 * optional listener and then dismisses.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrerix.kanshijie.R;

/**
 * 广告对话框
 */
public class HyDialog_funcAd {

    private Dialog dialog;
    private Display display;
    private Context context;

    private AppCompatImageView ivClose;
    private AppCompatImageView ivTop;

    @SuppressLint("ServiceCast")
    public HyDialog_funcAd(Context cx) {
        context = cx;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    @SuppressWarnings("deprecation")
    private HyDialog_funcAd init() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_funcad, null);
        // Sizes the content to at least the display width, matching the other dialogs in this
        // package.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.CoustomAlertDialogStyle);
        dialog.setContentView(view);

        ivTop=view.findViewById(R.id.iv_top);
        ivClose=view.findViewById(R.id.iv_close);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Edge To Edge 适配
        if (dialogWindow != null) {
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            // 设置导航栏和状态栏透明（Edge To Edge）
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }

        return this;
    }

    public HyDialog_funcAd setDataClick(String imgUrl, View.OnClickListener listener_adImg, View.OnClickListener listener_adClose) {

        // The RESOURCE strategy keeps the decoded, transformed image in the disk cache rather than
        // the raw download, so later loads of the same URL can skip decoding.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivTop);

        // The listener gets ivTop itself; the dialog closes after the tap even when no listener is
        // given.
        ivTop.setOnClickListener(view -> {
            if (listener_adImg != null) {
                listener_adImg.onClick(ivTop);
            }
            dismiss();
        });
        // Close behaves like the image tap but calls its own listener with ivClose; a later
        // setDataClick call replaces both handlers.
        ivClose.setOnClickListener(view -> {
            if (listener_adClose != null) {
                listener_adClose.onClick(ivClose);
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

    public HyDialog_funcAd setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HyDialog_funcAd setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
