/*
 * Runs a device-adding screen that reads QR codes from the camera or a picked image while a
 * Bluetooth LE scan lists nearby devices in a dialog. initData asks for camera access and then,
 * whatever the outcome, for Bluetooth scan and connect access, and starts the scan only once those
 * are granted and the adapter is on. Each found device is enriched by a server lookup, and only
 * after that answer can it go on to Wi-Fi setup. Scanned text is routed by prefix to a share-code
 * request, a device match or a device info screen. Camera preview and laser animations pause and
 * resume together.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelvatix.library_ble.BleManagerPro;
import com.pelvatix.library_ble.BleScanCallbackPro;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.Record;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_BleDevice;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HyDeviceAddBinding;
import com.valrerix.kanshijie.entity.MyBleDeviceBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_add extends BaseActivity<HyDeviceAddBinding>
{
    /**
     * Log tag passed to uploadLog together with each device UID.
     */
    private static final String TAG = hy_device_add.class.getSimpleName();
    /**
     * Both laser animators are created in setupAdvancedLaser, which initData runs before decoding
     * starts, so scan handling pauses them directly; the lifecycle callbacks still null-check
     * them.
     */
    private ObjectAnimator alphaAnimator;
    private ValueAnimator laserAnimator;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
    /**
     * Default adapter, read once in initData and checked before each scan start to decide whether
     * to ask the user to switch Bluetooth on.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Both launchers are registered in initData, as the activity result API requires registration
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> enableBluetoothLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /**
     * Set true after any refused camera permission, Bluetooth permission or Bluetooth enable
     * request, and false after a full Bluetooth grant or a successful enable; DestroyEvent tears
     * down the BLE manager only while it is false.
     */
    private boolean isDenied;

    /**
     * Wires views, scanner, launchers and the device dialog before the permission chain at the
     * end, because permission callbacks may start the BLE scan, which needs the launcher, the
     * initialised BLE manager and the dialog to exist.
     */
    @Override
    public void initData()
    {
        // Registered here and unregistered in DestroyEvent; onEvent depends on it.
        EventBus.getDefault().register(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Sizes the top spacer view to the status bar height so content starts below it.
        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.ivBack.setOnClickListener(v -> finish());
        loading = new HyDialog_Loading(this,"");

        viewBinding.tvAp.setOnClickListener(v ->
        {
        });

        viewBinding.tvHand.setOnClickListener(v -> SysUtils.toActivity(this, hy_device_add_uid.class,null));

        viewBinding.llLibrary.setOnClickListener(v -> openLibrary());

        viewBinding.llLight.setOnClickListener(v ->
        {
            // The selected state doubles as the torch flag: each tap flips it and switches the
            // torch to match.
            viewBinding.llLight.setSelected(!viewBinding.llLight.isSelected());
            if (viewBinding.llLight.isSelected()) viewBinding.qrviewScanner.setTorchOn();
            else viewBinding.qrviewScanner.setTorchOff();
        });

        viewBinding.qrviewScanner.getViewFinder().setLaserVisibility(false);

        // Only QR codes are decoded from the camera; the gallery path in scanQRCodeFromFilePath
        // uses its own reader without this restriction.
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
        viewBinding.qrviewScanner.setDecoderFactory(new DefaultDecoderFactory(formats));

        // 去除预览的激光
        com.journeyapps.barcodescanner.ViewfinderView viewfinderView = viewBinding.qrviewScanner.getViewFinder();
        // With the viewfinder not drawing at all, the animated vLaser view from setupAdvancedLaser
        // is the only scan indicator.
        viewfinderView.setWillNotDraw(true);
        viewfinderView.invalidate();

        setupAdvancedLaser();

        // 开始扫码
        viewBinding.qrviewScanner.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                {
                    // Results without text are ignored, so the scanner keeps running.
                    if (result.getText() == null) return;

                    // Pausing first stops further callbacks while this result is handled;
                    // scanerRefresh resumes the preview when the result is rejected.
                    viewBinding.qrviewScanner.pause();
                    handleScanResult(result.getText());
                }
            }
        });

        enableBluetoothLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Bluetooth was switched on: clear the refusal flag, resume the camera and
                    // begin the BLE scan.
                    if (result.getResultCode() == RESULT_OK) {
                        isDenied = false;
                        viewBinding.qrviewScanner.resume();
                        startScan();
                    } else {
                        // Refused: the scan stays off and the flag keeps DestroyEvent from
                        // touching the BLE manager.
                        isDenied = true;
                        SysUtils.showToast(this, getString(R.string.str_scan_ble_enable_error),1);
                    }
                }
        );

        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    if (uri != null) {
                        // Glide loads the picked image into a bitmap and delivers it to
                        // onResourceReady, where it is decoded for a QR code.
                        Glide.with(this)
                                .asBitmap()
                                .load(uri)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        scanQRCodeFromFilePath(resource);
                                        Log.d("PhotoPicker", "Selected URI: " + uri);
                                    }
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        // 当加载被清除时调用
                                    }
                                });
                    } else {
                        Log.d("PhotoPicker", "未选择任何照片");
                    }
                });
        // Initialised before any permission callback can reach startScan.
        BleManagerPro.getInstance().init(getApplication());

        viewBinding.qrviewScanner.setStatusText("");

        // Non-cancellable device list; tapping an entry takes the same path to Wi-Fi setup as a
        // matching QR code.
        bledialog = new HyDialog_BleDevice(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .initEvent((bean, position) -> toAddWifi(bean));

        // 请求摄像头权限, 之后请求蓝牙权限
        XXPermissions.with(this).permission(android.Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback()
                {
                    @Override
                    public void onGranted(List<String> permissions, boolean all)
                    {
                        // With full camera access the preview starts; Bluetooth permissions are
                        // requested next in every branch, so a camera refusal does not block the
                        // BLE path.
                        if (all)
                        {
                            viewBinding.qrviewScanner.resume();
                            toRequestBlePermission();
                        }
                        else
                        {
                            isDenied = true;
                            toRequestBlePermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never)
                    {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        isDenied = true;
                        toRequestBlePermission();
                    }
                });
    }

    /**
     * Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT together; only a grant of both leads on,
     * either to the system enable-Bluetooth prompt when the adapter is off, whose answer arrives
     * in enableBluetoothLauncher, or straight to startScan. A partial grant or a denial only sets
     * isDenied.
     */
    private void toRequestBlePermission()
    {
        // 请求蓝牙权限, 成功后启动扫描
        XXPermissions.with(this).permission(android.Manifest.permission.BLUETOOTH_SCAN,android.Manifest.permission.BLUETOOTH_CONNECT)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback()
                {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            isDenied = false;
                            if (!bluetoothAdapter.isEnabled()) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                enableBluetoothLauncher.launch(enableBtIntent);
                            } else {
                                startScan();
                            }
                        }
                        else
                        {
                            isDenied = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        isDenied = true;
                    }
                });
    }

    private HyDialog_Loading loading;
    private HyDialog_BleDevice bledialog;
    /**
     * Routes scanned text after pausing the preview and both animations. A "share" prefix is a
     * share invitation, text starting with b or B is treated as a Bluetooth device UID, and
     * anything else is matched against found BLE devices and otherwise opened on the device info
     * screen. Rejected results end in scanerRefresh so scanning continues, while paths that open
     * another screen or wait on a request or alert leave the preview paused.
     */
    private void handleScanResult(String result)
    {
        System.out.println("得到的二维码地址：" + result);
        viewBinding.qrviewScanner.pause();
        alphaAnimator.pause();
        laserAnimator.pause();
        if (result.startsWith("share"))
        {
            JSONObject json = null;
            try
            {
                // replace removes every "share" occurrence, not only the prefix;
                // share{"uid":"A1","time":T,"purview":2} leaves the JSON object. A parse failure
                // leaves json null and falls through to scanerRefresh.
                json = JSONObject.parseObject(result.replace("share", ""));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // All three keys must be present; otherwise the code is ignored without a message and
            // scanning resumes.
            if (json != null && json.containsKey("uid") && json.containsKey("time") && json.containsKey("purview"))
            {
                Long shareTime = json.getLongValue("time");
                long timeDifference = System.currentTimeMillis() - shareTime;
                long timeInSeconds = timeDifference / 1000;
                // 172800 seconds is 48 hours: a code shared 3,600,000 ms earlier gives 3600 s and
                // is accepted, while one from 50 hours ago gives 180000 s and is rejected. A time
                // later than the device clock gives a negative difference, which also passes.
                if (timeInSeconds < 172800)
                {
                    // postShare's callbacks dismiss this dialog; the activity state check avoids
                    // showing it on a finishing window.
                    if (loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed())
                        loading.show();
                    postShare(json.getString("uid"), json.getIntValue("purview"));
                    // Returns without resuming the scanner; postShare either finishes the screen
                    // or resumes scanning on error.
                    return;
                }
                else
                {
                    SysUtils.showToast(this, getString(R.string.share_code_invalid),1);
                }
            }
            scanerRefresh();
        }
        else if (result.toLowerCase().startsWith("b"))
        {
            // Looks for this UID among devices already found by the BLE scan.
            MyBleDeviceBean item_bean = bledialog.uidInDevlist(result);
            if (item_bean != null)
            {
                toAddWifi(item_bean);
            }
            else
            {
                // No BLE match: the alert's button fixes whichever prerequisite is missing,
                // permissions first and then the adapter, and with both in place resumes scanning
                // and retries the match against the current device list.
                new HyDialog_AlterSheet(this)
                        .setCancelable(false)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.str_scan_useble))
                        .setPositiveButton(getString(R.string.str_scan_addtip4),b->
                        {
                            if (!XXPermissions.isGranted(this, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT))
                            {
                                scanerRefresh();
                                toRequestBlePermission();
                            }
                            else if (!bluetoothAdapter.isEnabled())
                            {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // The launcher's OK result resumes the camera and starts scanning.
                                enableBluetoothLauncher.launch(enableBtIntent);
                            }
                            else
                            {
                                scanerRefresh();
                                MyBleDeviceBean item_bean1 = bledialog.uidInDevlist(result);
                                if (item_bean1 != null)
                                {
                                    toAddWifi(item_bean1);
                                }
                            }
                        }).show();
            }
        }
        else
        {
            // Text that is neither a share code nor b-prefixed is still checked against found BLE
            // devices before falling back to the device info screen with the text as curdeviceuid.
            MyBleDeviceBean item_bean = bledialog.uidInDevlist(result);
            if (item_bean != null)
            {
                toAddWifi(item_bean);
            }
            else
            {
                Bundle bundle = new Bundle();
                bundle.putString("curdeviceuid", result);
                SysUtils.toActivity(this, hy_device_add_devinfo.class, bundle);
            }
        }
    }

    /**
     * Opens the system photo picker limited to images; the choice arrives in pickMediaLauncher.
     */
    private void openLibrary()
    {
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Decodes a code from a gallery bitmap with ZXing and passes its text to the same
     * handleScanResult path as the camera. The bitmap's ARGB pixels are copied into an int array,
     * converted to luminance, binarised with HybridBinarizer and read by MultiFormatReader. No
     * code found shows the decode error toast, as does any other exception.
     */
    private void scanQRCodeFromFilePath(Bitmap bitmap)
    {
        int width = 0;
        int height = 0;
        int pixels[] ;
        RGBLuminanceSource source ;
        BinaryBitmap bitmap1 ;
        com.google.zxing.Reader reader;
        Result result;
        try
        {
            if (bitmap == null)
            {
                SysUtils.showToast(this, getString(R.string.str_scan_library_pic_error),1);
                return;
            }

            // One int per pixel, row by row: a 1080x1920 image needs 2,073,600 entries, and the
            // stride equals the width because rows are packed.
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            source = new RGBLuminanceSource(width, height, pixels);
            // Only the local reference is dropped; the pixel data already lives in the luminance
            // source.
            bitmap = null;
            bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            // Without hints MultiFormatReader tries every supported format, so the gallery path is
            // not limited to QR codes.
            reader = new MultiFormatReader();

            try
            {
                result = reader.decode(bitmap1);
                handleScanResult(result.getText());
            }
            catch (NotFoundException e)
            {
                SysUtils.showToast(this, getString(R.string.str_scan_library_decode_error),1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SysUtils.showToast(this, getString(R.string.str_scan_library_decode_error),1);
        }
    }

    /**
     * Starts the BLE scan through BleManagerPro; each advertised device with a usable UID is added
     * to the device dialog and then looked up on the server.
     */
    private void startScan()
    {
        BleManagerPro.getInstance().startScan(new BleScanCallbackPro(){
            @Override
            public void onScanStarted(boolean success) {}

            @Override
            public void onScanning(BleDevice bleDevice, String uid)
            {
                // Work is posted to the UI thread because it shows and updates the dialog.
                runOnUiThread(() ->
                {
                    // Accepts UIDs of at least 15 characters that do not end in thirteen zeros; a
                    // null or shorter UID is ignored.
                    if (uid != null && uid.length() >= 15 && !(uid.endsWith("0000000000000")))
                    {
                        MyBleDeviceBean bean = new MyBleDeviceBean();
                        bean.setBledevice(bleDevice);
                        bean.setDevid(uid);
                        // Shows the dialog on the first accepted device and only while the
                        // activity is alive; addData runs either way.
                        if (bledialog != null && !bledialog.isShowing() && !isFinishing() && !isDestroyed())
                            bledialog.show();
                        bledialog.addData(bean);
                        // The bean's server fields stay unset until this request answers, which
                        // toAddWifi checks through isNetWorkData.
                        isWarehousing(bean);
                    }
                });
            }

            @Override
            public void onScanFinished() {
            }
        });
    }

    /**
     * Fetches server data for a found device by UID with the user's token, copies it into the same
     * bean already in the dialog and refreshes that entry. A non-empty list marks the bean as
     * answered; only an item with a non-empty modelName fills in model, warehouse flag, host,
     * camera type, binding, version, status and logo. A missing or empty list leaves the bean
     * untouched.
     */
    private void isWarehousing(MyBleDeviceBean _device) {
        uploadLog(TAG,_device.getDevid(),"找到ble，请求isWarehousing接口");
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid",_device.getDevid());
        apiStores().net_isWarehousing(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback()
                {
                    @Override
                    public void onSuccess(String body, String msg)
                    {
                        uploadLog(TAG,_device.getDevid(),body);
                        JSONObject json = JSONObject.parseObject(body);
                        if (json.containsKey("list")) {
                            JSONArray jsonarray = json.getJSONArray("list");
                            if (jsonarray.size() > 0) {
                                JSONObject item = jsonarray.getJSONObject(0);
                                    // Set before the model check, so even an item without a model
                                    // name unblocks toAddWifi, which then rejects it for the
                                    // missing model.
                                    _device.setNetWorkData(true);
                                    if (item.containsKey("modelName") && !TextUtils.isEmpty(item.getString("modelName"))) {
                                        _device.setWareHouse(item.getBoolean("flag"));
                                        _device.setModel(item.getString("modelName"));
                                        _device.setDdnsHost(item.getString("ddnsHost"));
                                        // cameraType arrives as a string and is parsed with 0 as
                                        // the fallback argument; toAddWifi refuses type 1.
                                        _device.setWifiType(ConvertUtils.safeParseInt(item.getString("cameraType"),0));
                                        _device.setBind(item.getBoolean("bind"));
                                        _device.setVersion(item.getString("version"));
                                        _device.setStatus(item.getInteger("status"));

                                        // 获取我们将要存储数据的数组
                                        String jsonString = SpUtils.get(hy_device_add.this, "hysyncImagePath", "");
                                        // 使用TypeToken来指定Gson反序列化后的数据类型
                                        Type listType = new TypeToken<ArrayList<Record>>(){}.getType();
                                        // 使用Gson将字符串数据解析为List数组
                                        List<Record> filteredList = new Gson().fromJson(jsonString, listType);
                                        // A null list, when nothing parseable is stored, skips the
                                        // logo lookup; the first record whose name equals the
                                        // model supplies the path.
                                        if (filteredList != null) {
                                            for (Record item_record:filteredList) {
                                                if (_device.getModel().equals(item_record.getName())) {
                                                    _device.setLogoPath(item_record.getPath());
                                                    break;
                                                }
                                            }
                                        }

                                        bledialog.updateData(_device);
                                    }
                                    else bledialog.updateData(_device);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errormsg) {
                        uploadLog(TAG,_device.getDevid(),"isWarehousing onerror:" + code + ",msg:" + errormsg);
                        // An error still marks the bean as answered, so a tap shows the input-id
                        // error rather than the loading message, since the model stays empty.
                        _device.setNetWorkData(true);
                        bledialog.updateData(_device);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Gate before Wi-Fi setup. A bean with a server answer, a model, a true warehouse flag and
     * camera type 0 closes the dialog and opens hy_device_add_wifi with the UID, DDNS host and
     * BleDevice; camera type 1, a missing model or a false warehouse flag shows a toast and
     * resumes scanning.
     */
    private void toAddWifi(MyBleDeviceBean bean)
    {
        // No server answer yet: show the loading message and resume scanning so the user can try
        // again.
        if (!bean.isNetWorkData()){
            SysUtils.showToast(this, getString(R.string.srl_footer_loading),1);
            scanerRefresh();
            return;
        }

        if (!TextUtils.isEmpty(bean.getModel()) && bean.isWareHouse())
        {
            if (bean.getWifiType() == 1){
                SysUtils.showToast(this,getString(R.string.str_scan_type_4g),1);
                scanerRefresh();
                return;
            }
            bledialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isconnectble",true);
            bundle.putString("curdeviceuid",bean.getDevid());
            bundle.putString("devddnshost",bean.getDdnsHost());
            bundle.putParcelable( "curdevicemodel",bean.getBledevice());
            SysUtils.toActivity(this,hy_device_add_wifi.class,bundle);
        }
        else {
            SysUtils.showToast(this,getString(R.string.str_scan_inputid_error),1);
            scanerRefresh();
        }
    }

    /**
     * Builds the moving scan line on vLaser: a top-to-bottom gradient from transparent through
     * maincolor10 to maincolor, a breathing alpha animation and a vertical sweep made by animating
     * its top margin.
     */
    private void setupAdvancedLaser() {
        // 创建渐变效果的GradientDrawable
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColors(new int[]{0, ContextCompat.getColor(this, R.color.maincolor10), ContextCompat.getColor(this, R.color.maincolor)});
        gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        viewBinding.vLaser.setBackground(gradient);

        // 设置呼吸效果动画
        alphaAnimator = ObjectAnimator.ofFloat(viewBinding.vLaser, "alpha", 1f, 0.4f);
        alphaAnimator.setDuration(2000); // 设置动画时长
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE); // 设置重复模式为逆向
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器，确保动画加速和减速

        // 获取View的布局参数
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)viewBinding.vLaser.getLayoutParams();

        // 设置上下移动动画
        laserAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelOffset(R.dimen.dp2), getResources().getDimensionPixelOffset(R.dimen.dp175));
        laserAnimator.setDuration(2000); // 设置动画时长
        laserAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
        laserAnimator.setRepeatMode(ValueAnimator.REVERSE); // 设置重复模式为逆向
        laserAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器，确保动画加速和减速

        laserAnimator.addUpdateListener(animation -> {
            // 更新topMargin属性来达到上下移动的效果
            params.topMargin = (int) animation.getAnimatedValue();
            viewBinding.vLaser.setLayoutParams(params);
        });
        // 启动两个动画
        alphaAnimator.start();
        laserAnimator.start();
    }

    /**
     * Sends the shared UID and purview to the share endpoint. Success closes the loading dialog
     * and finishes the screen 500 ms later; an error closes it, shows a message and resumes
     * scanning.
     */
    private void postShare(String uid, int devshare) {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("purview",devshare);
        apiStores().net_codeShare(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), getRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback()
                {
                    @Override
                    public void onSuccess(String body, String msg)
                    {
                        loading.dismiss();
                        viewBinding.statuView.postDelayed(() -> finish(), 500);
                    }

                    @Override
                    public void onError(int code, String errormsg)
                    {
                        runOnUiThread(() -> {
                            loading.dismiss();
                            // Code 500 gets its own hint string; other codes are mapped by
                            // ErrorCodeUtils, and an empty mapping shows nothing.
                            if (code == 500)
                            {
                                SysUtils.showToast(hy_device_add.this, getString(R.string.set_limit_hint),1);
                            }
                            else
                            {
                                String msg = ErrorCodeUtils.getErrorCodeStr(hy_device_add.this, code, errormsg);
                                if (!TextUtils.isEmpty(msg))
                                    SysUtils.showToast(hy_device_add.this, msg,1);
                            }
                            scanerRefresh();
                        });
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Resumes the camera and both animations; called after rejected results and from ResumeEvent,
     * the counterpart of onPause.
     */
    private void scanerRefresh() {
        viewBinding.qrviewScanner.resume();
        if (alphaAnimator != null) alphaAnimator.resume();
        if (laserAnimator != null) laserAnimator.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 指定在主线程接收
    public void onEvent(eventBusEntity event){
        // Message id 10 closes this screen; other ids are ignored.
        if (event.getMsgid()== 10){
            finish();
        }
    }

    @Override
    protected void ResumeEvent() {
        scanerRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewBinding.qrviewScanner.pause();
        if (alphaAnimator != null) alphaAnimator.pause();
        if (laserAnimator != null) laserAnimator.pause();
    }

    @Override
    protected void DestroyEvent() {
        // The BLE manager is stopped, disconnected and destroyed only when the last permission or
        // enable outcome was a success; teardown exceptions are logged so the cleanup below still
        // runs.
        if (!isDenied)
        {
            try
            {
                if (BleManagerPro.getInstance() != null)
                {
                    BleManagerPro.getInstance().stopScan();
                    BleManagerPro.getInstance().disconnectAllDevice();
                    BleManagerPro.getInstance().destroy();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Pairs with the register call in initData; cancelling the endlessly repeating animators
        // stops their frame updates on a view that is going away.
        EventBus.getDefault().unregister(this);
        if (alphaAnimator != null) alphaAnimator.cancel();
        if (laserAnimator != null) laserAnimator.cancel();
    }
}
