/*
 * Builds a centered, edge-to-edge dialog that holds an optional top image and a slide-to-verify
 * control. The constructor reads the default display and calls init, which inflates the layout,
 * creates the Dialog and sets up its window. setDataClick then wires the image and the slider. A
 * tap on the image and a successful slide each call the caller's listener and then close the
 * dialog. The remaining methods delegate to the one Dialog, and the setters return this for
 * chaining.
 */
package com.valrerix.kanshijie.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.utils.SysUtils;

/**
 * *<p>
 * Dialog
 * 播放结束
 */

public class HyDialog_PlayTimeOver {
    /**
     * The single Dialog that every public method delegates to; it is created once in init, so
     * show, dismiss and the setters all act on the same window.
     */
    private Dialog dialog;
    private Display display;
    private Context context;
    private AppCompatImageView ivTop;
    private View_slideVerify viewSlider;
    private View llContentView;

    /**
     * The default display is read before init because init sizes the content view to its width;
     * isTablet is passed through to pick the wider side margins.
     */
    public HyDialog_PlayTimeOver(Context context, boolean isTablet) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init(isTablet);
    }

    private HyDialog_PlayTimeOver init(boolean isTablet) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.hydialog_playtimeover, null);
        // 设置自定义对话框的宽高
        view.setMinimumWidth(display.getWidth());
        // 获取自定义的对话框控件
        dialog = new Dialog(context, R.style.CoustomAlertDialogStyle);
        dialog.setContentView(view);
        // Kept only so its margins can be changed on tablets.
        llContentView=view.findViewById(R.id.ll_content_view);
        ivTop = (AppCompatImageView) view.findViewById(R.id.iv_top);
        viewSlider = (View_slideVerify) view.findViewById(R.id.view_slider);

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
            // Lets the dialog draw under the system bars, which is why both bar colors are then
            // made transparent.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }

        // On tablets, pushes the content 160 dp in from each side, converted to pixels by
        // SysUtils. The instanceof check limits this to content inside a LinearLayout; with any
        // other parent the layout's own margins stay.
        if (isTablet&&llContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) llContentView.getLayoutParams()).setMargins(SysUtils.getDpToPx(160).intValue(),0, SysUtils.getDpToPx(160).intValue(),0);
        }
        return this;
    }

    /**
     * imgPath must be non-null. An empty string hides the image and leaves it with no click
     * handler. Calling this again replaces both listeners.
     */
    public HyDialog_PlayTimeOver setDataClick(String imgPath,
                                              final View.OnClickListener imgClick,
                                              View_slideVerify.OnVerifyListener onVerifyListener) {
        ivTop.setVisibility(imgPath.length() > 0 ? View.VISIBLE : View.GONE);
        if (imgPath.length() > 0) {
            // RESOURCE disk caching stores the decoded, transformed image rather than the original
            // download.
            Glide.with(context)
                    .load(imgPath)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivTop);
            // The caller's handler runs first and the dialog then closes, so with a null imgClick
            // a tap still dismisses.
            ivTop.setOnClickListener(view -> {
                if (imgClick != null) {
                    imgClick.onClick(view);
                }
                dismiss();
            });
        }
        // Only success is acted on; progress and failure are ignored, so the slider stays wherever
        // the user left it.
        viewSlider.setOnVerifyListener(new View_slideVerify.OnVerifyListener() {
            @Override
            public void onSlideProgress(float ratio) {

            }

            @Override
            public void onVerifySuccess() {
                if (onVerifyListener != null) {
                    onVerifyListener.onVerifySuccess();
                }
                // The slider is reset before the dialog closes, so showing the same instance again
                // starts with it back at the beginning.
                viewSlider.reset();
                dismiss();
            }

            @Override
            public void onVerifyFailed() {

            }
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

    public HyDialog_PlayTimeOver setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public HyDialog_PlayTimeOver setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

}
