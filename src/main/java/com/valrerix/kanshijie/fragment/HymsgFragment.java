/*
 * Shows the message page for one device taken from the device list of the host activity's first
 * fragment. On each resume, updatelist compares the uid and customInfo sets of that list with its
 * own copy; when either differs it resets the selection, loads the ad banner and puts a fresh
 * HymsgSubFragment into ll_msgdata. For the selected device it shows either a today-event panel,
 * filled by an ai_get_summary request, or the banner. A title tap opens a device picker, and the
 * edit buttons switch the child's edit mode. A TimestampEvent of type 0 changes the date and
 * fetches the summary again, and view teardown cancels pending timers and requests.
 */
package com.valrerix.kanshijie.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.activity.message.hy_today_event;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.databinding.HyfragmentMsgBinding;
import com.valrerix.kanshijie.entity.TodayEventBean;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 类描述：消息页面fragment
 */
public class HymsgFragment extends BaseFragment<HyfragmentMsgBinding> {

    /**
     * Device picker, created anew on each showPopview call and dismissed on view teardown if it is
     * still showing.
     */
    PopupWindow popWindow;
    /**
     * Local copy of the host's device list, cleared and refilled in updatelist. The picker adapter
     * holds this same list object.
     */
    public ArrayList<GetDeviceListRes.CameraModel> devList;
    private FragmentManager fragmentManager;
    /**
     * Index into devList of the shown device. It is reset to 0 when the device set changes and set
     * by the picker.
     */
    private int selectindex;
    /**
     * Date used for the summary request, in milliseconds. It is set to now on init, on a device
     * switch or set change, and by a type 0 TimestampEvent.
     */
    private Long currentTimestamp; // 当前选择的时间戳
    /**
     * Set once an ad with space id "21" loads, and nothing here sets it back. It picks a 115dp
     * banner area over a 1dp one.
     */
    private boolean hasBanner; // 是否有广告位
    /**
     * Last parsed summary, or null after an empty, missing or unparsable one. It gates the
     * today-event click.
     */
    private TodayEventBean todayEventBean;
    /**
     * Holds the banner timers and summary requests so that clear() in DestroyViewEvent stops them
     * together.
     */
    private CompositeDisposable disposableManage = new CompositeDisposable();

    @Override
    public void initData() {
        // The subscriber is subscribeCurDateTime. It is unregistered in DestroyViewEvent.
        EventBus.getDefault().register(this);
        // 状态栏占位高度设置
        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(requireActivity());

        // 点击标题选择设备
        viewBinding.tvTitle.setOnClickListener(v -> {
            // The picker opens only when there are devices and edit mode is off; a visible cancel
            // button means edit mode is on. setSelected(true) flips the arrow selector, and the
            // dismiss listener clears it.
            if (!devList.isEmpty() && viewBinding.tvCancelEdit.getVisibility() == View.GONE) {
                viewBinding.tvTitle.setSelected(true);
                showPopview(viewBinding.llTop, selectindex);
            }
        });

        viewBinding.ivEdit.setOnClickListener(v -> isEditMode(true));
        viewBinding.tvCancelEdit.setOnClickListener(v -> isEditMode(false));

        // Starts empty, so the first updatelist sees a change whenever the host has at least one
        // device. With no devices both sets are empty and equal, and only the bind-device view is
        // shown.
        devList = new ArrayList<>();
        fragmentManager = getChildFragmentManager();

        // 获取当前时间
        currentTimestamp = Calendar.getInstance().getTime().getTime();

        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "DOUYINMEIHAOTI.OTF");
        viewBinding.tvTodayEventTitle.setTypeface(typeface);
        viewBinding.tvTodayEventDesc.setTypeface(typeface);

