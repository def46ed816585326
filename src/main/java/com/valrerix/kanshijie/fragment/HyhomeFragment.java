/*
 * Shows the user's cameras in a pull-to-refresh RecyclerView whose backing list mixes device
 * models with native ads, and routes taps to the detail, playback, settings, share and web
 * screens. initData wires the header, the adapter and the refresh callbacks, and starts a weather
 * request that fills or hides the weather strip. Page 1 is reloaded by ResumeEvent, by the refresh
 * gesture and by EventBus or MQTT messages; other messages patch one device in place. A page-1
 * load replaces devList, recounts online and offline devices, may open the cloud dialog and, when
 * stored flags allow, asks for a native ad to insert at index 1. Ads shift device positions, so
 * the item click subtracts the ads before a row to get its index in the ad-free list given to the
 * detail screen. EventBus registration in initData is paired with unregistration in
 * DestroyViewEvent.
 */
package com.valrerix.kanshijie.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.gson.JsonObject;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.adddev.hy_device_add;
import com.valrerix.kanshijie.activity.device.hy_device_detail;
import com.valrerix.kanshijie.activity.device.hy_device_playback;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.activity.setting.hy_device_setting;
import com.valrerix.kanshijie.activity.setting.hy_device_share;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.base.BaseMutiTypeAdapter;
import com.valrerix.kanshijie.customView.HyDialog_AddTips;
import com.valrerix.kanshijie.customView.HyDialog_mainadcloud;
import com.valrerix.kanshijie.databinding.HyfragmentHomeBinding;
import com.valrerix.kanshijie.databinding.HyitemAdListBinding;
import com.valrerix.kanshijie.databinding.HyitemDevlistBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 设备列表
public class HyhomeFragment extends BaseFragment<HyfragmentHomeBinding>{

    /**
     * Items in display order: GetDeviceListRes.CameraModel entries and NativeAd entries. The list
     * is handed to the adapter constructor. Each change below (clear, addAll, add, remove, or a
     * setter on an item) is followed by a notify call on devlistAdapater, so rows stay in step
     * with this list.
     */
    public ArrayList<Object> devList;

    /**
     * Uses view type 0 for camera rows and 1 for every other item. That is how the binding casts
     * in onBindView can rely on the item's class.
     */
    private BaseMutiTypeAdapter<Object, ViewBinding> devlistAdapater;

    /**
     * Page number for the next load-more request. After a refresh succeeds it becomes 2, and each
     * non-empty load-more raises it by one. An empty page sets it back to the page that was asked
     * for, so the next load-more asks for that page again. Example: refresh → 2; load-more of page
     * 2 with rows → 3; load-more of page 3 with no rows → stays 3.
     */
    private int mPage=1;
    /**
     * Set to true before the ad configuration is even read. The cloud dialog logic therefore runs
     * at most once for this fragment instance, even when no matching ad is found.
     */
    private boolean isshowedCloud;

