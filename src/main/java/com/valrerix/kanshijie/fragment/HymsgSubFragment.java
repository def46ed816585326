/*
 * Shows one camera's alarm messages for a chosen day as expandable time sections, with a seven-day
 * date strip, a calendar picker, an alarm-type filter and a batch-delete edit mode. initData
 * builds the date, type and message adapters and starts the first load. Every date or type change
 * calls autoRefresh on the refresh layout, whose onRefresh runs postMsglist; that method signs and
 * sends the request, and on success rebuilds msgList through sortmsglist. The adapters, click
 * handlers, deleteMsg and onEvent all read and change the shared msgList, mSelectDate,
 * mSelectDataIndex and msgType, so each change must be followed by the matching adapter notify.
 * Date changes are also posted on EventBus as timestamp events, and the fragment listens on
 * EventBus from initData until DestroyViewEvent.
 */
package com.valrerix.kanshijie.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.message.hy_msg_detail;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_Calender;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HyfragmentMsgSubBinding;
import com.valrerix.kanshijie.databinding.HyitemMsglistBinding;
import com.valrerix.kanshijie.databinding.HyitemMsglistsubBinding;
import com.valrerix.kanshijie.databinding.HyitemMsgtypeBinding;
import com.valrerix.kanshijie.databinding.HyitemSelectdateBinding;
import com.valrerix.kanshijie.entity.DateBean;
import com.valrerix.kanshijie.entity.MsgListBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.selectValueBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.MD5Utils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A message sub-page bound to a single camera. Nearly every method reads cameramodel (uid and
 * alarm host), so the two-argument constructor is the one that makes the fragment usable.
 */
public class HymsgSubFragment extends BaseFragment<HyfragmentMsgSubBinding> {


    /**
     * The device whose messages are listed. Its uid signs and keys the list request, and its alarm
     * host builds both the list and the delete URLs.
     */
    private GetDeviceListRes.CameraModel cameramodel;
    public HymsgSubFragment() {
    }
    /**
     * Passed back unchanged in every TimestampEvent this fragment posts, so the receiver can tell
     * which sub-page the selected day came from.
     */
    private int timestampEventType;
    public HymsgSubFragment(GetDeviceListRes.CameraModel cameramodel,int timestampEventType) {
        this.cameramodel = cameramodel;
        this.timestampEventType = timestampEventType;
    }

    /**
     * Created in initData. deleteMsg shows it only when it exists and is not already showing, and
     * both delete callbacks dismiss it.
     */
    private HyDialog_Loading loading;
    //消息列表
    public ArrayList<MsgListBean> msgList;
    //消息分类列表
    public ArrayList<selectValueBean> typeList;
    //apadter
    private BaseAdapter<MsgListBean,HyitemMsglistBinding> msglistAdapater;
    /**
     * Drives the horizontal strip of alarm-type tabs built from typeList.
     */
    private BaseAdapter<selectValueBean,HyitemMsgtypeBinding> typeAdapater;
    /**
     * Drives the seven-column date strip over mDateList; mSelectDataIndex is the index of its
     * highlighted chip.
     */
    private BaseAdapter<DateBean,HyitemSelectdateBinding> dateAdapater;
    //当前页
    private long mPage = 0;
    //当前选中的日期
    private int mSelectDataIndex = 0;
    /**
     * The selected day as "yyyy-MM-dd". postMsglist turns it into the day-start timestamp it
     * sends, and the calendar dialog opens on it.
     */
    private String mSelectDate = "";
    //获取过的7天日期
    List<DateBean> mDateList;
    //周
    private String[] weekdays;
    /**
     * The calendar last picked in the dialog. Its millisecond value is what the calendar path
     * posts as a TimestampEvent.
     */
    private Calendar currentDate;
    private Calendar todayDate;

    /**
     * The alarmType filter sent with each list request: "" for all, otherwise the type string held
     * in the tapped tab's name_tip1.
     */
    private String msgType;


