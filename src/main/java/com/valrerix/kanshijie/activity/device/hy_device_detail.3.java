package com.valrerix.kanshijie.activity.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_PlayTimeOver;
import com.valrerix.kanshijie.customView.View_slideVerify;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import java.util.List;

/**
 * @desc : 设备预览Activity
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {

    private GetDeviceListRes.CameraModel cameraModel;

    //屏幕宽高
    private int screenWidth = 0;
    private int screenHeight = 0;

    //预览画面高宽比
    private float splitRate = 0.5625F;


    private HyDialog_PlayTimeOver dialogTimeOver; //时间到弹窗

 
    /**
     * Switches the preview to landscape fullscreen: it hides the portrait chrome, fits main
     * between the end bars, and floats any visible sub windows on the right.
     */
    private void landscapeScreen() {
        //横屏全屏
        viewBinding.devdetailTop.rootView.setVisibility(View.GONE);

        viewBinding.llBottom.setVisibility(View.GONE);
        viewBinding.tvChangeDevice.setVisibility(View.GONE);

        viewBinding.llScaleMain.setVisibility(View.GONE);
        viewBinding.llScaleSub1.setVisibility(View.GONE);
        viewBinding.llScaleSub2.setVisibility(View.GONE);

        viewBinding.vJoystick.setVisibility(View.GONE);
        viewBinding.llJoystick.setVisibility(View.GONE);

        viewBinding.tvDrawerscreen.setVisibility(View.GONE);
        viewBinding.llPreviewTop.setVisibility(View.GONE);
        viewBinding.llAd.setVisibility(View.GONE);
        viewBinding.tvPtz.setSelected(false);

        viewBinding.llSingle.setVisibility(View.GONE);
        viewBinding.llFullscreenLeft.setVisibility(View.VISIBLE);
        viewBinding.llFullscreenRight.setVisibility(View.VISIBLE);

        viewBinding.vFullscreenBattery.setMainBackColor(getColor(R.color.white15));

        //全屏时先隐藏全屏摇杆
        viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
        viewBinding.ivShowFullscreenJoystick.setSelected(false);

        // The fullscreen drawer toggle is offered only when sub1 is shown, which happens only on
        // multi-screen models.
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            viewBinding.tvDrawerFullscreen.setVisibility(View.VISIBLE);
        }

        ConstraintLayout.LayoutParams nowLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vJoystickFullscreen.getLayoutParams();
        // These params are reused across orientations, so every anchor is cleared first. A
        // leftover rightToRight from portrait combined with leftToLeft here would stretch or
        // centre the joystick.
        nowLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        //布局条件
        nowLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp140);
        nowLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp140);
        // 0 is ConstraintLayout's parent id, so this pins the joystick to the parent's bottom-left
        // corner.
        nowLayoutParams.leftToLeft = 0;
        nowLayoutParams.bottomToBottom = 0;

        nowLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);
        nowLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);

        viewBinding.vJoystickFullscreen.setLayoutParams(nowLayoutParams);

        // In landscape the long side is screenHeight, so it serves as the usable width. A dp74
        // black bar is taken off each end.
        int wh = screenHeight;
        wh -= getResources().getDimensionPixelOffset(R.dimen.dp74) * 2; //上下两端的黑色框  74

        // The landscape height is screenWidth. With wh = 2000 and screenWidth = 1080, 2000 *
        // 0.5625 = 1125 overflows, so the height is capped at 1080 and the width becomes 1080 /
        // 0.5625 = 1920.
        if (wh * splitRate > screenWidth) {
            viewBinding.vContainerMain.getLayoutParams().width = (int) (screenWidth / splitRate);
            viewBinding.vContainerMain.getLayoutParams().height = screenWidth;
        } else {
            viewBinding.vContainerMain.getLayoutParams().width = wh;
            viewBinding.vContainerMain.getLayoutParams().height = (int) (wh * splitRate);
        }


        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();

            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            //大小
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            layoutParams.height = ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2);
            //固定位置
            layoutParams.topToTop = 0; //上
            layoutParams.rightToRight = 0; //右
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);

            viewBinding.vContainerSub1.setLayoutParams(layoutParams);
            // Sub windows can be dragged only in landscape. drawerScreen turns dragging off again.
            viewBinding.vContainerSub1.setCanDraggle(true);
        }

        if (viewBinding.vContainerSub2.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();

            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            //大小
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            layoutParams.height = ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2);
            //固定位置
            layoutParams.topToBottom = viewBinding.vContainerSub1.getId(); //在sub1下面
            layoutParams.rightToRight = 0; //右
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);

            viewBinding.vContainerSub2.setLayoutParams(layoutParams);
            viewBinding.vContainerSub2.setCanDraggle(true);
        }


        // The preview fills the landscape height. verticalScreen restores WRAP_CONTENT.
        viewBinding.llPreview.getLayoutParams().height = screenWidth;


        Window _window = getWindow();
        // Hides the status bar. verticalScreen clears the same flag, so the two must stay paired.
        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Restores the portrait layout. Main goes back to full width at splitRate, e.g. 1080 wide
     * gives 607 high, and subs and joystick are chosen by camera model.
     */
    private void verticalScreen() {
        viewBinding.devdetailTop.rootView.setVisibility(View.VISIBLE);

        viewBinding.llBottom.setVisibility(View.VISIBLE);
        viewBinding.tvChangeDevice.setVisibility(View.VISIBLE);

        // cameraModel must be set before this runs. llSingle shows only when ddnsStatus is 1.
        viewBinding.llSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);

        viewBinding.llFullscreenLeft.setVisibility(View.GONE);
        viewBinding.llFullscreenRight.setVisibility(View.GONE);
        viewBinding.ivShowFullscreenJoystick.setSelected(false);

        viewBinding.tvDrawerFullscreen.setVisibility(View.GONE);

        viewBinding.tvDrawerscreen.setVisibility(HyCameraModelCheck.isThreeScreen(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llPreviewTop.setVisibility(View.VISIBLE);
        viewBinding.llAd.setVisibility(View.VISIBLE);

        //全屏摇杆还原到默认位置
        ConstraintLayout.LayoutParams nowLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vJoystickFullscreen.getLayoutParams();
        nowLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp100);
        nowLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp100);
        nowLayoutParams.rightToRight = 0;
        nowLayoutParams.bottomToBottom = 0;
        nowLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        nowLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        viewBinding.vJoystickFullscreen.setLayoutParams(nowLayoutParams);

        //还原预览大小和比例
        viewBinding.vContainerMain.getLayoutParams().width = screenWidth;
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);

        // A model matching none of the three checks leaves the joystick and sub containers with
        // whatever visibility they had before.
        if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
           
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
            // Called after main is resized and the sub visibilities are set, because the posted
            // block reads main's final height.
            drawerScreen();
        } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
          
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
            drawerScreen();
        } else if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
          
            viewBinding.vJoystick.setVisibility(HyCameraModelCheck.isSupportPanTitle(cameraModel) ? View.VISIBLE : View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.GONE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
        }

        viewBinding.llPreview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window _window = getWindow();
        _window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }



    
    /**
     * Lays sub1 and sub2 out under main, either stacked full-width (drawer mode) or side by side.
     */
    private void drawerScreen() {
        //sub1容器位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        // In drawer mode, or on a double-screen device where only sub1 shows, sub1 takes a
        // full-width row under main.
        if (viewBinding.tvDrawerscreen.isSelected() || HyCameraModelCheck.isDoubleScreen(cameraModel)) {
            //布局条件
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * splitRate);
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = viewBinding.vContainerMain.getId();
            //布局间距
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else {
            //布局条件
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams.leftToLeft = 0; //左
            // sub1 rightToLeft sub2 and sub2 leftToRight sub1 link the pair into one horizontal
            // row.
            layoutParams.rightToLeft = viewBinding.vContainerSub2.getId(); //在sub2的左侧
            layoutParams.topToBottom = viewBinding.vContainerMain.getId(); //在main下面
            //布局间距
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        }
        viewBinding.vContainerSub1.setLayoutParams(layoutParams);
        viewBinding.vContainerSub1.setCanDraggle(false);

        //sub2容器位置
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        // Only drawer mode stacks sub2 under sub1. On a double-screen device sub2 is GONE, so its
        // side-by-side values have no visible effect.
        if (viewBinding.tvDrawerscreen.isSelected()) {
            //布局条件
            layoutParams2.width = screenWidth;
            layoutParams2.height = (int) (screenWidth * splitRate);
            layoutParams2.leftToLeft = 0;
            layoutParams2.rightToRight = 0;
            layoutParams2.topToBottom = viewBinding.vContainerSub1.getId(); //在sub1的下面
            //布局间距
            layoutParams2.leftMargin = 0;
            layoutParams2.rightMargin = 0;
            layoutParams2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else {
            //布局条件
            layoutParams2.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams2.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams2.leftToRight = viewBinding.vContainerSub1.getId(); //在sub1的右侧
            layoutParams2.rightToRight = 0; //右
            layoutParams2.topToBottom = viewBinding.vContainerMain.getId(); //在main下面
            //布局间距
            layoutParams2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams2.rightMargin = 0;
        }

        viewBinding.vContainerSub2.setLayoutParams(layoutParams2);
        viewBinding.vContainerSub2.setCanDraggle(false);

        // Posted so it runs after the next layout pass, when main has its new height. Setting X
        // and Y directly replaces any earlier translation, such as one left over from dragging in
        // landscape.
        viewBinding.vContainerMain.post(() -> {
            // 计算sub1的位置
            int x = layoutParams.leftMargin;
            int y = layoutParams.topMargin;
            // sub1 always gets topToBottom main in both branches, so y becomes main's bottom plus
            // dp2.
            if (layoutParams.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View targetView = viewBinding.vContainerMain;
                if (targetView != null) {
                    y = (int) (targetView.getY() + targetView.getHeight() + y);
                }
            }
            viewBinding.vContainerSub1.setX(x);
            viewBinding.vContainerSub1.setY(y);
            viewBinding.vContainerSub1.requestLayout();
            viewBinding.vContainerSub1.invalidate();
            // 计算sub2的位置
            x = layoutParams2.leftMargin;
            y = layoutParams2.topMargin;
            if (layoutParams2.leftToRight != ConstraintLayout.LayoutParams.UNSET) {
                View targetView = viewBinding.vContainerSub1;
                if (targetView != null) {
                    x = (int) (targetView.getX() + targetView.getWidth() + x);
                }
            }
            if (layoutParams2.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View targetView;
                // x is 0 only in drawer mode, where sub2 has no leftToRight anchor and sits under
                // sub1; side by side, x is past sub1's right edge, so sub2 sits under main
                // instead.
                if (x == 0) {
                    targetView = viewBinding.vContainerSub1;
                } else {
                    targetView = viewBinding.vContainerMain;
                }
                if (targetView != null) {
                    y = (int) (targetView.getY() + targetView.getHeight() + y);
                }
            }
            viewBinding.vContainerSub2.setX(x);
            viewBinding.vContainerSub2.setY(y);
            viewBinding.vContainerSub2.requestLayout();
            viewBinding.vContainerSub2.invalidate();
        });

    }

    /**
     * Builds the time-over dialog once and reuses it on later calls. The ad and click target are
     * fixed at first build.
     */
    private void showRealPlayTimeDialog() {
        if (null == dialogTimeOver) {
            sysAdBean ad = new sysAdBean();
            String imagePath = "";
            // The stored value is decoded as a JSON string holding the ad array. TextUtils.isEmpty
            // also covers a null result.
            String adsStr = JSONObject.parseObject(SpUtils.get(this, "hyconfiguredAds", ""), String.class); //广告配置
            // Ads are looked up only when the hyisViewer flag is false.
            if (!TextUtils.isEmpty(adsStr) && (!SpUtils.get(hy_device_detail.this, "hyisViewer", true))) {
                List<sysAdBean> ads = JSONObject.parseArray(adsStr, sysAdBean.class);
                for (sysAdBean item : ads) {
                    // The first entry for space "41" with a non-empty first image wins. Otherwise
                    // the blank sysAdBean stays, and imagePath is used as the image.
                    if (item.getAdvertisingSpaceId().equals("41") && item.getMainImage() != null && item.getMainImage().length > 0 && !item.getMainImage()[0].isEmpty()) {
                        ad = item;
                        break;
                    }
                }
            }
            sysAdBean finalAd = ad;
            // The dialog cannot be dismissed by back or by an outside touch.
            dialogTimeOver = new HyDialog_PlayTimeOver(this, false).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setDataClick(finalAd.getMainImage() != null && finalAd.getMainImage().length > 0 ? finalAd.getMainImage()[0] : imagePath, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 100);
                        // The ad's jump link is passed under the key curdeviceuid, with type 100.
                        bundle.putString("curdeviceuid", finalAd.getJumpLink());
                        SysUtils.toActivity(this, hy_webcloud.class, bundle);
                    }, new View_slideVerify.OnVerifyListener() {
                        @Override
                        public void onSlideProgress(float progress) {

                        }

                        @Override
                        public void onVerifySuccess() {
                            // 重新播放
                            viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
                            // Low-power devices whose ddnsStatus is neither 0 nor 1 are woken
                            // before playing; all others restart playback directly.
                            if (HyCameraModelCheck.isLowPower(cameraModel) && cameraModel.ddnsStatus != 0 && cameraModel.ddnsStatus != 1) {
                                wakeBell();
                            } else {
                                startRealPlayer();
                            }
                        }

                        @Override
                        public void onVerifyFailed() {

                        }
                    });
        }
        // A dialog shown on a finishing or destroyed activity has no valid window token and
        // throws, so that case is skipped.
        if (null != dialogTimeOver && !dialogTimeOver.isShowing() && !isFinishing() && !isDestroyed()) {
            dialogTimeOver.show();
        }
    }

}
