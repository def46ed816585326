/*
 * Shows the detail of one alarm message: time, a title and icon chosen by alarm type, the message
 * text, and either the alarm snapshot or an info line for low-battery alerts, plus an optional ad
 * banner. The message, device UID, DDNS host and list coordinates come in through the constructor
 * and are only read by initData, setMsgRead and ResumeEvent. On resume, an unread message is
 * marked read locally, announced on EventBus and reported to the server.
 */
package com.valrerix.kanshijie.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.library_core.ZtAppSdk;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.message.hy_msg_detailfull;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.databinding.HyfragmentMsgDetailBinding;
import com.valrerix.kanshijie.entity.MsgListBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HymsgDetailFragment extends BaseFragment<HyfragmentMsgDetailBinding> {
    private MsgListBean.listSub msgmodel;
    private int section;
    private int position;
    private Bitmap map;
    private String ddnsHost;
    private String devUID;

    public HymsgDetailFragment() {
    }

    /**
     * initData and ResumeEvent read msgmodel without a null check, so this constructor is the one
     * that gives the fragment its data.
     */
    public HymsgDetailFragment(String uid, String ddns, MsgListBean.listSub msgmodel, int section, int position) {
        this.devUID = uid;
        this.ddnsHost = ddns;
        this.msgmodel = msgmodel;
        this.section = section;
        this.position = position;
    }

    @Override
    public void initData() {
        viewBinding.tvTime.setText(SysUtils.timestampToYMDHM(Long.parseLong(msgmodel.getAlarmTime()), 8));
        // Any alarm type other than the four matched here leaves the title and icon as the layout
        // defines them.
        if (msgmodel.getAlarmType().equals("motionDetect")) {
            viewBinding.tvTitle.setText(getString(R.string.device_alarm_move));
            viewBinding.ivType.setImageResource(R.mipmap.hy_set_power_detection);
        } else if (msgmodel.getAlarmType().equals("personsDetection")) {
            viewBinding.tvTitle.setText(getString(R.string.device_alarm_people));
            viewBinding.ivType.setImageResource(R.mipmap.hy_msg_person);
        } else if (msgmodel.getAlarmType().equals("lowPowerWarning")) {
            viewBinding.tvTitle.setText(getString(R.string.device_alarm_lowbattery));
            viewBinding.ivType.setImageResource(R.mipmap.hy_msg_battery);
        } else if (msgmodel.getAlarmType().equals("pirDetection")) {
            viewBinding.tvTitle.setText(getString(R.string.device_alarm_sport));
            viewBinding.ivType.setImageResource(R.mipmap.hy_set_power_detection);
        }
        // INVISIBLE rather than GONE hides the text of a locked message while keeping its space in
        // the layout.
        viewBinding.tvContent.setVisibility(msgmodel.isIslock() ? View.INVISIBLE : View.VISIBLE);
        viewBinding.tvContent.setText(msgmodel.getAlarmMsg());

        // Low-battery alerts carry no snapshot, so the image view is removed and the info text
        // shown instead.
        if (msgmodel.getAlarmType().equals("lowPowerWarning")) {
            viewBinding.tvInfo.setVisibility(View.VISIBLE);
            viewBinding.ivPic.setVisibility(View.GONE);
        } else {
            viewBinding.tvInfo.setVisibility(View.GONE);
            viewBinding.ivPic.setVisibility(View.VISIBLE);
            Glide
                    .with(requireActivity())
                    .load(msgmodel.getImageUrl())
                    .override(Target.SIZE_ORIGINAL)
                    .into(viewBinding.ivPic);

            viewBinding.ivPic.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The full-screen viewer gets the nine-grid image list when the message has one,
                // otherwise a one-element array holding just the main image URL.
                bundle.putStringArray("curlist", msgmodel.getNineGridAlarm() == null ? new String[]{msgmodel.getImageUrl()} : msgmodel.getNineGridAlarm().toArray(new String[0]));
                SysUtils.toActivity(requireActivity(), hy_msg_detailfull.class, bundle);
            });
        }

        //广告
        viewBinding.ivAd.setVisibility(msgmodel.getAiOrderStatus() != 1 && !SpUtils.get(requireActivity(), "hyisViewer", true) ? View.VISIBLE : View.GONE);
        // The banner shows only when aiOrderStatus is not 1 and the stored "hyisViewer" flag is
        // false; since that flag defaults to true, a missing preference hides the ad.
        if (viewBinding.ivAd.getVisibility() == View.VISIBLE) {
            // The preference holds a JSON-encoded string whose content is itself the JSON array of
            // ads, so it is decoded twice.
            String hyconfiguredAds_ = JSONObject.parseObject(SpUtils.get(requireActivity(), "hyconfiguredAds", ""), String.class);
            if (!TextUtils.isEmpty(hyconfiguredAds_)) {
                List<sysAdBean> hyconfiguredAdsList = JSONObject.parseArray(hyconfiguredAds_, sysAdBean.class);
                for (sysAdBean _adBean : hyconfiguredAdsList) {
                    // Only ads whose space id is "22" and whose first main image is non-empty
                    // qualify; if none does, the ad view stays visible with no image or click
                    // handler.
                    if (_adBean.getAdvertisingSpaceId().equals("22")) {
                        if (!_adBean.getMainImage()[0].isEmpty()) {
                            Glide.with(requireActivity())
                                    .load(_adBean.getMainImage()[0])
                                    .into(viewBinding.ivAd);

                            viewBinding.ivAd.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 100);
                                bundle.putInt("sourceid", 12);
                                bundle.putString("curdeviceuid", _adBean.getJumpLink());
                                SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
                            });
                            // Returning stops at the first qualifying ad, so later entries with
                            // the same space id are ignored.
                            return;
                        }
                    }
                }
            }
        }
    }

    public MsgListBean.listSub getMsgmodel() {
        return msgmodel;
    }

    /**
     * 返回图片控件当前显示内容的位图
     */
    public Bitmap getBitmapWithPic() {
        return ConvertUtils.toBitmap(viewBinding.ivPic.getDrawable());
    }

    /**
     * The read flag is set and the EventBus event posted before the server call, so a failed
     * request does not undo them and ResumeEvent will not retry it.
     */
    private void setMsgRead() {
        msgmodel.setFlagRead(1);
        // The payload "section,position", e.g. "2,5", lets a listener locate the same message in
        // its sectioned list.
        EventBus.getDefault().post(new eventBusEntity(11, "11event_updateMsgRead", section + "," + position, devUID));
        ArrayList<String> lst = new ArrayList<>();
        lst.add(msgmodel.getId());

        String APIPRE = SysUtils.getMetaValue(requireActivity(), "APIPRE");
        // A ddnsHost that already starts with "http" is used as is; otherwise the APIPRE meta
        // value is prepended, minus its last character when it ends in "t". The request carries
        // the user token and a one-element id list.
        apiStores().net_msgRead((ddnsHost.startsWith("http") ? "" : APIPRE.endsWith("t") ? APIPRE.substring(0, APIPRE.length() - 1) : APIPRE) + ddnsHost + "/app/updateBatchId", ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), lst)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // UI work is posted to a view so it runs on that view's thread. Token
                        // errors show a toast and log out after 1500 ms; other errors toast only
                        // when a message text exists.
                        viewBinding.tvTitle.post(() -> {
                            if (ErrorCodeUtils.isTokenError(errCode)) {
                                SysUtils.showToast(requireActivity(), ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(), errCode, msg), 1);
                                viewBinding.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String msgstr = ErrorCodeUtils.getErrorCodeStr(requireActivity(), errCode, msg);
                                if (!TextUtils.isEmpty(msgstr)) {
                                    SysUtils.showToast(requireActivity(), msgstr, 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result, String msg) {

                    }
                });

    }

    @Override
    protected void ResumeEvent() {
        // Only a message whose read flag is not 1 triggers the read report, so returning to an
        // already-read message sends nothing.
        if (msgmodel.getFlagRead() != 1) {
            setMsgRead();
        }
    }

    @Override
    protected void DestroyViewEvent() {

    }
}
