/*
 * Final step after a device is added. It shows the device uid as a QR code that can be saved to
 * the gallery, lets the user rename the device and choose function labels, and sends the phone's
 * time-zone offset to the camera. initData wires the next button and the three-column label grid,
 * then starts three independent flows: the QR dialog, the label list fetch, and the camera model
 * lookup that leads to setTimeoffset. Pressing next gathers the chosen label ids, renames the
 * device if the name changed, and then gotoCloudTip posts event 10, binds the labels and finishes.
 * Choosing a label can open an ad dialog, picked by grid position from cached ad settings.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_QRCode;
import com.valrerix.kanshijie.customView.HyDialog_funcAd;
import com.valrerix.kanshijie.databinding.HyDeviceAddSuccBinding;
import com.valrerix.kanshijie.databinding.HyitemFuncdeviceBinding;
import com.valrerix.kanshijie.entity.deviceFuncBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

//添加成功
public class hy_device_add_succ extends BaseActivity<HyDeviceAddSuccBinding> {
    /**
     * devname comes from the "devddnshost" extra and is the initial text of the name field; a
     * rename is sent only when the edited text differs from it.
     */
    private String devuid, devname;
    private Bitmap qrCodeBitmap;
    private GetDeviceListRes.CameraModel cameraModel;
    private BaseAdapter<deviceFuncBean, HyitemFuncdeviceBinding> funcAdapater;
    private ArrayList<deviceFuncBean> funclist;
    /**
     * Rebuilt on every press of next, as comma-separated ids and names of the chosen labels.
     */
    private StringBuilder strid, strname;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        devuid = getIntent().getStringExtra("curdeviceuid");
        devname = getIntent().getStringExtra("devddnshost");
        // The back action given here does nothing, so this screen provides no back behavior of its
        // own.
        addBackPressedHandler(true, () -> {
        });

        strid = new StringBuilder();
        strname = new StringBuilder();
        funclist = new ArrayList<>();

        viewBinding.etName.setText(devname);

        viewBinding.btnNext.setOnClickListener(view -> {
            // Cleared first so that repeated presses do not append the same ids twice.
            strid.setLength(0);
            strname.setLength(0);
            for (int i = 0; i < funclist.size(); i++) {
                deviceFuncBean funcBean = funclist.get(i);
                if (funcBean.isIschoose()) {
                    // Each id is followed by a comma; for example, chosen ids 3 and 7 give "3,7,",
                    // which gotoCloudTip trims to "3,7".
                    strid.append(funcBean.getId() + ",");
                    strname.append(funcBean.getLabelName() + ",");
                }
            }

            // A label is required only when the list is non-empty; if the fetch returned nothing,
            // the user can continue with no labels.
            if (TextUtils.isEmpty(strid) && !funclist.isEmpty()) {
                SysUtils.showToast(hy_device_add_succ.this, getString(R.string.add_func_selecttip), Toast.LENGTH_LONG);
                return;
            }
            String editname = viewBinding.etName.getText().toString();
            // Both the success and error callbacks of updatename continue to gotoCloudTip, so a
            // failed rename does not block the flow.
            if (!editname.equals(devname)) {
                updatename(editname);
            } else {
                gotoCloudTip();
            }
        });

        funcAdapater = new BaseAdapter<deviceFuncBean, HyitemFuncdeviceBinding>(funclist) {
            @Override
            protected void onBindingData(@NonNull BaseHolder<HyitemFuncdeviceBinding> holder, deviceFuncBean item, int position) {
                holder.getViewBinding().tvFuncname.setText(item.getLabelName());
                holder.getViewBinding().llFuncitem.setSelected(item.isIschoose());
                holder.getViewBinding().ivSelect.setVisibility(item.isIschoose() ? View.VISIBLE : View.GONE);
                Glide.with(hy_device_add_succ.this).load(item.getLabelAddress()).centerCrop().into(holder.getViewBinding().ivFunc);

                holder.getViewBinding().llFuncitem.setOnClickListener(view -> {
                    // Toggles the choice and redraws only this cell; the ad check below runs only
                    // when the label is newly selected.
                    item.setIschoose(!item.isIschoose());
                    notifyItemChanged(position);

                    if (item.isIschoose()) {
                        //弹出广告
                        String newsDate = JSONObject.parseObject(SpUtils.get(hy_device_add_succ.this, "hyconfiguredAds", ""), String.class);
                        List<sysAdBean> adBeans;
                        if (TextUtils.isEmpty(newsDate) || SpUtils.get(hy_device_add_succ.this, "hyisViewer", true)) return;
                        adBeans = JSONObject.parseArray(newsDate, sysAdBean.class);
                        String advertisingSpaceId = "";
                        // Grid positions 0 to 7 map to slots "01" to "08"; for any later position
                        // the slot id stays empty.
                        switch (position) {
                            case 0:
                                advertisingSpaceId = "01";
                                break;
                            case 1:
                                advertisingSpaceId = "02";
                                break;
                            case 2:
                                advertisingSpaceId = "03";
                                break;
                            case 3:
                                advertisingSpaceId = "04";
                                break;
                            case 4:
                                advertisingSpaceId = "05";
                                break;
                            case 5:
                                advertisingSpaceId = "06";
                                break;
                            case 6:
                                advertisingSpaceId = "07";
                                break;
                            case 7:
                                advertisingSpaceId = "08";
                                break;
                        }
                        for (sysAdBean adBean : adBeans) {
                            // Shows the first ad whose slot matches and whose first main image is
                            // non-empty; the break keeps it to a single dialog.
                            if (adBean.getAdvertisingSpaceId().equals(advertisingSpaceId) && !adBean.getMainImage()[0].isEmpty()) {
                                new HyDialog_funcAd(hy_device_add_succ.this).setCancelable(false).setCanceledOnTouchOutside(true).setDataClick(adBean.getMainImage()[0],
                                        view1 -> {
                                            Bundle bundle = new Bundle();
                                            // Tapping the ad opens hy_webcloud with type 100 and
                                            // source 13, and passes the ad's jump link under the
                                            // "curdeviceuid" key.
                                            bundle.putInt("type", 100);
                                            bundle.putInt("sourceid", 13);
                                            bundle.putString("curdeviceuid", adBean.getJumpLink());
                                            SysUtils.toActivity(hy_device_add_succ.this, hy_webcloud.class, bundle);
                                        }, view12 -> {
                                        }).show();
                                break;
                            }
                        }
                    }

                });
            }

            @NonNull
            @Override
            protected HyitemFuncdeviceBinding onBindingView(ViewGroup parent) {
                return HyitemFuncdeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
        viewBinding.rvFunc.setLayoutManager(new GridLayoutManager(this, 3));
        viewBinding.rvFunc.setAdapter(funcAdapater);


        // 生成二维码
        showSaveQRcode(devuid);

        //获取功能标签列表
        getfunclist();
        //获取相机模块
        getCameraModel();
    }

    private void getfunclist() {
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // errors leave the grid as it is.
        apiStores().labelList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                viewBinding.rvFunc.post(() -> {
                    // The list is cleared even when data is empty, but the adapter is notified
                    // only after new items are added.
                    funclist.clear();
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject ob = JSONObject.parseObject(data);
                        // The response is expected to be an object with a "labelList" array.
                        List<deviceFuncBean> devices = JSONObject.parseArray(ob.getString("labelList"), deviceFuncBean.class);
                        funclist.addAll(devices);
                        funcAdapater.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showSaveQRcode(String devuid) {
        // The code encodes only the device uid, at 300 by 300 pixels.
        qrCodeBitmap = ImageVideoRelaUtil.createQRCodeBitmap(this, devuid, 300, 300, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, devuid, R.color.titletxcolor);
        // The dialog's action saves this same bitmap through saveBitmap.
        new HyDialog_QRCode(hy_device_add_succ.this).setCancelable(true).setCanceledOnTouchOutside(true).setDataClick(qrCodeBitmap, view -> saveBitmap()).show();
    }

    //修改设备名
    private void updatename(String editname) {
        ZtAppSdk.getInstance().getDeviceManagerManager().updateDeviceName(devuid, editname, new IResultCallback() {
            @Override
            public void onSuccess() {
                gotoCloudTip();
            }

            @Override
            public void onError(int code, String msg) {
                gotoCloudTip();
            }
        });
    }

    private void gotoCloudTip() {
        // Event 10 closes the earlier add screens that subscribe to it, such as
        // hy_device_add_scanwifi and hy_device_add_uid.
        EventBus.getDefault().post(new eventBusEntity(10, "10event_addDevSucc", null, null));
        // Drops the trailing comma. An empty builder passes "", so setfunc sends nothing.
        setfunc(TextUtils.isEmpty(strid.toString()) ? "" : strid.toString().substring(0, strid.toString().length() - 1));
        // Finishes right after bindLabel is started, without waiting for its result.
        finish();
    }

    private void saveBitmap() {
        if (qrCodeBitmap == null) {
            return;
        }

        // Uses one folder per device under APP_PATH; the millisecond timestamp in the file name
        // keeps repeated saves from overwriting each other.
        File appDir = new File(Constant.APP_PATH + devuid);
        if (!appDir.exists()) appDir.mkdirs();
        String fileName = "QRCode_" + System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Adds the written file to the gallery; the toast runs only if writing succeeded,
            // since an IOException skips straight to the catch.
            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_add_succ.this, file, false);
            SysUtils.showToast(hy_device_add_succ.this, getString(R.string.save_to_gallery), Toast.LENGTH_LONG);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相机模块
     */
    private void getCameraModel() {
        ArrayList<String> uids = new ArrayList<>();
        uids.add(devuid);
        // Queries a one-element uid list and, when records come back, uses the first record as the
        // camera model.
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceListWithCapabilitySetByUid(uids, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel deviceListModel) {
                if (!deviceListModel.getRecords().isEmpty()) {
                    // cameraModel is assigned on the UI thread before setTimeoffset reads it.
                    runOnUiThread(() -> {
                        cameraModel = deviceListModel.getRecords().get(0);
                        //设置时间偏移
                        setTimeoffset();
                    });
                }

            }

            @Override
            public void onError(int code, String msg) {
            }
        });

    }

    /**
     * 设置时间偏移
     */
    private void setTimeoffset() {
        // Offset in seconds, including daylight time at the current moment; for example, UTC+8
        // gives 28800000 ms / 1000 = 28800.
        int currentTimeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        // Sends the offset to the camera, using the DDNS host and uid from the looked-up model;
        // both outcomes are only printed.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraTimeOffset(cameraModel.getDdnsHost(), cameraModel.getUid(), currentTimeZoneOffset, new IResultCallback() {
            @Override
            public void onSuccess() {
                System.out.println("setcameraTime0ffset: onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("setcameraTime0ffset: onError");
            }
        });
    }

    /**
     * labelid is the comma-separated id list; nothing is sent when it is empty.
     */
    private void setfunc(String labelid) {
        if (!TextUtils.isEmpty(labelid)) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("deviceId", devuid);
            param.put("labelId", labelid);
            apiStores().bindLabel(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                @Override
                public void onSuccess(String data, String msg) {
                }

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Left empty, since this screen only posts EventBus events and never registers.
     */
    @Override
    protected void DestroyEvent() {

    }

    @Override
    protected void ResumeEvent() {

    }
}