    /**
     * Wires every view and adapter, then loads page 0. Because the EventBus registration happens
     * here, it must stay paired with the unregister in DestroyViewEvent; registering the same
     * subscriber twice makes EventBus throw.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        loading = new HyDialog_Loading(requireActivity(), getString(R.string.str_operating));

        //日历按钮
        viewBinding.ivCalender.setOnClickListener(view -> {
            // The dialog opens on mSelectDate. Only dateSelect acts; a month change in the dialog
            // triggers nothing here.
            new HyDialog_Calender(requireActivity())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setDate(mSelectDate)
                    .setOnDateSelectListener(new HyDialog_Calender.dateSelectListener() {
                        @Override
                        public void dateChange(int year, int month) {

                        }

                        @Override
                        public void dateSelect(String date, Calendar calendar) {

                            // Picking the day that is already selected does nothing, which avoids
                            // a needless reload.
                            if (date.equals(mSelectDate)){
                                return;
                            }
                            mSelectDate = date;
                            currentDate = calendar;
                            // The old chip is cleared before the loop searches for the new date.
                            // If the picked date lies outside the seven-day strip, no chip ends up
                            // selected and mSelectDataIndex keeps its old value, but mSelectDate
                            // still drives the next load.
                            mDateList.get(mSelectDataIndex).setSelect(false);
                            for (int i = 0; i < mDateList.size(); i++) {
                                if (mDateList.get(i).getDate().equals(date)) {
                                    mDateList.get(i).setSelect(true);
                                    mSelectDataIndex = i;
                                }
                            }
                            dateAdapater.notifyDataSetChanged();
                            // autoRefresh goes through the refresh listener, so the reload runs
                            // postMsglist(true, 0) with the new mSelectDate.
                            viewBinding.srlMsg.autoRefresh();

                            EventBus.getDefault().post( new HymsgFragment.TimestampEvent(timestampEventType, currentDate.getTime().getTime()));
                        }
                    }).show();
        });
        currentDate = Calendar.getInstance();
        todayDate = Calendar.getInstance();
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MILLISECOND, 0);

        viewBinding.tvSelectAll.setOnClickListener(view -> {

            // Toggles the select-all state and copies it into every sub-item's chosen flag across
            // all sections, expanded or not. deleteMsg later reads that flag.
            viewBinding.tvSelectAll.setSelected(!viewBinding.tvSelectAll.isSelected());
            for (MsgListBean msglist : msgList) {
                for (MsgListBean.listSub listSub : msglist.getList()) {
                    listSub.setChoose(viewBinding.tvSelectAll.isSelected());
                }
            }
            msglistAdapater.notifyDataSetChanged();
        });
        // Deletion runs only after confirmation in the sheet; cancel leaves every choice as it
        // was.
        viewBinding.tvMessageDelete.setOnClickListener(view -> {

            new HyDialog_AlterSheet(requireActivity())
                    .setCancelable(false)
                    .setMessage(getString(R.string.remove_message))
                    .setPositiveButton(getString(R.string.ok),
                            view1 -> deleteMsg())
                    .setNegativeButton(getString(R.string.cancel),
                            view12 -> {
                            }).show();
        });
        //日期
        weekdays = getResources().getStringArray(R.array.weekarr);
        //初始化日期列表
        mDateList = new ArrayList<>();
        // The strip holds today and the six days before it, oldest first. For example, if today is
        // the 15th, entries 0..6 are the 9th..15th, so index 6 is today. getDiffDate marks only n
        // == 0 as selected, which matches this starting index.
        mSelectDataIndex = 6;
        for (int i = 6; i >= 0; i--) {
            mDateList.add(getDiffDate(false, i));
        }
        // Seeds mSelectDate with today's date so the first request asks for today.
        mSelectDate=mDateList.get(mSelectDataIndex).getDate();
        dateAdapater = new BaseAdapter<DateBean, HyitemSelectdateBinding>(mDateList) {

            @Override
            protected HyitemSelectdateBinding onBindingView(ViewGroup parent) {
                return HyitemSelectdateBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemSelectdateBinding> holder, DateBean item, int position) {
                holder.getViewBinding().tvWeek.setSelected(item.isSelect());
                holder.getViewBinding().tvWeek.setText(item.getWeekday());
                holder.getViewBinding().tvDay.setSelected(item.isSelect());
                holder.getViewBinding().tvDay.setText(item.getMonthofday());
                holder.getViewBinding().llSelectdate.setSelected(item.isSelect());
                // Taps are ignored while rvDate is disabled. postMsglist disables it for each
                // request and re-enables it a second after the reply, so the selection cannot
                // change while a load is in flight.
                holder.getViewBinding().llSelectdate.setOnClickListener(view -> {
                    if (viewBinding.rvDate.isEnabled()) {
                        if (item.isSelect()) {
                            return;
                        }
                        // The old and new chips are both refreshed before mSelectDataIndex moves;
                        // the order matters, because the old index is needed to clear the previous
                        // highlight.
                        mDateList.get(mSelectDataIndex).setSelect(false);
                        mDateList.get(position).setSelect(true);
                        notifyItemChanged(mSelectDataIndex);
                        notifyItemChanged(position);
                        mSelectDataIndex = position;
                        mSelectDate = item.getDate();
                        viewBinding.srlMsg.autoRefresh();
                        // Converts the chip's day at 00:00:00 into a timestamp through SysUtils
                        // before posting it. The calendar path instead posts the picked Calendar's
                        // own time.
                        long selectime = SysUtils.YMDHMTotimestamp(mSelectDate + " 00:00:00",8);
                        EventBus.getDefault().post( new HymsgFragment.TimestampEvent(timestampEventType, selectime));
                    }
                });
            }
        };
        viewBinding.rvDate.setLayoutManager(new GridLayoutManager(requireActivity(), 7));
        viewBinding.rvDate.setAdapter(dateAdapater);
        //类型
        typeList = new ArrayList<>();
        // Three fixed filter tabs are built: all (empty type), person and motion. name_tip1
        // carries the alarmType value that is sent to the server.
        for (int i = 0; i <= 2; i++) {
            selectValueBean select = new selectValueBean();
            switch (i) {
                case 0:
                    select.setName(getString(R.string.str_alarm_type_all));
                    select.setName_tip1("");
                    break;
                case 1:
                    select.setName(getString(R.string.str_alarm_type_person));
                    select.setName_tip1("personsDetection");
                    break;
                case 2:
                    select.setName(getString(R.string.str_alarm_type_move));
                    select.setName_tip1("motionDetect");
                    break;
            }
            typeList.add(select);
        }
        typeAdapater = new BaseAdapter<selectValueBean, HyitemMsgtypeBinding>(typeList) {

            @Override
            protected HyitemMsgtypeBinding onBindingView(ViewGroup parent) {
                return HyitemMsgtypeBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemMsgtypeBinding> holder, selectValueBean item, int position) {

                holder.getViewBinding().tvType.setSelected(msgType == item.getName_tip1());
                holder.getViewBinding().tvType.setText(item.getName());
                holder.getViewBinding().tvType.setOnClickListener(view -> {
                    // A tap on the active tab is ignored. Otherwise the filter is stored, every
                    // tab is redrawn so only the new one shows as selected, and the list reloads.
                    if (msgType == item.getName_tip1()) {
                        return;
                    }
                    msgType = item.getName_tip1();
                    notifyDataSetChanged();
                    viewBinding.srlMsg.autoRefresh();
                });
            }
        };
        LinearLayoutManager sensorllM = new LinearLayoutManager(requireActivity());
        sensorllM.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBinding.rvType.setLayoutManager(sensorllM);
        viewBinding.rvType.setAdapter(typeAdapater);
        //消息列表
        msgList = new ArrayList<>();
        // The outer adapter renders one row per time section. Each expanded row hosts its own
        // nested RecyclerView of sub-messages.
        msglistAdapater = new BaseAdapter<MsgListBean, HyitemMsglistBinding>(msgList) {
            @Override
            protected HyitemMsglistBinding onBindingView(ViewGroup parent) {
                return HyitemMsglistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemMsglistBinding> holder, MsgListBean msgListBean, int position) {
                // A section's timer is a numeric string parsed as a long, so a non-numeric value
                // throws here.
                holder.getViewBinding().tvSectiontime.setText(SysUtils.timestampToYMDHM(Long.parseLong(msgListBean.getTimer()), 1));

                // Counts the pictures a section represents. A plain or locked item counts 1, and
                // an unlocked AI item counts its nine-grid size, or 1 when it has none. Example: a
                // plain item, an unlocked AI item with 9 images and a locked AI item give 1 + 9 +
                // 1 = 11.
                int sectioncount = 0;
                for (MsgListBean.listSub listSub : msgListBean.getList()) {
                    if (TextUtils.isEmpty(listSub.getAlarmMsg()) || listSub.isIslock()) {
                        sectioncount = sectioncount + 1;
                    } else {
                        if(listSub.getNineGridAlarm() == null) {
                            sectioncount = sectioncount + 1;
                        }else {
                            sectioncount = sectioncount + listSub.getNineGridAlarm().size();
                        }
                    }
                }
                holder.getViewBinding().tvSectioncount.setText(getString(R.string.str_msg_sectioncount, sectioncount));
                holder.getViewBinding().tvSectioncount.setSelected(msgListBean.isIsshow());
                holder.getViewBinding().rvMsg.setVisibility(msgListBean.isIsshow() ? View.VISIBLE : View.GONE);
                // A new sub-adapter is built over the section's own list on every bind of an
                // expanded section, so the sub-rows always mirror that list's current order and
                // contents.
                if (msgListBean.isIsshow()) {
                    BaseAdapter<MsgListBean.listSub, HyitemMsglistsubBinding> msgsubAapater = new BaseAdapter<MsgListBean.listSub, HyitemMsglistsubBinding>(msgListBean.getList()) {
                        @Override
                        protected HyitemMsglistsubBinding onBindingView(ViewGroup parent) {
                            return HyitemMsglistsubBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                        }

                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        protected void onBindingData(BaseHolder<HyitemMsglistsubBinding> holder, MsgListBean.listSub listSub, int position2) {
                            // Rows are recycled, so every visibility below is set explicitly on
                            // each bind instead of relying on defaults.
                            holder.getViewBinding().llItemmsg.setVisibility(View.VISIBLE);

                            // An empty alarmMsg marks a plain detection. It gets an icon and title
                            // chosen by alarmType, a single picture, and no lock or AI views.
                            if (TextUtils.isEmpty(listSub.getAlarmMsg())) {
                                holder.getViewBinding().ivType.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.maincolor));
                                if (listSub.getAlarmType().equals("motionDetect")) {
                                    holder.getViewBinding().ivType.setImageResource(R.mipmap.hy_set_power_detection);
                                } else if (listSub.getAlarmType().equals("personsDetection")) {
                                    holder.getViewBinding().ivType.setImageResource(R.mipmap.hy_msg_person);
                                } else if (listSub.getAlarmType().equals("lowPowerWarning")){
                                    holder.getViewBinding().ivType.setImageResource(R.mipmap.hy_msg_battery);
                                } else if (listSub.getAlarmType().equals("pirDetection")){
                                    holder.getViewBinding().ivType.setImageResource(R.mipmap.hy_set_power_detection);
                                }
                                holder.getViewBinding().ivAivip.setVisibility(View.GONE);

                                holder.getViewBinding().tvTitle.setVisibility(View.VISIBLE);
                                holder.getViewBinding().tvLock.setVisibility(View.GONE);
                                holder.getViewBinding().tvLocksub.setVisibility(View.GONE);
                                holder.getViewBinding().ivLock.setVisibility(View.GONE);

                                if (listSub.getAlarmType().equals("motionDetect")) {
                                    holder.getViewBinding().tvTitle.setText(getString(R.string.device_alarm_move));
                                } else if (listSub.getAlarmType().equals("personsDetection")) {
                                    holder.getViewBinding().tvTitle.setText(getString(R.string.device_alarm_people));
                                } else if (listSub.getAlarmType().equals("pirDetection")){
                                    holder.getViewBinding().tvTitle.setText(getString(R.string.device_alarm_sport));
                                }
                                holder.getViewBinding().ivAlarmai.setVisibility(View.GONE);
                                holder.getViewBinding().ivPic.setVisibility(View.VISIBLE);
                                holder.getViewBinding().ivNinepic.setVisibility(View.GONE);

                                Glide.with(requireActivity()).load(listSub.getImageUrl()).into(holder.getViewBinding().ivPic);
                            } else {

                                // An item with alarmMsg is an AI result. When locked it shows the
                                // lock views and the single picture. When unlocked it shows the
                                // message as title, and the nine-grid view plus the AI badge if
                                // nine-grid images exist, or the single picture if not.
                                holder.getViewBinding().ivType.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.maincolor));
                                holder.getViewBinding().ivType.setImageResource(R.mipmap.hy_set_power_detection);
                                holder.getViewBinding().tvTitle.setVisibility(listSub.isIslock() ? View.GONE : View.VISIBLE);
                                holder.getViewBinding().tvTitle.setText(listSub.getAlarmMsg());
                                holder.getViewBinding().tvLock.setVisibility(listSub.isIslock() ? View.VISIBLE : View.GONE);
                                holder.getViewBinding().tvLocksub.setVisibility(listSub.isIslock() ? View.VISIBLE : View.GONE);
                                holder.getViewBinding().ivLock.setVisibility(listSub.isIslock() ? View.VISIBLE : View.GONE);
                                holder.getViewBinding().ivAlarmai.setVisibility(listSub.isIslock() ? View.VISIBLE : View.GONE);

                                if (listSub.isIslock()) {
                                    holder.getViewBinding().ivAivip.setVisibility(View.GONE);
                                    holder.getViewBinding().ivPic.setVisibility(View.VISIBLE);
                                    holder.getViewBinding().ivNinepic.setVisibility(View.GONE);
                                    Glide.with(requireActivity()).load(listSub.getImageUrl()).into(holder.getViewBinding().ivPic);
                                } else {
                                    // Both image views load the same imageUrl; visibility alone
                                    // decides which one the user sees.
                                    holder.getViewBinding().ivPic.setVisibility(listSub.getNineGridAlarm() == null ? View.VISIBLE : View.GONE);
                                    holder.getViewBinding().ivNinepic.setVisibility(listSub.getNineGridAlarm() == null ?View.GONE:View.VISIBLE);
                                    holder.getViewBinding().ivAivip.setVisibility(listSub.getNineGridAlarm() == null ?View.GONE:View.VISIBLE);
                                    Glide.with(requireActivity()).load(listSub.getImageUrl()).into(holder.getViewBinding().ivNinepic);
                                    Glide.with(requireActivity()).load(listSub.getImageUrl()).into(holder.getViewBinding().ivPic);

                                }
                            }
                            // alarmTime is likewise parsed as a long and formatted with a
                            // different SysUtils mode from the section header.
                            holder.getViewBinding().tvTime.setText(SysUtils.timestampToYMDHM(Long.parseLong(listSub.getAlarmTime()), 2));
                            // The lock icon opens the cloud web page (type 4) for this device,
                            // except when the camera's custom parameter 0 equals 1.
                            holder.getViewBinding().ivLock.setOnClickListener(view -> {
                                if (HyCameraModelCheck.getcustomParamList(cameramodel, 0)==1) {
                                    return;
                                }
                                Bundle mbundle = new Bundle();
                                mbundle.putInt("type", 4);
                                mbundle.putString("curdeviceuid", cameramodel.getUid());
                                SysUtils.toActivity(requireActivity(), hy_webcloud.class, mbundle);
                            });

                            // The red badge is hidden only when flagRead is exactly 1. onEvent
                            // sets that value when a message is reported as read.
                            holder.getViewBinding().vRedbage.setVisibility(listSub.getFlagRead() == 1 ? View.GONE : View.VISIBLE);
                            holder.getViewBinding().ivSelect.setVisibility(getEditable() ? View.VISIBLE : View.GONE);
                            holder.getViewBinding().ivSelect.setSelected(listSub.isChoose());
                            // Toggles this item's chosen flag and redraws only its row. Unchoosing
                            // any item also clears the select-all indicator, so select-all never
                            // shows while some item is unchosen.
                            holder.getViewBinding().ivSelect.setOnClickListener(view -> {
                                if (getEditable()) {
                                    listSub.setChoose(!listSub.isChoose());
                                    notifyItemChanged(position2);
                                    if (!listSub.isChoose()) {
                                        viewBinding.tvSelectAll.setSelected(false);
                                    }
                                }
                            });
                            // In edit mode a row tap toggles selection just like the checkbox.
                            // Otherwise it opens the detail screen.
                            holder.getViewBinding().llItemmsg.setOnClickListener(view -> {
                                if (getEditable()) {
                                    listSub.setChoose(!listSub.isChoose());
                                    notifyItemChanged(position2);
                                    if (!listSub.isChoose()) {
                                        viewBinding.tvSelectAll.setSelected(false);
                                    }
                                } else {
                                    // The detail screen receives the section index, the item index
                                    // within it and the whole msgList, so those indices must match
                                    // msgList's order at the time of the tap.
                                    Bundle mbundle = new Bundle();
                                    mbundle.putInt("cursection", position);
                                    mbundle.putInt("curposition", position2);
                                    mbundle.putString("devddnshost",cameramodel.getAlarmHost());
                                    mbundle.putString("curdeviceuid", cameramodel.getUid());
                                    mbundle.putSerializable("curlist", msgList);

                                    SysUtils.toActivity(requireActivity(), hy_msg_detail.class, mbundle);
                                }
                            });
                        }
                    };
                    holder.getViewBinding().rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
                    holder.getViewBinding().rvMsg.setAdapter(msgsubAapater);
                    // The nested adapter is new and not editable, so it is switched on here to
                    // mirror the outer adapter while edit mode is active.
                    if (getEditable()) {
                        msgsubAapater.setEditable(true);
                        msgsubAapater.notifyDataSetChanged();
                    }
                }
                // Tapping the count flips the section's expanded flag and redraws the whole list,
                // which rebuilds or hides that section's nested list.
                holder.getViewBinding().tvSectioncount.setOnClickListener(view -> {
                    msgList.get(position).setIsshow(!msgList.get(position).isIsshow());
                    notifyDataSetChanged();
                });
            }
        };

        viewBinding.rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rvMsg.setAdapter(msglistAdapater);
        //下拉刷新
        viewBinding.srlMsg.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // A pull or an autoRefresh always reloads from page 0. Load-more is disabled below, so
            // onLoadMore never fires.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postMsglist(true, 0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        viewBinding.srlMsg.setEnableLoadMore(false);
        viewBinding.srlMsg.setEnableLoadMoreWhenContentNotFull(false);
        // Setting the filter to "" makes the first load ask for all types; it is set before the
        // first postMsglist call below.
        msgType = "";
        postMsglist(true,0);
        viewBinding.llCloudadBig.ivAdbigClose.setVisibility(View.INVISIBLE);

        viewBinding.llCloudadBig.tvNodata.setVisibility(View.VISIBLE);
        viewBinding.llCloudadBig.tvCloudtip.setText(getString(R.string.str_alarm_cloudtip1));
        // A tap on the cloud banner is ignored while the stored "hyisViewer" flag is true, which
        // is also its default. Otherwise it opens the cloud web page with type 1 and source id 10.
        viewBinding.llCloudadBig.rootView.setOnClickListener(view -> {
            if(SpUtils.get(requireActivity(), "hyisViewer", true)) {

                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 1);
            mBundle.putInt("sourceid", 10);
            mBundle.putString("curdeviceuid", cameramodel.getUid());
            SysUtils.toActivity(requireActivity(), hy_webcloud.class, mBundle);
        });

        // The banner button's label depends on whether the camera's cloud service is reported as
        // within its validity period.
        viewBinding.llCloudadBig.tvAdbigApay.setText(HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameramodel)?getString(R.string.cloud_update):getString(R.string.str_alarm_cloud_apay));
    }

    /**
     * 获取date向前或者向后n天
     *
     * @param backforward 向前还是向后   true为向后天
     * @param n           n天
     */
    private DateBean getDiffDate(boolean backforward, int n) {
        // Builds the strip entry for today shifted by n days: forward when backforward is true,
        // back when it is false.
        DateBean bean = new DateBean();
        Calendar c = Calendar.getInstance();
        // 日期间隔天数
        if (backforward) {
            // Setting DAY_OF_YEAR out of range relies on the default lenient Calendar to roll over
            // years. Example: January 2nd minus 3 gives day -1, which normalizes to December 30th
            // of the previous year.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + n);
        } else {
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - n);
        }
        Date d = c.getTime();
        // "yyyy-MM-dd" must match the format mSelectDate is compared against and the one the
        // timestamp conversion parses; "dd" is the two-digit label shown on the chip.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = format.format(d);
        SimpleDateFormat mformat = new SimpleDateFormat("dd");
        String monthofday = mformat.format(d);
        bean.setDate(curDate);
        bean.setMonthofday(monthofday);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekarr must start on Sunday
        // and hold at least seven names.
        int day = c.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case 1:
                bean.setWeekday(weekdays[0]);
                break;
            case 2:
                bean.setWeekday(weekdays[1]);
                break;
            case 3:
                bean.setWeekday(weekdays[2]);
                break;
            case 4:
                bean.setWeekday(weekdays[3]);
                break;
            case 5:
                bean.setWeekday(weekdays[4]);
                break;
            case 6:
                bean.setWeekday(weekdays[5]);
                break;
            case 7:
                bean.setWeekday(weekdays[6]);
                break;
        }
        // Only today's entry (n == 0) starts selected, matching mSelectDataIndex = 6 in initData.
        bean.setSelect(n == 0);
        return bean;
    }
    /**
     * 获取消息列表
     * @param isrefresh 是否为刷新
     * @param mpage     页数
     */
    private void postMsglist(boolean isrefresh, long mpage) {
        // Stores the requested page. Every call in this class passes 0, so each load replaces the
        // list instead of appending.
        mPage = mpage;
        // Blocks date-chip taps until the reply arrives; both callbacks re-enable the strip after
        // a one-second delay.
        viewBinding.rvDate.setEnabled(false);
        long nowtime = System.currentTimeMillis();
        // A TreeMap keeps keys sorted, which gives the signature helper a fixed parameter order.
        TreeMap<String, Object> mTreeMap = new TreeMap<>();
        mTreeMap.put("appId", SysUtils.getMetaValue(requireActivity(), "APPID"));
        mTreeMap.put("pageNum", 20);
        mTreeMap.put("time", nowtime);
        mTreeMap.put("uid", cameramodel.getUid());
        //签名只包含以上参数
        String mSign = MD5Utils.getMD5Signature(mTreeMap, SysUtils.getMetaValue(requireActivity(), "APPKEY"));
        // The signature was computed before this line, so it covers only appId, pageNum, time and
        // uid. Moving these puts above the MD5 call would change the signature.
        mTreeMap.put("alarmType", msgType);

        mTreeMap.put("page", mPage);
        // The day sent is the start of mSelectDate converted through SysUtils, not the current
        // time.
        long selectime = SysUtils.YMDHMTotimestampUTC(mSelectDate + " 00:00:00",8);
        mTreeMap.put("timestamp",selectime);
        TimeZone timezone = TimeZone.getDefault();
        mTreeMap.put("timezoneId",timezone.getID());
        // The device's current offset in seconds, daylight saving included. Example: an offset of
        // 28,800,000 ms is sent as 28800.
        mTreeMap.put("utcOffsetSeconds",timezone.getOffset(System.currentTimeMillis())/1000);
        System.out.println("selectime:"+selectime+",timezoneId:"+mTreeMap.get("timezoneId")+",utcOffsetSeconds:"+mTreeMap.get("utcOffsetSeconds"));
        // The sign is added last so it is never part of its own input.
        mTreeMap.put("sign", mSign);

        String domain = SysUtils.getMetaValue(requireActivity(), "APIPRE");

        // An alarm host that starts with "http" is used as-is. Otherwise the APIPRE domain is
        // prefixed, minus a trailing "t" if it ends with one, before the path is appended.
        apiStores().net_msglist((cameramodel.getAlarmHost().startsWith("http")?"":domain.endsWith("t")?domain.substring(0,domain.length()-1):domain) + cameramodel.getAlarmHost() + "/app/getBatchAfterTime-v5",
                        ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(),
                        mTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        runOnUiThreadSafe(() -> {

                            // The payload is parsed twice: fastjson extracts alarmMsgs and
                            // ossPrefix, and Gson maps the alarmMsgs string into section beans.
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            String mdata = jsonObject.getString("alarmMsgs");
                            List<MsgListBean> interData = new Gson().fromJson(mdata, new TypeToken<List<MsgListBean>>() {
                            }.getType());
                            // With no ossPrefix key, the prefix stays empty and sortmsglist leaves
                            // the image URLs as they came.
                            String ossPrefix = "";
                            if (jsonObject.containsKey("ossPrefix")) {
                                ossPrefix = jsonObject.getString("ossPrefix");
                            }
                            // Only a refresh stops the spinner and replaces msgList. A non-empty
                            // reply is then normalized and appended by sortmsglist.
                            if (isrefresh) {
                                viewBinding.srlMsg.finishRefresh();
                                if (interData.isEmpty()) {
                                    msgList.clear();
                                } else {
                                    msgList.clear();
                                    sortmsglist(ossPrefix, interData);
                                }

                            }
                            // The cloud banner appears only when the list is empty and
                            // "hyisViewer" is stored as false; the list view is hidden whenever
                            // the list is empty.
                            viewBinding.llCloudadBig.rootView.setVisibility(msgList.isEmpty() && !SpUtils.get(requireActivity(), "hyisViewer", true) ? View.VISIBLE : View.GONE);
                            viewBinding.rvMsg.setVisibility(msgList.isEmpty() ? View.GONE : View.VISIBLE);
                            msglistAdapater.notifyDataSetChanged();
                            // The delay keeps the date and type strips disabled for one more
                            // second after the list redraws.
                            viewBinding.srlMsg.postDelayed(() ->  {
                              viewBinding.rvDate.setEnabled(true);
                              viewBinding.rvType.setEnabled(true);
                             }, 1000);
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the spinner stops and the strips re-enable exactly as on
                        // success, but msgList keeps its previous contents.
                        runOnUiThreadSafe(() -> {
                            viewBinding.srlMsg.finishRefresh();
                            viewBinding.srlMsg.postDelayed(() ->  {
                                      viewBinding.rvDate.setEnabled(true);
                                     viewBinding.rvType.setEnabled(true);
                                  }, 1000);
                            // A token error shows its message and then logs out after 1.5 seconds.
                            // Any other error shows a toast only if ErrorCodeUtils maps it to
                            // non-empty text.
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(requireActivity(), ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(), code, msg), Toast.LENGTH_LONG);
                                viewBinding.llCloudadBig.rootView.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String str = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, msg);
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                SysUtils.showToast(requireActivity(), str, Toast.LENGTH_LONG);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Prepares freshly fetched sections and appends them to msgList. The first three sections are
     * expanded, relative image URLs get ossPrefix, and each AI item is given its lock state.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void sortmsglist(String ossPrefix, List<MsgListBean> interData) {
        // When the camera's custom parameter 0 equals 1, nothing is locked. Sections are appended
        // one by one after their URLs are prefixed and every item is unlocked.
        if (HyCameraModelCheck.getcustomParamList(cameramodel, 0) == 1) {
            for (int i = 0; i < interData.size(); i++) {
                if (i < 3) {
                    interData.get(i).setIsshow(true);
                }

                for (MsgListBean.listSub listSub : interData.get(i).getList()) {
                    // A URL already starting with ossPrefix is kept. Example: with prefix "p/",
                    // "x.jpg" becomes "p/x.jpg" and "p/x.jpg" stays unchanged.
                    String realimgurl = (listSub.getImageUrl().startsWith(ossPrefix) ? "" : ossPrefix) + listSub.getImageUrl();
                    listSub.setImageUrl(realimgurl);
                    if(listSub.getNineGridAlarm() !=null) {
                        for (int n = 0; n < listSub.getNineGridAlarm().size(); n++) {
                            String imgurl = listSub.getNineGridAlarm().get(n);
                            String realnineimgurl = (imgurl.startsWith(ossPrefix) ? "" : ossPrefix) + imgurl;
                            listSub.getNineGridAlarm().set(n, realnineimgurl);
                        }
                    }
                    listSub.setIslock(false);
                }
                msgList.add(interData.get(i));
            }

        } else {
            // msgList was cleared just before this call, so looping over msgList here covers
            // exactly the new sections.
            msgList.addAll(interData);

            for (int i = 0; i < msgList.size(); i++) {
                MsgListBean msgListBean = msgList.get(i);
                if (i < 3) {
                    msgListBean.setIsshow(true);
                }
                // The first item with a non-empty alarmMsg is found; -1 means the section has no
                // AI items.
                int lockposition = -1;
                for (int l = 0; l < msgListBean.getList().size(); l++) {
                    String aimMsg = msgListBean.getList().get(l).getAlarmMsg();
                    if (!TextUtils.isEmpty(aimMsg)) {
                        lockposition = l;
                        break;
                    }
                }
                // Without AI items, every entry is unlocked and only its URLs are rewritten.
                if (lockposition == -1) {
                    for (MsgListBean.listSub listSub : msgListBean.getList()) {
                        String realimgurl = (listSub.getImageUrl().startsWith(ossPrefix) ? "" : ossPrefix) + listSub.getImageUrl();
                        listSub.setImageUrl(realimgurl);
                        listSub.setIslock(false);
                        if(listSub.getNineGridAlarm() !=null) {
                            for (int n = 0; n < listSub.getNineGridAlarm().size(); n++) {
                                String imgurl = listSub.getNineGridAlarm().get(n);
                                String realnineimgurl = (imgurl.startsWith(ossPrefix) ? "" : ossPrefix) + imgurl;
                                listSub.getNineGridAlarm().set(n, realnineimgurl);
                            }
                        }
                    }
                } else {
                    // The first AI item stays unlocked. Every later AI item is locked unless its
                    // aiOrderStatus is 1. Items without alarmMsg keep the lock value they were
                    // parsed with.
                    msgListBean.getList().get(lockposition).setIslock(false);
                    for (int g = 0; g < msgListBean.getList().size(); g++) {
                        MsgListBean.listSub listSub = msgListBean.getList().get(g);
                        if (g != lockposition && !TextUtils.isEmpty(listSub.getAlarmMsg())) {
                            listSub.setIslock(listSub.getAiOrderStatus() == 1 ? false : true);
                        }
                        String realimgurl = (listSub.getImageUrl().startsWith(ossPrefix) ? "" : ossPrefix) + listSub.getImageUrl();
                        listSub.setImageUrl(realimgurl);
                        if(listSub.getNineGridAlarm() !=null) {
                            for (int n = 0; n < listSub.getNineGridAlarm().size(); n++) {
                                String imgurl = listSub.getNineGridAlarm().get(n);
                                String realnineimgurl = (imgurl.startsWith(ossPrefix) ? "" : ossPrefix) + imgurl;
                                listSub.getNineGridAlarm().set(n, realnineimgurl);
                            }
                        }
                    }
                    // The unlocked AI item is moved to the top. Example: [plain, ai1, ai2] gives
                    // lockposition 1 and ends as [ai1, plain, ai2], with ai2 locked unless its
                    // aiOrderStatus is 1.
                    MsgListBean.listSub locksub = msgListBean.getList().remove(lockposition);
                    msgListBean.getList().add(0, locksub);
                }
            }
        }
    }

    //编辑对象
    @SuppressLint("NotifyDataSetChanged")
    public void doEdit(boolean isEdit) {

        // Pull-to-refresh is off while editing, so a reload cannot replace the list during
        // selection.
        viewBinding.srlMsg.setEnableRefresh(!isEdit);
        viewBinding.llEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Entering or leaving edit mode always starts with nothing chosen, because every item's
        // flag is copied from the select-all state, which was just cleared.
        viewBinding.tvSelectAll.setSelected(false);
        for (MsgListBean msglist : msgList) {
            for (MsgListBean.listSub listSub : msglist.getList()) {
                listSub.setChoose(viewBinding.tvSelectAll.isSelected());
            }
        }
        msglistAdapater.setEditable(isEdit);
        msglistAdapater.notifyDataSetChanged();
    }

    /**
     * Exposes the live list, not a copy, so callers see and share every change made here.
     */
    public ArrayList<MsgListBean> getMsgList() {
        return msgList;
    }


    /**
     * Sends the ids of all chosen sub-items, across every section, to the batch-delete endpoint,
     * and removes them locally only after the server confirms.
     */
    private void deleteMsg() {
        //批量删除选中的消息
        ArrayList<String> delarr = new ArrayList<>();
        for (MsgListBean msglist : msgList) {
            for (MsgListBean.listSub listSub : msglist.getList()) {
                if (listSub.isChoose()) {
                    delarr.add(listSub.getId());
                }
            }
        }
        // With nothing chosen, the user gets a toast and no request is sent.
        if (delarr.isEmpty()) {
            SysUtils.showToast(requireActivity(), getString(R.string.no_message_selected), Toast.LENGTH_LONG);
        } else {
            if (loading != null && !loading.isShowing()) {
                loading.show();
            }
            String domain = SysUtils.getMetaValue(requireActivity(), "APIPRE");
            // Builds the host the same way postMsglist does, but with the batch-delete path; the
            // body is the list of ids.
            apiStores().net_msgdelete((cameramodel.getAlarmHost().startsWith("http")?"":domain.endsWith("t")?domain.substring(0,domain.length()-1):domain) + cameramodel.getAlarmHost() + "/app/del-batch-id-v2",
                            ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(),
                            delarr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onSuccess(String data, String msg) {
                            // Results are posted to the refresh layout's view so the list changes
                            // and loading.dismiss run on the main thread.
                            viewBinding.srlMsg.post(() -> {
                                loading.dismiss();
                                // Only chosen sub-items are removed locally after the server
                                // confirms. Sections whose list becomes empty are then removed
                                // from msgList.
                                for (MsgListBean msglist : msgList) {
                                    Iterator<MsgListBean.listSub> iterator = msglist.getList().iterator();
                                    while (iterator.hasNext()) {
                                        MsgListBean.listSub listSub = iterator.next();
                                        if (listSub.isChoose()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                Iterator<MsgListBean> sectionIterator = msgList.iterator();
                                while (sectionIterator.hasNext()) {
                                    if (sectionIterator.next().getList().isEmpty()) {
                                        sectionIterator.remove();
                                    }
                                }
                                // Applies the same empty-list rules as after a load: the banner
                                // appears only for a non-"hyisViewer" user, and the list view is
                                // hidden when nothing remains.
                                viewBinding.llCloudadBig.rootView.setVisibility(msgList.isEmpty() && !SpUtils.get(requireActivity(), "hyisViewer", true) ? View.VISIBLE : View.GONE);
                                viewBinding.rvMsg.setVisibility(msgList.isEmpty() ? View.GONE : View.VISIBLE);
                                msglistAdapater.notifyDataSetChanged();
                            });
            }

            @Override
            public void onError(int code, String msg) {
                // On failure nothing is removed, so the chosen items stay listed and stay
                // selected.
                viewBinding.srlMsg.post(() -> {
                    loading.dismiss();
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(requireActivity(), ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(), code, msg), Toast.LENGTH_LONG);
                        viewBinding.llCloudadBig.rootView.postDelayed(() -> receviceLogout(), 1500);
                    } else {
                        String str = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, msg);
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        SysUtils.showToast(requireActivity(), str, Toast.LENGTH_LONG);
                    }

                });
            }

            @Override
            public void onFinish() {
            }
        });
        }
    }

    /**
     * Runs on the main thread. Id 11 marks one message as read and id 2 reloads the list; other
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        switch (event.getMsgid()) {
            case 11:
                // Only read reports for this fragment's camera uid apply.
                if(event.getMsgExt().equals(cameramodel.getUid())) {
                    // msgObj holds "section,item", and values that cannot be parsed fall back to
                    // 0. Example: "2,5" marks msgList[2].list[5] read and redraws section 2. A
                    // string without a comma makes indexarr[1] out of range.
                    String[] indexarr = event.getMsgObj().split(",");
                    int sectionindex = ConvertUtils.safeParseInt(indexarr[0], 0);
                    int indexitem = ConvertUtils.safeParseInt(indexarr[1], 0);
                    System.out.println("======>>>>positon:" + event.getMsgObj());
                    msgList.get(sectionindex).getList().get(indexitem).setFlagRead(1);
                    msglistAdapater.notifyItemChanged(sectionindex);
                }
                break;
            // Reloads from page 0 with the current date and type filter, replacing the list.
            case 2:
                postMsglist(true, 0);
                break;

        }
    }
    @Override
    protected void ResumeEvent() {

    }

    @Override
    protected void DestroyViewEvent() {
        // Pairs with the registration in initData, so no events reach this fragment after its view
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
