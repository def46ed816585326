/*
 * Lets the user type a device uid by hand and passes it on to hy_device_add_devinfo. The next
 * button is enabled only while the text has at least LENGTH characters. Pressing it opens the info
 * screen with the uid under "curdeviceuid" and closes this one. The screen also closes on EventBus
 * id 10, which is posted after a device is added.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceAddUidBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//添加设备，输入uid
public class hy_device_add_uid extends BaseActivity<HyDeviceAddUidBinding> {

    /**
     * Minimum uid length for enabling next; for example, 14 characters leave the button disabled
     * and 15 enable it.
     */
    private static final int LENGTH = 15;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        viewBinding.devuidTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(hy_device_add_uid.this);
        viewBinding.devuidTop.tvTitle.setText(getString(R.string.add_device));
        viewBinding.devuidTop.imgBack.setOnClickListener(v -> finish());

        SysUtils.setEditTextInhibitSpace(viewBinding.etUid, 30);
        viewBinding.etUid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Checked on every change, so deleting back below 15 characters disables the
                // button again.
                viewBinding.btnNext.setEnabled(s.toString().length() >= LENGTH);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The navigation is posted to the title view, so it runs on a later main-loop pass after
        // the click.
        viewBinding.btnNext.setOnClickListener(view -> viewBinding.devuidTop.tvTitle.post(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("curdeviceuid", viewBinding.etUid.getText().toString());
            SysUtils.toActivity(hy_device_add_uid.this, hy_device_add_devinfo.class, bundle);
            // Finishing here means going back from the info screen does not return to uid entry.
            finish();
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        switch (event.getMsgid()) {
            case 10://10 为添加成功
                finish();
                break;
        }
    }

    @Override
    protected void DestroyEvent() {
        // Pairs with the register in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void ResumeEvent() {

    }

}
