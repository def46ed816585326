/*
 * Shows an app's details in a bottom-anchored dialog that takes 40% of the screen height. The
 * constructor builds one text from the item's click action, wraps it in an AppDetailView and wires
 * the close icon and action button to onClick. The Listener supplies the action button's text on
 * each tap and decides whether the background is dimmed. It is told once when the dialog is
 * cancelled, after which the dialog drops its context and view.
 */
package com.yd.saas.zj.adx.download2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.view.AppDetailView;

public class AppInfoDialog extends Dialog implements View.OnClickListener {
  public Context context;
  public AppDetailView dialogView;
  public String infoText;
  public Listener listener;

  /**
   * Order matters: infoText must be built before createContentView reads it, and setButtonText
   * needs the view that createContentView made.
   */
  public AppInfoDialog(Context context, AdvertItem advertItem,
    String buttonTitle, Listener listener){
    super(context, R.style.YD_ZJ_FULL_SCREEN_DIALOG);
    this.context = context;
    buildInfoText(advertItem);
    this.listener = listener;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    createContentView();
    setButtonText(buttonTitle);
  }

  public final void createContentView() {
    dialogView = new AppDetailView(context, infoText);
    setContentView(dialogView);
    dialogView.closeIcon.setOnClickListener(this);
    dialogView.actionButton.setOnClickListener(this);
  }

  /**
   * Appends the name, version, developer, privacy link, permission text and introduction without
   * checks, then each optional field only when it is present. packageSize is added only as a
   * positive whole number: "2048" appends 2048, while "abc" or "0" adds nothing.
   */
  public final void buildInfoText(AdvertItem advertItem) {
    StringBuilder sb = new StringBuilder("");
    String separator = "";
    sb.append(advertItem.clickAction.appName);
    sb.append(separator).append(advertItem.clickAction.version);
    sb.append(separator).append(advertItem.clickAction.developer);
    sb.append(separator).append(advertItem.clickAction.privacyPolicyUrl);

    sb.append(separator).append(advertItem.clickAction.permissionText).append(separator);

    sb.append(advertItem.clickAction.introduction)
      .append(separator);

    if (StringUtils.isNotEmpty(advertItem.clickAction.summary)) {
      sb.append(separator).append(advertItem.clickAction.summary).append(separator);
    }

    if (StringUtils.isNotEmpty(advertItem.clickAction.packageSize)) {
      try {
        long size = Long.parseLong(advertItem.clickAction.packageSize);
        if (size > 0) {
          sb.append(separator).append(size);
        }
      } catch (NumberFormatException ignored) {
      }
    }

    if (StringUtils.isNotEmpty(advertItem.clickAction.category)) {
      sb.append(separator).append(advertItem.clickAction.category);
    }

    if (StringUtils.isNotEmpty(advertItem.clickAction.developer)) {
      sb.append(separator).append(advertItem.clickAction.developer);
    }

    if (StringUtils.isNotEmpty(advertItem.clickAction.targetAge)) {
      sb.append(separator).append(advertItem.clickAction.targetAge)
        .append(separator);
    }

    // Puts the separator after every permission except the last, so [a, b, c] gives a, sep, b,
    // sep, c. A single permission skips the loop.
    if (advertItem.clickAction.permissions != null && !advertItem.clickAction.permissions.isEmpty()) {
      sb.append(separator);
      for (int i = 0, len = advertItem.clickAction.permissions.size() - 1; i < len; i++) {
        sb.append(advertItem.clickAction.permissions.get(i)).append(separator);
      }
      sb.append(advertItem.clickAction.permissions.get(advertItem.clickAction.permissions.size() - 1));
    }

    infoText = sb.toString();
  }


  public void setButtonText(String buttonText) {
    dialogView.actionButton.setText(buttonText);
  }

  /**
   * Calls super.cancel first, then clears context and view. The listener is nulled after onCancel,
   * so it is told at most once.
   */
  @Override
  public void cancel() {
    super.cancel();
    context = null;
    dialogView = null;
    if (listener != null) {
      listener.onCancel();
      listener = null;
    }
  }

  @Override
  public void onClick(final View view) {
    // The action button does not close the dialog; it only swaps its text for the listener's
    // current message.
    if (view == dialogView.closeIcon) {
      cancel();
    } else if (view == dialogView.actionButton) {
      if (listener != null) {
        setButtonText(listener.getMessage());
      }
    }
  }

  /**
   * Sizes the window on each start to full width and 40% of screen height at the bottom; for
   * example, 2000 px gives 800. With dimming on, flags is set to FLAG_DIM_BEHIND alone, with a 0.5
   * dim amount.
   */
  @Override
  public void onStart() {
    int screenHeight = AppInfo.getInstance().getScreenHeight(context);

    Window window = getWindow();
    if (window != null) {
      View decorView = window.getDecorView();
      decorView.setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = (int) (screenHeight * 0.4);
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.windowAnimations = R.style.YD_ZJ_ANIM_UP;
      if (listener != null && listener.isDimmed()) {
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setDimAmount(0.5f);
      }
      window.setAttributes(layoutParams);
      // Drop the enter animation once shown so later window changes are not animated
      setOnShowListener((dialog) -> {
        try {
          Window window1 = getWindow();
          if (window1 != null) {
            window1.setWindowAnimations(0);
          }
        } catch (Throwable ignored) {
        }
      });
    }
  }

  public interface Listener {
    String getMessage();

    boolean isDimmed();

    void onCancel();
  }
}
