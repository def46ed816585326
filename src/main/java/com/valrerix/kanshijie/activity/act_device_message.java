/*
 * Shows the message list for one camera device: it hosts a HymsgSubFragment in a container and
 * adds either a daily event-score panel or a rotating banner ad above it. The device comes from a
 * serialized "curdevicemodel" extra. When the activity is opened from a push "payload", the device
 * is instead fetched by uid from the SDK, and setfragment runs from that callback. The selected
 * day is kept in currentTimestamp. EventBus events of type 1 replace it, and getSummary uses it to
 * request the day's score. Summary requests and banner timers are tracked in one
 * CompositeDisposable, which DestroyEvent clears when it unregisters from EventBus.
 */
package com.valrerix.kanshijie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.message.hy_today_event;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyfragmentMsgBinding;
import com.valrerix.kanshijie.entity.TodayEventBean;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.fragment.HymsgFragment;
import com.valrerix.kanshijie.fragment.HymsgSubFragment;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class act_device_message extends BaseActivity<HyfragmentMsgBinding> {
    /**
     * Stays null until the intent extra is read or the uid lookup succeeds; setfragment and
     * getSummary read it, so the first fragment setup waits until it is set.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    private FragmentManager fragmentManager;
    /**
     * Holds the summary request and every pending banner tick, so clearing it cancels both.
     */
    private CompositeDisposable disposableManage = new CompositeDisposable();
    /**
     * Selected day in milliseconds; starts at the current time and is replaced by TimestampEvent.
     */
    private Long currentTimestamp;
    private TodayEventBean todayEventBean;
    /**
     * Set once a banner image is loaded; it picks the banner container height in setfragment.
     */
    private boolean hasBanner;
    /**
     * True only when the activity was opened from a push payload, which makes goback open hy_main
     * before finishing.
     */
    private boolean isFromPush;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    @Override
    public void initData() {
        // Must pair with the unregister in DestroyEvent, or the subscriber outlives the activity.
        EventBus.getDefault().register(this);

        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(this);

        // The first summary is based on now, so it covers the day before the current date.
        currentTimestamp = Calendar.getInstance().getTime().getTime();
        viewBinding.tvTitle.setOnClickListener(view -> goback());
        viewBinding.ivEdit.setOnClickListener(view -> isEditMode(true));
        viewBinding.tvCancelEdit.setOnClickListener(view -> isEditMode(false));

        // System back also goes through goback, so the push case returns to the main screen there
        // too.
        addBackPressedHandler(true, this::goback);

        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are checked in this order: if both are present, curdevicemodel wins and
            // no uid lookup is made.
            if (intent.hasExtra("curdevicemodel")) { //正常安装设备进入
                isFromPush = false;
                cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
                setfragment();
            } else if (intent.hasExtra("payload")) {
                isFromPush = true;
                String pushJson = intent.getStringExtra("payload");
                JSONObject jsonObject = JSONObject.parseObject(pushJson);
                getDeviceModelWithUid(jsonObject.getString("uid"));
            }
        }

        viewBinding.llTodayEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing without a parsed summary or with a score of 0 or below, even
                // though a score of 0 still gets its own description text.
                if ((todayEventBean == null) || (todayEventBean.getScore() <= 0)) {
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curdevicemodel", todayEventBean);
                    SysUtils.toActivity(act_device_message.this, hy_today_event.class, bundle);
                }
            }
        });
    }


    private void getSummary() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", cameraModel.getUid());
        map.put("timezoneId", TimeZone.getDefault().getID());
        // The selected day's date from SysUtils gets " 00:00:00" appended and is converted back to
        // milliseconds by SysUtils. Then 86,400,000 ms (one day) is subtracted, so selecting a day
        // asks for the summary starting at the previous day's midnight.
        map.put("timestamp", SysUtils.YMDHMTotimestampUTC(SysUtils.timestampToYMDHM(currentTimestamp, 4) + " 00:00:00", 8) - 86400000); //选中天之前


        // Adding the subscription to disposableManage on subscribe lets DestroyEvent cancel a
        // request still in flight.
        apiStores().ai_get_summary(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposableManage::add).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String httpBean, String msg) {
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(httpBean);
                        // A missing body or a missing "summary" key clears todayEventBean, so the
                        // tap handler ignores the panel.
                        if ((jsonObject == null) || !jsonObject.containsKey("summary")) {
                            todayEventBean = null;
                            viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                        } else {
                            String summary = jsonObject.getString("summary");
                            if (TextUtils.isEmpty(summary)) {
                                todayEventBean = null;
                                viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                            } else {
                                try {
                                    todayEventBean = JSONObject.parseObject(summary, TodayEventBean.class);

                                    int score = todayEventBean.getScore();

                                    // Score bands: 85 shows the score1 text, 70 shows score2, 30
                                    // or 0 shows score3, and a negative score shows score0.
                                    if (score >= 80) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score1, todayEventBean.getScore() + ""));
                                    } else if (todayEventBean.getScore() >= 60) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score2, todayEventBean.getScore() + ""));
                                    } else if (todayEventBean.getScore() >= 0) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score3, todayEventBean.getScore() + ""));
                                    } else {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                                    }

                                } catch (Exception e) {
                                    todayEventBean = null;
                                    viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ZtLog.getInstance().e("ai_get_summary error --> ", Objects.requireNonNull(ex.getMessage()));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are only logged; the previous description and todayEventBean stay as
                // they were.
                runOnUiThread(() -> ZtLog.getInstance().e("ai_get_summary error --> ", code + " , " + msg));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sets the title from the device name and resets the edit controls to non-edit mode. It then
     * puts a new list fragment in the container and picks either the score panel or the banner.
     */
    private void setfragment() {
        SysUtils.setTextCompoundDrawable(this, viewBinding.tvTitle, R.mipmap.hy_back, cameraModel.getName(), 0, 0, 0);

        viewBinding.ivEdit.setVisibility(View.VISIBLE);
        viewBinding.tvCancelEdit.setVisibility(View.GONE);

        viewBinding.llMsgdata.setVisibility(View.VISIBLE);
        viewBinding.llBinddev.setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HymsgSubFragment hymsgSubFragment = new HymsgSubFragment(cameraModel, 1);

        // Adds the fragment when the container is empty and replaces it otherwise, so a repeat
        // call swaps in a fresh fragment.
        if (fragmentManager.findFragmentById(R.id.ll_msgdata) == null) {
            fragmentTransaction.add(R.id.ll_msgdata, hymsgSubFragment);
        } else {
            fragmentTransaction.replace(R.id.ll_msgdata, hymsgSubFragment);
        }

        // The lookup callback can arrive while the activity is closing; the commit and header
        // setup are skipped then, and commitAllowingStateLoss avoids failing when state was
        // already saved.
        if (!isFinishing() && !isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();

            // When this custom parameter is 1, the header is 60 dp and shows the score panel,
            // whose text comes from getSummary.
            if (HyCameraModelCheck.getcustomParamList(cameraModel, 1) == 1) {//需要显示今日事件评分
                viewBinding.ivBannerad.setVisibility(View.GONE);
                viewBinding.llTodayEvent.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = viewBinding.llBannerad.getLayoutParams();
                params.height = SysUtils.getDpToPx(60);
                viewBinding.llBannerad.setLayoutParams(params);

                getSummary();
            } else {//需要显示banner
                //banner广告
                String hyconfiguredAds = JSONObject.parseObject(SpUtils.get(this, "hyconfiguredAds", ""), String.class);

                if (!TextUtils.isEmpty(hyconfiguredAds)) {
                    // The banner is tried only when hyisViewer is false; when the key is unset,
                    // the default of true means no banner.
                    if (!SpUtils.get(this, "hyisViewer", true)) {

                        List<sysAdBean> hyadBannerBeanList = JSONObject.parseArray(hyconfiguredAds, sysAdBean.class);

                        dynamicBanner:
                        for (sysAdBean sysAdBean : hyadBannerBeanList) {
                            // Only the first entry whose space id is "21" and whose first image is
                            // non-empty is used; the labelled break stops the loop there.
                            if (sysAdBean.getAdvertisingSpaceId().equals("21")) {//动态banner
                                if (!sysAdBean.getMainImage()[0].isEmpty()) {
                                    hasBanner = true;

                                    Glide.with(this).load(sysAdBean.getMainImage()[0])
                                            .into(viewBinding.ivBannerad);

                                    // With two or more images, tag 100 marks that the first image
                                    // is showing, and a 3-second rotation between the first two
                                    // images starts.
                                    if (sysAdBean.getMainImage().length >= 2) {
                                        viewBinding.ivBannerad.setTag(100);//用户切换banner用的
                                        bannerDelay(sysAdBean.getMainImage());
                                    }

                                    viewBinding.ivBannerad.setOnClickListener(view -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 100);
                                        bundle.putInt("sourceid", 7);
                                        // The ad's jump link is passed under the "curdeviceuid"
                                        // key, together with type 100 and sourceid 7.
                                        bundle.putString("curdeviceuid", sysAdBean.getJumpLink());
                                        SysUtils.toActivity(this, hy_webcloud.class, bundle);
                                    });

                                    break dynamicBanner;
                                }
                            }
                        }
                    }
                }

                ViewGroup.LayoutParams params = viewBinding.llBannerad.getLayoutParams();//高度
                // The container is 115 dp with a banner; otherwise it collapses to 1 dp.
                params.height = SysUtils.getDpToPx(hasBanner ? 115 : 1);
                viewBinding.llBannerad.setLayoutParams(params);
            }
        }
    }


    private void isEditMode(boolean isEdit) {
        // Only a HymsgSubFragment supports edit mode; any other content makes this a no-op.
        Fragment fragment = fragmentManager.findFragmentById(R.id.ll_msgdata);
        if (!(fragment instanceof HymsgSubFragment)) {
            return;
        }

        HymsgSubFragment hymsgSubFragment = (HymsgSubFragment) fragment;

        // Entering edit mode is refused while the list is empty, but leaving it is still allowed.
        if (hymsgSubFragment.getMsgList().isEmpty()) {
            if (isEdit) {
                return;
            }
        }

        viewBinding.tvCancelEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        viewBinding.ivEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        hymsgSubFragment.doEdit(isEdit);
    }


    private void getDeviceModelWithUid(String uid) {
        // The SDK takes a list, so the single uid is wrapped in one.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(uid));
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceListWithCapabilitySetByUid(list, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel deviceListModel) {
                runOnUiThread(() -> {
                    if (deviceListModel.getRecords() == null) {
                        return;
                    }
                    if (deviceListModel.getRecords().isEmpty()) {
                        return;
                    }

                    // Only the first returned record is used; an empty or null result leaves the
                    // screen without a device.
                    cameraModel = deviceListModel.getRecords().get(0);
                    setfragment();
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                runOnUiThread(() -> {
                    // Token errors show their message and then log out after 1500 ms, posted
                    // through a view so the logout runs on the main thread.
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(act_device_message.this, ErrorCodeUtils.getTokenErrorCodeStr(act_device_message.this, code, errorMsg), Toast.LENGTH_LONG);
                        viewBinding.statuView.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorCodeStr = ErrorCodeUtils.getErrorCodeStr(act_device_message.this, code, errorMsg);
                    // Errors that map to an empty message show no toast.
                    if (TextUtils.isEmpty(errorCodeStr)) {
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorCodeStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Each tick reloads the banner and schedules the next tick, and every new disposable is added
     * to disposableManage. Trace: tag 100 loads bannerUrls[1] and sets 101; the next tick sees
     * 101, loads bannerUrls[0] and sets 100.
     */
    private void bannerDelay(String[] bannerUrls) {

        Disposable disposable = Observable.just("banner").delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            // Once the activity is finishing, no next tick is scheduled, which ends the chain.
            if (!this.isFinishing()) {

                Glide.with(this).load(ConvertUtils.safeParseInt(viewBinding.ivBannerad.getTag().toString(), 0) == 100 ? bannerUrls[1] : bannerUrls[0]).into(viewBinding.ivBannerad);
                viewBinding.ivBannerad.setTag(ConvertUtils.safeParseInt(viewBinding.ivBannerad.getTag().toString(), 0) == 100 ? 101 : 100);

                bannerDelay(bannerUrls);
            }
        });

        disposableManage.add(disposable);
    }

    private void goback() {
        if (isFromPush) {
            Intent intent = new Intent(this, hy_main.class);
            // CLEAR_TOP clears the activities above an existing hy_main instead of stacking a new
            // one on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The activity finishes in both cases.
        finish();
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
        // clear disposes the pending summary request and banner tick but keeps the composite
        // usable.
        disposableManage.clear();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//必须加，not subscribe method onEvent存在2种情形 1) mEventBus 注册错误导致； 2) 忘加注解@Subscribe
    public void subscribeCurDateTime(HymsgFragment.TimestampEvent timestampEvent) {
        // Only type 1 events change the selected day, and each one triggers a new summary request
        // for it.
        if (timestampEvent.timestampEventType == 1) {
            currentTimestamp = timestampEvent.currentTimestamp;
            getSummary();
        }
    }
}