    /**
     * Registers with EventBus first, so onEventBus and onMqttMsg can receive messages.
     * DestroyViewEvent unregisters; EventBus throws if the same subscriber is registered twice, so
     * each initData must be matched by a DestroyViewEvent before it runs again. devList is created
     * before the adapter below, which takes it as its data.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Sizes the spacer view at the top to the status bar height, so the header starts below
        // the system bar.
        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(requireActivity());
        devList=new ArrayList<>();
        // Loads the bundled font asset and applies it to the title text only.
        Typeface mTypeface = Typeface.createFromAsset(requireActivity().getAssets(), "DOUYINMEIHAOTI.OTF");
        viewBinding.tvMydev.setTypeface(mTypeface);

        // The add icon and the empty-state view open the same dialog. It cannot be dismissed by
        // back or by an outside touch, and only its confirm click opens the add-device screen.
        viewBinding.imgAdd.setOnClickListener(v ->
                new HyDialog_AddTips(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(false).
                        setDataClick(v1 ->  SysUtils.toActivity(requireActivity(), hy_device_add.class, null)).show());

        viewBinding.llNodate.setOnClickListener(v ->
                new HyDialog_AddTips(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(false).
                        setDataClick(v1 ->  SysUtils.toActivity(requireActivity(), hy_device_add.class, null)).show());

        // Hiding the cloud banner lasts only for this view. Nothing is stored, so the banner is
        // visible again when the layout is rebuilt.
        viewBinding.ivAdcloudClose.setOnClickListener(v -> viewBinding.llAdcloud.setVisibility(View.GONE));
        viewBinding.llAdcloud.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 6);
            bundle.putInt("sourceid",4);
            SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
        });

        // The list/grid toggle. setlistStyle flips the selected state of this view, and bindData
        // reads that state to decide which row layout to show.
        viewBinding.tvLsitstyle.setOnClickListener(v -> setlistStyle());

        viewBinding.tvCustomer.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 8);
            // Sends the UID of the first item, or an empty string when there are no devices. Index
            // 0 never holds an ad, because ads are only inserted at index 1 by loadAdAdinsertView,
            // so the cast holds whenever the list is non-empty.
            if (devList.isEmpty()){
                bundle.putString("curdeviceuid","");
            }else{
                bundle.putString("curdeviceuid",((GetDeviceListRes.CameraModel)devList.get(0)).getUid());
            }
            SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
        });

        viewBinding.llWeather.setOnClickListener(v->{
            // Tapping the weather strip only records a log entry; it opens nothing.
            uploadLog("weather","","{\"sourceid\":100}");
        });

        //设备列表adapter
        devlistAdapater = new BaseMutiTypeAdapter<Object, ViewBinding>(devList) {
            // The view type from getItemType decides the inflated layout: 0 inflates the device
            // row and 1 inflates the ad row. The two methods must keep the same mapping, or
            // onBindView will cast a binding to the wrong class.
            @Override
            protected ViewBinding onCreateViewBinding(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType==0){
                    return  HyitemDevlistBinding.inflate(inflater, parent, false);
                }else{
                    return HyitemAdListBinding.inflate(inflater, parent, false);
                }
            }

            @Override
            protected void onBindView(BaseHolder<ViewBinding> holder, Object data, int position, int viewType) {
                // Relies on getItemType: type 0 items are cameras and any other item is treated as
                // a NativeAd.
                if (viewType==0) {
                    bindData(holder, (GetDeviceListRes.CameraModel) data, position);
                }
                else {
                    bindAdData(holder, (NativeAd) data, position);
                }
            }

            @Override
            protected int getItemType(Object data, int position) {
                // Any item that is not a camera model maps to the ad type. Only NativeAd objects
                // are ever added besides cameras.
                if (data instanceof GetDeviceListRes.CameraModel) {
                    return 0;
                } else  {
                    return 1;
                }

            }

            @Override
            protected boolean shouldDisplayInGrid(Object data) {
                // Cameras are reported as grid items and ads are not. This is the hook the adapter
                // uses for its layout mode setting.
                if (data instanceof GetDeviceListRes.CameraModel) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // The list starts in linear mode; setlistStyle replaces this manager when the user toggles
        // grid view.
        viewBinding.rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rvDevice.setAdapter(devlistAdapater);

        // 设置 SmartRefreshLayout 的监听器
        viewBinding.srlDevice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Pull-to-refresh reloads page 1 and replaces the list. Load-more requests the current
            // mPage and appends the result.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getdevicelist(true ,1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getdevicelist(false,mPage);
            }
        });
        // Lets load-more fire even when the first page does not fill the screen, so a short page
        // can still be followed by more rows.
        viewBinding.srlDevice.setEnableLoadMoreWhenContentNotFull(true);
        // The catch only covers exceptions thrown while the request is being built and subscribed.
        // Failures during the request arrive in onError, which also hides the weather strip.
        try {
            getWeatherData();
        } catch (Exception e) {
            viewBinding.llWeather.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the weather JSON on the IO scheduler and handles it on the main thread. The
     * disposable returned by subscribeWith is not kept.
     */
    private void getWeatherData() {
        String weatherUrl = "https://cn.apihz.cn/api/tianqi/tqybip.php?id=YOUR_API_ID&key=YOUR_API_KEY";
        apiStores().getWeatherData(weatherUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject result) {
                        runOnUiThreadSafe(() -> {
                            // Converts the Gson object to a fastjson object by going through its
                            // string form, so the fastjson key checks and typed getters can be
                            // used below.
                            JSONObject jsonObject = JSON.parseObject(result.toString());
                            if (jsonObject.containsKey("code")) {
                                int code = jsonObject.getIntValue("code");
                                // Only code 200 fills the strip. Any other code, or a response
                                // without a code, hides the whole weather area instead.
                                if (code == 200) {
                                    Log.d("getWeatherData", result.toString());
                                    // Hours 5 to 17 pick the weather1 fields and any other hour
                                    // picks the weather2 fields. Example: 17:59 gives hour 17 and
                                    // weather1; 18:00 and 04:30 give weather2. In daytime without
                                    // a weather1 key, the else branch still tries weather2.
                                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    if (currentHour >= 5 && currentHour < 18 && jsonObject.containsKey("weather1")) {
                                        // 当前时间大于等于5小于18
                                        // 显示weather1
                                        String weatherStr = "";
                                        String weatherImg = "";
                                        // The icon is loaded only when its image key exists.
                                        // Without it, the icon view keeps whatever it showed
                                        // before.
                                        if (jsonObject.containsKey("weather1img")) {
                                            weatherImg = jsonObject.getString("weather1img");
                                            Glide.with(requireActivity())
                                                    .load(weatherImg)
                                                    .into(viewBinding.ivWeather);
                                        }
                                        weatherStr = jsonObject.getString("weather1");
                                        viewBinding.tvWeather.setText(weatherStr);
                                    } else {
                                        if (jsonObject.containsKey("weather2")) {
                                            String weatherStr = "";
                                            String weatherImg = "";
                                            if (jsonObject.containsKey("weather2img")) {
                                                weatherImg = jsonObject.getString("weather2img");
                                                Glide.with(requireActivity())
                                                        .load(weatherImg)
                                                        .into(viewBinding.ivWeather);
                                            }
                                            weatherStr = jsonObject.getString("weather2");
                                            viewBinding.tvWeather.setText(weatherStr);
                                        } else {
                                            // Without either weather text only the inner summary
                                            // view is hidden; the temperature, humidity and wind
                                            // fields below are still filled.
                                            viewBinding.llShowWeather.setVisibility(View.GONE);
                                        }
                                    }
                                    // nowinfo arrives as a nested JSON string and is parsed a
                                    // second time. Each field below has its own try block, so a
                                    // bad or null value only turns that field into "--".
                                    if (jsonObject.containsKey("nowinfo")) {
                                        String nowinfo = jsonObject.getString("nowinfo");
                                        JSONObject nowInfoObject = JSONObject.parseObject(nowinfo);
                                        String windDirection = "";
                                        try{
                                            if (nowInfoObject.containsKey("temperature")) {
                                                // getInteger returns an Integer. A null unboxes into
                                                // an exception, which the catch turns into "--".
                                                // Example: 23 is shown as "23℃".
                                                int temperature = nowInfoObject.getInteger("temperature");
                                                Log.d("getWeatherData", "temperatureStr = " + temperature);
                                                viewBinding.tvTemperature.setText(temperature + "℃");
                                            } else {
                                                viewBinding.tvTemperature.setText("--");
                                            }
                                        } catch (Exception e) {
                                            viewBinding.tvTemperature.setText("--");
                                        }

                                        try{
                                            if (nowInfoObject.containsKey("humidity")) {
                                                // Same pattern as temperature. Example: 65 is shown
                                                // as "65%"; a missing key or a failed parse shows
                                                // "--".
                                                int humidity = nowInfoObject.getInteger("humidity");
                                                Log.d("getWeatherData", "humidity = " + humidity);
                                                viewBinding.tvHumidity.setText(humidity  + "%");
                                            } else {
                                                viewBinding.tvHumidity.setText("--");
                                            }
                                        } catch (Exception e) {
                                            viewBinding.tvHumidity.setText("--");
                                        }

                                        // Errors while reading the wind direction leave it as an
                                        // empty string, which hides its row below.
                                        try{
                                            if (nowInfoObject.containsKey("windDirection")) {
                                                windDirection = nowInfoObject.getString("windDirection");
                                            }
                                        } catch (Exception e) {
                                        }
                                        Log.d("getWeatherData", "windDirection = " + windDirection);
                                        // The wind row is hidden when the direction is empty, but
                                        // the text is still assigned so the view never keeps an
                                        // older value.
                                        viewBinding.llShowWindDirection.setVisibility(TextUtils.isEmpty(windDirection)?View.GONE:View.VISIBLE);
                                        viewBinding.tvWindDirection.setText(windDirection);
                                    }
                                } else {
                                    Log.d("getWeatherData", "code = " + code);
                                    viewBinding.llWeather.setVisibility(View.GONE);
                                }
                            } else {
                                Log.d("getWeatherData", "no code");
                                viewBinding.llWeather.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // String.valueOf keeps the log call from failing when the throwable has no
                        // message. The strip is then hidden on the UI thread.
                        Log.d("getWeatherData", String.valueOf(e.getMessage()));
                        runOnUiThreadSafe(() -> {
                            viewBinding.llWeather.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onComplete() {
                        Log.d("getWeatherData", "onComplete");
                    }
                });
    }

    /**
     * Each call reloads page 1. That replaces the list, resets paging and runs the ad insertion
     * check again.
     */
    @Override
    protected void ResumeEvent() {
        getdevicelist(true,1);
    }


    /**
     * Runs on the main thread. Message ids 2 and 10 reload the whole list. Id 3 renames the device
     * whose UID equals msgObj to msgExt. Id 12 patches one field of the item at a numeric index.
     * Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(eventBusEntity bean) {
        if (bean.getMsgid()==2 || bean.getMsgid()==10){
            getdevicelist(true,1);
        }
        else if (bean.getMsgid()==3){//修改设备名称
            for (int i=0;i<devList.size();i++){
                // Only the first device with a matching UID is renamed. Ads are skipped by the
                // instanceof check, and only that one row is rebound.
                if (devList.get(i) instanceof GetDeviceListRes.CameraModel && ((GetDeviceListRes.CameraModel)devList.get(i)).getUid().equals(bean.getMsgObj())){
                    ((GetDeviceListRes.CameraModel) devList.get(i)).setName(bean.getMsgExt());
                    devlistAdapater.notifyItemChanged(i);
                    break;
                }
            }
        }else if (bean.getMsgid()==12){
            //获取索引
            int index = ConvertUtils.safeParseInt(bean.getMsgObj(),0);
            // The index comes from msgObj and defaults to 0 when it cannot be parsed. It counts
            // positions in devList, ads included. If that slot holds an ad, nothing changes; for
            // example index 1 with an ad there leaves all devices as they were.
            if (index <=devList.size()-1) {
                // msgExt carries a JSON object. devDormancy is checked first, so when both keys
                // are present only the dormancy value is applied.
                JSONObject tempString= JSONObject.parseObject(bean.getMsgExt().toString());
                if (devList.get(index) instanceof GetDeviceListRes.CameraModel) {
                    if (tempString.containsKey("devDormancy")){
                        ((GetDeviceListRes.CameraModel) devList.get(index)).setDevDormancy(tempString.getInteger("devDormancy"));
                    }
                    else if (tempString.containsKey("ddnsStatus")){
                        ((GetDeviceListRes.CameraModel) devList.get(index)).setDdnsStatus(tempString.getInteger("ddnsStatus"));
                    }
                    devlistAdapater.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Runs on the main thread. Flag 2 stores the message value as the battery level string. Flag 3
     * stores the value parsed as an int as the battery status, defaulting to 0. Flag 6 reloads
     * page 1. Other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msgBean) {
        int msgId = ConvertUtils.safeParseInt(msgBean.getFlag(), 0);
        if (msgId == 2 || msgId == 3){
            for (int i=0;i<devList.size();i++){
                // Matches the device UID from the message against cameras only, updates the first
                // match, rebinds that single row and stops.
                if (devList.get(i) instanceof GetDeviceListRes.CameraModel && ((GetDeviceListRes.CameraModel)devList.get(i)).getUid().equals(msgBean.getDeviceId())){
                    if (ConvertUtils.safeParseInt(msgBean.getFlag(),0) ==2){
                        ((GetDeviceListRes.CameraModel) devList.get(i)).setBatteryLevel(msgBean.getValue());
                    }
                    else{
                        ((GetDeviceListRes.CameraModel) devList.get(i)).setBatteryStatus(ConvertUtils.safeParseInt(msgBean.getValue(),0));
                    }
                    devlistAdapater.notifyItemChanged(i);
                    break;
                }
            }
        }
        else if (msgId==6){
            //刷新设备列表
            getdevicelist(true ,1);
        }
    }

    /**
     * Asks the device SDK for one page of 20 devices, including capability sets, for the username
     * saved in preferences. The callbacks run off the main thread, so all list and view changes
     * are posted through runOnUiThreadSafe.
     */
    private void getdevicelist(boolean isrefresh,int page){
        // mPage holds the requested page while the request is in flight. The success handler then
        // moves it on or restores it.
        mPage = page;
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceListWithCapabilitySet(SpUtils.get(requireActivity(), "hyusername", ""), mPage, 20, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel data) {
                runOnUiThreadSafe(() -> {
                    if (isrefresh) {
                        viewBinding.srlDevice.finishRefresh();
                        // A refresh replaces the whole list and sets the next page to 2. It then
                        // asks for an ad at index 1. The ad arrives asynchronously and is inserted
                        // after this handler has already notified the adapter.
                        mPage = 2;
                        devList.clear();
                        devList.addAll(data.getRecords());
                        // 广告请求 一个广告位 一次拉取
                        loadAdAdinsertView(1);
                    } else {
                        // Load-more: mPage first moves past the requested page. If the page is
                        // empty it is set back to that page and the footer shows no more data;
                        // otherwise the rows are appended. Example: requesting page 3 leaves mPage
                        // at 4 with rows, or at 3 with none.
                        mPage++;
                        if (!data.getRecords().isEmpty()) {
                            viewBinding.srlDevice.finishLoadMore();
                            devList.addAll(data.getRecords());
                        } else {
                            mPage = page;
                            viewBinding.srlDevice.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Counts devices over the whole list, ads excluded. A ddnsStatus of 0 counts
                    // as offline and any other value as online. Example: statuses 0, 1 and 2 give
                    // one offline and two online, so three is saved as the device count.
                    int onnum = 0;
                    int offnum = 0;
                    boolean hasAlarm = false;
                    for (Object obj : devList) {
                        if (obj instanceof GetDeviceListRes.CameraModel) {
                            GetDeviceListRes.CameraModel tempModel = (GetDeviceListRes.CameraModel) obj;
                            if (tempModel.ddnsStatus==0) {
                                offnum += 1;
                            } else {
                                onnum += 1;
                            }
                            HyCameraModelCheck.getcustomParamList(tempModel, 2);

                            // hasAlarm becomes true if any device returns 1 from custom parameter
                            // 0. That same value controls the noAi label in bindData.
                            if (HyCameraModelCheck.getcustomParamList(tempModel, 0) == 1) {
                                hasAlarm = true;
                            }
                        }
                    }
                    // The cloud dialog is only considered when the list is non-empty and no device
                    // has that parameter. showMainAdcloud adds its own viewer and once-only
                    // checks.
                    if (!hasAlarm && !devList.isEmpty()) {
                        showMainAdcloud();
                    }
                    StringBuilder showtips = new StringBuilder();
                    if (onnum > 0) showtips.append(getString(R.string.devicesnum_online, onnum));
                    showtips.append(" ");
                    if (offnum > 0) getString(R.string.devicesnum_offline, offnum);
                    //设备数量
                    SpUtils.put(requireActivity(), "hyDevCount", onnum + offnum);
                    // An empty list shows the empty-state view, hides the RecyclerView and turns
                    // off load-more. Load-more is enabled exactly when the empty-state view is not
                    // visible.
                    viewBinding.llNodate.setVisibility(devList.isEmpty() ? View.VISIBLE : View.GONE);
                    viewBinding.rvDevice.setVisibility(devList.isEmpty() ? View.GONE : View.VISIBLE);
                    viewBinding.srlDevice.setEnableLoadMore(viewBinding.llNodate.getVisibility()!=View.VISIBLE);
                    // A full rebind is used because the list may have been cleared, appended to or
                    // recounted in this handler.
                    devlistAdapater.notifyDataSetChanged();
                });
            }
            // Both refresh and load-more spinners are stopped, whichever one started the request.
            // A token error shows its message and calls receviceLogout 1500 ms later through a
            // post on tvReload. Other errors show a toast only when the mapped message is
            // non-empty.
            @Override
            public void onError(int errorCode, String errorStr) {
                runOnUiThreadSafe(() -> {
                    viewBinding.srlDevice.finishRefresh();
                    viewBinding.srlDevice.finishLoadMore();
                    if (ErrorCodeUtils.isTokenError(errorCode)) {
                        //token过期弹窗重登
                        SysUtils.showToast(requireActivity(), ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(), errorCode, errorStr), 1);
                        viewBinding.tvReload.postDelayed(HyhomeFragment.this::receviceLogout, 1500);
                        return;
                    }
                    String error = ErrorCodeUtils.getErrorCodeStr(requireActivity(),errorCode, errorStr);
                    if (TextUtils.isEmpty(error)) {
                        return;
                    }
                    SysUtils.showToast(requireActivity(), error, 1);
                });
            }
        });
    }

    /**
     * Builds a new list with only the cameras, in their original order. The detail screen receives
     * this list together with an index already adjusted for ads, so the index points into this
     * list.
     */
    public ArrayList<GetDeviceListRes.CameraModel> getDevList(){
        ArrayList<GetDeviceListRes.CameraModel> tdevList = new ArrayList<>();
        for (Object obj : devList) {
            if (obj instanceof GetDeviceListRes.CameraModel) {
                tdevList.add(((GetDeviceListRes.CameraModel) obj));
            }
        }
        return tdevList;
    }

    /**
     * Sends a wake-up to a low-power device. On success, the device in devList with the same UID
     * is set to ddnsStatus 1 and the list is rebound. Because bindData only wakes devices whose
     * status is neither 0 nor 1, that rebind does not send another wake-up. Errors are only
     * printed.
     */
    private void wakeBell(GetDeviceListRes.CameraModel tcameraModel){
        ZtAppSdk.getInstance().getDeviceControlManager(tcameraModel).wakeupBell(tcameraModel.getDdnsHost(),tcameraModel.getUid(),new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThreadSafe(() -> {
                    for (Object object : devList) {
                        if (object instanceof GetDeviceListRes.CameraModel) {
                            GetDeviceListRes.CameraModel dev = (GetDeviceListRes.CameraModel) object;
                            if (dev.getUid().equals(tcameraModel.getUid())) {
                                dev.setDdnsStatus(1);
                                devlistAdapater.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
            @Override
            public void onError(int errorCode, String errorStr) {
                System.out.println("wakeBell onError:" + tcameraModel.getUid() + ",code:" + errorCode + ",msg:" + errorStr);
            }
        });
    }

    /**
     * Returns at once for viewers (the preference defaults to true when unset) and after the first
     * attempt. The stored configuration is parsed first as a JSON string value and then as an
     * array of ad entries. An empty result ends the method.
     */
    private void showMainAdcloud() {
        if (SpUtils.get(requireActivity(), "hyisViewer", true).booleanValue() || isshowedCloud) {
            return;
        }
        isshowedCloud = true;
        String configInfo = SpUtils.get(requireActivity(), "hyconfiguredAds", "");
        configInfo = JSONObject.parseObject(configInfo, String.class);
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }
        List<sysAdBean> sysAdBeans = JSONObject.parseArray(configInfo, sysAdBean.class);
        for (sysAdBean ad : sysAdBeans) {
            // Shows the dialog for the first entry with space id "11" and a non-empty first main
            // image, then stops. A click opens the web screen with type 100, sourceid 1 and the
            // entry's jump link under the curdeviceuid key.
            if (ad.getAdvertisingSpaceId().equals("11") && !ad.getMainImage()[0].isEmpty()) {
                HyDialog_mainadcloud hyDialog_mainadcloud = new HyDialog_mainadcloud(requireActivity());
                hyDialog_mainadcloud.setCancelable(false).setCanceledOnTouchOutside(true).setDataClick(ad.getMainImage()[0], view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 100);
                    bundle.putInt("sourceid",1);
                    bundle.putString("curdeviceuid",ad.getJumpLink());
                    SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
                }, view -> {
                }).show();
                break;
            }
        }
    }

    /**
     * Flips the toggle's selected state and derives the mode from it: selected means 1, a
     * two-column grid; otherwise 0, a single-column list. A new layout manager and a new animator
     * with 300 ms change and move durations are set each time. bindData reads the same selected
     * state to choose the row layout.
     */
    private void setlistStyle(){
        viewBinding.tvLsitstyle.setSelected(!viewBinding.tvLsitstyle.isSelected());
        int layoutMode = viewBinding.tvLsitstyle.isSelected() ? 1 : 0;
        devlistAdapater.setLayoutMode(layoutMode);
        RecyclerView.LayoutManager layoutManager;
        // The mode value sent to the adapter and the layout manager chosen here come from the same
        // flag, so the two stay in step.
        if (layoutMode == 1) {
            // 网格布局
            layoutManager = new GridLayoutManager(requireActivity(), 2);
        } else {
            // 列表布局
            layoutManager = new LinearLayoutManager(requireActivity());
        }
        viewBinding.rvDevice.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setChangeDuration(300);
        itemAnimator.setMoveDuration(300);
        viewBinding.rvDevice.setItemAnimator(itemAnimator);
    }

    /**
     * Kept as fields so DestroyViewEvent can dismiss whichever popup is still showing when the
     * view is torn down.
     */
    PopupWindow popWindow;
    PopupWindow popGridWindow;
    /**
     * index is the row's position in devList, ads included. Settings loads capabilities before
     * opening and passes that raw index as curdevlistposition, the same index space that message
     * id 12 in onEventBus uses. The popup is created focusable and anchored under the tapped view.
     */
    private void showPopview(View view, int index) {
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_devlist_item, null);
        popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.style.CoustomAlertDialogStyle);
        TextView tv_setting = contentView.findViewById(R.id.tv_setting);
        TextView tv_share = contentView.findViewById(R.id.tv_share);
        tv_setting.setOnClickListener(v -> {
            popWindow.dismiss();
            if (devList.get(index) instanceof GetDeviceListRes.CameraModel){
                //去设置之前先获取下能力级
                hasCapSet((GetDeviceListRes.CameraModel) devList.get(index),index,string -> {
                    // Reads the model from devList again when the callback runs, not from a value
                    // captured earlier.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curdevicemodel",(GetDeviceListRes.CameraModel)devList.get(index));
                    bundle.putInt("curdevlistposition",index);
                    SysUtils.toActivity(requireActivity(), hy_device_setting.class, bundle);
                });
            }
        });
        tv_share.setOnClickListener(v -> {
            popWindow.dismiss();
            if (devList.get(index) instanceof GetDeviceListRes.CameraModel){
                //去设置之前先获取下能力级
                hasCapSet((GetDeviceListRes.CameraModel) devList.get(index),index,string -> {
                    //判断是否是共享者设备 是则提示无权限操作
                    if (HyCameraModelCheck.isShare((GetDeviceListRes.CameraModel)devList.get(index))){
                        // Devices shared with this user only get a no-permission toast; the share
                        // screen opens only for devices the user owns.
                        SysUtils.showToast(requireActivity(), getString(R.string.no_operator_permission), 1);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curdevicemodel",(GetDeviceListRes.CameraModel)devList.get(index));
                    SysUtils.toActivity(requireActivity(), hy_device_share.class, bundle);
                });
            }
        });
        popWindow.showAsDropDown(view);
    }

    /**
     * The grid option closes the popup and toggles the layout style. The four-screen option only
     * closes the popup.
     */
    private void showGridPopview(View view) {
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_gridstyle_item, null);
        popGridWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popGridWindow.setAnimationStyle(R.style.CoustomAlertDialogStyle);
        TextView tv_gridstyle = contentView.findViewById(R.id.tv_gridstyle);
        TextView tv_fourscreen = contentView.findViewById(R.id.tv_fourscreen);
        tv_gridstyle.setOnClickListener(v -> {
            popGridWindow.dismiss();
            setlistStyle();
        });
        tv_fourscreen.setOnClickListener(v -> {
            popGridWindow.dismiss();
        });
        popGridWindow.showAsDropDown(view);
    }

    /**
     * page is the index where the ad goes; the only caller passes 1. The list must be non-empty
     * and page must lie between 1 and the list size, so index 0 never receives an ad. An ad is
     * requested only for non-viewers in the CN region whose stored ad flags allow it.
     */
    private void loadAdAdinsertView(int page) {
        if (devList.size() > 0 &&  page > 0 && page <= devList.size()) {
            boolean isViewer = SpUtils.get(requireActivity(), "hyisViewer", true).booleanValue();
            String adlist = SpUtils.get(requireActivity(), "hyisShowADS", "0,0,0,0,0");
            // The stored flag list is comma separated; only a third field equal to "1" enables
            // this ad, so the default "0,0,0,0,0" or a list shorter than three fields leaves it off.
            String[] adFlags = adlist.split(",");
            boolean isShowResource = adFlags.length > 2 && adFlags[2].equals("1");
            boolean isCachina = SpUtils.isCountryCN(requireActivity());
            if (!isViewer && isShowResource && isCachina) {
                // The ad size is given in dp: a fixed height from the 150 dp dimension, and a
                // width equal to the value from SysUtils.getScreen minus a 10 dp margin on each
                // side. Images may be up to the 180 dp dimension in height.
                float expressHeight = SysUtils.getPxToDp(requireActivity(), requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp150));
                float expressWidth = SysUtils.getPxToDp(requireActivity(), SysUtils.getScreen(requireActivity(), true) - requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp10) * 2);
                AdParams params = new AdParams.Builder("YOUR_AD_PLACEMENT_ID")
                        .setExpressHeight(expressHeight)
                        .setExpressWidth(expressWidth)
                        .setExpressAutoHeight()
                        .setImageAcceptedHeight(requireActivity().getResources().getDimensionPixelOffset(R.dimen.dp180))
                        .build();
                YdSDK.loadMixNative(requireActivity(), params, new NativeLoadListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (devlistAdapater!=null){
                            if (nativeAd != null) {
                                // If an ad already sits at this index, for example from an earlier
                                // refresh whose ad arrived first, the new one is dropped.
                                // Otherwise inserting pushes every later item down one place.
                                // Example: A, B, C with page 1 becomes A, ad, B, C, and B is now
                                // at position 2.
                                if (devList.size()>=page+1 && devList.get(page) instanceof NativeAd){
                                    return;
                                }
                                //每次请求添加广告到位置 page
                                devList.add(page, nativeAd);
                                devlistAdapater.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        System.out.println("----->>requestFlowAD onAdFailed:" + ydError.getMsg());
                    }
                });
            }
        }
    }

