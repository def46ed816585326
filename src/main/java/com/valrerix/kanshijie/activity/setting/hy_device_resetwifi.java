/*
 * Shows a screen where the user must tick an agreement box before going on to add a device.
 * initData styles the header, keeps the next button disabled until the box is selected, and lets
 * the label text toggle the box too. Pressing next posts an event on the default EventBus, opens
 * the device-add screen and closes this one.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.adddev.hy_device_add;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceResetwifiBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备重配wifi界面
 */
public class hy_device_resetwifi extends BaseActivity<HyDeviceResetwifiBinding> {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        // The top spacer is sized to the status bar height, so the title bar is drawn below the
        // system status bar.
        viewBinding.resetwifiTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.resetwifiTop.rootView.setBackgroundColor(getColor(R.color.maincolor));
        viewBinding.resetwifiTop.tvTitle.setTextColor(getColor(R.color.white));
        viewBinding.resetwifiTop.tvTitle.setText(getString(R.string.set_device_resetwifi));
        viewBinding.resetwifiTop.imgBack.setColorFilter(getColor(R.color.white));
        viewBinding.resetwifiTop.imgBack.setOnClickListener(v -> finish());

        //勾选同意后才能点击下一步
        viewBinding.btnNext.setEnabled(false);
        viewBinding.ivAgree.setOnClickListener(v -> {
            // Each tap flips the selection and the next button follows it, so a second tap
            // disables next again.
            viewBinding.ivAgree.setSelected(!viewBinding.ivAgree.isSelected());
            viewBinding.btnNext.setEnabled(viewBinding.ivAgree.isSelected());
        });
        //点击文字等同点击勾选框
        viewBinding.tvResetwifiCbox.setOnClickListener(v -> viewBinding.ivAgree.performClick());
        //下一步:跳转设备添加
        viewBinding.btnNext.setOnClickListener(v -> {
            // The event is posted before navigating, with type 10 and the tag string shown and no
            // further payload.
            EventBus.getDefault().post(new eventBusEntity(10, "10event_addDevSucc", null, null));
            SysUtils.toActivity(hy_device_resetwifi.this, hy_device_add.class, null);
            // Closing here means pressing back on the add screen does not return to this page.
            finish();
        });
    }

    @Override
    protected void DestroyEvent() {
    }
}
