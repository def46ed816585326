/*
 * Shows the share screen for one camera: a QR code built from the camera uid, a chosen permission
 * and a timestamp, and the list of users the camera is shared with. initData reads the camera
 * model from the intent and wires the two permission toggles so each one redraws the QR code. It
 * then builds the list adapter, draws a first code with full permission and loads the list from
 * the device SDK. The add button and each row's edit controls open hy_device_shareadd, and the
 * event with id 1 that screen posts after saving makes onEvent reload the list. The share button
 * lays the current QR bitmap over a background image and passes the result to the image share
 * helper.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HyDeviceShareBinding;
import com.valrerix.kanshijie.databinding.HyitemSharelistBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_share extends BaseActivity<HyDeviceShareBinding> {
    /**
     * Camera from the "curdevicemodel" intent extra; its uid is used in every SDK call here and in
     * the QR payload.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    private HyDialog_Loading loading;
    private BaseAdapter<GetSharedListRes.DeviceShareUser, HyitemSharelistBinding> shareAdapter;
    /**
     * Latest code drawn by setQRCode; the share button reads it and DestroyEvent recycles it.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Composite image rebuilt on every share tap; only the latest one is held and recycled on
     * destroy.
     */
    private Bitmap shareCodeBitmap;
    /**
     * Backing list of the adapter, changed in place so the adapter sees the new rows; its size is
     * also checked against the limit of 10 new shares.
     */
    private ArrayList<GetSharedListRes.DeviceShareUser> sharelist;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        loading = new HyDialog_Loading(this, getString(R.string.str_operating));
        sharelist = new ArrayList<>();
        // Needed so the refresh event posted by the add/edit screen reaches onEvent; it is
        // unregistered in DestroyEvent.
        EventBus.getDefault().register(this);

        // Gives the top bar's spacer the height of the status bar.
        viewBinding.deviceshareTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.deviceshareTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.deviceshareTop.tvTitle.setText(getString(R.string.device_share));
        viewBinding.deviceshareTop.imgBack.setOnClickListener(v -> finish());
        viewBinding.deviceshareTop.imgRight.setVisibility(View.VISIBLE);
        viewBinding.deviceshareTop.imgRight.setImageResource(R.mipmap.hy_set_share_add);
        viewBinding.deviceshareTop.imgRight.setOnClickListener(v -> {
            toShareAdd(null);
        });

        // purview in the QR code: 1 = full permission, 2 = view only
        viewBinding.llPermissionAll.setOnClickListener(v -> {
            viewBinding.ivAgreeAll.setSelected(true);
            viewBinding.ivAgreeLook.setSelected(false);


            // The selection was set just above, so this always passes 1, full permission.
            setQRCode(cameraModel.getUid(), !viewBinding.ivAgreeAll.isSelected() ? 2 : 1);

        });

        viewBinding.llPermissionLook.setOnClickListener(v -> {
            viewBinding.ivAgreeAll.setSelected(false);
            viewBinding.ivAgreeLook.setSelected(true);
            // The look-only toggle is now selected, so this passes 2.
            setQRCode(cameraModel.getUid(), !viewBinding.ivAgreeAll.isSelected() ? 2 : 1);
        });

        viewBinding.btnQrcodeShare.setOnClickListener(view -> {
            // Shows the dialog only if it exists and is not already showing.
            if (null != loading && !loading.isShowing()) {
                loading.show();
            }
            viewBinding.deviceshareTop.tvTitle.post(() -> {
                // Runs in a task posted to the title view, after the tap returns; the background
                // image depends on the country setting.
                shareCodeBitmap = combineImages(ConvertUtils.toBitmap(this, SpUtils.isCountryCN(this) ? R.drawable.hyshare_bg_cn : R.drawable.hyshare_bg_en), qrCodeBitmap);
                ImageVideoRelaUtil.shareImage(this, shareCodeBitmap);
                loading.dismiss();
            });
        });

        shareAdapter = new BaseAdapter<GetSharedListRes.DeviceShareUser, HyitemSharelistBinding>(sharelist) {

            @Override
            protected void onBindingData(BaseHolder<HyitemSharelistBinding> holder, GetSharedListRes.DeviceShareUser model, int position) {
                // An empty remark name falls back to the phone number as the shown name.
                String nickname = model.getRemarkName().isEmpty() ? model.getPhone() : model.getRemarkName();
                // Purview 1 shows the full-permission tip; any other value shows the view-only
                // tip.
                holder.getViewBinding().tvPermissionTip.setText(getString(model.getPurview() == 1 ? R.string.str_share_permission_all_tip1 : R.string.str_share_permission_look_tip1));
                holder.getViewBinding().tvNickname.setText(nickname);
                holder.getViewBinding().tvAccount.setText(model.getPhone());
                holder.getViewBinding().ivDelete.setOnClickListener(view -> {
                    // position is the one captured at bind time; deleteShareUser later removes the
                    // row at that index.
                    deleteShareUser(model, position);
                });
                holder.getViewBinding().ivEdit.setOnClickListener(view -> {
                    toShareAdd(model);
                });
                holder.getViewBinding().llShare.setOnClickListener(view -> {
                    toShareAdd(model);
                });
            }

            @Override
            protected HyitemSharelistBinding onBindingView(ViewGroup viewGroup) {
                return HyitemSharelistBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            }

        };
        viewBinding.rvShare.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvShare.setAdapter(shareAdapter);

        viewBinding.tvShareQrcodeTip.setText(getString(R.string.share_qrcode_tip, getString(R.string.app_name)));

        viewBinding.ivAgreeAll.setSelected(true);
        viewBinding.ivAgreeLook.setSelected(false);


        // The first code uses full permission, matching the selection set just above.
        setQRCode(cameraModel.getUid(), !viewBinding.ivAgreeAll.isSelected() ? 2 : 1);
        getShareList();
    }

    /**
     * A null model means add, and a non-null one means edit. Add is refused with a toast once 10
     * users are listed, but edit is allowed at any count. The uid always goes along, and the user
     * model only on edit.
     */
    private void toShareAdd(GetSharedListRes.DeviceShareUser model) {
        if (null == model && sharelist.size() >= 10) {
            SysUtils.showToast(hy_device_share.this, getString(R.string.set_limit_hint), Toast.LENGTH_LONG);
            return;
        }
        Bundle b = new Bundle();
        // type: 0 = add a new user, 1 = edit an existing user
        b.putInt("type", null == model ? 0 : 1);
        b.putString("curdeviceuid", cameraModel.getUid());
        if (null != model) {
            b.putSerializable("shareUserModel", model);
        }
        SysUtils.toActivity(this, hy_device_shareadd.class, b);
    }

    /**
     * Loads this camera's share list from the SDK and replaces the contents of sharelist on the UI
     * thread. An empty result leaves the rows already shown in place. On a token error it shows a
     * toast and logs out. On any other error it shows the helper's message, or nothing if that
     * message is empty.
     */
    private void getShareList() {
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceShareList(cameraModel.getUid(), new IDeviceShareUserListCallback() {
            @Override
            public void onSuccess(GetSharedListRes.SharedUserInfoList info) {
                runOnUiThread(() -> {
                    if (!info.getList().isEmpty()) {
                        sharelist.clear();
                        sharelist.addAll(info.getList());
                        shareAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int errcode, String errmsg) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(errcode)) {
                        SysUtils.showToast(hy_device_share.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_share.this, errcode, errmsg), Toast.LENGTH_LONG);
                        // Logout waits 1500 ms, so the toast shows before the session ends.
                        viewBinding.deviceshareTop.tvTitle.postDelayed(() -> {
                            receviceLogout();
                        }, 1500);
                    } else {
                        String showstr = ErrorCodeUtils.getErrorCodeStr(hy_device_share.this, errcode, errmsg);
                        if (TextUtils.isEmpty(showstr)) {
                            return;
                        }

                        SysUtils.showToast(hy_device_share.this, showstr, Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation in a sheet that can't be cancelled by touching outside it. OK shows
     * the loading dialog and asks the SDK to delete the user by id. On success it dismisses the
     * dialog and removes the row at position. On failure it dismisses the dialog and handles
     * errors the same way as getShareList. Cancel does nothing.
     */
    private void deleteShareUser(GetSharedListRes.DeviceShareUser model, int position) {
        new HyDialog_AlterSheet(this)
                .setCancelable(false)
                .setMessage(getString(R.string.str_nosharedev_tips))

                .setPositiveButton(getString(R.string.ok), v -> {
                    if (null != loading && !loading.isShowing()) {
                        loading.show();
                    }
                    ZtAppSdk.getInstance().getDeviceManagerManager().deleteDeviceShareUser(cameraModel.getUid(), model.getId(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(() -> {
                                if (null != loading && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                // Removes by the index captured when the row was bound.
                                sharelist.remove(position);
                                shareAdapter.notifyDataSetChanged();
                            });
                        }

                        @Override
                        public void onError(int errcode, String errmsg) {
                            runOnUiThread(() -> {
                                if (null != loading && loading.isShowing()) {
                                    loading.dismiss();
                                }

                                if (ErrorCodeUtils.isTokenError(errcode)) {
                                    SysUtils.showToast(hy_device_share.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_share.this, errcode, errmsg), Toast.LENGTH_LONG);
                                    viewBinding.deviceshareTop.tvTitle.postDelayed(() -> {
                                        receviceLogout();
                                    }, 1500);
                                } else {
                                    String showstr = ErrorCodeUtils.getErrorCodeStr(hy_device_share.this, errcode, errmsg);
                                    if (TextUtils.isEmpty(showstr)) {
                                        return;
                                    }

                                    SysUtils.showToast(hy_device_share.this, showstr, Toast.LENGTH_LONG);
                                }
                            });
                        }
                    });
                })
                .setNegativeButton(getString(R.string.cancel), v -> {
                })
                .show();
    }

    /**
     * Work is posted to the title view so it runs after the current layout pass. The QR text is
     * "share" followed by the JSON string, drawn at 300x300 in black on white. The bitmap is kept
     * in qrCodeBitmap for sharing, and Glide loads it into the image view.
     */
    private void setQRCode(String curDeviceUid, int permission) {
        viewBinding.deviceshareTop.tvTitle.post(() -> {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", curDeviceUid);
            jsonObject.put("purview", permission);
            // The time in milliseconds makes each code differ, even for the same uid and
            // permission.
            jsonObject.put("time", System.currentTimeMillis());

            qrCodeBitmap = ImageVideoRelaUtil.createQRCodeBitmap(hy_device_share.this, "share" + jsonObject.toJSONString(), 300, 300, "UTF-8", "L", "1", Color.BLACK, Color.WHITE, "", 0);


            Glide.with(this).load(qrCodeBitmap).dontAnimate().fitCenter().into(viewBinding.ivShareQrcode);

        }); // 等待视图渲染完成

    }

    /**
     * Returns null if either bitmap is null. Otherwise scales the background to 540 pixels wide,
     * keeping its ratio, and the code to 320x320, then draws both onto a new ARGB_8888 bitmap with
     * the code centred.
     */
    public static Bitmap combineImages(Bitmap background, Bitmap qrCode) {
        if (background == null || qrCode == null) {
            return null;
        }
        // 将背景图压缩为宽为540像素，等比例计算高度
        int newWidth = 540;
        // Integer math keeps the ratio: a 1080x1920 background becomes 540x960.
        int newHeight = background.getHeight() * newWidth / background.getWidth();

        // 压缩背景图
        Bitmap compressedBackground = Bitmap.createScaledBitmap(background, newWidth, newHeight, true);

        // 压缩二维码图片为320像素 创建压缩后的二维码图片

        Bitmap compressedQRCode = Bitmap.createScaledBitmap(qrCode, 320, 320, true);

        // 创建一个新的空白Bitmap，与压缩后的背景图相同大小
        Bitmap combined = Bitmap.createBitmap(compressedBackground.getWidth(), compressedBackground.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建画布
        Canvas canvas = new Canvas(combined);

        // 绘制压缩后的背景图
        canvas.drawBitmap(compressedBackground, 0, 0, null);

        // 计算二维码在背景图中的中心位置
        int centerX = (compressedBackground.getWidth() - compressedQRCode.getWidth()) / 2;
        // For a 320-pixel code on a 540x960 background, this gives (110, 320).
        int centerY = (compressedBackground.getHeight() - compressedQRCode.getHeight()) / 2;

        // 绘制压缩后的二维码图片到背景图中心
        canvas.drawBitmap(compressedQRCode, centerX, centerY, null);


        return combined;
    }


    /**
     * Unregisters from EventBus and frees both bitmaps, skipping any that are null or already
     * recycled.
     */
    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }
        if (shareCodeBitmap != null && !shareCodeBitmap.isRecycled()) {
            shareCodeBitmap.recycle();
        }
    }

    @Override
    protected void ResumeEvent() {

    }


    /**
     * Delivered on the main thread; msgid 1 is the refresh event hy_device_shareadd posts after a
     * successful add or edit, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity obj) {
        switch (obj.getMsgid()) {
            case 1:
                getShareList();
                break;

        }
    }
}