    /**
     * Removes only the item at index 1, and only when it is an ad. This matches the index where
     * refresh inserts ads. Both the close button in the row and the SDK close event come here.
     */
    private void deleteAd() {
        if (devList.size() >= 2) {
            if (devList.get(1) instanceof NativeAd) {
                devList.remove(1);
                devlistAdapater.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set again on every bind of the ad row. An impression reports 1, 3, 1 and a click reports 1,
     * 3, 2. A close removes the ad through deleteAd. The other events are ignored.
     */
    private void setNativeEvent(NativeAd nativeAd) {
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView view) {
                //展示曝光
                setAdReport(1, 3, 1);
            }

            @Override
            public void onAdClicked(NativeAdView view) {
                setAdReport(1, 3, 2);
            }

            @Override
            public void onAdFailed(NativeAdView view, YdError ydError) {

            }

            @Override
            public void onAdClose(NativeAdView view) {
                deleteAd();
            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {

            }

            @Override
            public void onAdVideoProgress(NativeAdView view, long progress) {

            }

            @Override
            public void onAdVideoStart(NativeAdView view) {

            }
        });
    }

    /**
     * If the model already holds a capability set with a cap, onSuccess runs at once on the
     * calling thread. Otherwise the set is fetched, stored on the model, the row at _pos is
     * rebound and onSuccess runs. On an error onSuccess still runs, so navigation goes ahead
     * without capabilities. Every caller ignores the string argument.
     */
    private void hasCapSet(final GetDeviceListRes.CameraModel tcameraModel, final int _pos, final Consumer<String> onSuccess){
        if (tcameraModel.getDeviceCapabilitySet()!=null && tcameraModel.getDeviceCapabilitySet().getCap()!= null){
            onSuccess.accept("");
        }else{
            ZtAppSdk.getInstance().getDeviceManagerManager().getCapabilitySet(tcameraModel.getUid(), new IDeviceCapabilityCallback() {
                @Override
                public void onSuccess(DeviceCapabilitySet data) {
                    tcameraModel.setDeviceCapabilitySet(data);
                    devlistAdapater.notifyItemChanged(_pos);
                    onSuccess.accept("");
                }

                @Override
                public void onError(int errorCode, String errorStr) {
                    onSuccess.accept("");
                }
            });
        }
    }

    /**
     * Binds one camera row. The grid or list part is chosen from the toggle's selected state, and
     * the row click is set in both modes. position is the adapter position, so ads before the row
     * are counted in it.
     */
    private void bindData(BaseHolder<ViewBinding> holder,  GetDeviceListRes.CameraModel cameradate, int position) {
        HyitemDevlistBinding binding = (HyitemDevlistBinding) holder.getViewBinding();
        //休眠门铃主动发送唤醒指令
        boolean isLowPower = HyCameraModelCheck.isLowPower(cameradate);
        // Sends a wake-up only to low-power devices whose status is neither 0 nor 1, and only when
        // the per-device preference (UID followed by hyAUTOMATIC_WAKE_UP) is on, which is the
        // default. Example: status 2 sends a wake-up; success sets the status to 1, and the rebind
        // that follows skips this call.
        if (isLowPower && cameradate.ddnsStatus!=0 && cameradate.ddnsStatus!=1 && SpUtils.get(requireActivity(), cameradate.getUid().concat("hyAUTOMATIC_WAKE_UP"), true).booleanValue()){
            wakeBell(cameradate);
        }
        // The cover snapshot is a local file under the app folder for this UID. Its last-modified
        // time is used as the Glide signature, so a rewritten snapshot misses the cache and
        // reloads. A missing file gives a time of 0 and the placeholder is shown.
        String loadpath = Constant.APP_PATH +cameradate.getUid()+ File.separator+"cover.jpg";
        if (viewBinding.tvLsitstyle.isSelected()){
            binding.llListstyle.setVisibility(View.GONE);
            binding.llGridstyle.setVisibility(View.VISIBLE);
            binding.tvGridDevname.setText(cameradate.name);
            // Overlay order: isWhite 0 shows the lock message first. Status 1 shows the sleeping
            // overlay only when the device is dormant. Any other status shows it as offline with
            // the status time when the status is 0, and as sleeping otherwise.
            if (cameradate.isWhite == 0) {
                binding.llGridOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(requireActivity(),binding.tvGridOffline,R.mipmap.hy_white_lock,getString(R.string.str_unoffice_card),0,0,1);
            } else if (cameradate.ddnsStatus == 1) {
                binding.llGridOffline.setVisibility(HyCameraModelCheck.isDeviceDormancy(cameradate)?View.VISIBLE:View.GONE);
                SysUtils.setTextCompoundDrawable(requireActivity(), binding.tvGridOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
            } else {
                binding.llGridOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(requireActivity(), binding.tvGridOffline,
                        cameradate.ddnsStatus == 0 ? R.mipmap.hy_offline : R.mipmap.hy_sleeping,
                        cameradate.ddnsStatus == 0 ? getString(R.string.device_offline) + "\n" + SysUtils.timestampToYMDHM(cameradate.ddnsStatusTime, 8) : getString(R.string.device_sleeping), 0, 0, 1);
            }
            Glide.with(requireActivity()).load(loadpath).placeholder(R.mipmap.hydefalut_pic).dontAnimate().centerCrop().signature(new MediaStoreSignature("",new File(loadpath).lastModified(),0)).into(binding.ivGridPreview);
        }
        else{
            // Viewers never see the AI alert entry; for everyone else it is visible.
            binding.llAialert.setVisibility(SpUtils.get(requireActivity(), "hyisViewer", true).booleanValue()?View.GONE:View.VISIBLE);
            binding.llListstyle.setVisibility(View.VISIBLE);
            binding.llGridstyle.setVisibility(View.GONE);
            binding.tvListDevname.setText(cameradate.name);
            binding.tvListUid.setText(cameradate.getUid());
            // isShare 1 shows the share badge, and only then is the sharer's name looked up and
            // set.
            binding.llSharetip.setVisibility(cameradate.isShare==1?View.VISIBLE:View.GONE); // 是否显示共享标
            if (cameradate.isShare==1){
                //获取共享者信息
                binding.tvShareUser.setText(HyCameraModelCheck.getSharedUser(cameradate));
            }
            binding.llSingle.setVisibility(cameradate.ddnsStatus == 1? View.VISIBLE:View.GONE);
            //4g充电宝
            binding.ll4gCharg.setVisibility((cameradate.getCameraType() == 1)?View.VISIBLE:View.GONE); //是否是4G
            // Camera type 1 uses the cellular signal and its 4G icons; every other type uses the
            // Wi-Fi strength. 0 shows the first icon, 1 the second, 2 the third. A negative value
            // shows the first icon and any value above 2 the fourth. Example: -3 gives hy_wifi1
            // and 5 gives hy_wifi4.
            int strength =cameradate.getCameraType() == 1? cameradate.signalStrength : cameradate.wifiStrength;
            switch (strength) {
                case 0:
                    //无信号0格
                    binding.ivWifi.setImageResource(cameradate.getCameraType() == 1?R.mipmap.hy_4g1:R.mipmap.hy_wifi1);
                    break;
                case 1:
                    //默认是1格
                    binding.ivWifi.setImageResource(cameradate.getCameraType() == 1?R.mipmap.hy_4g2:R.mipmap.hy_wifi2);
                    break;
                case 2:
                    //默认是2格
                    binding.ivWifi.setImageResource(cameradate.getCameraType() == 1?R.mipmap.hy_4g3:R.mipmap.hy_wifi3);
                    break;
                default:
                    if (strength < 0) {
                        //默认是1格 信号质量差
                        binding.ivWifi.setImageResource(cameradate.getCameraType() == 1?R.mipmap.hy_4g1:R.mipmap.hy_wifi1);
                    } else {
                        //信号质量好
                        binding.ivWifi.setImageResource(cameradate.getCameraType() == 1?R.mipmap.hy_4g4:R.mipmap.hy_wifi4);
                    }
                    break;
            }
            // Without cloud support the cloud entry is dimmed to 60% opacity and its label is
            // hidden. It stays clickable, and the click handler does not check for cloud support.
            if (HyCameraModelCheck.isSupportCloudStorage(cameradate)) {
                //云视频
                if (SpUtils.get(requireActivity(), "hyisViewer", true).booleanValue()) {
                    binding.noCloud.setVisibility(View.GONE);
                } else {
                    binding.noCloud.setVisibility(View.VISIBLE);
                    // The label shows one text when the cloud service is within its validity and
                    // another when it is not, and only for non-viewers.
                    binding.noCloud.setText(getString(HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameradate) ? R.string.device_canupdate : R.string.device_no_cloud));
                }
                binding.llCloudVedio.setAlpha(1.0f);
            } else {
                binding.llCloudVedio.setAlpha(0.6f);
                binding.noCloud.setVisibility(View.GONE);
            }
            // The noAi label shows unless custom parameter 0 equals 1, the same test that sets
            // hasAlarm in getdevicelist.
            binding.noAi.setVisibility((HyCameraModelCheck.getcustomParamList(cameradate, 0) == 1) ? View.GONE : View.VISIBLE);
            //电池供电才展示电池电量
            if (isLowPower || HyCameraModelCheck.isShowBattery(cameradate)){
                binding.vBattery.setVisibility(View.VISIBLE);
                binding.vBattery.post(()->{
                    binding.vBattery.setProgress(ConvertUtils.safeParseInt(cameradate.batteryLevel,0));
                    binding.vBattery.setCharging(cameradate.batteryStatus==0?true:false);
                });
            }
            else binding.vBattery.setVisibility(View.GONE);
            // Status 0 shows the offline group and any other status the online group. The extra
            // status text appears only for low-power devices with status 2 or 3.
            binding.llOnlinestatu.setVisibility(cameradate.ddnsStatus == 0 ? View.GONE : View.VISIBLE);
            binding.llOfflinestatu.setVisibility(cameradate.ddnsStatus == 0 ? View.VISIBLE : View.GONE);
            binding.tvListStatus.setVisibility(isLowPower && (cameradate.ddnsStatus == 2 || cameradate.ddnsStatus == 3) ? View.VISIBLE : View.GONE);
            if (cameradate.isWhite == 0) {
                binding.ivCanplay.setVisibility(View.GONE);
                binding.llListOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(requireActivity(), binding.tvListOffline, R.mipmap.hy_white_lock, getString(R.string.str_unoffice_card), 0, 0, 1);
            } else if (cameradate.ddnsStatus == 1) {
                // With status 1 the play icon and the sleeping overlay take turns: the icon is
                // hidden exactly when the device is dormant and the overlay is shown.
                binding.ivCanplay.setVisibility(HyCameraModelCheck.isDeviceDormancy(cameradate)?View.GONE:View.VISIBLE);
                binding.llListOffline.setVisibility(HyCameraModelCheck.isDeviceDormancy(cameradate)?View.VISIBLE:View.GONE);
                SysUtils.setTextCompoundDrawable(requireActivity(), binding.tvListOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
            } else {
                binding.ivCanplay.setVisibility(View.GONE);
                binding.llListOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(requireActivity(), binding.tvListOffline,
                        cameradate.ddnsStatus == 0 ? R.mipmap.hy_offline : R.mipmap.hy_sleeping,
                        cameradate.ddnsStatus == 0 ? getString(R.string.device_offline) + "\n" + SysUtils.timestampToYMDHM(cameradate.ddnsStatusTime, 8) : getString(R.string.device_sleeping), 0, 0, 1);
            }
            Glide.with(requireActivity()).load(loadpath).placeholder(R.mipmap.hydefalut_pic).dontAnimate().centerCrop().signature(new MediaStoreSignature("",new File(loadpath).lastModified(),0)).into(binding.ivListPreview);
            binding.llAialert.setOnClickListener(v -> {
                // Every action in the row returns early for devices with isWhite 0, the same
                // devices that get the lock overlay.
                if (cameradate.isWhite == 0) return;
                if (SpUtils.get(requireActivity(), "hyisViewer", true).booleanValue()) {
                    SysUtils.showToast(requireActivity(), getString(R.string.device_not_support), 1);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                bundle.putInt("sourceid", 3);
                bundle.putString("curdeviceuid", cameradate.getUid());
                SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
            });
            binding.llCloudVedio.setOnClickListener(v -> {
                // Playback waits for hasCapSet, so the playback screen gets a model with
                // capabilities loaded whenever the fetch succeeded.
                if (cameradate.isWhite == 0) return;
                //去回放之前先获取下能力级
                hasCapSet(cameradate,position,string -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curdevicemodel",cameradate);
                    SysUtils.toActivity(requireActivity(), hy_device_playback.class, bundle);
                });
            });
            binding.ll4gCharg.setOnClickListener(v -> {
                if (cameradate.isWhite == 0) return;
                // Only camera type 1 opens the top-up page. Its value is the path from
                // HyCameraModelCheck followed by the ICCID, passed under the curdeviceuid key.
                if (cameradate.cameraType != 1) {
                    SysUtils.showToast(requireActivity(), getString(R.string.device_not_support), 1);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("curdeviceuid", HyCameraModelCheck.getInvestPath(cameradate) + cameradate.getIccid());
                SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
            });
            binding.ivListMore.setOnClickListener(v -> {//弹出菜单
                if (cameradate.isWhite == 0) return;
                // The menu receives the raw adapter position, which indexes devList including ads.
                showPopview(v, position);
            });
        }

        //转跳到播放界面 获取能力级
        binding.itemDevlist.setOnClickListener(v -> {
            // Converts the adapter position into an index in the ad-free list from getDevList by
            // subtracting each ad that comes before it. Example: A, ad, B, C — tapping B at
            // position 2 gives 1, and B is at index 1 of getDevList.
            if (cameradate.isWhite == 0) return;
            // 计算 position 前插入的广告数
            int adjustedPosition = position;
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i) instanceof NativeAd && i < position) {
                    adjustedPosition--;
                }
            }
            int finalAdjustedPosition = adjustedPosition;
            // hasCapSet gets the raw position because it rebinds that adapter row. The detail
            // screen gets the adjusted index together with the camera-only list.
            hasCapSet(cameradate,position,string -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("devicelist",getDevList());
                bundle.putInt("curdevlistposition", finalAdjustedPosition);
                SysUtils.toActivity(requireActivity(), hy_device_detail.class, bundle);
            });
        });
    }

    /**
     * Binds one ad row. The close icon removes the ad at index 1, and the remove-ads entry opens
     * the web screen with type 5 and sourceid 2. Every bind empties flRoot and builds a new
     * NativeAdView, so a recycled row never keeps the previous ad's views.
     */
    private void bindAdData(BaseHolder<ViewBinding> holder, NativeAd obj, int position) {
        HyitemAdListBinding binding = (HyitemAdListBinding) holder.getViewBinding();
        binding.ivAdclose.setOnClickListener(v -> {
            //删除广告
            deleteAd();
        });
        //处理广告移除
        binding.llAdremove.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            bundle.putInt("sourceid",2);
            SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
        });

        NativeAd nativeAd = obj;
        if (nativeAd != null) {
            // Inflated on every bind, but only the self-rendered branch below uses it.
            View adView = View.inflate(requireActivity(), R.layout.hyitem_ad_list_native, null);
            setNativeEvent(nativeAd);
            binding.flRoot.removeAllViews();
            NativeAdView nativeAdView = new NativeAdView(requireActivity());
            binding.flRoot.addView(nativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (nativeAd.isNativeExpress()) {
                //模板广告内部实现点击和关闭事件
                //注意：模板广告建议放到外部视图容器NativeAdView里面！防止广告关闭的时候，被移除掉
                View adMediaView = nativeAd.getAdMaterial().getAdMediaView();
                // Express ads provide their own media view. Nothing is added for an express ad
                // without one, so the row stays empty.
                if (adMediaView != null) {
                    // A view can have only one parent, and addView throws if it still has one. The
                    // media view may still be attached to a row that was bound earlier, so it is
                    // detached first.
                    if (adMediaView.getParent() != null) {
                        ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                    }
                    nativeAdView.addView(adMediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    nativeAd.renderAdContainer(nativeAdView, null);
                    NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
                    nativePrepareInfo.setActivity(requireActivity());
                    nativeAd.prepare(nativePrepareInfo);
                }
            } else {
                //自渲染广告不一定要把渲染的view放到nativeAdView里面
                nativeAdView.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Self-rendered ads fill the inflated layout: title, description and
                // call-to-action text, then either a video view or an image.
                nativeAd.renderAdContainer(nativeAdView, adView);
                TextView title = adView.findViewById(R.id.title);
                TextView desc = adView.findViewById(R.id.des);
                ImageView image = adView.findViewById(R.id.image);
                FrameLayout mediaContainer = adView.findViewById(R.id.media_container);
                ImageView adLogo = adView.findViewById(R.id.iv_ad_logo);
                View close = adView.findViewById(R.id.iv_close);
                TextView oper_time = adView.findViewById(R.id.btn_action);
                close.setOnClickListener(v -> {

                });
                NativeMaterial material = nativeAd.getAdMaterial();
                title.setText(material.getTitle());
                desc.setText(material.getDescription());
                // An empty call-to-action from the ad falls back to a fixed label.
                if (TextUtils.isEmpty(material.getCallToAction())) {
                    oper_time.setText("查看详情");
                } else {
                    oper_time.setText(material.getCallToAction());
                }
                // Ad type 3 with a media view puts that view in the media container and hides the
                // still image. Otherwise the main image URL is used, or the first non-null URL
                // from the image list when the main one is empty.
                if (material.getAdType() == 3 && material.getAdMediaView() != null) {
                    image.setVisibility(View.GONE);
                    if (material.getAdMediaView().getParent() != null) {
                        ((ViewGroup) material.getAdMediaView().getParent()).removeView(material.getAdMediaView());
                    }
                    mediaContainer.addView(material.getAdMediaView(), new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    String urlPic = material.getMainImageUrl();
                    if (TextUtils.isEmpty(urlPic))
                        urlPic = Check.findFirstNonNull(material.getImageUrlList());
                    if (!TextUtils.isEmpty(urlPic)) {
                        Glide.with(requireActivity()).load(urlPic).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                // For a portrait image (taller than wide) in a ConstraintLayout
                                // root, the image is narrowed to 40% of the value from
                                // SysUtils.getScreen, and a blurred copy fills the container
                                // behind it at index 0. Example: 1080 gives a width of 432. Other
                                // images are just set.
                                if (height > width && adView instanceof ConstraintLayout) {
                                    ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                                    layoutParams.width = Math.round(SysUtils.getScreen(requireActivity(), true) * 0.4f);
                                    image.setLayoutParams(layoutParams);
                                    //创建一个背景View，并给这个View设置模糊处理过的图片
                                    ImageView imagebg = new ImageView(requireActivity());
                                    imagebg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mediaContainer.addView(imagebg, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    ImageUtils.setBlurImage(imagebg, resource);
                                }
                                image.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                    }
                }
                // A logo bitmap from the SDK takes precedence; the logo URL is loaded only when no
                // bitmap exists.
                if (material.getAdLogo() != null) {
                    adLogo.setImageBitmap(material.getAdLogo());
                } else if (!TextUtils.isEmpty(material.getAdLogoUrl())) {
                    Glide.with(requireActivity()).load(material.getAdLogoUrl()).into(adLogo);
                }
                // Registers the close, click, call-to-action and image views with the SDK. Clicks
                // anywhere on the inflated layout count as ad clicks.
                NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
                nativePrepareInfo.setActivity(requireActivity());
                nativePrepareInfo.setCloseView(close);
                nativePrepareInfo.setClickView(adView);
                nativePrepareInfo.setCtaView(oper_time);
                nativePrepareInfo.setImageView(image);
                nativeAd.prepare(nativePrepareInfo);
            }
        }
    }

    /**
     * Dismisses any popup still showing, so none outlives its view. It then unregisters from
     * EventBus, which lets initData register again when the view is rebuilt.
     */
    @Override
    protected void DestroyViewEvent() {
        // 关闭popWindow
        if (popWindow!=null && popWindow.isShowing()){
            popWindow.dismiss();
        }
        if (popGridWindow!=null && popGridWindow.isShowing()){
            popGridWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
