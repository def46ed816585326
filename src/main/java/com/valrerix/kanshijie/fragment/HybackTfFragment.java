/*
 * Plays back the recordings stored on a camera's SD card inside a fragment. It reads the card
 * status, searches one chosen day's recordings through the SDK device-control manager and turns
 * each record's file name into a time span on a timeline view. From there the user can play, seek,
 * pause, change speed, take snapshots and download clips. Control flows from ResumeEvent to
 * initSdStatus, startSDConnecting, videoSearch and vedioSearchSuccess, and playback starts only
 * after pauseOrPlay or setUserVisibleHint sets isHasInitPlayer and starts the one-second progress
 * handler. recordList, curTimelinePosition, curTimelineData, percent and videoPath are shared by
 * the timeline callbacks, the handler and play/playSuccess, so recordList and the timeline items
 * must keep the same index order. The layout switches between a portrait stack of main and sub
 * player containers and a full-screen landscape view whose sub windows can be dragged.
 */
package com.valrerix.kanshijie.fragment;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.adddev.hy_device_add;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_Calender;
import com.valrerix.kanshijie.customView.HyDialog_download;
import com.valrerix.kanshijie.customView.timershaft.TimeAxisUtil;
import com.valrerix.kanshijie.customView.timershaft.TimeLineRegionItem;
import com.valrerix.kanshijie.customView.timershaft.View_timeline;
import com.valrerix.kanshijie.databinding.HyfragmentTfVedioBinding;
import com.valrerix.kanshijie.databinding.HyitemSelectdateBinding;
import com.valrerix.kanshijie.entity.DateBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.CompareUtil;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.reflectMethodUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HybackTfFragment extends BaseFragment<HyfragmentTfVedioBinding> {
    private static final String TAG = "HybackTfFragment";

    /**
     * Updated only in onConfigurationChanged; the back handler, the back button and
     * exchangeMainDisplayWithPlayer act only while it is false, that is in landscape.
     */
    private boolean isPortrait = true;
    private float videoScale = 1f;
    /**
     * Height-to-width ratio used for every player container, 9/16 = 0.5625; for example a 1080-px
     * wide container gets a height of (int)(1080 * 0.5625) = 607.
     */
    private float splitRate = 9 / 16f;
    /**
     * Both screen sizes are read once in initData and reused by the landscape and portrait
     * layouts; landscapeScreen uses screenWidth as the short side of the rotated screen.
     */
    private int screenWidth;
    private int screenHeight;
    private GetDeviceListRes.CameraModel cameraModel;
    private boolean isAdfloat = false;
    /**
     * Press time and position shared by all three player touch listeners to tell a tap from a drag
     * or pinch; the last ACTION_DOWN on any player overwrites them.
     */
    private long downTime;
    private float downX, downY;

    /**
     * 截图缩放插值，由接口返回
     */
    private int Resize;
    /**
     * Loaded from R.array.weekarr and indexed by Calendar.DAY_OF_WEEK minus one in getDiffDate, so
     * entry 0 is used for Sunday.
     */
    private String[] weekdays;
    private BaseAdapter<DateBean, HyitemSelectdateBinding> dateAdapater;
    /**
     * Seven DateBean entries, oldest first, with today last at index 6; the date strip adapter
     * binds directly to this list.
     */
    List<DateBean> mDateList;
    private String mSelectDate = "";
    /**
     * Index in mDateList of the highlighted date; the click handler clears this entry before
     * selecting the new one.
     */
    private int mSelectDataIndex = 0;
    /**
     * curMonthLoaded holds "yyyyMM" keys already queried so each month is fetched once;
     * curMonthDays holds "yyyy-MM-dd" days that have recordings and drives the red dots and the
     * calendar dialog marks.
     */
    private Set<String> curMonthLoaded, curMonthDays;
    private HyDialog_Calender dialogCalender;
    /**
     * Filled from the vodSearch result and then sorted; its index i must match timeline item i,
     * because positions found on the timeline are used to pick records here.
     */
    private ArrayList<Record> recordList;
    private HyDialog_download dialogDownload;
    /**
     * Set at the start of videoSearch and cleared in its success and error callbacks; while true,
     * new searches, date changes and play/pause requests only show a loading toast.
     */
    private boolean isLoadingFile;
    /**
     * The first play request flips this and starts the progress handler; DestroyViewEvent clears
     * it so a recreated view runs that setup again.
     */
    private boolean isHasInitPlayer;
    /**
     * Keeps the handler's one-second loop alive; when a tick finds it false the handler drops
     * every queued message and the loop ends.
     */
    private boolean isHandlerRunning = false;
    /**
     * True while the user drags the timeline; notifyCardProgress then stops moving the cursor so
     * it does not fight the finger, and seek or stop handling sets it back to false.
     */
    private boolean isTimelineSwipe = false;
    private Handler handler;

    /**
     * Index of the record being played in recordList and the timeline items, or -1 when the cursor
     * is outside any recording.
     */
    private int curTimelinePosition = -1;
    /**
     * Cursor time last dropped by the user or last set by progress updates; onCardActionStop maps
     * it to a record and a seek percentage.
     */
    private Calendar curTimelineData;
    private long editStartSecond, editEndSecond;
    /**
     * Pending seek position in percent of the current record; 0 means no seek, so playSuccess
     * seeks only when a drag left a non-zero value.
     */
    private double percent;
    /**
     * Path of the record believed to be playing; onCardActionStop compares it with the target
     * record to decide between a seek in place and a full restart.
     */
    private String videoPath = "";


    /**
     * With no camera model, ResumeEvent shows the bind prompt and most actions return early on the
     * null check.
     */
    public HybackTfFragment() {
    }

    /**
     * isAdfloat is stored here together with the camera model whose uid and host every SDK call
     * uses.
     */
    public HybackTfFragment(GetDeviceListRes.CameraModel cameraModel, boolean isAdfloat) {
        this.cameraModel = cameraModel;
        this.isAdfloat = isAdfloat;
    }

    /**
     * Wires up every control once per view: back handling, container sizes for one, two or three
     * screens, player buttons, timeline and download edit mode, tap-to-swap and zoom on the
     * players, the seven-day date strip, the calendar dialog and the progress handler. It ends by
     * requesting the current month's recording days and the snapshot resize value. Controls that
     * need a playing stream check playerMain.isSelected themselves.
     */
    @Override
    public void initData() {
        // 横屏时按返回键先切回竖屏
        addBackPressedHandler(true, () -> {
            // Only consumes back as an orientation change while in landscape;
            // onConfigurationChanged then rebuilds the portrait layout.
            if (!isPortrait) {
                requireActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        viewBinding.imgBackFullscreen.setOnClickListener(v -> {
            if (!isPortrait) {
                requireActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Created before any listener can fire, because the timeline stop callback and the dialog
        // dismiss callback read it straight away.
        recordList = new ArrayList<>();
        screenWidth = SysUtils.getScreen(requireActivity(), true);
        screenHeight = SysUtils.getScreen(requireActivity(), false);

        // The main container spans the screen width at 16:9, for example 1080 px wide gives 607 px
        // tall.
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);
        viewBinding.playerMain.setIsCanTouch(true);
        if (cameraModel != null) {
            // The model check picks the layout: three screens place two half-width sub containers
            // side by side, two screens place one full-width sub container, and one screen hides
            // both.
            if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                //三分屏
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                // Each sub container is half of the width left after a gap of dp2, at 16:9; with a
                // 1080-px screen and a 4-px gap: 0.5625 * 1076 / 2 = 302.6, stored as 302.
                viewBinding.vContainerSub1.getLayoutParams().height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
                viewBinding.playerSub1.setIsCanTouch(true);

                viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub2.getLayoutParams().height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
                viewBinding.playerSub2.setIsCanTouch(true);
            } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                //双分屏
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub1.getLayoutParams().height = (int) (screenWidth * splitRate);
                viewBinding.playerSub1.setIsCanTouch(true);
            } else if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                //单分屏
                viewBinding.vContainerSub1.setVisibility(View.GONE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            }
            // Sub windows are fixed in portrait; landscapeScreen turns dragging on and
            // verticalScreen turns it off again.
            viewBinding.vContainerSub1.setCanDraggle(false);
            viewBinding.vContainerSub2.setCanDraggle(false);
        }

        viewBinding.llPlayerFull.setOnClickListener(v -> {
            requireActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
        });
        // imgPlayerStatus is selected while playing, so passing that state makes pauseOrPlay send
        // a pause when playing and a resume when paused.
        viewBinding.llPlayerStatus.setOnClickListener(v -> {
            pauseOrPlay(viewBinding.imgPlayerStatus.isSelected());
        });
        // Cycles the speed label 0.5x, 1x, 2x, 4x and back to 0.5x. The label changes even when
        // switchMultiple returns early, and restartOverSpeed reads it after each new playback.
        viewBinding.imgPlayerSpeed.setOnClickListener(v -> {
            String allspeed = viewBinding.imgPlayerSpeed.getText().toString();
            if (allspeed.equals("0.5x")) {
                switchMultiple("1");
                viewBinding.imgPlayerSpeed.setText("1x");
            } else if (allspeed.equals("1x")) {
                switchMultiple("2");
                viewBinding.imgPlayerSpeed.setText("2x");
            } else if (allspeed.equals("2x")) {
                switchMultiple("4");
                viewBinding.imgPlayerSpeed.setText("4x");
            } else if (allspeed.equals("4x")) {
                switchMultiple("0.5");
                viewBinding.imgPlayerSpeed.setText("0.5x");
            }
        });
        viewBinding.llPlayerPhoto.setOnClickListener(v -> {
            screenShot();
        });
        // The voice icon starts selected, which this fragment treats as sound on.
        viewBinding.imgPlayerVoice.setSelected(true);
        viewBinding.llPlayerVoice.setOnClickListener(v -> {
            // Passing the selected state means a tap while sound is on asks switchMute to mute,
            // and a tap while muted asks it to unmute.
            switchMute(viewBinding.imgPlayerVoice.isSelected());
        });
        // Drawer mode (selected) hides both sub windows; leaving it restores them according to the
        // screen count of the model. verticalScreen resets this toggle on rotation.
        viewBinding.tvDrawerFullscreen.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            viewBinding.tvDrawerFullscreen.setText(v.isSelected() ?
                    getString(R.string.str_player_drawer) : getString(R.string.str_player_drawerclose));
            if (v.isSelected()) {
                //抽屉模式
                viewBinding.vContainerSub1.setVisibility(View.GONE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            } else {
                if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                    viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                    viewBinding.vContainerSub2.setVisibility(View.GONE);
                } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                    viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                    viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
                }
            }
        });
        viewBinding.tbTimeline.setTimerShaftLayoutListener(new View_timeline.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarUp() {

            }

            // Marks a drag in progress so the once-a-second progress update does not move the
            // cursor under the finger.
            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                //时间轴滑动中
                isTimelineSwipe = true;
            }

            // When a drag ends, the cursor time is cloned so later changes by the view cannot move
            // the stored copy. With records present, onCardActionStop works out what to play;
            // otherwise the position is cleared and a no-recording toast is shown.
            @Override
            public void onTimerShaftBarStop(Calendar calendar) {
                if (cameraModel == null) return;
                //时间轴停止拖动
                curTimelineData = (Calendar) calendar.clone();
                ZtLog.getInstance().e(TAG, "onTimerShaftBarStop()当前时间=" + calendar.getTime().toString());
                if (recordList.size() > 0) {
                    onCardActionStop();
                } else {
                    curTimelinePosition = -1;
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                }
                isTimelineSwipe = false;
            }

            // Receives the edit-mode selection and shows its length, for example 90 s between the
            // bounds shows the download-time label followed by the converted duration.
            @Override
            public void onTimerShaftEdit(long startSec, long endSec) {
                editStartSecond = startSec;
                editEndSecond = endSec;
                viewBinding.tvEditTime.setText(getString(R.string.str_download_time) + SysUtils.convertSecond(endSec - startSec, "s"));
            }
        });

        // The download dialog cannot be dismissed by touch. When it closes, playback restarts from
        // the first record in recordList, or stops with a toast when the list is empty.
        dialogDownload = new HyDialog_download(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(false)
                .setCallback(false, new HyDialog_download.downCallback() {
                    @Override
                    public void onRetry() {
                    }

                    @Override
                    public void onDismiss() {
                        curTimelinePosition = 0;
                        if (recordList.isEmpty() ||
                                curTimelinePosition > recordList.size()) {
                            runOnUiThreadSafe(() -> {
                                doBack();
                                SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                            });
                            return;
                        }
                        play(recordList.get(curTimelinePosition).path);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the dialog stops the SDK download; stopDownload closes the
                        // dialog once the stop succeeds.
                        stopDownload();
                    }
                });
        // The download entry is hidden for models that HyCameraModelCheck.isTaixin accepts;
        // ResumeEvent applies the same rule again.
        viewBinding.ivDownload.setVisibility(HyCameraModelCheck.isTaixin(cameraModel) ? View.GONE : View.VISIBLE);
        // Enters download edit mode by hiding the playback controls and date pickers and showing
        // the time editor with its cancel and OK buttons; the cancel handler below undoes each
        // change.
        viewBinding.ivDownload.setOnClickListener(v -> {
            viewBinding.imgPlayerSpeed.setVisibility(View.GONE);
            viewBinding.llPlayerPhoto.setVisibility(View.GONE);
            viewBinding.llPlayerVoice.setVisibility(View.GONE);
            viewBinding.llPlayerFull.setVisibility(View.GONE);
            viewBinding.ivCalender.setVisibility(View.GONE);
            viewBinding.rvDate.setVisibility(View.GONE);
            viewBinding.ivDownload.setVisibility(View.GONE);

            viewBinding.llEdittime.setVisibility(View.VISIBLE);
            viewBinding.tvDownloadCancel.setVisibility(View.VISIBLE);
            viewBinding.tvDownloadOk.setVisibility(View.VISIBLE);
            viewBinding.tbTimeline.setEditMode(true);
        });
        viewBinding.tvDownloadCancel.setOnClickListener(v -> {
            viewBinding.imgPlayerSpeed.setVisibility(View.VISIBLE);
            viewBinding.llPlayerPhoto.setVisibility(View.VISIBLE);
            viewBinding.llPlayerVoice.setVisibility(View.VISIBLE);
            viewBinding.llPlayerFull.setVisibility(View.VISIBLE);
            viewBinding.ivCalender.setVisibility(View.VISIBLE);
            viewBinding.rvDate.setVisibility(View.VISIBLE);
            viewBinding.ivDownload.setVisibility(View.VISIBLE);

            viewBinding.llEdittime.setVisibility(View.GONE);
            viewBinding.tvDownloadCancel.setVisibility(View.GONE);
            viewBinding.tvDownloadOk.setVisibility(View.GONE);
            viewBinding.tbTimeline.setEditMode(false);
        });
        viewBinding.tvDownloadOk.setOnClickListener(v -> todownload());
        viewBinding.btnBind.setOnClickListener(v -> {
            SysUtils.toActivity(requireActivity(), hy_device_add.class, null);
        });
        // Each player first passes the event to its own onTouch for zoom and pan and returns that
        // result, then checks for a tap on ACTION_UP.
        viewBinding.playerMain.setOnTouchListener((v, event) -> {
            boolean result = viewBinding.playerMain.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Counts as a tap when the press lasted under 200 ms and moved under 10 px; for
                // example 150 ms with a 6 px by 8 px move gives a distance of 10, which is not
                // below 10, so no swap happens.
                long upTime = System.currentTimeMillis();
                long duration = upTime - downTime;

                // 计算移动距离
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                float moveDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // 判定点击：时间短 + 几乎无移动
                if (duration < 200 && moveDistance < 10) {
                    exchangeMainDisplayWithPlayer(viewBinding.playerMain);
                }
            }
            return result;
        });
        // The outer page can scroll only while the player is at normal or smaller zoom, so
        // dragging a zoomed video pans it instead of scrolling the page.
        viewBinding.playerMain.setOnScaleChangeListener(scaleRate -> {
            viewBinding.srlContent.setScrollable(scaleRate <= 1f);
        });
        // Same tap detection as the main player; a tap on a sub player swaps it into the main
        // container while in landscape.
        viewBinding.playerSub1.setOnTouchListener((v, event) -> {
            boolean result = viewBinding.playerSub1.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long upTime = System.currentTimeMillis();
                long duration = upTime - downTime;

                // 计算移动距离
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                float moveDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // 判定点击：时间短 + 几乎无移动
                if (duration < 200 && moveDistance < 10) {
                    exchangeMainDisplayWithPlayer(viewBinding.playerSub1);
                }
            }
            return result;
        });
        viewBinding.playerSub1.setOnScaleChangeListener(scaleRate -> {
            viewBinding.srlContent.setScrollable(scaleRate <= 1f);
        });
        viewBinding.playerSub2.setOnTouchListener((v, event) -> {
            boolean result = viewBinding.playerSub2.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long upTime = System.currentTimeMillis();
                long duration = upTime - downTime;

                // 计算移动距离
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                float moveDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // 判定点击：时间短 + 几乎无移动
                if (duration < 200 && moveDistance < 10) {
                    exchangeMainDisplayWithPlayer(viewBinding.playerSub2);
                }
            }
            return result;
        });
        viewBinding.playerSub2.setOnScaleChangeListener(scaleRate -> {
            viewBinding.srlContent.setScrollable(scaleRate <= 1f);
        });
        // Builds the strip of the last seven days: i runs from 6 to 0, so six days ago is added
        // first and today lands at index 6, which is also the only entry getDiffDate marks
        // selected.
        weekdays = getResources().getStringArray(R.array.weekarr);
        curMonthLoaded = new HashSet<>();
        curMonthDays = new HashSet<>();
        mDateList = new ArrayList<>();
        mSelectDataIndex = 6;
        for (int i = mSelectDataIndex; i >= 0; i--) {
            mDateList.add(getDiffDate(false, i));
        }
        mSelectDate = mDateList.get(mSelectDataIndex).getDate();
        // Each bound item shows the weekday, the day of month and a red dot when curMonthDays
        // lists that date.
        dateAdapater = new BaseAdapter<DateBean, HyitemSelectdateBinding>(mDateList) {
            @Override
            protected void onBindingData(BaseHolder<HyitemSelectdateBinding> holder, DateBean item, int position) {
                holder.getViewBinding().tvWeek.setSelected(item.isSelect());
                holder.getViewBinding().tvWeek.setText(item.getWeekday());
                holder.getViewBinding().tvDay.setSelected(item.isSelect());
                holder.getViewBinding().tvDay.setText(item.getMonthofday());
                holder.getViewBinding().vReddot.setVisibility(
                        curMonthDays.contains(item.getDate()) ? View.VISIBLE : View.GONE
                );
                holder.getViewBinding().llSelectdate.setSelected(item.isSelect());
                // On a tap the old entry is unselected and the new one selected in the data, the
                // visible holders are updated at once, both rows are rebound and a new search
                // starts for the chosen date. Tapping the date that is already selected does
                // nothing.
                holder.getViewBinding().llSelectdate.setOnClickListener(v -> {
                    runOnUiThreadSafe(() -> {
                        if (item.isSelect()) return;
                        mDateList.get(mSelectDataIndex).setSelect(false);
                        mDateList.get(position).setSelect(true);
                        holder.getViewBinding().llSelectdate.setSelected(true);
                        // Updates the old row's holder directly so the highlight moves at once;
                        // findViewHolderForAdapterPosition returns null for rows that are not laid
                        // out, which the instanceof check skips.
                        RecyclerView recyclerView2 = (RecyclerView) holder.itemView.getParent();
                        if (recyclerView2 != null) {
                            RecyclerView.ViewHolder targetViewHolder =
                                    recyclerView2.findViewHolderForAdapterPosition(mSelectDataIndex);
                            if (targetViewHolder instanceof BaseHolder) {
                                ((BaseHolder<HyitemSelectdateBinding>) targetViewHolder).getViewBinding().llSelectdate.setSelected(false);
                            }
                        }
                        notifyItemChanged(mSelectDataIndex);
                        notifyItemChanged(position);
                        mSelectDataIndex = position;
                        mSelectDate = item.getDate();
                        startSDConnecting();
                    });
                });
            }

            @Override
            protected HyitemSelectdateBinding onBindingView(ViewGroup parent) {
                return HyitemSelectdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

        };
        // Seven columns keep all seven dates in one row.
        viewBinding.rvDate.setLayoutManager(new GridLayoutManager(requireActivity(), 7));
        viewBinding.rvDate.setAdapter(dateAdapater);
        // The calendar dialog starts on the selected date. Picking a different day stores it and
        // starts a search unless one is already running; when a search is running the date is
        // still stored but no new search starts.
        dialogCalender = new HyDialog_Calender(requireActivity()).setCancelable(false)
                .setCanceledOnTouchOutside(true).setDate(mSelectDate)
                .setOnDateSelectListener(new HyDialog_Calender.dateSelectListener() {
                    @Override
                    public void dateSelect(String date, Calendar calendar) {
                        if (date.equals(mSelectDate)) return;
                        mSelectDate = date;
                        if (isLoadingFile) {
                            SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), Toast.LENGTH_LONG);
                            return;
                        }
                        startSDConnecting();
                    }

                    @Override
                    public void dateChange(int year, int month) {
                        // The month is zero-padded, so month 3 becomes "03", and getTFInMonth
                        // joins the parts into the same "yyyyMM" key it caches.
                        String yearMonth = year + "-" + (month < 10 ? "0" + month : month);
                        getTFInMonth(yearMonth);
                    }
                });
        viewBinding.ivCalender.setOnClickListener(v -> {
            // Shows the dialog only when it is not already open, so repeated taps do not stack
            // shows.
            if (null != dialogCalender) if (!dialogCalender.isShowing()) dialogCalender.show();
        });
        //视频时间轴与播放按钮
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Ticks once a second on the main looper by reposting itself while
                // isHandlerRunning is true, and advances the timeline only while playerMain is
                // selected (playing). The loop starts from pauseOrPlay or setUserVisibleHint, and
                // DestroyViewEvent clears its queue.
                if (isHandlerRunning) {
                    if (viewBinding.playerMain.isSelected()) {
                        notifyCardProgress();
                    }
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    if (null != handler) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        };
        // mSelectDate here is a full "yyyy-MM-dd" date; getTFInMonth splits it on "-" and uses
        // only year and month, so the current month is loaded.
        getTFInMonth(mSelectDate);
        getResize();
    }

    /**
     * Runs on each resume. Without a camera model it shows the bind prompt and hides the download
     * button. With one it keeps the screen on and starts the SD status check that leads into the
     * recording search.
     */
    @Override
    protected void ResumeEvent() {
        System.out.println(TAG + ":resumeevent::::" + isResumed());
        if (cameraModel == null) {
            viewBinding.llBindtip.setVisibility(View.VISIBLE);
            viewBinding.ivDownload.setVisibility(View.GONE);
        } else {
            //屏幕常亮
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            viewBinding.llBindtip.setVisibility(View.GONE);
            viewBinding.ivDownload.setVisibility(HyCameraModelCheck.isTaixin(cameraModel) ? View.GONE : View.VISIBLE);
            initSdStatus();
        }
    }

    /**
     * Asks the device for its SD card state and switches between the playback area and the no-card
     * message. For a usable card on a reachable device it either rechecks an active stream or
     * starts a new search. The spinner is shown first and hidden on both result paths.
     */
    private void initSdStatus() {
        viewBinding.pbLoading.setVisibility(View.VISIBLE);
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getCameraSdStatusAndSdStorageMode(cameraModel.getUid(), new ICameraSDStatusAndSdStorageModelCallback() {
            @Override
            public void onSuccess(CameraSDStatusAndSdStorageModel cameraSdStatusAndSdStorageModel) {
                runOnUiThreadSafe(() -> {
                    // Hiding is posted to the spinner's own queue, so it runs after any layout
                    // work already queued for it.
                    viewBinding.pbLoading.post(() -> viewBinding.pbLoading.setVisibility(View.GONE));

                    int sdCardStatus = cameraSdStatusAndSdStorageModel.getSdCardStatus();

                    // Statuses 1 and 4 show the playback area; any other status shows the no-card
                    // area, with 0 and 2 picking their own messages and every other value the
                    // format message.
                    if (sdCardStatus == 1 || sdCardStatus == 4) {
                        viewBinding.ivNotf.setVisibility(View.GONE);
                        viewBinding.llOperator.setVisibility(View.VISIBLE);
                        viewBinding.llNotfTips.setVisibility(View.GONE);
                        viewBinding.llHastf.setVisibility(View.VISIBLE);

                        // A ddnsStatus of 0 shows the offline text and hides the controls without
                        // searching; otherwise, if the status icon shows playback,
                        // getDeviceIsOnline decides first, and if not a fresh search starts.
                        if (cameraModel.ddnsStatus == 0) {
                            viewBinding.tvOffline.setVisibility(View.VISIBLE);
                            viewBinding.llOperator.setVisibility(View.GONE);
                        } else {
                            if (viewBinding.imgPlayerStatus.isSelected()) {
                                getDeviceIsOnline();
                            } else {
                                startSDConnecting();
                            }
                        }
                    } else {
                        //未连接SD，或SD卡格式异常，未格式化
                        viewBinding.ivNotf.setVisibility(View.VISIBLE);
                        viewBinding.ivNotf.setText(getString(sdCardStatus == 0 ? R.string.str_notf : sdCardStatus == 2 ?
                                R.string.str_notf_error : R.string.str_notf_format));
                        viewBinding.llOperator.setVisibility(View.GONE);
                        viewBinding.llNotfTips.setVisibility(View.VISIBLE);
                        viewBinding.llHastf.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Error callbacks may arrive off the main thread, so UI work is wrapped in
                // runOnUiThreadSafe; an empty mapped message means nothing is shown.
                runOnUiThreadSafe(() -> {
                    viewBinding.pbLoading.post(() -> viewBinding.pbLoading.setVisibility(View.GONE));
                    System.out.println(TAG + "----onError1:" + i + "--msg:" + s);
                    String errorCode = ErrorCodeUtils.getErrorCodeStr(requireActivity(), i, s);

                    if (TextUtils.isEmpty(errorCode)) return;

                    SysUtils.showToast(requireActivity(), errorCode, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Records the new orientation and rebuilds the layout for it. Landscape also blocks scrolling
     * of the outer page so touches stay with the players.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortrait) {
            ZtLog.getInstance().e(TAG, "竖屏");
            verticalScreen();
            setScrollViewScrollEnabled(true);
        } else {
            ZtLog.getInstance().e(TAG, "横屏");
            landscapeScreen();
            setScrollViewScrollEnabled(false);
        }
    }

    /***
     * 横屏初始化布局
     */
    private void landscapeScreen() {

        // Posts an event with "1" for landscape (verticalScreen posts "0"), then hides the
        // portrait-only controls and sizes the main container to the largest 16:9 box. For
        // example, with screenWidth 1080 and screenHeight 2400: 2400 * 0.5625 = 1350 > 1080, so
        // the box is 1920 by 1080; with screenHeight 1800, 1012 is not over 1080, so it becomes
        // 1800 by 1012.
        EventBus.getDefault().post(new eventBusEntity(18, "9event_setCalllist", "1", null));
        //全屏状态下隐藏按钮
        viewBinding.imgBackFullscreen.setVisibility(View.VISIBLE);
        viewBinding.llPlayerFull.setVisibility(View.GONE);

        // The drawer toggle is offered only when there is a sub window to hide.
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            viewBinding.tvDrawerFullscreen.setVisibility(View.VISIBLE);
        }

        viewBinding.llHastf.setVisibility(View.GONE);
        if (screenHeight * splitRate > screenWidth) {
            viewBinding.vContainerMain.getLayoutParams().width = (int) (screenWidth / splitRate);
            viewBinding.vContainerMain.getLayoutParams().height = screenWidth;
        } else {
            viewBinding.vContainerMain.getLayoutParams().width = screenHeight;
            viewBinding.vContainerMain.getLayoutParams().height = (int) (screenHeight * splitRate);
        }

        //子窗口
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            // Clears every constraint anchor left from the portrait layout before pinning the
            // window to the parent's top-right corner; without this, old anchors would keep
            // pulling it below the main container.
            ConstraintLayout.LayoutParams slLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
            slLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            // Two sub windows must fit the short side together: each is half of screenWidth minus
            // the dp100 strip tall, using integer division, and its width follows from 16:9 by
            // dividing by splitRate.
            slLayoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            slLayoutParams.height = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2;

            slLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            slLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            slLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            slLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            viewBinding.vContainerSub1.setLayoutParams(slLayoutParams);
            viewBinding.vContainerSub1.setCanDraggle(true);
        }

        if (viewBinding.vContainerSub2.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams s2LayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
            s2LayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            s2LayoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            s2LayoutParams.height = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2;

            // The second window is anchored under the first and aligned to the right edge, so both
            // stack in the top-right corner.
            s2LayoutParams.topToBottom = viewBinding.vContainerSub1.getId();
            s2LayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            s2LayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            s2LayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            viewBinding.vContainerSub2.setLayoutParams(s2LayoutParams);
            viewBinding.vContainerSub2.setCanDraggle(true);
        }
        // The preview area takes the whole short side of the rotated screen as its height.
        viewBinding.llPreview.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewBinding.llPreview.getLayoutParams().height = screenWidth;

        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /***
     * 竖屏初始化布局
     */
    private void verticalScreen() {
        // Restores the portrait layout: back button hidden, full-screen button shown, drawer
        // toggle reset to off and hidden, date area visible, and the main container back to full
        // width at 16:9. Sub containers are then re-anchored by screen count.
        EventBus.getDefault().post(new eventBusEntity(18, "9event_setCalllist", "0", null));
        //半屏状态下显示按钮
        viewBinding.imgBackFullscreen.setVisibility(View.GONE);
        viewBinding.llPlayerFull.setVisibility(View.VISIBLE);
        viewBinding.tvDrawerFullscreen.setSelected(false);
        viewBinding.tvDrawerFullscreen.setText(getString(R.string.str_player_drawerclose));
        viewBinding.tvDrawerFullscreen.setVisibility(View.GONE);

        viewBinding.llHastf.setVisibility(View.VISIBLE);

        viewBinding.vContainerMain.getLayoutParams().width = screenWidth;
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);

        ConstraintLayout.LayoutParams slLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
        ConstraintLayout.LayoutParams s2LayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
        // Two screens: the single sub window takes the full width at 16:9 directly under the main
        // container, with a dp2 gap.
        if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
            //显示左侧
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);

            slLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;

            slLayoutParams.width = screenWidth;
            slLayoutParams.height = (int) (screenWidth * splitRate);

            slLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            slLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            slLayoutParams.topToBottom = viewBinding.vContainerMain.getId();
            slLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);

            viewBinding.vContainerSub1.setLayoutParams(slLayoutParams);
            viewBinding.vContainerSub1.setCanDraggle(false);
        } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
            //显示左侧和右侧
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.VISIBLE);

            //子窗口左侧
            slLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            slLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            slLayoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            slLayoutParams.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);

            slLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            slLayoutParams.rightToLeft = viewBinding.vContainerSub2.getId();

            slLayoutParams.topToBottom = viewBinding.vContainerMain.getId();
            slLayoutParams.leftMargin = 0;
            slLayoutParams.rightMargin = 0;
            slLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);

            viewBinding.vContainerSub1.setLayoutParams(slLayoutParams);
            viewBinding.vContainerSub1.setCanDraggle(false);
            //子窗口右侧
            s2LayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            s2LayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            s2LayoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            s2LayoutParams.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);

            s2LayoutParams.leftToRight = viewBinding.vContainerSub1.getId();
            s2LayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            s2LayoutParams.topToBottom = viewBinding.vContainerMain.getId();
            s2LayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            s2LayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            s2LayoutParams.rightMargin = 0;
            viewBinding.vContainerSub2.setLayoutParams(s2LayoutParams);
            viewBinding.vContainerSub2.setCanDraggle(false);
        }
        // Posted so it runs after the new layout params have been measured. It computes absolute
        // positions from the anchors and writes them with setX/setY, so each sub window lands
        // under its anchor whatever position it held before the rotation.
        viewBinding.vContainerMain.post(() -> {
            // 基于锚定位置计算子窗口坐标
            int slMarginLeft = slLayoutParams.leftMargin;
            int slMarginTop = slLayoutParams.topMargin;
            if (slLayoutParams.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View anchorView = viewBinding.vContainerMain;
                if (anchorView != null) {
                    // Top equals the anchor's bottom plus the margin; for example a main container
                    // at y 0 with height 607 and a 4-px margin puts the sub window at y 611.
                    slMarginTop = (int) (anchorView.getY() + anchorView.getHeight() + slMarginTop);
                }
            }
            viewBinding.vContainerSub1.setX(slMarginLeft);
            viewBinding.vContainerSub1.setY(slMarginTop);
            viewBinding.vContainerSub1.requestLayout();
            viewBinding.vContainerSub1.invalidate();

            int s2MarginLeft = s2LayoutParams.leftMargin;
            int s2MarginTop = s2LayoutParams.topMargin;

            // 处理leftToRight：水平基准 = vContainerSub1 右边缘
            if (s2LayoutParams.leftToRight != ConstraintLayout.LayoutParams.UNSET) {
                // For a left-to-right anchor, x starts at the first sub window's right edge plus
                // the margin; for example x 0 plus width 538 plus margin 4 gives 542.
                View anchorView = viewBinding.vContainerSub1;
                if (anchorView != null) {
                    s2MarginLeft = (int) (anchorView.getX() + anchorView.getWidth() + s2MarginLeft);
                }
            }

            // 处理topToBottom：垂直基准 = vContainerSub1 或 vContainerMain 下边缘
            if (s2LayoutParams.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View anchorView;
                // An x of 0 means the window was not placed beside sub window 1, so it is stacked
                // under it; otherwise it sits beside it and shares the main container's bottom as
                // its top.
                if (s2MarginLeft == 0) {
                    anchorView = viewBinding.vContainerSub1;
                } else {
                    anchorView = viewBinding.vContainerMain;
                }

                if (anchorView != null) {
                    s2MarginTop = (int) (anchorView.getY() + anchorView.getHeight() + s2MarginTop);
                }
            }
            viewBinding.vContainerSub2.setX(s2MarginLeft);
            viewBinding.vContainerSub2.setY(s2MarginTop);
            viewBinding.vContainerSub2.requestLayout();
            viewBinding.vContainerSub2.invalidate();
        });

        viewBinding.llPreview.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewBinding.llPreview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Low-power models are woken first and searched only after the wake-up succeeds; other models
     * are searched at once. A failed wake-up shows the mapped error and does not search.
     */
    private void startSDConnecting() {
        if (cameraModel == null) return;
        if (HyCameraModelCheck.isLowPower(cameraModel)) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).wakeupBell(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    videoSearch();
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThreadSafe(() -> {
                        System.out.println(TAG + "----onError2:" + code + "--msg:" + error);
                        String errorCode = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, error);

                        if (TextUtils.isEmpty(errorCode)) return;

                        SysUtils.showToast(requireActivity(), errorCode, Toast.LENGTH_LONG);
                    });
                }
            });
        } else {
            videoSearch();
        }
    }

    /***
     * 录像查询
     */
    private void videoSearch() {
        // Searches the whole selected day. Only one search may run at a time: the flag is set here
        // and cleared in both result callbacks.
        if (isLoadingFile) {
            SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), Toast.LENGTH_LONG);
            return;
        }

        isLoadingFile = true;

        // The fixed window "00:00-23:59" loses its colons and is split into "0000" and "2359";
        // seconds are appended, giving yyyyMMdd000000 to yyyyMMdd235959 for the chosen date.
        String timeStr = "00:00-23:59";
        timeStr = timeStr.replace(":", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // mSelectDate must match "yyyy-MM-dd"; a parse failure is rethrown unchecked.
            date = sdf.parse(mSelectDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = sdf2.format(date);

        String[] times = timeStr.split("-");
        if (times.length == 2) {
            String startTime = String.format("%s%s", formattedDate, times[0] + "00");
            String endTime = String.format("%s%s", formattedDate, times[1] + "59");

            ZtLog.getInstance().e(TAG, "videoSearch --> 发起搜索请求 beginTime = " + startTime + ", endTime = " + endTime);

            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodSearch(startTime, endTime, new IVodRecordListCallback() {
                @Override
                public void onSuccess(ArrayList<Record> arrayList) {
                    // The list is replaced on the callback thread before switching to the UI
                    // thread, so vedioSearchSuccess always sees the new records.
                    recordList.clear();
                    recordList.addAll(arrayList);
                    isLoadingFile = false;
                    runOnUiThreadSafe(() -> {
                        vedioSearchSuccess();
                    });
                }

                @Override
                public void onSuccessWidthFace(SdRecordInfo sdRecordInfo) {
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThreadSafe(() -> {
                        isLoadingFile = false;
                        ZtLog.getInstance().e(TAG, "查询录像失败 code = " + code + ", error = " + error);

                        String errorCode = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, error);

                        if (TextUtils.isEmpty(errorCode)) return;

                        SysUtils.showToast(requireActivity(), errorCode, Toast.LENGTH_LONG);
                    });
                }

                // Progress reports are only logged; the search is judged by onSuccess or onError
                // alone.
                @Override
                public void onProcess(int code, String error) {
                    ZtLog.getInstance().e(TAG, "查询录像中 code = " + code + ", error = " + error);
                }
            });
        }
    }

    /**
     * Sorts the found records with CompareUtil, feeds matching items to the timeline and puts the
     * cursor at the start of the first item. curTimelinePosition then ends on the last index, and
     * playback starts at that record only when the player was already started before; otherwise
     * pauseOrPlay or setUserVisibleHint starts it later. Low-power models also get
     * startKeepAlive(3).
     */
    private void vedioSearchSuccess() {
        if (HyCameraModelCheck.isLowPower(cameraModel)) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startKeepAlive(3);
        }

        ZtLog.getInstance().e(TAG, "录像查询成功");

        CompareUtil compareUtil = new CompareUtil();
        // Sorting must come before building the timeline, because later code reuses the same index
        // for recordList and for the timeline items.
        Collections.sort(recordList, compareUtil);

        viewBinding.tbTimeline.setTimeShaftItems(tfVedioList2Timeline(recordList));

        //选取一个，直接跳转过去
        ArrayList<TimeLineRegionItem> allGroup = tfVedioList2Timeline(recordList);
        if (allGroup != null && allGroup.size() > 0) {
            curTimelinePosition = 0;
            Calendar calendar = (Calendar) allGroup.get(curTimelinePosition).getStartCalendar().clone();
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            viewBinding.tbTimeline.setPlayCalendarDirect(calendar);
            curTimelineData = calendar;
        } else {
            // An empty result clears the timeline so ranges from an earlier date are not shown.
            viewBinding.tbTimeline.clear();
        }

        curTimelinePosition = recordList.size() - 1;
        if (isHasInitPlayer) {
            // An empty list stops any search and playback and tells the user there is nothing to
            // play.
            if (recordList.isEmpty() ||
                    curTimelinePosition > recordList.size()) {
                runOnUiThreadSafe(() -> {
                    doBack();
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                });
                return;
            }
            play(recordList.get(curTimelinePosition).path);
        }
    }

    /**
     * 录像播放过程中，更新进度条
     */
    private void notifyCardProgress() {
        // Called once a second by the handler while playing. When the SDK reports that the current
        // time has reached a positive total, the next record starts; otherwise the cursor moves to
        // record start plus current time. For example, a record starting at 10:00:00 with
        // currentTime 75 moves the cursor to 10:01:15, because a lenient Calendar carries extra
        // seconds into minutes.
        int totalTime = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodGetRecordTotalTime();
        int currentTime = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodGetCurrentTimestamp();
        //播放完成时，播放下一个视频
        if (totalTime > 0 && currentTime >= totalTime) {
            ZtLog.getInstance().e(TAG, "播放完成，播放下一个视频");
            playNext();
        } else {
            if (null != recordList && !recordList.isEmpty()) {
                if (!isTimelineSwipe) {
                    ArrayList<TimeLineRegionItem> allGroup = tfVedioList2Timeline(recordList);

                    // The index check keeps a stale or -1 position from reading past the rebuilt
                    // list, and a negative time from the SDK is ignored.
                    if (curTimelinePosition >= 0 && curTimelinePosition < allGroup.size() && currentTime >= 0) {
                        Calendar calendar = (Calendar) allGroup.get(curTimelinePosition).getStartCalendar().clone();
                        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + currentTime);
                        viewBinding.tbTimeline.setPlayCalendarDirect(calendar);
                        curTimelineData = calendar;
                    }
                }
            }
        }
    }

    /**
     * Maps the time where the user dropped the timeline to a record and a position in it. Inside a
     * recorded span it computes the percentage, seeks when that record is already playing, or
     * stops and plays the other record with the percentage left for playSuccess. Outside any span
     * it stops playback and plays the nearest record chosen by getBeforeNearPosition_new from its
     * start, or shows a toast when there is none.
     */
    private void onCardActionStop() {
        ArrayList<TimeLineRegionItem> allGroup = viewBinding.tbTimeline.getmTimeShaftItems();

        if (allGroup == null || allGroup.size() <= 0) {
            return;
        }

        if (TimeAxisUtil.isInVideoArea(allGroup, curTimelineData)) { // 判断选定时间是否在播放的区域范围内
            //在播放的区域范围内
            curTimelinePosition = TimeAxisUtil.getBeforeNearPosition(allGroup, curTimelineData);
            Calendar startCalendar = allGroup.get(curTimelinePosition).getStartCalendar();
            Calendar endCalendar = allGroup.get(curTimelinePosition).getEndCalendar();
            long totalTime = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            long currentTime = curTimelineData.getTimeInMillis() - startCalendar.getTimeInMillis();
            Record item = recordList.get(curTimelinePosition);
            ZtLog.getInstance().e(TAG, "currentTime:" + currentTime + "  totalTime:" + totalTime + "   endTime:" + endCalendar.getTimeInMillis() + " startTime:" + startCalendar.getTimeInMillis());

            ZtLog.getInstance().e(TAG, "currentTime:" + curTimelineData.getTimeInMillis() + "   startTime:" + startCalendar.getTimeInMillis());

            // Percent of the record's length before the cursor; for example a span of 10:00:00 to
            // 10:10:00 (600000 ms) with the cursor at 10:02:30 (150000 ms in) gives 25.0.
            percent = currentTime * 100.0 / totalTime;

            ZtLog.getInstance().e(TAG, "currentTime:" + currentTime + "   totalTime:" + totalTime + ", percent:" + percent);

            if (this.videoPath.equals(item.path)) {
                // A percentage of 0 sends no seek; after a seek is requested the value is reset so
                // a later playSuccess does not seek again.
                if (this.percent != 0) {
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodSeekPlayRecord(percent, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            isTimelineSwipe = false;
                            ZtLog.getInstance().e(TAG, "onCardActionStop vodSeekPlayRecord percent = " + percent);
                        }

                        @Override
                        public void onError(int code, String error) {
                            isTimelineSwipe = false;
                            ZtLog.getInstance().e(TAG, "onCardActionStop vodSeekPlayRecord onError code = " + code + " error = " + error);
                        }
                    });
                    percent = 0;
                }
            } else {
                // The play request follows the stop request at once without waiting for its
                // callback; the pending percent is applied by playSuccess after the new stream
                // starts.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStopPlayRecord(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        viewBinding.playerMain.setSelected(false);
                        ZtLog.getInstance().e(TAG, "onCardActionStop vodStopPlayRecord");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "onCardActionStop vodStopPlayRecord onError code = " + code + " error = " + error);
                    }
                });
                play(item.path);
            }

            // Recorded before the new stream confirms; play's success callback sets the same path
            // again.
            videoPath = item.path;
        } else {
            //不在播放的区域范围内
            videoPath = "";
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStopPlayRecord(new IResultCallback() {
                @Override
                public void onSuccess() {
                    viewBinding.playerMain.setSelected(false);
                    ZtLog.getInstance().e(TAG, "onCardActionStop vodStopPlayRecord");
                }

                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "onCardActionStop vodStopPlayRecord onError code = " + code + " error = " + error);
                }
            });
            curTimelinePosition = -1;
            // The cursor stays at the dropped time even though nothing plays there until a nearby
            // record is chosen.
            viewBinding.tbTimeline.setPlayCalendarDirect(curTimelineData);
            int msg_beforeNearPosition = TimeAxisUtil.getBeforeNearPosition_new(allGroup, curTimelineData);
            ZtLog.getInstance().e(TAG, "msg_beforeNearPosition-->" + msg_beforeNearPosition);
            if (msg_beforeNearPosition >= 0) {
                curTimelinePosition = msg_beforeNearPosition;
                Record item = recordList.get(curTimelinePosition);
                this.percent = 0;
                play(item.path);

                videoPath = item.path;
            } else {
                isTimelineSwipe = false;
                runOnUiThreadSafe(() -> {
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                });
            }
        }
    }

    /**
     * 回放列表转化为  时间轴数据
     */
    private ArrayList<TimeLineRegionItem> tfVedioList2Timeline(ArrayList<Record> list) {
        // Builds one timeline item per record from its file name, which must look like
        // prefix_start_end.ext. For example "a_100_700.mp4" gives start "100" and end "700"; both
        // are below 10^10, so they are read as seconds and span 600 s. A null or empty list
        // returns null, which every caller checks for.
        if (null == list || list.size() == 0)
            return null;

        ArrayList<TimeLineRegionItem> timeShaftItems = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).path;
            String[] parts = path.split("_");
            String startTimeStamp = parts[1];
            // The end value runs up to the first "." in the third part, so a name without a dot
            // there throws.
            String endTimeStamp = parts[2].substring(0, parts[2].indexOf("."));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date startDate = null;
            Date endDate = null;
            String startDateStr = stampToDate_record(startTimeStamp);
            String endDateStr = stampToDate_record(endTimeStamp);
            try {
                // Values go through formatted strings and back, which drops milliseconds; a number
                // stampToDate_record could not read comes back as "" and makes parse throw, which
                // is rethrown here.
                startDate = format.parse(startDateStr);
                endDate = format.parse(endDateStr);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            TimeLineRegionItem item = new TimeLineRegionItem(startDate.getTime(), endDate.getTime(), 10);
            timeShaftItems.add(item);
        }

        return timeShaftItems;
    }

    /**
     * Turns a seconds or milliseconds timestamp string into "yyyy-MM-dd HH:mm:ss" local time; a
     * non-numeric string is logged and returns "".
     */
    private String stampToDate_record(String s) {
        long msl;
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            msl = Long.parseLong(s);
            // Values below 10^10 are treated as seconds; for example 1000 becomes 1000000 ms,
            // while a 13-digit millisecond value passes through unchanged.
            if (msl < 10000000000L) {
                msl = msl * 1000;
            }
            Date date = new Date(msl);
            res = simpleDateFormat.format(date);
        } catch (NumberFormatException e) {
            Log.e("TimeUtil", "stampToDate_record --> " + "NumberFormatException");
        }
        return res;
    }

    /**
     * Clears the playing mark, then on the UI thread advances to the next record only when the
     * current position is valid and not the last; at the end of the list it only shows a toast.
     */
    private void playNext() {
        viewBinding.playerMain.setSelected(false);
        runOnUiThreadSafe(() -> {
            if (curTimelinePosition >= 0 && curTimelinePosition < recordList.size() - 1) {
                ++curTimelinePosition;
                Record item = recordList.get(curTimelinePosition);
                this.percent = 0;
                play(item.path);
            } else {
                SysUtils.showToast(requireActivity(), getString(R.string.str_nomore_playresoure), Toast.LENGTH_LONG);
                ZtLog.getInstance().e(TAG, "已播放到最后一条");
            }
        });
    }

    /**
     * Starts the record on the main player, and the SDK also receives both sub players for
     * multi-screen streams. On success it marks playback active, stores the path, mutes again if
     * the voice icon shows muted, applies any pending seek and re-applies the speed label.
     */
    private void play(String path) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStartPlayRecord(path, viewBinding.playerMain, viewBinding.playerSub1, viewBinding.playerSub2, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "play success 录像播放成功");
                viewBinding.playerMain.setSelected(true);
                viewBinding.imgPlayerStatus.setSelected(true);
                videoPath = path;

                //播放成功后，设置静音状态
                if (!viewBinding.imgPlayerVoice.isSelected()) {
                    // With the voice icon unselected this evaluates to switchMute(true), which
                    // ends audio for the new stream.
                    switchMute(!viewBinding.imgPlayerVoice.isSelected());
                }

                playSuccess();
                restartOverSpeed();
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThreadSafe(() -> {
                    int errCode = code;
                    viewBinding.playerMain.setSelected(false);
                    ZtLog.getInstance().e(TAG, "录像播放失败 code = " + errCode + ", error = " + error);

                    // Token errors show their own message and trigger receviceLogout 1.5 s later;
                    // other codes go through the normal error lookup.
                    if (ErrorCodeUtils.isTokenError(errCode)) {
                        SysUtils.showToast(requireActivity(), ErrorCodeUtils.getTokenErrorCodeStr(requireActivity(), errCode, error), Toast.LENGTH_LONG);
                        viewBinding.playerMain.postDelayed(() -> receviceLogout(), 1500);
                    } else {
                        // The SDK codes -3 and -8 are mapped to other codes before lookup, so
                        // those two get the messages of the mapped codes.
                        if (errCode == -3) {
                            errCode = 10141337;
                        } else if (errCode == -8) {
                            errCode = 11142215;
                        }

                        String errorCode = ErrorCodeUtils.getErrorCodeStr(requireActivity(), errCode, error);
                        if (TextUtils.isEmpty(errorCode)) return;
                        SysUtils.showToast(requireActivity(), errorCode, Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    /**
     * Applies a seek that was waiting for the stream to start; percent and the drag flag are reset
     * on success and on error, so a failed seek is not retried.
     */
    private void playSuccess() {
        this.isTimelineSwipe = false;
        if (this.percent != 0) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodSeekPlayRecord(percent, new IResultCallback() {
                @Override
                public void onSuccess() {
                    percent = 0;
                    isTimelineSwipe = false;
                    ZtLog.getInstance().e(TAG, "playSuccess percent = " + percent);
                }

                @Override
                public void onError(int code, String error) {
                    percent = 0;
                    isTimelineSwipe = false;
                    ZtLog.getInstance().e(TAG, "playSuccess onError code = " + code + ",error = " + error);
                }
            });
        } else {
            isTimelineSwipe = false;
        }
    }

    /**
     * Asks the media fetcher for the camera status: for status 2 it goes through
     * pauseOrPlay(false) instead of searching, and for any other value it searches the selected
     * day again.
     */
    private void getDeviceIsOnline() {
        int status = ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getMediaFetch().QueryCameraStatus();
        if (status == 2) {
            pauseOrPlay(false);
            return;
        }
        startSDConnecting();
    }

    /**
     * The first call starts the progress loop and plays the record at curTimelinePosition, or
     * stops everything with a toast when that index is invalid. Later calls send pause (1) when
     * the passed state is selected and resume (0) otherwise, and flip both playing marks only
     * after the SDK confirms.
     */
    private void pauseOrPlay(boolean isSelected) {
        if (isLoadingFile) {
            SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), Toast.LENGTH_LONG);
            return;
        }

        if (!isHasInitPlayer) {
            isHasInitPlayer = true;
            isHandlerRunning = true;
            handler.sendEmptyMessage(0);
            System.out.println(TAG + ":tf222 isVisibleToUser");
            if (recordList.isEmpty() || curTimelinePosition < 0 ||
                    curTimelinePosition >= recordList.size()) {
                runOnUiThreadSafe(() -> {
                    doBack();
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                });
                return;
            }
            play(recordList.get(curTimelinePosition).path);
        } else {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodPauseResumePlayRecord(isSelected ? 1 : 0, new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "pauseOrPlay onSuccess");
                    runOnUiThreadSafe(() -> {
                        viewBinding.imgPlayerStatus.setSelected(!isSelected);
                        viewBinding.playerMain.setSelected(!isSelected);
                    });
                }

                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "pauseOrPlay onError code = " + code + ",error = " + error);
                }
            });
        }
    }

    /**
     * Builds the DateBean for today shifted by num days. The shift goes through DAY_OF_YEAR on a
     * lenient Calendar, so crossing a year boundary rolls over correctly; for example day 3 minus
     * 6 lands on the previous year's third-to-last day. Only num 0 is marked selected.
     */
    private DateBean getDiffDate(boolean after, int num) {
        DateBean dateBean = new DateBean();

        Calendar calendar = Calendar.getInstance();
        if (after) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + num);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - num);
        }
        Date today = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf.format(today);
        dateBean.setDate(result);


        SimpleDateFormat monthdayFormat = new SimpleDateFormat("dd");
        String monthday = monthdayFormat.format(today);
        dateBean.setMonthofday(monthday);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so case n takes weekdays[n - 1].
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dateBean.setWeekday(weekdays[0]);
                break;
            case 2:
                dateBean.setWeekday(weekdays[1]);
                break;
            case 3:
                dateBean.setWeekday(weekdays[2]);
                break;
            case 4:
                dateBean.setWeekday(weekdays[3]);
                break;
            case 5:
                dateBean.setWeekday(weekdays[4]);
                break;
            case 6:
                dateBean.setWeekday(weekdays[5]);
                break;
            case 7:
                dateBean.setWeekday(weekdays[6]);
                break;
            default:
                break;
        }
        dateBean.setSelect(num == 0);
        return dateBean;
    }

    /**
     * Stops any running search and the current playback; both playing marks are cleared only when
     * the stop succeeds.
     */
    private void doBack() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopVodSearch();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStopPlayRecord(new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.playerMain.setSelected(false);
                viewBinding.imgPlayerStatus.setSelected(false);
                ZtLog.getInstance().e(TAG, "onDestroy VODStopPlayRecord");
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "onDestroy VODStopPlayRecord code = " + code + ", error = " + error);
            }
        });
    }

    /**
     * Sends the speed shown on the label to the new stream. "0.5x" matches only the first check,
     * and "1x", "2x" and "4x" each match one branch of the chain below it.
     */
    private void restartOverSpeed() {
        String allspeed = viewBinding.imgPlayerSpeed.getText().toString();
        if (allspeed.contains("0.5")) {
            switchMultiple("0.5");
        }
        if (allspeed.contains("1")) {
            switchMultiple("1");
        } else if (allspeed.contains("2")) {
            switchMultiple("2");
        } else if (allspeed.contains("4")) {
            switchMultiple("4");
        }
    }

    /**
     * 回放倍速
     */
    private void switchMultiple(String speed) {
        // Speed changes apply only while a stream plays and only on models that support playback
        // speed; the label has already been updated by the caller.
        if (!viewBinding.playerMain.isSelected()) return;
        if (!HyCameraModelCheck.isSupportRecordSpeed(cameraModel)) {
            SysUtils.showToast(requireActivity(), getString(R.string.device_not_support), Toast.LENGTH_LONG);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setRecordePlaybackSpeed(cameraModel.getDdnsHost(), cameraModel.getUid(), speed, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "switchMultiple onSuccess current speed = " + speed);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "switchMultiple onError code = " + code + ", error = " + error);
            }
        });
    }

    /**
     * 截图
     */
    private void screenShot() {
        // Takes a snapshot only while playing, naming it with the current millisecond in a per-uid
        // folder under Constant.APP_PATH. For multi-screen models the other views are read from
        // sibling files with suffixes; for example ".../123.jpg" gives ".../123_1.jpg", or
        // ".../123_flip_1.jpg" for fake three-screen models. Each image is resized first when the
        // server sent a positive Resize value, then added to the gallery.
        if (!viewBinding.playerMain.isSelected()) return;
        viewBinding.playerMain.post(() -> {
            String screenShotPath = Constant.APP_PATH + cameraModel.getUid();
            File file = new File(screenShotPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            String fileName = screenShotPath + File.separator + System.currentTimeMillis() + ".jpg";

            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(true, fileName, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThreadSafe(() -> {
                        if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                            if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, fileName);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(fileName), false);
                        } else {
                            if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                                if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, fileName);
                                ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(fileName), false);
                                String subfileName = fileName.replace(".jpg", "") + "_1.jpg";
                                if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, subfileName);
                                ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(subfileName), false);
                            } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                                if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, fileName);
                                ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(fileName), false);
                                String subfileName1 = fileName.replace(".jpg", "")
                                        + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "")
                                        + "_1.jpg";
                                if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, subfileName1);
                                ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(subfileName1), false);
                                String subfileName2 = fileName.replace(".jpg", "")
                                        + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "")
                                        + "_2.jpg";
                                if (Resize > 0) ImageVideoRelaUtil.reSizeImage(Resize, subfileName2);
                                ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(subfileName2), false);
                            }
                        }
                        SysUtils.showToast(requireActivity(), getString(R.string.save_to_gallery), Toast.LENGTH_LONG);
                    });
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThreadSafe(() -> {
                        System.out.println(TAG + "----onError3:" + code + "--msg:" + error);
                        String errorCode = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, error);
                        if (TextUtils.isEmpty(errorCode)) return;
                        SysUtils.showToast(requireActivity(), errorCode, Toast.LENGTH_LONG);
                    });
                }
            });
        });
    }

    /**
     * 切换静音
     */
    private void switchMute(boolean isMute) {
        // isMute true ends audio and false starts it at 2.0. The icon is changed only after the
        // SDK succeeds, so a failed call leaves the icon showing the real state; nothing happens
        // while no stream plays.
        if (!viewBinding.playerMain.isSelected()) return;

        if (isMute) {
            ZtLog.getInstance().e(TAG, "关闭声音");

            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endAudio(new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThreadSafe(() -> {
                        if (viewBinding.imgPlayerVoice.isSelected()) {
                            viewBinding.imgPlayerVoice.setSelected(false);
                            viewBinding.imgPlayerVoice.setImageResource(R.mipmap.hy_back_mute_p);
                        }
                    });
                    ZtLog.getInstance().e(TAG, "关闭声音 成功");
                }

                @Override
                public void onError(int i, String s) {
                    ZtLog.getInstance().e(TAG, "关闭声音 失败");
                }
            });
        } else {
            ZtLog.getInstance().e(TAG, "开启声音");
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startAudio(2.0F, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThreadSafe(() -> {
                        viewBinding.imgPlayerVoice.setSelected(true);
                        viewBinding.imgPlayerVoice.setImageResource(R.mipmap.hy_back_mute);
                    });
                    ZtLog.getInstance().e(TAG, "开启声音 成功");
                }

                @Override
                public void onError(int i, String s) {
                    ZtLog.getInstance().e(TAG, "开启声音 失败");
                }
            });
        }
    }

    /**
     * Validates the edited range, then downloads it. The range may be at most 600 s; for example
     * 10:00:00 to 10:12:00 is 720 s and is rejected. It must also cover at least 10 s of real
     * recording as measured by isHaveVideo. The file goes to a timestamped "_sd.mp4" path;
     * progress opens the dialog and completion saves every returned file to the gallery.
     */
    private void todownload() {
        if (!HyCameraModelCheck.isSupportRecordDownload(cameraModel)) {
            SysUtils.showToast(requireActivity(), getString(R.string.device_not_support), Toast.LENGTH_LONG);
            return;
        }
        if (editEndSecond - editStartSecond > 10 * 60) {
            //每次最长10分钟
            SysUtils.showToast(requireActivity(), getString(R.string.str_download_max10s), Toast.LENGTH_LONG);
            return;
        }
        // The date and converted time form a "yyyy-MM-dd HH:mm:ss" string, which
        // TimeUtils.string2Millis reads with its default pattern, and the result is cut to epoch
        // seconds for the SDK.
        int startSec = (int) (TimeUtils.string2Millis(mSelectDate + " " + SysUtils.convertSecond(editStartSecond, "s")) / 1000);
        int endSec = (int) (TimeUtils.string2Millis(mSelectDate + " " + SysUtils.convertSecond(editEndSecond, "s")) / 1000);

        long realSelectTime = isHaveVideo(startSec, endSec);

        ZtLog.getInstance().e(TAG, "handleDownLoad:realSelectTime --> " + realSelectTime);
        // realSelectTime is in milliseconds, so 0 means no recording in the range and the next
        // check compares against 10000 ms.
        if (realSelectTime == 0) {
            SysUtils.showToast(requireActivity(), getString(R.string.str_download_region_novideo), Toast.LENGTH_LONG);
            return;
        }
        if (realSelectTime < 10 * 1000) {
            //最短10秒
            SysUtils.showToast(requireActivity(), getString(R.string.str_download_min10s), Toast.LENGTH_LONG);
            return;
        }
        String filePath = Constant.APP_PATH + cameraModel.getUid();
        File file = new File(filePath);

        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = filePath + "/" + System.currentTimeMillis() + "_sd.mp4";

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStartDownload(startSec, endSec, 0, filePath, new IVodDownloadCallback() {
            @Override
            public void onVODDownloadComplete(String filename) {
                ZtLog.getInstance().e(TAG, "onVODDownloadComplete filename = " + filename);

                runOnUiThreadSafe(() -> {
                    if (dialogDownload != null && dialogDownload.isShowing())
                        dialogDownload.dismiss();
                    // The completed name may hold several comma-separated paths, and each one is
                    // added to the gallery.
                    String[] filepathArr = filename.split(",");
                    for (String path : filepathArr) {
                        ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(path), true);
                    }

                    if (!TextUtils.isEmpty(filename))
                        SysUtils.showToast(requireActivity(), getString(R.string.save_to_gallery), Toast.LENGTH_LONG);
                });
            }

            @Override
            public void onVODDownloadProgress(double percent) {
                runOnUiThreadSafe(() -> {
                    // The first progress report opens the dialog, so a download that fails at once
                    // never shows it.
                    if (dialogDownload != null && !dialogDownload.isShowing())
                        dialogDownload.show();
                    dialogDownload.setPbgress((int) percent);
                });

                ZtLog.getInstance().e(TAG, "onVODDownloadProgress percent = " + percent);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "vodStartDownload onError code = " + code + ", error = " + error);

                runOnUiThreadSafe(() -> {
                    if (dialogDownload != null && dialogDownload.isShowing())
                        dialogDownload.dismiss();
                    SysUtils.showToast(requireActivity(), getString(R.string.str_download_fail), Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Asks the SDK to stop the download and closes the dialog only after the stop succeeds; a
     * failed stop is only logged.
     */
    private void stopDownload() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStopDownload(new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThreadSafe(() -> {
                    if (dialogDownload != null && dialogDownload.isShowing())
                        dialogDownload.dismiss();
                    ZtLog.getInstance().e(TAG, "vodStopDownload onSuccess");
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "vodStopDownload onError code = " + code + ", error = " + error);
            }
        });
    }

    /***
     * 查找区域是否存在录像或者录像的区域长度
     */
    private long isHaveVideo(int begintime, int endtime) {
        // Returns how many milliseconds of the timeline items fall inside [begintime, endtime],
        // given in epoch seconds. Items fully inside add their whole length and items that
        // straddle the start add their part after it. An item that straddles the end adds its part
        // and returns at once, and an item covering the whole range returns the full range. For
        // example, a 10:00 to 10:05 range with an item from 09:58 to 10:03 adds 3 minutes.
        ArrayList<TimeLineRegionItem> list = new ArrayList<>();
        ArrayList<TimeLineRegionItem> allGroup = viewBinding.tbTimeline.getmTimeShaftItems();
        if (allGroup == null) return 0;
        long realSelectTime = 0;

        for (int i = 0; i < allGroup.size(); i++) {
            TimeLineRegionItem item = allGroup.get(i);
            if (item.getStartTime() >= begintime * 1000L && item.getEndTime() <= endtime * 1000L) {
                list.add(item);
                realSelectTime += item.getEndTime() - item.getStartTime();
            } else {
                if (item.getStartTime() >= begintime * 1000L && item.getStartTime() < endtime * 1000L && item.getEndTime() > endtime * 1000L) {
                    list.add(item);
                    realSelectTime += endtime * 1000L - item.getStartTime();
                    return realSelectTime;
                }
                if ((item.getStartTime() < begintime * 1000L) && (item.getEndTime() > begintime * 1000L) && (item.getEndTime() <= endtime * 1000L)) {
                    list.add(item);
                    realSelectTime += item.getEndTime() - begintime * 1000L;
                } else if (item.getStartTime() < begintime * 1000L && item.getEndTime() > endtime * 1000L) {
                    list.add(item);
                    realSelectTime = (endtime - begintime) * 1000L;
                    return realSelectTime;
                }
            }
        }
        return realSelectTime;
    }

    /**
     * Replaces the touch listener on the outer page; returning true consumes every touch, so
     * disabled means the page cannot scroll.
     */
    private void setScrollViewScrollEnabled(boolean enabled) {
        viewBinding.srlContent.setOnTouchListener((v, event) -> {
            // 返回 true 表示消费事件，不让外部容器滚动
            return !enabled;
        });
    }

    /***
     * 获取月内有录像的天
     */
    private void getTFInMonth(String yearmonth) {
        // Loads once per month which days have recordings. The SDK list index i stands for day i +
        // 1 and a value of 1 marks a day with recordings; for example index 4 gives "-05". The
        // month is cached only after a success, so a failed load is retried next time.
        String[] split = yearmonth.split("-");
        if (split.length < 2) {
            return;
        }

        if (cameraModel == null) return;

        if (curMonthLoaded.contains(split[0] + split[1])) return;

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).checkTheVideoByMonth(cameraModel.getDdnsHost(), cameraModel.getUid(), split[0] + split[1], new IIntArrayListCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> arrayList) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i) == 1) {
                        String dayofmonth = (split[0] + "-" + split[1] + "-" + (i + 1 < 10 ? "0" + (i + 1) : "" + (i + 1)));
                        curMonthDays.add(dayofmonth);
                    }
                }
                curMonthLoaded.add(split[0] + split[1]);
                runOnUiThreadSafe(() -> {
                    dateAdapater.notifyDataSetChanged();
                    dialogCalender.setHasMonthDay(curMonthDays);
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                System.out.println("---->>>>getTFInMonth onErrorcode:" + errCode + " msg:" + errMsg);
            }
        });
    }

    /**
     * Fetches the uid's snapshot interpolation value from the app server; Resize changes only when
     * the response has an "interpolation" key, and errors are only printed.
     */
    private void getResize() {
        if (cameraModel == null) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", cameraModel.getUid());
        apiStores().net_appResizeTo300(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        System.out.println("------>>>resizeto300后端返回失败");
                    }

                    @Override
                    public void onSuccess(String res, String msg) {
                        JSONObject jsonObject = JSONObject.parseObject(res);
                        if (jsonObject.containsKey("interpolation")) {
                            Resize = jsonObject.getIntValue("interpolation");
                        }
                    }
                });
    }

    /**
     * Works only in landscape: swaps the tapped sub player with the player in the main container.
     * Both views are detached and re-attached at each other's old child index with full-size
     * layout params, and their constraints are refilled. Tapping the player that is already in the
     * main container, or having no player there, does nothing.
     */
    private void exchangeMainDisplayWithPlayer(ScaleTextureView scaleTextureView) {
        if (isPortrait) {
            return;
        }
        if (scaleTextureView == null) {
            return;
        }
        if (scaleTextureView.getParent() == viewBinding.vContainerMain) {
            return;
        }
        // 找到主容器 vContainerMain 内的 ScaleTextureView
        ScaleTextureView mainScaleTextureView = null;
        for (int i = 0; i < viewBinding.vContainerMain.getChildCount(); i++) {
            View child = viewBinding.vContainerMain.getChildAt(i);
            if (child instanceof ScaleTextureView) {
                mainScaleTextureView = (ScaleTextureView) child;
                break; // 找到第一个符合条件的就退出
            }
        }
        if (mainScaleTextureView == null) return; // 没找到播放器，直接返回

        // 获取容器关系和位置
        ViewGroup mainContainer = viewBinding.vContainerMain;
        ViewGroup smallContainer = (ViewGroup) scaleTextureView.getParent();
        if (smallContainer == null) return; // 防止父容器为 null

        int mainIndex = reflectMethodUtil.indexOfChild(mainContainer, mainScaleTextureView);
        int smallIndex = reflectMethodUtil.indexOfChild(smallContainer, scaleTextureView);

        // 从父容器中分离
        reflectMethodUtil.detachViewFromParent(mainContainer, mainScaleTextureView);
        reflectMethodUtil.detachViewFromParent(smallContainer, scaleTextureView);

        // 交换后重新挂载，索引不合法时插到首位
        reflectMethodUtil.attachViewToParent(mainContainer, scaleTextureView, mainIndex >= 0 ? mainIndex : 0, reflectMethodUtil.newFullMatchLp());
        reflectMethodUtil.attachViewToParent(smallContainer, mainScaleTextureView, smallIndex >= 0 ? smallIndex : 0, reflectMethodUtil.newFullMatchLp());

        // 重填充约束
        reflectMethodUtil.forceRefillConstraints(scaleTextureView);
        reflectMethodUtil.forceRefillConstraints(mainScaleTextureView);

        // 刷新父容器
        mainContainer.requestLayout();
        mainContainer.invalidate();
        smallContainer.requestLayout();
        smallContainer.invalidate();
    }

    /**
     * Stops playback when a stream is playing, ends the keep-alive for low-power models and lets
     * the screen sleep again; ResumeEvent sets everything up again.
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println(TAG + ":tf ONpause");
        if (cameraModel == null) return;
        if (viewBinding.playerMain.isSelected()) {
            doBack();
        }
        if (HyCameraModelCheck.isLowPower(cameraModel)) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endKeepAlive();
        }
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Acts only while resumed and bound to a camera. Becoming hidden pauses an active stream and
     * clears keep-screen-on; becoming visible waits 800 ms and then runs the same first-play setup
     * as pauseOrPlay, which is skipped when the player was already started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println(TAG + " isVisibleToUser;" + isVisibleToUser);
        if (isResumed()) {
            if (cameraModel == null) return;
            if (!isVisibleToUser) {
                System.out.println(TAG + ":tf222 onpause");
                if (viewBinding.playerMain.isSelected()) {
                    pauseOrPlay(true);
                }
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                viewBinding.srlContent.postDelayed(() -> {
                    if (isLoadingFile) {
                        SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), Toast.LENGTH_LONG);
                        return;
                    }

                    if (!isHasInitPlayer) {
                        isHasInitPlayer = true;
                        isHandlerRunning = true;
                        handler.sendEmptyMessage(0);
                        System.out.println(TAG + ": isVisibleToUser");
                        if (recordList.isEmpty() || curTimelinePosition < 0 ||
                                curTimelinePosition >= recordList.size()) {
                            runOnUiThreadSafe(() -> {
                                doBack();
                                SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), Toast.LENGTH_LONG);
                            });
                            return;
                        }
                        play(recordList.get(curTimelinePosition).path);
                    }
                }, 800);
            }
        }
    }

    /**
     * Clears isHasInitPlayer so a recreated view starts the progress loop again, stops search and
     * playback, ends the keep-alive and drops every queued handler tick, which stops the
     * once-a-second loop.
     */
    @Override
    protected void DestroyViewEvent() {
        System.out.println(TAG + ":tf destroy");
        if (cameraModel == null) return;
        isHasInitPlayer = false;
        doBack();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endKeepAlive();

        handler.removeCallbacksAndMessages(null);
    }
}