        viewBinding.llTodayEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A score of 0 or below does nothing, even though a score of 0 still gets a
                // description. The bean goes to the detail screen under the "curdevicemodel" key.
                if (todayEventBean != null && todayEventBean.getScore() > 0) {
                    Bundle b = new Bundle();
                    b.putSerializable("curdevicemodel", todayEventBean);
                    SysUtils.toActivity(requireActivity(), hy_today_event.class, b);
                }
            }
        });


    }

    /**
     * Relies on the single child that setfragment keeps in ll_msgdata being a HymsgSubFragment at
     * index 0. Entering edit mode is refused when the child has no messages; leaving it is always
     * allowed.
     */
    private void isEditMode(boolean isEdit) {
        if (devList.isEmpty()) {
            return;
        }
        List<Fragment> list = fragmentManager.getFragments();
        HymsgSubFragment subFragment = (HymsgSubFragment) list.get(0);
        if (subFragment.getMsgList().isEmpty() && isEdit) {
            return;
        }
        viewBinding.tvCancelEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        viewBinding.ivEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        subFragment.doEdit(isEdit);
    }

    @Override
    protected void ResumeEvent() {
        // Runs on every resume. When uids and customInfo are unchanged, only the title and
        // visibility are refreshed, and edit mode stays as it was.
        updatelist();
    }

    /**
     * 获取设备列表 更新UI
     */
    private void updatelist() {

        // Requires the host to be hy_main with a HyhomeFragment at fragments index 0; otherwise
        // the casts throw.
        ArrayList<GetDeviceListRes.CameraModel> devices = ((HyhomeFragment) ((hy_main) requireActivity()).fragments.get(0)).getDevList();

        // devList数组任意一个元素的uid或customInfo发生了变化，重新setfragment
        Set<String> newUids = devices.stream().map(GetDeviceListRes.CameraModel::getUid).collect(Collectors.toSet());
        // Sets ignore order and duplicates, so reordering devices or renaming one does not trigger
        // a rebuild.
        Set<String> oldUids = devList.stream().map(GetDeviceListRes.CameraModel::getUid).collect(Collectors.toSet());

        // uids and customInfo are compared as separate sets, so two devices swapping their
        // customInfo values leave both sets equal.
        Set<String> newCustomInfo = devices.stream().map(GetDeviceListRes.CameraModel::getCustomInfo).collect(Collectors.toSet());
        Set<String> oldCustomInfo = devList.stream().map(GetDeviceListRes.CameraModel::getCustomInfo).collect(Collectors.toSet());

        // Both flags are true when the sets differ, so either one alone triggers the rebuild
        // below.
        boolean isUidsEqual = !newUids.equals(oldUids);
        boolean customInfoEquals = !newCustomInfo.equals(oldCustomInfo);

        if (isUidsEqual || customInfoEquals) {
            devList.clear();
            devList.addAll(devices);
            // The selection resets to the first device whenever the set changes, since the old
            // index may now point past the end or at a different device. The new sub fragment
            // shows today, and so does the summary.
            selectindex = 0;
            currentTimestamp = Calendar.getInstance().getTime().getTime();
            if (!devList.isEmpty()) {
                HyCameraModelCheck.getcustomParamList(devList.get(selectindex), 0);
            }
            // The stored value is a JSON string that wraps the array text, so it is unwrapped once
            // before parseArray. Ads load only when "hyisViewer" is stored as false, since its
            // default is true.
            String hyconfiguredAds = SpUtils.get(requireActivity(), "hyconfiguredAds", "");
            String jsonadArray = JSONObject.parseObject(hyconfiguredAds, String.class);
            if (!TextUtils.isEmpty(jsonadArray) && !SpUtils.get(requireActivity(), "hyisViewer", true)) {
                List<sysAdBean> adlist = JSONObject.parseArray(jsonadArray, sysAdBean.class);
                for (sysAdBean adBean : adlist) {
                    String[] mainImage = adBean.getMainImage();
                    // The first ad with space id "21" and a non-empty first image wins, and the
                    // break stops the search.
                    if (adBean.getAdvertisingSpaceId().equals("21") && !mainImage[0].isEmpty()) {
                        hasBanner = true;
                        Glide.with(requireActivity()).load(mainImage[0]).into(viewBinding.ivBannerad);
                        // With two or more images, tag 100 marks the first image as shown and
                        // starts the five-second alternation.
                        if (mainImage.length >= 2) {
                            viewBinding.ivBannerad.setTag(100);
                            bannerDelay(mainImage);
                        }
                        viewBinding.ivBannerad.setOnClickListener(v -> {
                            Bundle b = new Bundle();
                            b.putInt("type", 100);
                            b.putInt("sourceid", 7);
                            // The ad's jump link goes to the web screen under the "curdeviceuid"
                            // key.
                            b.putString("curdeviceuid", adBean.getJumpLink());
                            SysUtils.toActivity(requireActivity(), hy_webcloud.class, b);
                        });
                        break;
                    }
                }
            }
            // Because this sits inside the change block, the banner and summary are refreshed only
            // on a set change or a device switch, not on every resume.
            if (!devList.isEmpty()) {
                setBannerUI();
            }
        }

        // With no devices, the bind-device prompt replaces the message area and both edit buttons
        // are hidden.
        if (devList.isEmpty()) {
            viewBinding.tvTitle.setText(getString(R.string.tab_mess));
            viewBinding.tvTitle.setCompoundDrawables(null, null, null, null);
            viewBinding.ivEdit.setVisibility(View.GONE);
            viewBinding.tvCancelEdit.setVisibility(View.GONE);
            viewBinding.llMsgdata.setVisibility(View.GONE);
            viewBinding.llBinddev.setVisibility(View.VISIBLE);
        } else {
            // Title is the current device's name with the up/down arrow drawable.
            SysUtils.setTextCompoundDrawable(requireActivity(), viewBinding.tvTitle, R.drawable.selector_arrow_updown,
                    safeGetModel().getName(), 0, 0, 2);

            viewBinding.llMsgdata.setVisibility(View.VISIBLE);
            viewBinding.llBinddev.setVisibility(View.GONE);
            // 判断是否添加过HymsgSubFragment，通过id判断
            if (fragmentManager.findFragmentById(R.id.ll_msgdata) == null || isUidsEqual || customInfoEquals) {
                // A new sub fragment starts out of edit mode; a kept one keeps its mode and buttons.
                viewBinding.ivEdit.setVisibility(View.VISIBLE);
                viewBinding.tvCancelEdit.setVisibility(View.GONE);
                setfragment();
            }
        }
    }

    /**
     * getcustomParamList(model, 1) returning 1 selects the today-event panel in a 60dp area and
     * fetches the summary. Any other value shows the banner area at 115dp when an ad loaded, or
     * 1dp to collapse it.
     */
    private void setBannerUI() {
        GetDeviceListRes.CameraModel model = devList.get(selectindex);
        if (HyCameraModelCheck.getcustomParamList(model, 1) == 1) {
            viewBinding.llTodayEvent.setVisibility(View.VISIBLE);
            viewBinding.ivBannerad.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = viewBinding.llBannerad.getLayoutParams();
            layoutParams.height = SysUtils.getDpToPx(60);
            viewBinding.llBannerad.setLayoutParams(layoutParams);
            getSummary();
        } else {
            viewBinding.llTodayEvent.setVisibility(View.GONE);
            viewBinding.ivBannerad.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewBinding.llBannerad.getLayoutParams();
            layoutParams.height = SysUtils.getDpToPx(hasBanner ? 115 : 1);
            viewBinding.llBannerad.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取摘要
     */
    private void getSummary() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", devList.get(selectindex).getUid());
        params.put("timezoneId", TimeZone.getDefault().getID());
        // The date part of currentTimestamp gets " 00:00:00" appended to make that day's midnight,
        // which is then converted to milliseconds.
        String dateTime = SysUtils.timestampToYMDHM(currentTimestamp, 4);
        dateTime += " 00:00:00";
        long timestamp = SysUtils.YMDHMTotimestampUTC(dateTime, 8);
        // 前一天零点
        timestamp -= 86400000L;
        // Subtracting 86,400,000 ms (24 × 60 × 60 × 1000) gives the midnight one day earlier. If
        // midnight converts to T, the request sends T − 86,400,000.
        params.put("timestamp", timestamp);
        // Added to the composite so a teardown cancels it. observeOn already delivers on the main
        // thread, so runOnUiThread runs each block at once.
        disposableManage.add(apiStores().ai_get_summary(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                requireActivity().runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res);
                        if (jsonObject != null && jsonObject.containsKey("summary")) {
                            String summary = jsonObject.getString("summary");
                            if (!TextUtils.isEmpty(summary)) {
                                try {
                                    todayEventBean = JSONObject.parseObject(summary, TodayEventBean.class);
                                    // Score bands: 80 and up use score1, 60–79 use score2 and 0–59
                                    // use score3, each with the number filled in; a negative score
                                    // uses score0. For example, 72 falls in the score2 band.
                                    if (todayEventBean.getScore() >= 80) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score1, "" + todayEventBean.getScore()));
                                    } else if (todayEventBean.getScore() >= 60) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score2, "" + todayEventBean.getScore()));
                                    } else if (todayEventBean.getScore() >= 0) {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score3, "" + todayEventBean.getScore()));
                                    } else {
                                        viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                                    }
                                } catch (Exception ex) {
                                    // Clearing the bean on a parse failure stops the click handler
                                    // from opening an earlier day's summary.
                                    todayEventBean = null;
                                    viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                                }
                            } else {
                                todayEventBean = null;
                                viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                            }
                        } else {
                            todayEventBean = null;
                            viewBinding.tvTodayEventDesc.setText(getString(R.string.hy_msg_eventin_score0));
                        }
                    } catch (Exception e) {
                        // Outer failures are only logged, leaving the text and bean as they were.
                        ZtLog.getInstance().e("ai_get_summary error --> ", Objects.requireNonNull(e.getMessage()));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                requireActivity().runOnUiThread(() -> {
                    // On request errors the last summary and bean stay on screen.
                    ZtLog.getInstance().e("ai_get_summary error --> ", code + " , " + msg);
                });
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 通过fragmentManager管理fragment
     */
    private void setfragment() {
        // Builds a new child for the current device on each call. The first call uses add and
        // later calls use replace, so the container holds one child, which isEditMode depends on.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        HymsgSubFragment tab1fragment = new HymsgSubFragment(safeGetModel(), 0);
        // 判断是否添加过，通过id判断
        if (fragmentManager.findFragmentById(R.id.ll_msgdata) == null) {
            ft.add(R.id.ll_msgdata, tab1fragment);
        } else {
            ft.replace(R.id.ll_msgdata, tab1fragment);
        }
        ft.commit();
    }

    /**
     * Returns null when selectindex is out of range, for example when devList is empty. The
     * callers here reach it only with a non-empty list.
     */
    private GetDeviceListRes.CameraModel safeGetModel() {
        if (selectindex < devList.size()) {
            return devList.get(selectindex);
        }
        return null;
    }

    /**
     * 选择设备弹框
     */
    private void showPopview(View anchorview, int currentIndex) {
        // 获取view
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_msg_devlist_item, null);

        // 初始化
        RecyclerView rv_devlist = (RecyclerView) contentView.findViewById(R.id.rv_msg_devlist);
        rv_devlist.setLayoutManager(new LinearLayoutManager(getContext()));
        // The lambda parameter shadows the field, so this.selectindex is the old value. Picking
        // the same device only closes the popup. Otherwise the title, child, date and panel follow
        // the new device, and the date is reset before setBannerUI because getSummary reads it.
        adapter devadapter = new adapter(requireActivity(), devList, this.selectindex, selectindex -> {
            if (this.selectindex != selectindex) {
                this.selectindex = selectindex;
                viewBinding.tvTitle.setText(devList.get(this.selectindex).getName());
                viewBinding.tvTitle.setSelected(false);
                setfragment();
                currentTimestamp = Calendar.getInstance().getTime().getTime();
                setBannerUI();
            }
            popWindow.dismiss();
        });

        rv_devlist.setAdapter(devadapter);

        // 测量列表尺寸
        rv_devlist.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 创建弹框，宽度为match_parent，高度为wrap_content
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置进出动画
        popWindow.setAnimationStyle(R.style.CoustomAlertDialogStyle);

        popWindow.showAsDropDown(anchorview);

        // Resets the title arrow however the popup is closed, including by a device pick.
        popWindow.setOnDismissListener(() -> viewBinding.tvTitle.setSelected(false));
    }

    /**
     * 通用banner
     */
    private void bannerDelay(final String urla[]) {
        // Every five seconds the image is swapped according to the tag, and the method then
        // schedules itself again. Starting from tag 100 with image 0 shown, after 5 s it loads
        // urla[1] and sets tag 101; after 10 s it loads urla[0] and sets tag 100. Only the first
        // two images are used.
        Disposable disposable = Observable.just("banner").delay(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // Returning here schedules no further run, which ends the chain once the activity is
            // finishing.
            if (requireActivity() == null || requireActivity().isFinishing()) {
                return;
            }

            Glide.with(requireActivity()).load(ConvertUtils.safeParseInt(viewBinding.ivBannerad.getTag().toString(), 0) == 100 ? urla[1] : urla[0]).into(viewBinding.ivBannerad);

            viewBinding.ivBannerad.setTag(ConvertUtils.safeParseInt(viewBinding.ivBannerad.getTag().toString(), 0) == 100 ? 101 : 100);

            bannerDelay(urla);

        });
        disposableManage.add(disposable);
    }

    /**
     * Callback from the picker with the tapped position.
     */
    public interface nextClick {
        public void click(int selectindex);
    }

    /**
     * Highlights the row at index with the main color and a check mark. The index is fixed at
     * construction, which works because the popup and adapter are rebuilt on each opening.
     */
    private static class adapter extends RecyclerView.Adapter<adapter.ViewHolder> {

        private Context context;
        private ArrayList<GetDeviceListRes.CameraModel> devlist;
        private int index;
        private nextClick nextClick;

        public adapter(Context context, ArrayList<GetDeviceListRes.CameraModel> devlist, int index, nextClick nextClick) {
            this.context = context;
            this.devlist = devlist;
            this.index = index;
            this.nextClick = nextClick;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyitem_msg_devlist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int i) {
            GetDeviceListRes.CameraModel model = devlist.get(i);
            holder.tv_devname.setText(model.getName());
            holder.tv_devname.setTextColor(context.getColor(index == i ? R.color.maincolor : R.color.titletxcolor));
            holder.img_ok.setVisibility(index == i ? View.VISIBLE : View.GONE);
            // The position is captured at bind time; the list does not change while the popup is
            // open.
            holder.ll_msgdev.setOnClickListener(v -> {
                if (nextClick != null) nextClick.click(i);
            });
        }

        @Override
        public int getItemCount() {
            return devlist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout ll_msgdev;
            AppCompatImageView img_ok;
            AppCompatTextView tv_devname;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_msgdev = (RelativeLayout) itemView.findViewById(R.id.ll_msgdev);
                img_ok = (AppCompatImageView) itemView.findViewById(R.id.img_ok);
                tv_devname = (AppCompatTextView) itemView.findViewById(R.id.tv_devname);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void DestroyViewEvent() {
        // Matches the register in initData. clear() disposes pending banner timers and summary
        // requests but leaves the composite usable for a later view.
        EventBus.getDefault().unregister(this);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        disposableManage.clear();
    }

    /**
     * Date-change event posted through EventBus. Only type 0 is acted on here; type 1 is ignored
     * by this fragment.
     */
    public static class TimestampEvent {
        public static final int TIMESTAMP_TYPE_0 = 0;
        public static final int TIMESTAMP_TYPE_1 = 1;

        public final int timestampEventType;
        public final Long currentTimestamp;

        public TimestampEvent(int sessionEventType, Long currentTimestamp) {
            this.timestampEventType = sessionEventType;
            this.currentTimestamp = currentTimestamp;
        }
    }

    /**
     * 接收时间戳事件，更新摘要
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeCurDateTime(TimestampEvent messageEvent) {
        // The summary is fetched again even when the today-event panel is hidden for the current
        // device.
        if (messageEvent.timestampEventType == TimestampEvent.TIMESTAMP_TYPE_0) {
            currentTimestamp = messageEvent.currentTimestamp;
            getSummary();
        }
    }
}
