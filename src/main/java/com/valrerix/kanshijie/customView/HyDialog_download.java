/*
 * Shows a centered update-download dialog with an image, a status line, a progress bar with a
 * percent label, and Retry and Cancel buttons. setCallback registers a downCallback and sets the
 * device-update mode. setPbgress drives the bar, and changeState switches between the downloading
 * and failed layouts. The dismiss method here reports onDismiss before closing, and the Cancel
 * button goes through it.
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
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowCompat;

import com.valrerix.kanshijie.R;

/**
 * 下载更新 对话框
 */
public class HyDialog_download {
    private Dialog dialog;
    private Display display;
    private Context context;
    private AppCompatTextView tvTitleSub, btnRetry, tvPbvalue, btnCancel;
    private ProgressBar pbDownloading;
    private AppCompatImageView ivDownloadTip;

    private downCallback callback;

    @SuppressLint("ServiceCast")
    public HyDialog_download(Context cx) {
        context = cx;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    @SuppressWarnings("deprecation")
    private HyDialog_download init() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.hydialog_download, null);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.CoustomAlertDialogStyle);
        dialog.setContentView(view);

        ivDownloadTip = view.findViewById(R.id.iv_download_tip);
        tvTitleSub = view.findViewById(R.id.tv_title_sub);
        btnRetry = view.findViewById(R.id.btn_retry);
        pbDownloading = view.findViewById(R.id.pb_downloading);
        tvPbvalue = view.findViewById(R.id.tv_pbvalue);
        btnCancel = view.findViewById(R.id.btn_cancel);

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

    /**
     * 设置下载进度，限定在 1~100 之间
     */
    public void setPbgress(int progress) {
        // Values are clamped on both sides, e.g. 150 shows 100%, 0 or -5 show 1%, and 42 shows
        // 42%; the label always matches the bar.
        int v = progress >= 100 ? 100 : progress;
        v = v <= 1 ? 1 : v;
        // The second argument animates the bar toward the new value.
        pbDownloading.setProgress(v, true);
        tvPbvalue.setText(v + "%");
    }

    public int getPbgress() {
        return pbDownloading.getProgress();
    }

    /**
     * Cancel reports onCancel and then dismiss, which also reports onDismiss, so both callbacks
     * fire in that order. In device mode the subtitle shows the updating text and Cancel turns
     * invisible but still takes up its space. Retry gets a handler only in device mode, and it
     * does not close the dialog.
     */
    public HyDialog_download setCallback(boolean isDevice, downCallback cb) {
        callback = cb;
        btnCancel.setOnClickListener(view -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });
        if (isDevice) {
            tvTitleSub.setText(context.getString(R.string.str_updating));
            btnCancel.setVisibility(View.INVISIBLE);
            btnRetry.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onRetry();
                }
            });
        }

        return this;
    }

    /**
     * 下载失败
     * true:失败  false:下载
     */
    public void changeState(boolean isFailed) {
        // Resets the bar first; because of the clamp it shows 1%, not 0%.
        setPbgress(0);
        if (isFailed) {
            //Update failed
            //重试按钮 取消按钮
            ivDownloadTip.setImageResource(R.mipmap.hy_update_fail);
            tvTitleSub.setText(context.getString(R.string.dev_update_failedtip));
            pbDownloading.setVisibility(View.GONE);
            tvPbvalue.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        } else {
            //下载提示 正在更新文案
            //重试按钮隐藏  取消按钮不可见
            ivDownloadTip.setImageResource(R.mipmap.hy_download_tip);
            tvTitleSub.setText(context.getString(R.string.str_updating));
            pbDownloading.setVisibility(View.VISIBLE);
            tvPbvalue.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the layout in place while downloading, so Cancel
            // can reappear on failure without shifting the other views.
            btnCancel.setVisibility(View.INVISIBLE);
            btnRetry.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // onDismiss fires only through this method; a back-key or outside-touch close goes through
        // the Dialog directly and skips it.
        if (callback != null) {
            callback.onDismiss();
        }
        dialog.dismiss();
    }

    public HyDialog_download setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HyDialog_download setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public interface downCallback {
        void onRetry();

        void onCancel();

        void onDismiss();
    }
}
