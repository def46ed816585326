/*
 * Plays back a camera's cloud recordings for one chosen day on up to three video players, with a
 * draggable timeline, a paged list of events and clip download. A date tap or calendar pick calls
 * getCloudVideoList, which requests the day's batch record list and splits it into the per-channel
 * lists cloudRecorderFiles0 to 2. initTbTimelineData then starts the last entry on each player,
 * draws the timeline and fills the event list through getEventData. Players read local m3u8
 * playlists built from signed segment URLs; timeline drags and event taps go through
 * onCardActionStop, which rebuilds each playlist from the segment holding the target time. After
 * ResumeEvent, a main-looper handler ticks once a second to move the timeline cursor, and
 * haspaused (set in onPause and setUserVisibleHint) makes players pause again as soon as they
 * start. Downloads cut the selected span with FFmpegKit one channel at a time, each run starting
 * from the previous run's success callback.
 */
package com.valrerix.kanshijie.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ICloudDownloadCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_player.IScreenChangeListener;
import com.pelvatix.library_player.NiceVideoPlayer;
import com.pelvatix.library_player.TxVideoPlayerController;
import com.alibaba.fastjson.JSONObject;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.adddev.hy_device_add;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyCanDraggerLayout;
import com.valrerix.kanshijie.customView.HyDialog_Calender;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.HyDialog_download;
import com.valrerix.kanshijie.customView.HyDialog_funcAd;
import com.valrerix.kanshijie.customView.timershaft.TimeAxisUtil;
import com.valrerix.kanshijie.customView.timershaft.TimeLineRegionItem;
import com.valrerix.kanshijie.customView.timershaft.View_timeline;
import com.valrerix.kanshijie.databinding.HyfragmentCloudVedioBinding;
import com.valrerix.kanshijie.databinding.HyitemEventlistBinding;
import com.valrerix.kanshijie.databinding.HyitemSelectdateBinding;
import com.valrerix.kanshijie.entity.DateBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.AesUtils;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.HyMutiCloudFileAlign;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.MD5Utils;
import com.valrerix.kanshijie.utils.OSSSigner;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.reflectMethodUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class HybackCloudFragment extends BaseFragment<HyfragmentCloudVedioBinding> {

    private static final String TAG = "HybackCloudFragment";
    /**
     * Device whose recordings are shown. It is null when the no-argument constructor is used;
     * ResumeEvent then shows the bind prompt and most actions return early.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    private boolean isAdfloat;
    /**
     * Updated in onConfigurationChanged. Back press, the fullscreen back button and player
     * swapping only act while it is false.
     */
    private boolean isPortrait = true;
    /**
     * Height-to-width ratio of a 16:9 box; a 1080 px wide container gets (int)(1080 * 0.5625) =
     * 607 px of height.
     */
    private float splitRate = 9f / 16;
    /**
     * Read once in initData and reused by both orientation layouts, so they size from the same
     * pair of values.
     */
    private int screenWidth, screenHeight;
    private String[] weekdays;
    /**
     * Selected day as "yyyy-MM-dd", set from a DateBean or the calendar dialog. It is sent as the
     * request date, parsed for midnight comparisons and used as the m3u8 file name prefix.
     */
    private String mSelectDate = "";
    /**
     * Index of the highlighted entry in mDateList; 6 is today because the list is built oldest
     * first.
     */
    private int mSelectDataIndex = 0;
    private HyDialog_Calender dialogCalender;
    List<DateBean> mDateList;
    private BaseAdapter<DateBean, HyitemSelectdateBinding> dateAdapater;
    /**
     * Rows shown by eventlistAdapater, copied page by page from eventAllList starting at page 0,
     * so index i in both lists is the same event.
     */
    public ArrayList<CloudRecordFileModel> eventList;
    /**
     * Every segment or record of type 1 or 2 for the day. cloudVedioList2Timeline rebuilds it and
     * initTbTimelineData sorts it newest first.
     */
    public ArrayList<CloudRecordFileModel> eventAllList;
    private BaseAdapter<CloudRecordFileModel, HyitemEventlistBinding> eventlistAdapater;
    private HyDialog_Loading loading;
    /**
     * isVedioLoading is true from the start of getCloudVideoList until its response is handled,
     * and blocks a second load. isFirstPlay is set when playerMain is started, so its first onPlay
     * can seek to 0 on single-screen devices.
     */
    private boolean isVedioLoading, isFirstPlay = false;
    /**
     * Time under the timeline cursor. Drags, event taps and updateTimelineProgress write it;
     * onCardActionStop and buildTimelineCalendarBySpeed read it.
     */
    private Calendar curTimelineData;
    /**
     * haspaused makes each player's onPlay pause it again and keeps playItemToPlay from starting
     * players. isTimelineSwipe stops updateTimelineProgress from moving the cursor during a drag.
     * isHandlerRunning keeps the one-second ticker rescheduling itself.
     */
    private boolean haspaused, isTimelineSwipe = false, isHandlerRunning = false;
    private HyDialog_download dialogDownload;
    /**
     * editStartSecond and editEndSecond are seconds of the day picked in edit mode through
     * onTimerShaftEdit. seekTargetTimeMs is the absolute time in ms that
     * restartCloudPlayFromTarget plays from.
     */
    private long editStartSecond, editEndSecond, seekTargetTimeMs;
    /**
     * Milliseconds of recording skipped by a playlist rebuilt from a later segment. It is added to
     * the player position so the cursor lands on the real time, and playNext resets it to 0.
     */
    private long cloudPlayOffsetMs;
    private Handler handler;
    /**
     * curMonthLoaded holds "yyyyMM" keys of months already fetched, so getVideoInMonth requests
     * each month once. curMonthDays holds "yyyy-MM-dd" days with recordings and drives the red
     * dots and the calendar marks.
     */
    private Set<String> curMonthLoaded;
    private Set<String> curMonthDays;
    /**
     * Per-channel record lists filled by HyMutiCloudFileAlign.processRecordFileModes. All three
     * are indexed with the same position throughout, so entry i of each list is read as the same
     * clip on a different channel.
     */
    private ArrayList<CloudRecordFileModel> cloudRecorderFiles0=new ArrayList<>();
    private ArrayList<CloudRecordFileModel> cloudRecorderFiles1=new ArrayList<>();
    private ArrayList<CloudRecordFileModel> cloudRecorderFiles2=new ArrayList<>();
    private ArrayList<CloudRecordFileModel> alignCloudlist=new ArrayList<>(); //用于画时间轴的列表
    /**
     * Index into both the timeline items and cloudRecorderFiles0 of the clip being played. It is
     * -1 when nothing is selected, and playNext and updateTimelineProgress do nothing while it is
     * negative.
     */
    private int curTimelinePosition = -1;
    /**
     * Next event page for getEventData. Pages hold 100 events, so page 2 starts at event 200.
     */
    private int mPage = 0;
    private boolean useRenderPlayers = false;
    /**
     * User playback speed, cycled 0.5 → 1 → 2 → 4 → 0.5 by the speed button. Players always start
     * at 1x and are switched to this value later by restoreSpeedRunnable.
     */
    private float currentPlaySpeed = 1.0f;
    /**
     * SystemClock.uptimeMillis value before which playerMain's onPlay and restartOverSpeed do
     * nothing. restoreSpeedRunnable sets it one second ahead, so the restart it causes does not
     * schedule yet another restore.
     */
    private long ignoreSpeedRestoreUntil = 0;

    /**
     * Applies currentPlaySpeed to all three players. It is posted on playerMain 1200 ms after
     * playback starts at a speed other than 1x, and returns early once the view binding is gone or
     * the speed is back to 1x.
     */
    private final Runnable restoreSpeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewBinding == null || currentPlaySpeed == 1.0f) {
                return;
            }
            // The window opens before the players restart, because each restart fires onPlay,
            // which would otherwise post this runnable again.
            ignoreSpeedRestoreUntil = SystemClock.uptimeMillis() + 1000L;
            restoreSpeedOnPlayer(viewBinding.playerMain);
            restoreSpeedOnPlayer(viewBinding.playerSub1);
            restoreSpeedOnPlayer(viewBinding.playerSub2);
        }
    };

    /**
     * Sets the device whose recordings initData and ResumeEvent will load; it must be set before
     * the view is created, since initData reads it once.
     */
    public HybackCloudFragment(GetDeviceListRes.CameraModel cameraModel,boolean isAdfloat) {
        super();
        this.cameraModel = cameraModel;
        this.isAdfloat = isAdfloat;
    }

    /**
     * Leaves cameraModel null, so the fragment only shows the bind prompt.
     */
    public HybackCloudFragment() {
        super();
    }

    /**
     * Wires every view listener, builds the seven-day strip, both adapters and the ticker handler.
     * For a device with valid cloud service it also fetches the renewal ad flag and the marked
     * days of the current month; playback itself starts from ResumeEvent.
     */
    @Override
    public void initData() {
        //广告
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "DOUYINMEIHAOTI.OTF");
        // The ad text uses a font from assets, and its paint gets a vertical gold gradient running
        // from the text-size line up to 0, that is, bottom to top.
        viewBinding.tvCloudad0.setTypeface(typeface);
        // 定义金色渐变
        Shader shader = new LinearGradient(0, viewBinding.tvCloudad0.getTextSize(), 0, 0,
                new int[]{
                        ContextCompat.getColor(requireActivity(), R.color.ad_gold1),
                        ContextCompat.getColor(requireActivity(), R.color.ad_gold3)
                }, null, Shader.TileMode.CLAMP);
        viewBinding.tvCloudad0.getPaint().setShader(shader);
        // Back press and the fullscreen back button only request portrait when the screen is
        // landscape; the layout change then happens in onConfigurationChanged.
        addBackPressedHandler(true,() -> {
            if (!isPortrait) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        viewBinding.imgBackFullscreen.setOnClickListener(v -> {
            if (!isPortrait) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        screenWidth = SysUtils.getScreen(requireActivity(), true);
        screenHeight = SysUtils.getScreen(requireActivity(), false);
        //初始化视频宽高
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);
        // Sub container heights per model. Three-screen puts two boxes side by side, each 16:9
        // over half of (screenWidth - dp2), for example (1080 - 4) * 0.5625 / 2 = 302 px tall.
        // Two-channel and stitched models get one full-width box, and single-screen hides both.
        if (cameraModel != null) {
            if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub1.getLayoutParams().height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
                viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub2.getLayoutParams().height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            } else if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub1.getLayoutParams().height = (int) (screenWidth * splitRate);
            } else if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                viewBinding.vContainerSub1.setVisibility(View.GONE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            }
        }
        // Sub containers stay fixed in portrait; landscapeScreen makes them draggable and
        // verticalScreen fixes them again.
        viewBinding.vContainerSub1.setCanDraggle(false);
        viewBinding.vContainerSub2.setCanDraggle(false);
        viewBinding.vContainerSub1.setDragPolicy(HyCanDraggerLayout.DragPolicy.CHILD_SAFE);
        viewBinding.vContainerSub2.setDragPolicy(HyCanDraggerLayout.DragPolicy.CHILD_SAFE);
        // Tapping a player swaps it into the main container; exchangeMainDisplayWithPlayer ignores
        // taps in portrait.
        viewBinding.playerMain.setOnClickListener(v -> exchangeMainDisplayWithPlayer(viewBinding.playerMain));
        viewBinding.playerSub1.setOnClickListener(v -> exchangeMainDisplayWithPlayer(viewBinding.playerSub1));
        viewBinding.playerSub2.setOnClickListener(v -> exchangeMainDisplayWithPlayer(viewBinding.playerSub2));
        viewBinding.llPlayerFull.setOnClickListener(view -> requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        // When nothing is playing or buffering, a paused main player is restarted together with
        // the sub players the model uses. A main player that is neither paused nor
        // buffering-paused leaves the tap with no effect. Any playing player makes the tap pause
        // everything.
        viewBinding.llPlayerStatus.setOnClickListener(view -> {
            if (!viewBinding.playerMain.isPlaying() && !viewBinding.playerSub1.isPlaying() && !viewBinding.playerSub2.isPlaying() && !viewBinding.playerMain.isBufferingPlaying()) {
                if (viewBinding.playerMain.isPaused() || viewBinding.playerMain.isBufferingPaused()) {
                    viewBinding.playerMain.restart();
                    viewBinding.imgPlayerStatus.setSelected(true);
                    if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
                        viewBinding.playerSub1.restart();
                    } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                        viewBinding.playerSub1.restart();
                        viewBinding.playerSub2.restart();
                    }
                }
            } else {
                pauseVideoPlayer();
            }
        });
        // Exact float comparisons hold because currentPlaySpeed is only ever assigned these four
        // literals; any other value would fall through to 0.5x.
        viewBinding.imgPlayerSpeed.setOnClickListener(view -> {
            if (currentPlaySpeed == 0.5f) {
                currentPlaySpeed = 1.0f;
            } else if (currentPlaySpeed == 1.0f) {
                currentPlaySpeed = 2.0f;
            } else if (currentPlaySpeed == 2.0f) {
                currentPlaySpeed = 4.0f;
            } else {
                currentPlaySpeed = 0.5f;
            }
            viewBinding.imgPlayerSpeed.setText(formatPlaySpeedText(currentPlaySpeed));
            setPlayersSpeed(currentPlaySpeed);
        });
        viewBinding.tbTimeline.setRefereshPlayTimeWithPlayer();
        // Moving the bar sets isTimelineSwipe so the ticker leaves the cursor alone; releasing it
        // seeks.
        viewBinding.tbTimeline.setTimerShaftLayoutListener(new View_timeline.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarPosChanged(Calendar position) {
                isTimelineSwipe = true;
            }

            @Override
            public void onTimerShaftBarStop(Calendar mTimelineCal) {
                if (cameraModel == null) {
                    return;
                }
                // A copy is stored, so later assignments to curTimelineData never touch the
                // Calendar the timeline passed in. With no channel 0 records there is nothing to
                // seek, and the position is reset to -1.
                curTimelineData = (Calendar) mTimelineCal.clone();
                ZtLog.getInstance().e(TAG, "onTimerShaftBarStop()当前时间=" + curTimelineData.getTime());
                if (cloudRecorderFiles0.size() > 0) {
                    onCardActionStop();
                } else {
                    curTimelinePosition = -1;
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), 1);
                }
                isTimelineSwipe = false;
            }

            @Override
            public void onTimerShaftBarDown() {
            }

            @Override
            public void onTimerShaftBarUp() {
            }

            // The range is in seconds of the day. The label shows its length, end - start,
            // formatted by SysUtils.convertSecond.
            @Override
            public void onTimerShaftEdit(long startSecond, long endSecond) {
                editStartSecond = startSecond;
                editEndSecond = endSecond;
                viewBinding.tvEditTime.setText(getString(R.string.str_download_time) + SysUtils.convertSecond(endSecond - startSecond, "s"));
            }
        });
        // The dialog cannot be dismissed by back or an outside touch. Its cancel button asks the
        // SDK cloud manager to stop its concatenation.
        dialogDownload = new HyDialog_download(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(false).setCallback(false, new HyDialog_download.downCallback() {
            @Override
            public void onCancel() {
                ZtAppSdk.getInstance().getCloudManager().stopCatVideFile();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onRetry() {

            }
        });
        // Enters edit mode: hides speed, fullscreen, calendar and date strip, shows the duration
        // label and the confirm bar, and lets the timeline select a range.
        viewBinding.ivDownload.setOnClickListener(view -> {
            viewBinding.imgPlayerSpeed.setVisibility(View.GONE);
            viewBinding.llPlayerFull.setVisibility(View.GONE);
            viewBinding.ivCalender.setVisibility(View.GONE);
            viewBinding.rvDate.setVisibility(View.GONE);
            viewBinding.llDownloadTip.setVisibility(View.INVISIBLE);
            viewBinding.llEdittime.setVisibility(View.VISIBLE);
            viewBinding.llDownloadBtn.setVisibility(View.VISIBLE);
            viewBinding.tbTimeline.setEditMode(true);
        });
        // Leaves edit mode, restoring exactly the views the download button changed.
        viewBinding.tvDownloadCancel.setOnClickListener(view -> {
            viewBinding.imgPlayerSpeed.setVisibility(View.VISIBLE);
            viewBinding.llPlayerFull.setVisibility(View.VISIBLE);
            viewBinding.ivCalender.setVisibility(View.VISIBLE);
            viewBinding.rvDate.setVisibility(View.VISIBLE);
            viewBinding.llDownloadTip.setVisibility(View.VISIBLE);
            viewBinding.llEdittime.setVisibility(View.GONE);
            viewBinding.llDownloadBtn.setVisibility(View.GONE);
            viewBinding.tbTimeline.setEditMode(false);
        });
        viewBinding.tvDownloadOk.setOnClickListener(v -> todownload());
        //云录点击
        viewBinding.llCloudadSmall.setOnClickListener(v -> toapay());
        // Closing the small ad only hides it until ResumeEvent recomputes its visibility on the
        // next resume.
        viewBinding.ivAdsmallClose.setOnClickListener(v -> viewBinding.llCloudadSmall.setVisibility(View.GONE));
        // The small ad and the expired-service tip both lead to the purchase page through toapay.
        viewBinding.llCloudtip.setOnClickListener(v -> toapay());
        viewBinding.btnBind.setOnClickListener(view -> {
            SysUtils.toActivity(requireActivity(), hy_device_add.class, null);
        });
        // When the toggle is selected, both sub containers are hidden. When it is cleared, one is
        // shown for two-channel and stitched models and both for three-screen models.
        viewBinding.tvDrawerFullscreen.setOnClickListener(view -> {
            view.setSelected(!view.isSelected());
            viewBinding.tvDrawerFullscreen.setText(getString(view.isSelected() ? R.string.str_player_drawer : R.string.str_player_drawerclose));
            if (view.isSelected()) {
                viewBinding.vContainerSub1.setVisibility(View.GONE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            } else if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
            }
        });
        //日期选择列表
        weekdays = getResources().getStringArray(R.array.weekarr);
        curMonthLoaded = new HashSet<>();
        curMonthDays = new HashSet<>();
        mDateList = new ArrayList<>();
        // The loop adds today minus 6 days first and today last, so index 6 is today. getDiffDate
        // marks only diff 0 as selected.
        mSelectDataIndex = 6;//选中今天
        for (int i = 6; i >= 0; i--) {
            mDateList.add(getDiffDate(false, i));
        }
        mSelectDate = mDateList.get(mSelectDataIndex).getDate();
        // Day chips. The red dot marks days in curMonthDays, which getVideoInMonth fills
        // asynchronously, so the strip is refreshed with notifyDataSetChanged after each month
        // arrives.
        dateAdapater = new BaseAdapter<DateBean, HyitemSelectdateBinding>(mDateList) {

            @Override
            protected void onBindingData(@NonNull BaseHolder<HyitemSelectdateBinding> baseHolder, DateBean bean, int position) {
                baseHolder.getViewBinding().tvWeek.setSelected(bean.isSelect());
                baseHolder.getViewBinding().tvWeek.setText(bean.getWeekday());
                baseHolder.getViewBinding().tvDay.setSelected(bean.isSelect());
                baseHolder.getViewBinding().tvDay.setText(bean.getMonthofday());
                baseHolder.getViewBinding().vReddot.setVisibility(curMonthDays.contains(bean.getDate()) ? View.VISIBLE : View.GONE);
                baseHolder.getViewBinding().llSelectdate.setSelected(bean.isSelect());
                // A click on the already selected chip is ignored. Otherwise selection moves from
                // mSelectDataIndex to this position, mSelectDate changes and the day's recordings
                // are reloaded.
                baseHolder.getViewBinding().llSelectdate.setOnClickListener(v -> runOnUiThreadSafe(() -> {
                    if (bean.isSelect()) {
                        return;
                    }
                    mDateList.get(mSelectDataIndex).setSelect(false);
                    mDateList.get(position).setSelect(true);
                    baseHolder.getViewBinding().llSelectdate.setSelected(true);
                    // The previous chip's view is cleared directly when it is on screen, and
                    // notifyItemChanged on both positions rebinds them in case it is not.
                    RecyclerView recyclerView = (RecyclerView) baseHolder.itemView.getParent();
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(mSelectDataIndex);
                        if (holder instanceof BaseHolder) {
                            BaseHolder<HyitemSelectdateBinding> h = (BaseHolder<HyitemSelectdateBinding>) holder;
                            h.getViewBinding().llSelectdate.setSelected(false);
                        }
                    }
                    notifyItemChanged(mSelectDataIndex);
                    notifyItemChanged(position);
                    // The index is updated only after the old position has been notified, so the
                    // old chip is rebound as unselected.
                    mSelectDataIndex = position;
                    mSelectDate = bean.getDate();
                    getCloudVideoList();
                }));
            }

            @Override
            protected HyitemSelectdateBinding onBindingView(ViewGroup parent) {
                return HyitemSelectdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
        // Seven columns keep the seven days on one row.
        viewBinding.rvDate.setLayoutManager(new GridLayoutManager(requireActivity(), 7));
        viewBinding.rvDate.setAdapter(dateAdapater);
        // Tapping outside closes the calendar. It opens with the date selected at setup.
        dialogCalender = new HyDialog_Calender(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(true).setDate(mSelectDate).setOnDateSelectListener(new HyDialog_Calender.dateSelectListener() {
            @Override
            public void dateSelect(String date, Calendar day) {
                // Picking the current date is ignored, and picks during a load are refused with a
                // toast, so mSelectDate does not change while a load is in flight.
                if (date.equals(mSelectDate)) {
                    return;
                }
                if (isVedioLoading) {
                    SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), 1);
                    return;
                }
                mSelectDate = date;
                getCloudVideoList();
            }

            @Override
            public void dateChange(int year, int month) {
                // Month paging builds a "yyyy-MM" key with a zero-padded month, so month 3 becomes
                // "-03". getVideoInMonth skips months it has already cached.
                String str = year + "-" + (month < 10 ? "0" + month : month);
                getVideoInMonth(str);
            }
        });
        viewBinding.ivCalender.setOnClickListener(view -> {
            if (dialogCalender != null && !dialogCalender.isShowing()) {
                dialogCalender.show();
            }
        });
        //设置警报列表
        eventList = new ArrayList<CloudRecordFileModel>();
        eventAllList = new ArrayList<CloudRecordFileModel>();
        loading = new HyDialog_Loading(requireActivity(), "");
        // Event rows show the cover from coverPath once getCoverImg has found one. Otherwise the
        // image is cleared, so a recycled row does not keep another event's cover.
        eventlistAdapater = new BaseAdapter<CloudRecordFileModel, HyitemEventlistBinding>(eventList) {

            @Override
            protected void onBindingData(@NonNull BaseHolder<HyitemEventlistBinding> baseHolder, CloudRecordFileModel bean, int position) {
                Context context = baseHolder.itemView.getContext();
                if (bean.getCoverPath() != null && !bean.getCoverPath().isEmpty()) {
                    RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                    // thumbnail(0.25f) shows a quarter-size load first, and DiskCacheStrategy.ALL
                    // caches both the source and the resized image.
                    Glide.with(context).load(bean.getCoverPath()).apply(requestOptions).thumbnail(0.25f).into(baseHolder.getViewBinding().ivPic);
                } else {
                    baseHolder.getViewBinding().ivPic.setImageDrawable(null);
                }
                baseHolder.getViewBinding().tvTime.setText(SysUtils.timestampToYMDHM(bean.getBeginTime(), 8));
                // Type 1 gets the device_alarm_move label and icon; every other type gets the
                // device_alarm_people ones.
                baseHolder.getViewBinding().tvTitle.setText(bean.getType() == 1 ? getString(R.string.device_alarm_move) : getString(R.string.device_alarm_people));
                baseHolder.getViewBinding().ivType.setImageResource(bean.getType() == 1 ? R.mipmap.hy_set_power_detection : R.mipmap.hy_msg_person);
                baseHolder.getViewBinding().llItem.setOnClickListener(view -> {
                    if (cameraModel == null) {
                        return;
                    }
                    // A row tap seeks the same way as releasing the timeline: curTimelineData
                    // becomes the event's begin time and onCardActionStop picks the clip.
                    Calendar calendar= Calendar.getInstance();
                    calendar.setTimeInMillis(bean.getBeginTime());
                    curTimelineData = calendar;
                    ZtLog.getInstance().e(TAG, "onTimerShaftBarStop()当前时间=" + curTimelineData.getTime());
                    if (cloudRecorderFiles0.size() > 0) {
                        onCardActionStop();
                    } else {
                        curTimelinePosition = -1;
                        SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), 1);
                    }
                    isTimelineSwipe = false;
                });
            }

            @Override
            protected HyitemEventlistBinding onBindingView(ViewGroup parent) {
                return HyitemEventlistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
        //删除
        viewBinding.rvEvent.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Each row gets one red delete button on its right. The text size is the sp16
            // dimension converted with SysUtils.getPxToDp.
            SwipeMenuItem item = new SwipeMenuItem(requireActivity())
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize((int) SysUtils.getPxToDp(requireActivity(), getResources().getDimension(R.dimen.sp16)))
                    .setBackgroundColor(requireActivity().getColor(R.color.redcolor))
                    .setWidth(getResources().getDimensionPixelOffset(R.dimen.dp70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item);// 添加菜单到右侧。
        });
        viewBinding.rvEvent.setOnItemMenuClickListener((menuBridge, position) -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // The position is an adapter position, which indexes eventList.
            deleteHyEventData(position);
        });
        viewBinding.rvEvent.setNestedScrollingEnabled(false);
        viewBinding.rvEvent.setAdapter(eventlistAdapater);
        // Pull-down refresh is off. Load-more pages through eventAllList, including when the list
        // does not fill the screen.
        viewBinding.srlContent.setEnableRefresh(false);
        viewBinding.srlContent.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getEventData(false, mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        viewBinding.srlContent.setEnableLoadMoreWhenContentNotFull(true);
        // Main-looper ticker. Message 0 reschedules itself every 1000 ms while isHandlerRunning is
        // true, and moves the cursor only when some player is playing. Once the flag is false, the
        // next tick clears the queue and the loop stops.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (isHandlerRunning) {
                    if (viewBinding.playerMain.isPlaying() || viewBinding.playerSub1.isPlaying() || viewBinding.playerSub2.isPlaying()) {
                        updateTimelineProgress();
                    }
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                }
            }
        };
        // Only devices with valid cloud service fetch the renewal ad and the days with recordings.
        // At this point mSelectDate is today, and getVideoInMonth uses only its year and month.
        if (cameraModel != null && HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameraModel)) {
            getDeviceIsClouded(cameraModel.getUid());
            getVideoInMonth(mSelectDate);
        }
        if (cameraModel != null) {
            // Models for which isTaixin is true hide the move block and its tip.
            viewBinding.vMoveBlock.setVisibility(HyCameraModelCheck.isTaixin(cameraModel) ? View.GONE : View.VISIBLE);
            viewBinding.tvMoveTip.setVisibility(HyCameraModelCheck.isTaixin(cameraModel) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Chooses one of three states on each resume. No device shows the bind prompt, and expired
     * service shows the purchase tip. Valid service keeps the screen on, resumes paused players or
     * loads the list, and restarts the ticker. The small ad is hidden when SpUtils.isCountryCN is
     * true and the hyisViewer flag, default true, is set.
     */
    @Override
    protected void ResumeEvent() {
        System.out.println(TAG + ": ResumeEvent");
        haspaused = false;
        if (cameraModel == null) {
            viewBinding.llBindtip.setVisibility(View.VISIBLE);
            viewBinding.llCloudtip.setVisibility(View.GONE);
            viewBinding.llCloudadSmall.setVisibility(View.GONE);
            viewBinding.ivDownload.setVisibility(View.INVISIBLE);
        } else if (!HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameraModel)) {
            viewBinding.llBindtip.setVisibility(View.GONE);
            viewBinding.llCloudtip.setVisibility(View.VISIBLE);
            viewBinding.llCloudadSmall.setVisibility(View.GONE);
            viewBinding.ivDownload.setVisibility(View.INVISIBLE);
        } else {
            viewBinding.llBindtip.setVisibility(View.GONE);
            viewBinding.llCloudtip.setVisibility(View.GONE);
            viewBinding.llCloudadSmall.setVisibility(SpUtils.isCountryCN(requireActivity()) && SpUtils.get(requireActivity(), "hyisViewer", true) ? View.GONE : View.VISIBLE);
            viewBinding.ivDownload.setVisibility(View.VISIBLE);
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 恢复播放
            if (viewBinding.playerMain.isPaused()) {
                // A paused main player means a list is already loaded, so playback just resumes.
                // Otherwise, including the first resume, the day's list is requested. For
                // three-screen models the sub players restart only when playerSub2 is paused.
                viewBinding.playerMain.restart();
                viewBinding.imgPlayerStatus.setSelected(true);
                if ((HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) && viewBinding.playerSub1.isPaused()) {
                    viewBinding.playerSub1.restart();
                } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel) && viewBinding.playerSub2.isPaused()) {
                    viewBinding.playerSub1.restart();
                    viewBinding.playerSub2.restart();
                }
            } else {
                getCloudVideoList();
            }
            isHandlerRunning = true;
            // removeMessages(0) before sending keeps repeated resumes from running two
            // self-rescheduling loops at once.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, scrolling of srlContent is blocked so drags reach the player tiles.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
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

    /**
     * Landscape: notifies other screens through EventBus with value "1" and hides the timeline,
     * calendar, download and event areas. It sizes the main box as large as fits at 16:9 and turns
     * visible sub containers into draggable tiles stacked at the top right.
     */
    private void landscapeScreen() {
        EventBus.getDefault().post(new eventBusEntity(18, "9event_setCalllist", "1", null));
        viewBinding.imgBackFullscreen.setVisibility(View.VISIBLE);
        viewBinding.llPlayerFull.setVisibility(View.GONE);
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            viewBinding.tvDrawerFullscreen.setVisibility(View.VISIBLE);
        }
        viewBinding.llCalender.setVisibility(View.GONE);
        viewBinding.tbTimeline.setVisibility(View.GONE);
        viewBinding.llDownload.setVisibility(View.GONE);
        viewBinding.llEvent.setVisibility(View.GONE);
        // Picks the limiting side. A box screenHeight wide would be screenHeight * 0.5625 tall;
        // when that exceeds screenWidth, as in 2400 * 0.5625 = 1350 > 1080, the height is capped
        // at 1080 and the width becomes (int)(1080 / 0.5625) = 1920. Otherwise the width is
        // screenHeight.
        if (screenHeight * splitRate > screenWidth) {
            viewBinding.vContainerMain.getLayoutParams().width = (int) (screenWidth / splitRate);
            viewBinding.vContainerMain.getLayoutParams().height = screenWidth;
        } else {
            viewBinding.vContainerMain.getLayoutParams().width = screenHeight;
            viewBinding.vContainerMain.getLayoutParams().height = (int) (screenHeight * splitRate);
        }
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
            // 重置归位
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            // Every anchor is cleared first because the portrait layouts set left, right and
            // top-to-bottom constraints, which would otherwise stay and pull the tile back.
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            // Tile height is half of (screenWidth - dp100), and the width follows at 16:9. The
            // integer division runs first: with dp100 = 300 px, (1080 - 300) / 2 = 390 tall and
            // (int)(390 / 0.5625) = 693 wide.
            params.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            params.height = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            viewBinding.vContainerSub1.setLayoutParams(params);
            // Only tiles that are visible become draggable; a hidden container keeps its portrait
            // params.
            viewBinding.vContainerSub1.setCanDraggle(true);
        }
        if (viewBinding.vContainerSub2.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
            // 重置归位
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            params.height = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2;
            // The second tile hangs below the first with a dp2 gap, and both keep a dp10 margin
            // from the right edge.
            params.topToBottom = viewBinding.vContainerSub1.getId();
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            viewBinding.vContainerSub2.setLayoutParams(params);
            viewBinding.vContainerSub2.setCanDraggle(true);
        }
        viewBinding.llPreview.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // llPreview takes screenWidth as its height, and FLAG_FULLSCREEN hides the status bar.
        viewBinding.llPreview.getLayoutParams().height = screenWidth;
        // 隐藏状态栏
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Portrait: restores the hidden areas and sets the main box to full width at 16:9. It rebuilds
     * the sub container constraints per model and fixes them in place again; single-screen models
     * keep the sub containers' current params.
     */
    private void verticalScreen() {
        EventBus.getDefault().post(new eventBusEntity(18, "9event_setCalllist", "0", null));
        viewBinding.imgBackFullscreen.setVisibility(View.GONE);
        viewBinding.llPlayerFull.setVisibility(View.VISIBLE);
        viewBinding.tvDrawerFullscreen.setVisibility(View.GONE);
        viewBinding.llCalender.setVisibility(View.VISIBLE);
        viewBinding.tbTimeline.setVisibility(View.VISIBLE);
        viewBinding.llDownload.setVisibility(View.VISIBLE);
        viewBinding.llEvent.setVisibility(View.VISIBLE);
        viewBinding.vContainerMain.getLayoutParams().width = screenWidth;
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);
        ConstraintLayout.LayoutParams layoutParamsF = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsN = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
        // Two-channel and stitched models place one full-width 16:9 tile below the main box.
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
            // 重置归位
            layoutParamsF.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.width = screenWidth;
            layoutParamsF.height = (int) (screenWidth * splitRate);
            layoutParamsF.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParamsF.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParamsF.topToBottom = viewBinding.vContainerMain.getId();
            layoutParamsF.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            viewBinding.vContainerSub1.setLayoutParams(layoutParamsF);
            viewBinding.vContainerSub1.setBackground(null);
            viewBinding.vContainerSub1.setCanDraggle(false);
        } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
            // 重置归位
            layoutParamsF.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsF.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParamsF.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParamsF.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParamsF.rightToLeft = viewBinding.vContainerSub2.getId();
            layoutParamsF.topToBottom = viewBinding.vContainerMain.getId();
            layoutParamsF.leftMargin = 0;
            layoutParamsF.rightMargin = 0;
            layoutParamsF.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            viewBinding.vContainerSub1.setLayoutParams(layoutParamsF);
            viewBinding.vContainerSub1.setCanDraggle(false);
            layoutParamsN.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParamsN.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParamsN.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParamsN.leftToRight = viewBinding.vContainerSub1.getId();
            layoutParamsN.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParamsN.topToBottom = viewBinding.vContainerMain.getId();
            layoutParamsN.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParamsN.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParamsN.rightMargin = 0;
            viewBinding.vContainerSub2.setLayoutParams(layoutParamsN);
            viewBinding.vContainerSub1.setBackground(null);
            viewBinding.vContainerSub2.setBackground(null);
            viewBinding.vContainerSub2.setCanDraggle(false);
        }
        // After layout, X and Y are set from the anchors' final geometry. Sub1's top is main Y +
        // main height + topMargin, for example 0 + 607 + 4 = 611.
        viewBinding.vContainerMain.post(() -> {
            int left = layoutParamsF.leftMargin;
            int top = layoutParamsF.topMargin;
            if (layoutParamsF.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View anchor = viewBinding.vContainerMain;
                if (anchor != null) {
                    top = (int) (anchor.getY() + anchor.getHeight() + top);
                }
            }
            viewBinding.vContainerSub1.setX(left);
            viewBinding.vContainerSub1.setY(top);
            viewBinding.vContainerSub1.requestLayout();
            viewBinding.vContainerSub1.invalidate();
            int left2 = layoutParamsN.leftMargin;
            int top2 = layoutParamsN.topMargin;
            // Sub2's left is sub1 X + sub1 width + its own left margin, for example 0 + 538 + 4 =
            // 542. Sub2 sits under sub1 when that left is 0, otherwise under the main box.
            if (layoutParamsN.leftToRight != ConstraintLayout.LayoutParams.UNSET) {
                View anchor = viewBinding.vContainerSub1;
                if (anchor != null) {
                    left2 = (int) (anchor.getX() + anchor.getWidth() + left2);
                }
            }
            if (layoutParamsN.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View anchor;
                if (left2 == 0) {
                    anchor = viewBinding.vContainerSub1;
                } else {
                    anchor = viewBinding.vContainerMain;
                }
                if (anchor != null) {
                    top2 = (int) (anchor.getY() + anchor.getHeight() + top2);
                }
            }
            viewBinding.vContainerSub2.setX(left2);
            viewBinding.vContainerSub2.setY(top2);
            viewBinding.vContainerSub2.requestLayout();
            viewBinding.vContainerSub2.invalidate();
        });
        // 显示状态栏
        viewBinding.llPreview.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Preview height goes back to wrap content, and clearing FLAG_FULLSCREEN shows the status
        // bar again.
        viewBinding.llPreview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void toapay() {
        // With the hyisViewer flag set (default true) purchase is refused with a toast. Otherwise
        // the web purchase page opens for this device's uid.
        if (SpUtils.get(requireActivity(), "hyisViewer", true)) {
            SysUtils.showToast(requireActivity(), getString(R.string.device_not_support), 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("sourceid", 11);
            bundle.putString("curdeviceuid", cameraModel.getUid());
            SysUtils.toActivity(requireActivity(), hy_webcloud.class, bundle);
        }
    }

    public void pauseVideoPlayer() {
        // Pauses only the players the model uses and shows the play icon; single-screen models
        // pause playerMain alone.
        viewBinding.playerMain.pause();
        viewBinding.imgPlayerStatus.setSelected(false);
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            viewBinding.playerSub1.pause();
        } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            viewBinding.playerSub1.pause();
            viewBinding.playerSub2.pause();
        }
    }

    private void getVideoInMonth(String date) {
        // Accepts "yyyy-MM" or "yyyy-MM-dd" and uses year plus month as the "yyyyMM" request and
        // cache key. Input with fewer than two dash-separated parts is ignored.
        String[] ymds = date.split("-");
        if (ymds.length < 2 || cameraModel == null) {
            return;
        }
        if (curMonthLoaded.contains(ymds[0] + ymds[1])) {
            return;
        }
        // ownerTime is cut to 00:00:00 of its day; days before it stay unmarked even when the
        // server reports recordings for them.
        long ownertime = SysUtils.YMDHMTotimestamp(SysUtils.timestampToYMDHM(cameraModel.getOwnerTime(), 4) + " 00:00:00", 8);
        // Multi-channel devices are queried with the first channel's id, uid + "_0".
        ZtAppSdk.getInstance().getCloudManager().getCloudMonthRecord(cameraModel.getCloudHost(),CameraModelHelp.isSingleScreen(cameraModel) ? cameraModel.getUid() : cameraModel.getUid()+ "_0" , ymds[0] + ymds[1],
                SysUtils.getMetaValue(requireActivity(), "APPID"), SysUtils.getMetaValue(requireActivity(), "APPKEY"), new IIntArrayListCallback() {
                    @Override
                    public void onSuccess(ArrayList<Integer> value) {
                        System.out.println("----->>>>"+cameraModel.getUid()+":"+ymds[0] + ymds[1]+" value"+ value.toString());
                        for (int i = 0; i < value.size(); i++) {
                            if (value.get(i) == 1) {
                                // Entry i stands for day i + 1, and a value of 1 marks a day with
                                // recordings; for example i = 4 gives day "05".
                                String dayStr = ymds[0] + "-" + ymds[1] + "-" + (i + 1 < 10 ? "0" + (i + 1) : i + 1);
                                long timeSamp = SysUtils.YMDHMTotimestamp(dayStr + " 00:00:00", 8);
                                //是否拥有云存在当天
                                if (ownertime <= timeSamp) {
                                    curMonthDays.add(dayStr);
                                }
                            }
                        }
                        // The month is cached only on success, so a month that failed is requested
                        // again the next time it is shown.
                        curMonthLoaded.add(ymds[0] + ymds[1]);
                        runOnUiThreadSafe(() -> {
                            dateAdapater.notifyDataSetChanged();
                            dialogCalender.setHasMonthDay(curMonthDays);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        System.out.println("---->>>>getVideoInMonth onErrorcode:"+code+ " msg:"+error);
                    }
                });
    }

    private void useIndependentRenderPlayers() {
        // Clears render slots 1 and 2, so each player plays its own channel stream.
        useRenderPlayers = false;
        viewBinding.playerMain.bindRenderPlayer(1, null);
        viewBinding.playerMain.bindRenderPlayer(2, null);
    }

    private void useBoundRenderPlayers() {
        // Binds playerSub1, and playerSub2 for three-screen models, to playerMain as render slots
        // 1 and 2; other models clear both slots.
        useRenderPlayers = true;
        if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            viewBinding.playerMain.bindRenderPlayer(1, viewBinding.playerSub1);
            viewBinding.playerMain.bindRenderPlayer(2, viewBinding.playerSub2);
        } else if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            viewBinding.playerMain.bindRenderPlayer(1, viewBinding.playerSub1);
            viewBinding.playerMain.bindRenderPlayer(2, null);
        } else {
            viewBinding.playerMain.bindRenderPlayer(1, null);
            viewBinding.playerMain.bindRenderPlayer(2, null);
        }
    }

    private void getCloudVideoList() {
        // Loads the selected day. It returns with no device, with expired service, or while
        // another load runs. Otherwise it releases and pauses the players, picks the render mode,
        // then signs and sends the request; the success path rebuilds the channel lists and the
        // timeline.
        if (cameraModel == null) {
            return;
        }
        if (!HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameraModel)) {
            return;
        }
        if (isVedioLoading) {
            SysUtils.showToast(requireActivity(), getString(R.string.str_cloud_vedio_loading), 1);
            return;
        }
        isVedioLoading = true;
        viewBinding.playerMain.releasePlayer();
        viewBinding.playerSub1.releasePlayer();
        viewBinding.playerSub2.releasePlayer();
        pauseVideoPlayer();
        String ownerDay = SysUtils.timestampToYMDHM(cameraModel.getOwnerTime(), 4);
        long cur = SysUtils.YMDHMTotimestamp(mSelectDate + " 00:00:00", 8);
        long order = SysUtils.YMDHMTotimestamp(ownerDay + " 00:00:00", 8);
        // A day before the device's ownership day has nothing viewable, so the lists are emptied
        // and the timeline is redrawn empty. isVedioLoading is cleared later, in
        // initTbTimelineData's posted block.
        if (cur < order) {
            cloudRecorderFiles0.clear();
            cloudRecorderFiles1.clear();
            cloudRecorderFiles2.clear();
            curTimelinePosition=0;
            initTbTimelineData();
            SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), 1);
            return;
        }
        // On the ownership day itself the request starts at ownerTime, excluding earlier
        // recordings; every later day sends -1.
        long startTime = cur == order ? cameraModel.getOwnerTime() : -1;
        // Multiplex and stitched devices play through playerMain with bound sub players. Other
        // multi-channel devices and single-screen devices use independent players.
        if (HyCameraModelCheck.isRealThreeScreen(cameraModel) || HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            if (HyCameraModelCheck.isSupportCloudMultiplex(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
                useBoundRenderPlayers();
            } else {
                useIndependentRenderPlayers();
            }
        } else {
            useIndependentRenderPlayers();
        }
        showPbLoading();
        // TreeMap keeps keys sorted (appId, date, startTime, uid), so the map reaches
        // getMD5Signature in a fixed order. sign is added only after signing.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", SysUtils.getMetaValue(requireActivity(), "APPID"));
        map.put("date", mSelectDate);
        map.put("startTime", startTime);
        String uid = cameraModel.getUid();
        // For uid U, two-channel devices request "U_0,U_1" and three-screen devices "U_0,U_1,U_2";
        // stitched and single devices send plain U.
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)) {
            uid = String.format("%s_0,%s_1", cameraModel.getUid(), cameraModel.getUid());
        } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            uid = String.format("%s_0,%s_1,%s_2", cameraModel.getUid(), cameraModel.getUid(), cameraModel.getUid());
        }
        map.put("uid",uid);
        String sign = MD5Utils.getMD5Signature(map, SysUtils.getMetaValue(requireActivity(), "APPKEY"));
        map.put("sign", sign);
        String url = SysUtils.getMetaValue(requireActivity(), "APIPRE");
        // A cloudHost without an http prefix is appended to the APIPRE meta value, after a
        // trailing "t" is dropped from APIPRE; a full host is used as is. The request runs on the
        // io scheduler and reports on the main thread.
        apiStores().net_getBatchRecord((!cameraModel.getCloudHost().startsWith("http") ? (url.endsWith("t") ? url.substring(0, url.length() - 1) : url) + cameraModel.getCloudHost() : "" + cameraModel.getCloudHost()) + "/ecloud/getBatchRecordV2", ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String res, String token) {
                BatchServerRecordModel msg = new Gson().fromJson(res, BatchServerRecordModel.class);
                // serverInfo is decrypted with AesUtils and parsed into the list of CloudServer
                // entries.
                msg.setCloudServer(new Gson().fromJson(AesUtils.decryptAes((msg.getServerInfo())), new TypeToken<ArrayList<CloudServer>>() {
                }.getType()));
                ZtLog.getInstance().e(TAG, "<getCloudVideoList> res=" + msg);
                runOnUiThreadSafe(() -> {
                    cloudRecorderFiles0.clear();
                    cloudRecorderFiles1.clear();
                    cloudRecorderFiles2.clear();
                    curTimelinePosition=0;
                    // processRecordFileModes fills the three lists from the response. Any result
                    // other than 1 shows a toast, and the timeline is still rebuilt from whatever
                    // was filled.
                    int result = HyMutiCloudFileAlign.processRecordFileModes(
                            HyCameraModelCheck.getRealScreenCount(cameraModel),
                            msg,
                            cloudRecorderFiles0,
                            cloudRecorderFiles1,
                            cloudRecorderFiles2
                    );
                    if (result != 1) {
                        ZtLog.getInstance().e(TAG, "<getCloudVideoList> processRecordFileModes error code = " + result);
                        SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), 1);
                    }
                    initTbTimelineData();
                    hidePbLoading();
                    isVedioLoading = false;
                });
            }

            @Override
            public void onError(int code, String error) {
                // On error the loading state is cleared. Codes that ErrorCodeUtils maps to an
                // empty string show no toast.
                runOnUiThreadSafe(() -> {
                    hidePbLoading();
                    isVedioLoading = false;
                    String str = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, error);
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    SysUtils.showToast(requireActivity(), str, 1);
                    ZtLog.getInstance().e(TAG, "getCloudVideoList onError code=" + code + ",error=" + error);
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void hidePbLoading() {
        // Progress is reset at once, while hiding is posted to the bar's message queue.
        viewBinding.pbLoading.setIndeterminate(false);
        viewBinding.pbLoading.setProgress(0);
        viewBinding.pbLoading.post(() -> {
            viewBinding.pbLoading.setVisibility(View.GONE);
        });
    }

    private void showPbLoading() {
        viewBinding.pbLoading.setIndeterminate(true);
        viewBinding.pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on llPreview's queue. With channel 0 records it starts the last entry of each channel
     * in use, builds the timeline from alignCloudlist, puts the cursor at the last region and
     * sorts the events. With none it clears the timeline, the players and the events.
     */
    private void initTbTimelineData() {
        ZtLog.getInstance().e(TAG, "initTbTimelineData: cloudvediolist0.size() = " + cloudRecorderFiles0.size());
        viewBinding.llPreview.post(() -> {
            if (!cloudRecorderFiles0.isEmpty()) {
                viewBinding.tbTimeline.clear();
                //播放最新录像
                viewBinding.imgPlayerStatus.setSelected(true);
                // The last list entry is the one played first, as the newest recording.
                int index = cloudRecorderFiles0.size() - 1;
                playItemToPlay(cloudRecorderFiles0.get(index), 0);
                if ((HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel) || HyCameraModelCheck.isRealThreeScreen(cameraModel)) && !cloudRecorderFiles1.isEmpty()) {
                    index = cloudRecorderFiles1.size() - 1;
                    playItemToPlay(cloudRecorderFiles1.get(index), 1);
                }
                if (HyCameraModelCheck.isRealThreeScreen(cameraModel) && !cloudRecorderFiles2.isEmpty()) {
                    index = cloudRecorderFiles2.size() - 1;
                    playItemToPlay(cloudRecorderFiles2.get(index), 2);
                }
                alignCloudlist.clear();
                // For each position, the first channel whose entry has a serverId other than -1
                // goes into alignCloudlist; for example, channel 0 at -1 with channel 1 valid adds
                // channel 1's entry. Positions with no valid entry add nothing, so alignCloudlist
                // can be shorter than cloudRecorderFiles0.
                for (int i = 0; i < cloudRecorderFiles0.size(); i++) {
                    CloudRecordFileModel href0 = cloudRecorderFiles0.get(i);
                    if (href0.serverId != -1) {
                        alignCloudlist.add(href0);
                    } else if (!cloudRecorderFiles1.isEmpty() && i < cloudRecorderFiles1.size()) {
                        CloudRecordFileModel href1 = cloudRecorderFiles1.get(i);
                        if (href1.serverId != -1) {
                            alignCloudlist.add(href1);
                        } else if (!cloudRecorderFiles2.isEmpty() && i < cloudRecorderFiles2.size()) {
                            CloudRecordFileModel href2 = cloudRecorderFiles2.get(i);
                            if (href2.serverId != -1) {
                                alignCloudlist.add(href2);
                            }
                        }
                    }
                }
                //设置时间轴
                ArrayList<TimeLineRegionItem> timeLineRegionItems = cloudVedioList2Timeline(alignCloudlist);
                // cloudVedioList2Timeline also refills eventAllList, which the following sort
                // orders newest first by beginTime, so event page 0 holds the latest events.
                viewBinding.tbTimeline.setTimeShaftItems(timeLineRegionItems);
                // With five regions the cursor moves to the start of region 4. With one region the
                // index is 0 and the cursor stays where it was.
                curTimelinePosition = alignCloudlist.size() - 1;
                if (timeLineRegionItems != null && timeLineRegionItems.size() > 0 && curTimelinePosition <= timeLineRegionItems.size() && curTimelinePosition > 0) {
                    Calendar lastRcsCalendar = (Calendar) timeLineRegionItems.get(curTimelinePosition).getStartCalendar().clone();
                    lastRcsCalendar.set(Calendar.SECOND, lastRcsCalendar.get(Calendar.SECOND));
                    viewBinding.tbTimeline.setPlayCalendarDirect(lastRcsCalendar);
                    curTimelineData = lastRcsCalendar;
                }
                //事件列表
                Collections.sort(eventAllList, (t1, t2) -> Long.compare(t2.getBeginTime(), t1.getBeginTime()));
            } else {
                viewBinding.tbTimeline.clear();
                viewBinding.playerMain.releasePlayer();
                viewBinding.playerSub1.releasePlayer();
                viewBinding.playerSub2.releasePlayer();
                eventAllList.clear();
                hidePbLoading();
            }
            //加载事件列表
            getEventData(true, 0);
            // The first event page has just been requested. isVedioLoading is cleared here as well
            // as in the response handler, because the early-exit path for days before ownership
            // only reaches this block.
            isVedioLoading = false;
        });
    }

    /**
     * Shows eventAllList in pages of 100. isLoad replaces eventList with the given page; otherwise
     * the page is appended. mPage advances after each non-empty page. With 250 events the pages
     * cover 0–99, 100–199 and 200–249, and the next load-more finds nothing and marks no more
     * data.
     */
    private void getEventData(boolean isLoad, int page) {
        mPage = page;
        runOnUiThreadSafe(() -> {
            int startIndex = mPage * 100;
            int endIndex = Math.min(startIndex + 100, eventAllList.size());
            List<CloudRecordFileModel> newData;
            if(startIndex>=eventAllList.size()){
                newData=new ArrayList<>();
            }else{
                // subList is a view of eventAllList; addAll below copies its elements into
                // eventList.
                newData= eventAllList.subList(startIndex, endIndex);
            }
            if (isLoad) {
                viewBinding.srlContent.resetNoMoreData(); // 清除 Footer 的“没有更多”状态
                if (newData.isEmpty()) {
                    eventList.clear();
                    eventlistAdapater.notifyDataSetChanged();
                } else {
                    eventList.clear();
                    for (int i = 0; i < newData.size(); i++) {
                        // Cover positions are computed before addAll. They are 0..n-1 after the
                        // clear, or mPosition + i when appending, which is where each event lands
                        // in eventList.
                        getCoverImg(newData.get(i), eventList.size() + i);
                    }
                    eventList.addAll(newData);
                    eventlistAdapater.notifyDataSetChanged();
                    mPage++;
                }
            } else {
                if (newData.isEmpty()) {
                    viewBinding.srlContent.finishLoadMoreWithNoMoreData();
                } else {
                    int mPosition = eventList.size();
                    viewBinding.srlContent.finishLoadMore();
                    for (int i = 0; i < newData.size(); i++) {
                        getCoverImg(newData.get(i), eventList.size() + i);
                    }
                    eventList.addAll(newData);
                    eventlistAdapater.notifyItemRangeInserted(mPosition, newData.size());
                    mPage++;
                }
            }
            // Load-more stays off while the list is empty.
            viewBinding.srlContent.setEnableLoadMore(!eventList.isEmpty());
        });
    }

    /**
     * Shared by all instances: at most two cover frames are extracted at once, off the main
     * thread.
     */
    private final static ExecutorService eventCoverExecutor = Executors.newFixedThreadPool(2);

    /**
     * Finds or makes a cover frame for an event and refreshes its row. A frame file
     * APP_PATH/uid/beginTime_frame.jpg is reused when present; otherwise the segment URL is signed
     * and ImageVideoRelaUtil.ffmpegGetFramePic writes that file. The catch covers a rejected
     * submission to the executor.
     */
    private void getCoverImg(CloudRecordFileModel msg, int position) {
        try {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            eventCoverExecutor.execute(() -> {
                String coverPath = Constant.APP_PATH + cameraModel.getUid() + File.separator + msg.getBeginTime() + "_frame.jpg";
                if (new File(coverPath).exists()) {
                    runOnUiThreadSafe(() -> {
                        msg.setCoverPath(coverPath);
                        // The list may have been reloaded while the frame was being made, so only
                        // positions still inside eventList are refreshed.
                        if (eventList.size() > position) {
                            eventlistAdapater.notifyItemChanged(position);
                        }
                    });
                    return;
                }
                if (msg == null || TextUtils.isEmpty(msg.getFilePath())|| msg.getCloudServer()==null) {
                    return;
                }
                CloudServer cloudserver= msg.getCloudServer();
                String url = new OSSSigner(cloudserver.getAccessKeyId(),
                        cloudserver.getAccessSecretKey(),
                        cloudserver.getEndPoint().replace("http://", ""),
                        cloudserver.getBucket())
                        .generateSignedUrl(msg.getFilePath(), 24 * 3600L);
                // The cover is set only when extraction reports success and the file really
                // exists.
                if (ImageVideoRelaUtil.ffmpegGetFramePic(coverPath, url) && new File(coverPath).exists()) {
                    runOnUiThreadSafe(() -> {
                        msg.setCoverPath(coverPath);
                        if (eventList.size() > position) {
                            eventlistAdapater.notifyItemChanged(position);
                        }
                    });
                }
            });
        } catch (Exception e) {
            System.out.println("提交瞬间被拒绝，线程池可能刚好被关闭"+e);
        }
    }

    private void deleteHyEventData(int postition) {
        // Deletes an event's recordings on every channel. Shared devices are refused. Each channel
        // list is searched with findRecordWith5s over the event's time range, and one id
        // "uid-beginTime" is sent per channel that matched. Success removes the row, its timeline
        // item and its eventAllList entry.
        if (HyCameraModelCheck.isShare(cameraModel)) {
            SysUtils.showToast(requireActivity(), getString(R.string.no_operator_permission), 1);
            return;
        }
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        ArrayList<String> fileIdlist = new ArrayList<>();
        CloudRecordFileModel href0 = HyMutiCloudFileAlign.findRecordWith5s(cloudRecorderFiles0, eventList.get(postition).getBeginTime(), eventList.get(postition).getEndTime());
        CloudRecordFileModel href1 = HyMutiCloudFileAlign.findRecordWith5s(cloudRecorderFiles1, eventList.get(postition).getBeginTime(), eventList.get(postition).getEndTime());
        CloudRecordFileModel href2 = HyMutiCloudFileAlign.findRecordWith5s(cloudRecorderFiles2, eventList.get(postition).getBeginTime(), eventList.get(postition).getEndTime());
        if (null !=  href0) {
            // For uid U and begin time B, a two-channel device with matches on both channels sends
            // "U_0-B" and "U_1-B"; a single-screen device sends "U-B".
            String uid = HyCameraModelCheck.isSingleScreen(cameraModel) ? cameraModel.getUid() : cameraModel.getUid()+ "_0" ;
            uid = uid + "-" + eventList.get(postition).getBeginTime();
            fileIdlist.add(uid);
        }
        if (null !=  href1) {
            String uid = cameraModel.getUid() + "_1-" + eventList.get(postition).getBeginTime();
            fileIdlist.add(uid);
        }
        if (null != href2) {
            String uid = cameraModel.getUid() + "_2-" + eventList.get(postition).getBeginTime();
            fileIdlist.add(uid);
        }
        String url = SysUtils.getMetaValue(requireActivity(), "APIPRE");
        // The delete request goes to alarmHost, with the URL built the same way as the record URL
        // in getCloudVideoList.
        apiStores().net_deleteCloud((!cameraModel.getAlarmHost().startsWith("http") ? (url.endsWith("t") ? url.substring(0, url.length() - 1) : url) + cameraModel.getAlarmHost() : "" + cameraModel.getAlarmHost()) + "/app/delete-recordv2", ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), fileIdlist).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String msg, String token) {
                System.out.println("----succ" + msg + ":" + token);
                viewBinding.srlContent.post(() -> {
                    // The index is checked again because the list may have changed during the
                    // request.
                    if (postition < eventList.size()) {
                        CloudRecordFileModel mCloudVedioList = eventList.get(postition);
                        eventList.remove(postition);
                        eventlistAdapater.notifyItemRemoved(postition);
                        // The loop stops right after removing, so the iterator is not advanced
                        // over a modified list, which would throw ConcurrentModificationException.
                        // Only an item matching both start and end time is removed.
                        for (TimeLineRegionItem item : viewBinding.tbTimeline.getmTimeShaftItems()) {
                            if (mCloudVedioList.beginTime == item.getStartTime() && mCloudVedioList.getEndTime() == item.getEndTime()) {
                                viewBinding.tbTimeline.getmTimeShaftItems().remove(item);
                                viewBinding.tbTimeline.invalidate();
                                break;
                            }
                        }
                    }
                    // eventList is built from consecutive pages starting at 0, so the same index
                    // removes the same event from eventAllList.
                    if (postition < eventAllList.size()) {
                        eventAllList.remove(postition);
                    }
                    loading.dismiss();
                });
            }

            @Override
            public void onError(int code, String error) {
                // The spinner is dismissed before any toast, including when the error maps to no
                // message.
                loading.dismiss();
                String str = ErrorCodeUtils.getErrorCodeStr(requireActivity(), code, error);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                SysUtils.showToast(requireActivity(), str, 1);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initPlayerInputMode() {
        // Tells playerMain how its stream is laid out: stitched devices send two pictures stacked
        // vertically, multiplex devices several streams, others one.
        if (HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            viewBinding.playerMain.configInputMode(NiceVideoPlayer.InputMode.STITCHED, NiceVideoPlayer.StitchedDirection.VERTICAL, NiceVideoPlayer.StitchedCount.TWO, null);
        } else if (HyCameraModelCheck.isSupportCloudMultiplex(cameraModel)) {
            viewBinding.playerMain.configInputMode(NiceVideoPlayer.InputMode.MULTI_STREAM, null, null, null);
        } else {
            viewBinding.playerMain.configInputMode(NiceVideoPlayer.InputMode.SINGLE, null, null, null);
        }
    }

    public void playItemToPlay(CloudRecordFileModel cloudRecordFileModel, int index) {
        // Loads a record into the player for channel 0, 1 or 2. It writes the playlist if there is
        // none, cancels any pending speed restore, rebuilds the player with a new controller at
        // 1x, and starts it unless paused or the path is empty. Only channel 0's completion calls
        // playNext, so the sub players move on only when channel 0 does.
        ZtLog.getInstance().e(TAG, "playItem: index = " + index + ",cloudRecordFileModel = " + cloudRecordFileModel.toString());
        if (!cloudRecordFileModel.isHasM3u8Path()) {
            processRealTimeM3u8(cloudRecordFileModel);
        }
        cancelPendingSpeedRestore();
        switch (index) {
            case 0:
                ZtLog.getInstance().e(TAG, "第一路云存 Player: url = " + cloudRecordFileModel.getM3u8Path());
                viewBinding.playerMain.releasePlayer();
                // Players always start at 1x; restartOverSpeed applies currentPlaySpeed after the
                // first onPlay.
                viewBinding.playerMain.setSpeed(1.0f);
                viewBinding.playerMain.setPlayerType(111);
                viewBinding.playerMain.setUp(cloudRecordFileModel.getM3u8Path(), null);
                TxVideoPlayerController controller0 = new TxVideoPlayerController(requireActivity());
                controller0.setScreenChangeListener(new IScreenChangeListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onPlay() {
                        // While haspaused is set, a player that starts playing is paused again at
                        // once.
                        if (haspaused) {
                            viewBinding.playerMain.pause();
                        } else {
                            ZtLog.getInstance().e(TAG, "onPlay isFirstPlay = " + isFirstPlay);
                            // Inside the window set by restoreSpeedRunnable, onPlay does nothing,
                            // so the runnable's own pause and restart do not start another
                            // restore.
                            if (SystemClock.uptimeMillis() < ignoreSpeedRestoreUntil) {
                                return;
                            }
                            // Single-screen devices seek to 0 on the first play of a newly started
                            // clip, and only at 1x.
                            if (HyCameraModelCheck.isSingleScreen(cameraModel) && isFirstPlay) {
                                if (currentPlaySpeed == 1.0f) {
                                    ZtLog.getInstance().e(TAG, "单目 onPlay = seek to begin");
                                    viewBinding.playerMain.seekTo(0);
                                }
                                isFirstPlay = false;
                            }
                            restartOverSpeed();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete() {
                        ZtLog.getInstance().e(TAG, "第一路云存 onComplete");
                        playNext();
                    }
                });
                viewBinding.playerMain.setController(controller0);
                initPlayerInputMode();
                // When the playlist was built just above, its path is set even if building failed.
                // setPlayersSpeed(1f) resets all three players before this one starts.
                if (!cloudRecordFileModel.getM3u8Path().isEmpty() && !haspaused) {
                    setPlayersSpeed(1f);
                    viewBinding.playerMain.start();
                    isFirstPlay = true;
                }
                break;
            case 1:
                ZtLog.getInstance().e(TAG, "第二路云存 Player: url = " + cloudRecordFileModel.getM3u8Path());
                viewBinding.playerSub1.releasePlayer();
                viewBinding.playerSub1.setSpeed(1.0f);
                viewBinding.playerSub1.setPlayerType(111);
                viewBinding.playerSub1.setUp(cloudRecordFileModel.getM3u8Path(), null);
                TxVideoPlayerController controller1 = new TxVideoPlayerController(requireActivity());
                controller1.setScreenChangeListener(new IScreenChangeListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onPlay() {
                        if (haspaused) {
                            viewBinding.playerSub1.pause();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete() {
                        ZtLog.getInstance().e(TAG, "第二路云存 onComplete");
                    }
                });
                viewBinding.playerSub1.setController(controller1);
                if (!cloudRecordFileModel.getM3u8Path().isEmpty() && !haspaused) {
                    setPlayersSpeed(1f);
                    viewBinding.playerSub1.start();
                }
                break;
            case 2:
                ZtLog.getInstance().e(TAG, "第三路云存 Player: url = " + cloudRecordFileModel.getM3u8Path());
                viewBinding.playerSub2.releasePlayer();
                viewBinding.playerSub2.setSpeed(1.0f);
                viewBinding.playerSub2.setPlayerType(111);
                viewBinding.playerSub2.setUp(cloudRecordFileModel.getM3u8Path(), null);
                TxVideoPlayerController controller2 = new TxVideoPlayerController(requireActivity());
                controller2.setScreenChangeListener(new IScreenChangeListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onPlay() {
                        if (haspaused) {
                            viewBinding.playerSub2.pause();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete() {
                        ZtLog.getInstance().e(TAG, "第三路云存 onComplete");
                    }
                });
                viewBinding.playerSub2.setController(controller2);
                if (!cloudRecordFileModel.getM3u8Path().isEmpty() && !haspaused) {
                    setPlayersSpeed(1f);
                    viewBinding.playerSub2.start();
                }
                break;
        }
        hidePbLoading();
    }

    private void processRealTimeM3u8(CloudRecordFileModel cloudRecordFileModel) {
        // Writes a fresh playlist named selectedDate_currentMillis.m3u8 in the device's folder.
        // The model's path is set even on failure, but hasM3u8Path only when building returns 1.
        String m3u8Name = mSelectDate + "_" + System.currentTimeMillis() + ".m3u8";
        String m3u8Path = Constant.APP_PATH + cameraModel.getUid() + File.separator + m3u8Name;
        FileUtils.createFileByDeleteOldFile(m3u8Path);
        int result = processRealTimeM3u8(cloudRecordFileModel, m3u8Path, false);
        cloudRecordFileModel.setM3u8Path(m3u8Path);
        if (result != 1) {
            ZtLog.getInstance().e(TAG, "processRealTimeM3u8 error code = " + result);
            return;
        }
        cloudRecordFileModel.setHasM3u8Path(true);
    }

    public int processRealTimeM3u8(CloudRecordFileModel cloudRecordFileModel, String path, boolean isAds) {
        // Builds the full playlist, starting from segment 0.
        return processRealTimeM3u8(cloudRecordFileModel, path, isAds, 0);
    }

    public int processRealTimeM3u8(CloudRecordFileModel cloudRecordFileModel, String path, boolean isAds, int fromIndex) {
        ZtLog.getInstance().e(TAG, "start processRealTimeM3u8 m3u8Path = " + path + ", needProxy = " + isAds + ", fromIndex=" + fromIndex + ", cloudRecordFileModel=" + cloudRecordFileModel);
        // Writes an HLS playlist for the record's segments from fromIndex on and returns 1. It
        // returns -1 with no segments, -2 for a path not ending in .m3u8, and -3 when a segment
        // has no CloudServer.
        if (cloudRecordFileModel == null || cloudRecordFileModel.getSubList() == null || cloudRecordFileModel.getSubList().size() <= 0) {
            return -1;
        }
        if (path == null || path.isEmpty() || !path.endsWith(".m3u8")) {
            return -2;
        }
        // fromIndex is clamped to the segment range: 9 with 5 segments gives 4, and -2 gives 0.
        int safeFrom = Math.max(0, Math.min(fromIndex, cloudRecordFileModel.getSubList().size() - 1));
        StringBuffer buffer = new StringBuffer();
        for (int i = safeFrom; i < cloudRecordFileModel.getSubList().size(); i++) {
            if (i == safeFrom) {
                // The file is recreated at the first written segment, so the appending write at
                // the end starts from an empty file.
                FileUtils.createFileByDeleteOldFile(path);
                buffer.append("#EXTM3U\n");
                buffer.append("#EXT-X-VERSION:3\n");
                // The header declares HLS version 3 and a 120-second target duration.
                buffer.append("#EXT-X-TARGETDURATION:120\n");
                buffer.append("#EXT-X-MEDIA-SEQUENCE:0\n");
                cloudRecordFileModel.setM3u8Path(path);
            }
            // EXTINF is the segment length in seconds as a float; a segment from 0 to 60500 ms
            // gives 60.5.
            buffer.append("#EXTINF:" + (float) (cloudRecordFileModel.getSubList().get(i).getEndTime() - cloudRecordFileModel.getSubList().get(i).getBeginTime()) / 1000 + ",\n");
            CloudServer cloudServer = cloudRecordFileModel.getSubList().get(i).getCloudServer();
            // A missing server returns -3 before the final write, leaving the recreated file
            // empty.
            if (cloudServer == null) {
                return -3;
            }
            // The signer is replaced for each segment, since each segment carries its own
            // CloudServer.
            signer = new OSSSigner(cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey(), cloudServer.getEndPoint().replace("http://", ""), cloudServer.getBucket());
            buffer.append(signer.generateSignedUrl(cloudRecordFileModel.getSubList().get(i).getFilePath(), 24 * 3600L) + "\n");
            // The end tag marks the playlist as complete, and the whole buffer is written only
            // after the last segment.
            if (i == cloudRecordFileModel.getSubList().size() - 1) {
                buffer.append("#EXT-X-ENDLIST");
                FileIOUtils.writeFileFromString(path, buffer.toString(), true);
                cloudRecordFileModel.setHasM3u8Path(true);
            }
        }
        ZtLog.getInstance().e(TAG, "end processRealTimeM3u8 cloudRecordFileModel=" + cloudRecordFileModel);
        return 1;
    }

    private void playNext() {
        // Moves to the next clip when channel 0 finishes. At the last clip or with no position, a
        // toast ends playback. Otherwise the offset resets, playlists are forced to rebuild from
        // segment 0, and channels 1 and 2 follow when they have an entry at the new position.
        runOnUiThreadSafe(() -> {
            cancelPendingSpeedRestore();
            if (curTimelinePosition < 0 || cloudRecorderFiles0.size() <= 0 || curTimelinePosition >= cloudRecorderFiles0.size() - 1) {
                SysUtils.showToast(requireActivity(), getString(R.string.str_nomore_playresoure), 1);
                return;
            }
            curTimelinePosition = curTimelinePosition + 1;
            cloudPlayOffsetMs = 0L;
            cloudRecorderFiles0.get(curTimelinePosition).setHasM3u8Path(false);
            playItemToPlay(cloudRecorderFiles0.get(curTimelinePosition), 0);
            // With new index n, (n - 1) < size - 1 means n < size; size 5 allows n up to 4.
            if (curTimelinePosition - 1 >= 0 && cloudRecorderFiles1.size() > 0 && (curTimelinePosition - 1) < cloudRecorderFiles1.size() - 1) {
                cloudRecorderFiles1.get(curTimelinePosition).setHasM3u8Path(false);
                playItemToPlay(cloudRecorderFiles1.get(curTimelinePosition), 1);
            }
            if (curTimelinePosition - 1 >= 0 && cloudRecorderFiles2.size() > 0 && (curTimelinePosition - 1) < cloudRecorderFiles2.size() - 1) {
                cloudRecorderFiles2.get(curTimelinePosition).setHasM3u8Path(false);
                playItemToPlay(cloudRecorderFiles2.get(curTimelinePosition), 2);
            }
        });
    }

    /**
     * 时间轴修改后，播放对应的云存
     */
    private void onCardActionStop() {
        // Seeks to curTimelineData. Inside a recorded region it plays the nearest region from that
        // exact time. In a gap it jumps to the next region, moves the cursor to that region's
        // start and plays from there, or shows a toast when that index has no channel 0 record.
        ArrayList<TimeLineRegionItem> items = viewBinding.tbTimeline.getmTimeShaftItems();
        if (items != null && !items.isEmpty()) {
            if (TimeAxisUtil.isInCloudVideoArea(items, curTimelineData)) {
                int prePosition = curTimelinePosition;
                curTimelinePosition = TimeAxisUtil.getNearPosition(items, curTimelineData);
                seekTargetTimeMs = curTimelineData.getTimeInMillis();
                ZtLog.getInstance().e(TAG, "onCardActionStop prePosition = " + prePosition + ", curTimelinePosition = " + curTimelinePosition);
                restartCloudPlayFromTarget();
            } else {
                int prePosition = curTimelinePosition;
                curTimelinePosition = TimeAxisUtil.getAfterNearPosition(items, curTimelineData);
                ZtLog.getInstance().e(TAG, "onCardActionStop 寻找最近一条 prePosition = " + prePosition + ", curTimelinePosition = " + curTimelinePosition);
                if (cloudRecorderFiles0.size() > curTimelinePosition) {
                    if (viewBinding.tbTimeline.getmTimeShaftItems().size() > curTimelinePosition) {
                        Calendar calendar = (Calendar) viewBinding.tbTimeline.getmTimeShaftItems().get(curTimelinePosition).getStartCalendar().clone();
                        calendar.set(Calendar.SECOND, Math.toIntExact(calendar.get(Calendar.SECOND)));
                        ZtLog.getInstance().e(TAG, "calendar:" + calendar.getTimeInMillis());
                        viewBinding.tbTimeline.setPlayCalendarDirect(calendar);
                        curTimelineData = calendar;
                    }
                    seekTargetTimeMs = curTimelineData.getTimeInMillis();
                    ZtLog.getInstance().e(TAG, "onCardActionStop prePosition = " + prePosition + ", curTimelinePosition = " + curTimelinePosition);
                    restartCloudPlayFromTarget();
                } else {
                    SysUtils.showToast(requireActivity(), getString(R.string.str_notime_playresoure), 1);
                }
            }
        }
    }

    /**
     * Picks the segment to start from: the one containing targetTime, else the first one starting
     * after it, else the last non-null index. With segments 0–60 s, 60–120 s and 130–190 s, both
     * 125 s and 200 s give index 2; a record without segments gives 0.
     */
    private int findSubIndexForTime(CloudRecordFileModel model, long targetTime) {
        if (model == null || model.getSubList() == null || model.getSubList().isEmpty()) {
            return 0;
        }
        int found = 0;
        for (int i = 0; i < model.getSubList().size(); i++) {
            CloudRecordFileModel sub = model.getSubList().get(i);
            if (sub == null) {
                continue;
            }
            if (targetTime >= sub.getBeginTime() && targetTime <= sub.getEndTime()) {
                return i;
            }
            if (targetTime < sub.getBeginTime()) {
                return i;
            }
            found = i;
        }
        return found;
    }

    /**
     * Sums the lengths of the segments before index, skipping nulls and counting negative spans as
     * 0. Index 2 in the example above gives 120000 ms; the 10 s gap is not counted.
     */
    private long calcOffsetBeforeIndex(CloudRecordFileModel model, int index) {
        if (model == null || model.getSubList() == null || index <= 0) {
            return 0L;
        }
        long offset = 0L;
        int last = Math.min(index, model.getSubList().size());
        for (int i = 0; i < last; i++) {
            CloudRecordFileModel sub = model.getSubList().get(i);
            if (sub == null) {
                continue;
            }
            offset += Math.max(0L, sub.getEndTime() - sub.getBeginTime());
        }
        return offset;
    }

    /**
     * Each rebuild uses a new file name. If building fails, hasM3u8Path is false, and
     * playItemToPlay then builds the full playlist from segment 0 instead.
     */
    private void rebuildM3u8FromIndex(CloudRecordFileModel model, int index) {
        if (model == null) {
            return;
        }
        String m3u8Name = mSelectDate + "_" + System.currentTimeMillis() + ".m3u8";
        String m3u8Path = Constant.APP_PATH + cameraModel.getUid() + File.separator + m3u8Name;
        int result = processRealTimeM3u8(model, m3u8Path, false, index);
        model.setM3u8Path(m3u8Path);
        model.setHasM3u8Path(result == 1);
        ZtLog.getInstance().e(TAG, "rebuildM3u8FromIndex fromIndex=" + index + ", result=" + result);
    }

    /**
     * Plays every channel in use from the segment holding seekTargetTimeMs. Only channel 0's
     * skipped length is kept in cloudPlayOffsetMs, since updateTimelineProgress reads playerMain
     * first. Two-channel and stitched devices return right after channel 1.
     */
    private void restartCloudPlayFromTarget() {
        if (cloudRecorderFiles0.size() <= curTimelinePosition) {
            return;
        }
        CloudRecordFileModel model0 = cloudRecorderFiles0.get(curTimelinePosition);
        int index0 = findSubIndexForTime(model0, seekTargetTimeMs);
        cloudPlayOffsetMs = calcOffsetBeforeIndex(model0, index0);
        rebuildM3u8FromIndex(model0, index0);
        playItemToPlay(model0, 0);
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            if (cloudRecorderFiles1.size() > curTimelinePosition) {
                CloudRecordFileModel model1 = cloudRecorderFiles1.get(curTimelinePosition);
                int index1 = findSubIndexForTime(model1, seekTargetTimeMs);
                rebuildM3u8FromIndex(model1, index1);
                playItemToPlay(model1, 1);
                viewBinding.imgPlayerStatus.setSelected(true);
                return;
            }
        }
        if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            if (cloudRecorderFiles1.size() > curTimelinePosition) {
                CloudRecordFileModel model1 = cloudRecorderFiles1.get(curTimelinePosition);
                int index1 = findSubIndexForTime(model1, seekTargetTimeMs);
                rebuildM3u8FromIndex(model1, index1);
                playItemToPlay(model1, 1);
            }
            if (cloudRecorderFiles2.size() > curTimelinePosition) {
                CloudRecordFileModel model2 = cloudRecorderFiles2.get(curTimelinePosition);
                int index2 = findSubIndexForTime(model2, seekTargetTimeMs);
                rebuildM3u8FromIndex(model2, index2);
                playItemToPlay(model2, 2);
            }
        }
        viewBinding.imgPlayerStatus.setSelected(true);
    }

    /**
     * 播放的时候更新时间轴的节点
     */
    private void updateTimelineProgress() {
        // Moves the cursor to the played time. The position comes from the first player that is
        // playing, and the time is region start + cloudPlayOffsetMs + position. For example,
        // region start 10:00:00 with offset 120000 and position 15000 gives 135 s; the lenient
        // Calendar rolls SECOND = 135 over to 10:02:15.
        long duration = 0;
        long position = 0;
        if (cloudRecorderFiles0.size() == 0 || isTimelineSwipe) {
            return;
        }
        if (viewBinding.playerMain.isPlaying()) {
            position = viewBinding.playerMain.getCurrentPosition();
            duration = viewBinding.playerMain.getDuration();
        } else if (viewBinding.playerSub1.isPlaying()) {
            position = viewBinding.playerSub1.getCurrentPosition();
            duration = viewBinding.playerSub1.getDuration();
        } else if (viewBinding.playerSub2.isPlaying()) {
            position = viewBinding.playerSub2.getCurrentPosition();
            duration = viewBinding.playerSub2.getDuration();
        }
        if (viewBinding.tbTimeline.getmTimeShaftItems() == null || 0 == duration) {
            return;
        }
        if (curTimelinePosition < 0) {
            return;
        }
        // preTotal is only used in the log line.
        int preTotal = (int) (position / 1000);
        ZtLog.getInstance().e(TAG, "curTimelinePosition=" + curTimelinePosition + ",position=" + position + ",duration=" + duration + ",preTotal=" + preTotal);
        if (viewBinding.tbTimeline.getmTimeShaftItems().size() > curTimelinePosition) {
            TimeLineRegionItem item = viewBinding.tbTimeline.getmTimeShaftItems().get(curTimelinePosition);
            long clipRealPlayedMs = cloudPlayOffsetMs + position;
            long clipRealDurationMs = Math.max(0L, item.getEndTime() - item.getStartTime());
            Calendar calendar;
            // The player clock is trusted while position is within duration + 2 s and the played
            // total is within the region length + 2 s, or the region has no length. Otherwise the
            // cursor is stepped by speed instead.
            if (position >= 0 && position <= duration + 2000L && (clipRealDurationMs <= 0 || clipRealPlayedMs <= clipRealDurationMs + 2000L)) {
                calendar = (Calendar) item.getStartCalendar().clone();
                calendar.set(Calendar.SECOND, Math.toIntExact(calendar.get(Calendar.SECOND) + (int) (clipRealPlayedMs / 1000)));
            } else {
                calendar = buildTimelineCalendarBySpeed(item);
                if (calendar == null) {
                    return;
                }
            }
            viewBinding.tbTimeline.setPlayCalendarDirect(calendar);
            curTimelineData = calendar;
        }
    }

    /**
     * Steps the cursor by one tick at the current speed, so 2x adds 2000 ms, clamped to the
     * region. It returns null when there is no cursor or the cursor is more than 2 s outside the
     * region, and the caller then leaves the cursor unchanged.
     */
    private Calendar buildTimelineCalendarBySpeed(TimeLineRegionItem item) {
        if (curTimelineData == null || item == null) {
            return null;
        }
        long current = curTimelineData.getTimeInMillis();
        if (current < item.getStartTime() - 2000L || current > item.getEndTime() + 2000L) {
            return null;
        }
        Calendar calendar = (Calendar) curTimelineData.clone();
        int deltaMs = Math.round(1000 * currentPlaySpeed);
        calendar.add(Calendar.MILLISECOND, deltaMs);
        long targetMs = calendar.getTimeInMillis();
        if (targetMs < item.getStartTime()) {
            calendar.setTimeInMillis(item.getStartTime());
            return calendar;
        }
        if (targetMs > item.getEndTime()) {
            calendar.setTimeInMillis(item.getEndTime());
            return calendar;
        }
        return calendar;
    }

    private void getDeviceIsClouded(String uid) {
        // Asks whether the device is due for renewal. When is_renewal is true, an ad config is
        // cached and the hyisViewer flag is false, it shows the first cached ad with space id "31"
        // and a non-empty first image; tapping it opens its jump link in the web page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        apiStores().net_adpopIsClouded(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
            @Override
            public void onSuccess(String msg, String token) {
                JSONObject json = JSONObject.parseObject(msg);
                if (json.getBoolean("is_renewal")) {
                    //有广告取广告
                    String hyconfiguredAds = JSONObject.parseObject(SpUtils.get(requireActivity(), "hyconfiguredAds", ""), String.class);
                    if (!TextUtils.isEmpty(hyconfiguredAds) && !SpUtils.get(requireActivity(), "hyisViewer", true)) {
                        List<sysAdBean> list = JSONObject.parseArray(hyconfiguredAds, sysAdBean.class);
                        for (sysAdBean item : list) {
                            if (item.getAdvertisingSpaceId().equals("31") && !item.getMainImage()[0].isEmpty()) {
                                new HyDialog_funcAd(requireActivity()).setCancelable(false).setCanceledOnTouchOutside(true).setDataClick(item.getMainImage()[0], view -> {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("type", 100);
                                    mBundle.putInt("sourceid", 17);
                                    mBundle.putString("curdeviceuid", item.getJumpLink());
                                    SysUtils.toActivity(requireActivity(), hy_webcloud.class, mBundle);
                                }, view -> {
                                }).show();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Turns records into timeline regions, one per record, with a sub-region per segment when the
     * record has segments. Events of type 1 or 2 come from the segments, or from the record itself
     * when it has none. An empty input returns null and leaves eventAllList unchanged.
     */
    private ArrayList<TimeLineRegionItem> cloudVedioList2Timeline(ArrayList<CloudRecordFileModel> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        eventAllList.clear();
        ArrayList<TimeLineRegionItem> mTimeLineRegionItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSubList().size() > 0) {
                TimeLineRegionItem mTimeLineRegionItem = new TimeLineRegionItem(data.get(i).beginTime, data.get(i).endTime,  data.get(i).getType());
                mTimeLineRegionItem.setHasSubRegion(true);
                ArrayList<TimeLineRegionItem> mSubItems = new ArrayList<>();
                for (int j = 0; j < data.get(i).getSubList().size(); j++) {
                    CloudRecordFileModel item = data.get(i).getSubList().get(j);
                    TimeLineRegionItem item1 = new TimeLineRegionItem(item.beginTime, item.endTime,  item.getType());
                    mSubItems.add(item1);
                    if (item.getType() == 1 || item.getType() == 2) {
                        eventAllList.add(item);
                    }
                }
                mTimeLineRegionItem.setSubTimeRegionList(mSubItems);
                mTimeLineRegionItems.add(mTimeLineRegionItem);
            } else {
                TimeLineRegionItem mTimeLineRegionItem = new TimeLineRegionItem(data.get(i).beginTime, data.get(i).endTime,  data.get(i).getType());
                mTimeLineRegionItem.setHasSubRegion(false);
                mTimeLineRegionItems.add(mTimeLineRegionItem);
                if (data.get(i).getType() == 1 || data.get(i).getType() == 2) {
                    eventAllList.add(data.get(i));
                }
            }
        }
        return mTimeLineRegionItems;
    }

    /**
     * Last signer created; processRealTimeM3u8 and processRealTimeMp4 replace it for each segment.
     */
    OSSSigner signer;

    private String formatPlaySpeedText(float speed) {
        // Any speed other than 0.5, 2 or 4 is labelled "1x".
        if (speed == 0.5f) {
            return "0.5x";
        }
        if (speed == 2.0f) {
            return "2x";
        }
        if (speed == 4.0f) {
            return "4x";
        }
        return "1x";
    }

    private void setPlayersSpeed(float speed) {
        // Sets all three players, whether or not the model uses them.
        if (viewBinding == null) {
            return;
        }
        viewBinding.playerMain.setSpeed(speed);
        viewBinding.playerSub1.setSpeed(speed);
        viewBinding.playerSub2.setSpeed(speed);
    }

    private void cancelPendingSpeedRestore() {
        // restoreSpeedRunnable is only ever posted on playerMain, so removing it there cancels it.
        if (viewBinding == null) {
            return;
        }
        viewBinding.playerMain.removeCallbacks(restoreSpeedRunnable);
    }

    /**
     * A playing player is paused, given the speed and restarted; an idle one just keeps the speed
     * for its next start.
     */
    private void restoreSpeedOnPlayer(NiceVideoPlayer player) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            player.setSpeed(currentPlaySpeed);
            player.restart();
        } else {
            player.setSpeed(currentPlaySpeed);
        }
    }

    private void restartOverSpeed() {
        // Called from playerMain's onPlay. At 1x all players are set to 1x at once; otherwise any
        // earlier restore is cancelled and a new one runs 1200 ms later. Inside the ignore window
        // nothing happens.
        if (viewBinding == null) {
            return;
        }
        if (SystemClock.uptimeMillis() < ignoreSpeedRestoreUntil) {
            return;
        }
        cancelPendingSpeedRestore();
        if (currentPlaySpeed == 1.0f) {
            setPlayersSpeed(1f);
        } else {
            // 延迟 1200ms 恢复用户设定的播放速度
            viewBinding.playerMain.postDelayed(restoreSpeedRunnable, 1200);
        }
    }

    /**
     * Returns the day diff days after today (before = true) or before it. Setting DAY_OF_YEAR out
     * of range rolls into the next or previous year in a lenient Calendar, so day 3 minus 6 lands
     * in late December of the prior year. weekdays is read with 0 for Sunday through 6 for
     * Saturday.
     */
    private DateBean getDiffDate(boolean before, int diff) {
        DateBean dateBean = new DateBean();
        Calendar calendar = Calendar.getInstance();
        if (before) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + diff);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - diff);
        }
        Date diffDate = calendar.getTime();
        dateBean.setDate(new SimpleDateFormat("yyyy-MM-dd").format(diffDate));
        dateBean.setMonthofday(new SimpleDateFormat("dd").format(diffDate));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dateBean.setWeekday(weekdays[0]);
                break;
            case Calendar.MONDAY:
                dateBean.setWeekday(weekdays[1]);
                break;
            case Calendar.TUESDAY:
                dateBean.setWeekday(weekdays[2]);
                break;
            case Calendar.WEDNESDAY:
                dateBean.setWeekday(weekdays[3]);
                break;
            case Calendar.THURSDAY:
                dateBean.setWeekday(weekdays[4]);
                break;
            case Calendar.FRIDAY:
                dateBean.setWeekday(weekdays[5]);
                break;
            case Calendar.SATURDAY:
                dateBean.setWeekday(weekdays[6]);
                break;
        }
        // Only the diff-0 entry, today, starts selected.
        dateBean.setSelect(diff == 0);
        return dateBean;
    }

    private void todownload() {
        // Downloads the range picked in edit mode. Spans over 600000 ms are refused. The start and
        // end seconds are turned into times on mSelectDate, and the clip is written to
        // APP_PATH/uid/currentMillis_cloud.mp4, with _2 and _3 files for extra channels.
        long realMs = (editEndSecond - editStartSecond) * 1000L;
        if (realMs > 600000L) {
            SysUtils.showToast(requireActivity(), getString(R.string.str_download_max10s), 1);
            return;
        }
        long startTime = TimeUtils.string2Millis(mSelectDate + " " + SysUtils.convertSecond(editStartSecond, "s"));
        long endTime = TimeUtils.string2Millis(mSelectDate + " " + SysUtils.convertSecond(editEndSecond, "s"));
        // Any running SDK concatenation is stopped before the new one starts.
        ZtAppSdk.getInstance().getCloudManager().stopCatVideFile();
        String path = Constant.APP_PATH + cameraModel.getUid();
        File catchFile = new File(path);
        if (!catchFile.exists()) {
            catchFile.mkdirs();
        }
        String videopath = path + "/" + System.currentTimeMillis() + "_cloud.mp4";
        conCatVideoFile(cameraModel,cloudRecorderFiles0,cloudRecorderFiles1,cloudRecorderFiles2, startTime, endTime, videopath, false,new ICloudDownloadCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "云录像下载成功");
                runOnUiThreadSafe(() -> {
                    if (dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();
                    }
                    // On success the main file, and the _2 and _3 files for multi-channel models,
                    // are added to the gallery.
                    ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(videopath), true);
                    if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)) {
                        String videopath2 = videopath.replace(".mp4", "") + "_2.mp4";
                        ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(videopath2), true);
                    } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                        String videopath2 = videopath.replace(".mp4", "") + "_2.mp4";
                        ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(videopath2), true);
                        String videopath3 = videopath.replace(".mp4", "") + "_3.mp4";
                        ImageVideoRelaUtil.ImageOrVedioToGallery(requireActivity(), new File(videopath3), true);
                    }
                    SysUtils.showToast(requireActivity(), getString(R.string.save_to_gallery), 1);
                });
            }

            @Override
            public void onProcess(double progress) {
                runOnUiThreadSafe(() -> {
                    // The dialog appears on the first progress report; progress 0.42 shows as 42.
                    if (dialogDownload != null && !dialogDownload.isShowing()) {
                        dialogDownload.show();
                    }
                    dialogDownload.setPbgress((int) (progress * 100));
                });
            }

            @Override
            public void onError(int code, String msg) {
                ZtLog.getInstance().e(TAG, "云录像下载失败 code = "+code+", error = "+msg);
                runOnUiThreadSafe(() -> {
                    if (dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();
                    }
                    SysUtils.showToast(requireActivity(), getString(R.string.str_download_fail), 1);
                });
            }
        });
    }

    public void conCatVideoFile(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModels0, ArrayList<CloudRecordFileModel> taskRecordFileModels1, ArrayList<CloudRecordFileModel> taskRecordFileModels2, long startTime, long endTime, String savePath, boolean isAds, ICloudDownloadCallback callback) {
        // Cuts startTime to endTime out of the channel lists and concatenates it with FFmpegKit:
        // channel 0 with audio first, then channels 1 and 2 with video only, each started from the
        // previous run's success. Errors -1 to -9 reject bad input before any work; -10, -11 and
        // -12 report a failed channel.
        if (taskRecordFileModels0 == null || taskRecordFileModels0.size() <= 0) {
            callback.onError(-1, "输入数据集异常");
            return;
        }
        if ((HyCameraModelCheck.isDoubleScreenNum(cameraModel) && (taskRecordFileModels1 == null || taskRecordFileModels1.size() <= 0)) ||
                HyCameraModelCheck.isRealThreeScreen(cameraModel) && (taskRecordFileModels2 == null || taskRecordFileModels2.size() <= 0)) {
            callback.onError(-1, "输入数据集异常");
            return;
        }
        if (startTime >= endTime) {
            callback.onError(-2, "开始时间>=结束时间");
            return;
        }
        // The span must be between 4 s and 10 minutes: 3000 ms gives -3 and 601000 ms gives -4.
        if (endTime - startTime < 4 * 1000L) {
            callback.onError(-3, "选择录像时间小于4秒");
            return;
        }
        if (endTime - startTime > 60 * 10 * 1000L) {
            callback.onError(-4, "选择录像时间大于10分钟");
            return;
        }
        if (savePath == null || savePath.isEmpty() || !savePath.endsWith(".mp4")) {
            callback.onError(-5, "视频存储路径为空或格式异常");
            return;
        }
        int offset = 0;
        ZtLog.getInstance().e(TAG, "卡录像下载 startTime = " + startTime + ", endTime = " + endTime + ", offset = " + offset + " , savePath = " + savePath);
        // 寻找开始时间对应的按多少分片的视频
        int firstIndex = -1;
        // Cutting starts in the first group whose end is after startTime, at that group's first
        // segment ending after startTime.
        for (int i = 0; i < taskRecordFileModels0.size(); i++) {
            if (taskRecordFileModels0.get(i).getEndTime() > startTime) {
                firstIndex = i;
                break;
            }
        }
        if (firstIndex == -1) {
            callback.onError(-6, "输入开始时间错误");
            return;
        }
        // 寻找开始时间对应的分片位置
        int firstSubListIndex = -1;
        for (int i = 0; i < taskRecordFileModels0.get(firstIndex).getSubList().size(); i++) {
            if (taskRecordFileModels0.get(firstIndex).getSubList().get(i).getEndTime() > startTime) {
                firstSubListIndex = i;
                break;
            }
        }
        if (firstSubListIndex == -1) {
            callback.onError(-7, "输入开始时间错误");
            return;
        }
        // Offset into that segment, clamped to 0 when startTime falls before the segment begins.
        long cur_start = startTime - taskRecordFileModels0.get(firstIndex).getSubList().get(firstSubListIndex).getBeginTime();
        if (cur_start <= 0) {
            cur_start = 0;
        }
        String milliseconds1 = "";
        // An offset of 13456 ms has remainder 456, giving ".45"; whole seconds 13 are rounded down
        // to a multiple of 4, giving 12, so start1 is "00:00:12.45". A remainder under 99 gives
        // ".000", and 999 gives no suffix.
        if (cur_start % 1000 < 99) {
            milliseconds1 = ".000";
        } else if (cur_start % 1000 < 999) {
            milliseconds1 = "." + (cur_start % 1000) / 10;
        }
        int start_sec1 = (int) ((cur_start / 1000) - (cur_start / 1000) % 4);
        int start_cur_sec1 = start_sec1 % 60;
        int start_cur_min1 = 0;
        if (start_cur_sec1 >= 60) {
            start_cur_min1 = start_cur_sec1 / 60;
        }
        int start_cur_hour1 = 0;
        String start1 = "";
        if (start_cur_hour1 == 0 && start_cur_min1 == 0) {
            start1 = "00:00:" + (start_cur_sec1 < 10 ? "0" + start_cur_sec1 : start_cur_sec1) + milliseconds1;
        } else if (start_cur_hour1 == 0) {
            start1 = "00:" + ((start_cur_min1 < 10 ? "0" + start_cur_min1 : start_cur_min1) + ":") + (start_cur_sec1 < 10 ? "0" + start_cur_sec1 : start_cur_sec1) + milliseconds1;
        }
        String start2 = "";
        // Channel 1's offset uses the same group and segment positions in its own list and that
        // segment's begin time, or 0 when the position is missing; channel 2 is handled the same
        // way below.
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)) {
            ArrayList<CloudRecordFileModel> cloudRecordFileModels = taskRecordFileModels1.get(firstIndex).getSubList();
            long cur_start2 = cloudRecordFileModels != null && !cloudRecordFileModels.isEmpty() && firstSubListIndex < cloudRecordFileModels.size()
                    ? startTime - cloudRecordFileModels.get(firstSubListIndex).getBeginTime() : 0;
            if (cur_start2 <= 0) {
                cur_start2 = 0;
            }
            String milliseconds2 = "";
            if (cur_start2 % 1000 < 99) {
                milliseconds2 = ".000";
            } else if (cur_start2 % 1000 < 999) {
                milliseconds2 = "." + (cur_start2 % 1000) / 10;
            }
            int start_sec2 = (int) ((cur_start2 / 1000) - (cur_start2 / 1000) % 4);
            int start_cur_sec2 = start_sec2 % 60;
            int start_cur_min2 = 0;
            if (start_cur_sec2 >= 60) {
                start_cur_min2 = start_cur_sec2 / 60;
            }
            int start_cur_hour2 = 0;
            if (start_cur_hour2 == 0 && start_cur_min2 == 0) {
                start2 = "00:00:" + (start_cur_sec2 < 10 ? "0" + start_cur_sec2 : start_cur_sec2) + milliseconds2;
            } else if (start_cur_hour2 == 0) {
                start2 = "00:" + ((start_cur_min2 < 10 ? "0" + start_cur_min2 : start_cur_min2) + ":") + (start_cur_sec2 < 10 ? "0" + start_cur_sec2 : start_cur_sec2) + milliseconds2;
            }
        }
        String start3 = "";
        if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            ArrayList<CloudRecordFileModel> cloudRecordFileModels = taskRecordFileModels2.get(firstIndex).getSubList();
            long cur_start3 = cloudRecordFileModels != null && !cloudRecordFileModels.isEmpty() && firstSubListIndex < cloudRecordFileModels.size()
                    ? startTime - cloudRecordFileModels.get(firstSubListIndex).getBeginTime() : 0;
            if (cur_start3 <= 0) {
                cur_start3 = 0;
            }
            String milliseconds3 = "";
            if (cur_start3 % 1000 < 99) {
                milliseconds3 = ".000";
            } else if (cur_start3 % 1000 < 999) {
                milliseconds3 = "." + (cur_start3 % 1000) / 10;
            }
            int start_sec3 = (int) ((cur_start3 / 1000) - (cur_start3 / 1000) % 4);
            int start_cur_sec3 = start_sec3 % 60;
            int start_cur_min3 = 0;
            if (start_cur_sec3 >= 60) {
                start_cur_min3 = start_cur_sec3 / 60;
            }
            int start_cur_hour3 = 0;
            if (start_cur_hour3 == 0 && start_cur_min3 == 0) {
                start3 = "00:00:" + (start_cur_sec3 < 10 ? "0" + start_cur_sec3 : start_cur_sec3) + milliseconds3;
            } else if (start_cur_hour3 == 0) {
                start3 = "00:" + ((start_cur_min3 < 10 ? "0" + start_cur_min3 : start_cur_min3) + ":") + (start_cur_sec3 < 10 ? "0" + start_cur_sec3 : start_cur_sec3) + milliseconds3;
            }
        }
        // 寻找结束时间对应的按多少分片的视频
        int lastIndex = -1;
        // Scanning from the end, lastIndex is the last group that either ends by endTime or starts
        // before it; the segment inside that group is chosen the same way.
        for (int i = taskRecordFileModels0.size() - 1; i >= 0; i--) {
            if (taskRecordFileModels0.get(i).getEndTime() <= endTime || (taskRecordFileModels0.get(i).getEndTime() > endTime && taskRecordFileModels0.get(i).getBeginTime() < endTime)) {
                lastIndex = i;
                break;
            }
        }
        if (lastIndex == -1) {
            callback.onError(-8, "输入结束时间错误");
            return;
        }
        // 寻找结束时间对应的分片位置
        int lastSubListIndex = -1;
        for (int i = taskRecordFileModels0.get(lastIndex).getSubList().size() - 1; i >= 0; i--) {
            if (taskRecordFileModels0.get(lastIndex).getSubList().get(i).getEndTime() <= endTime || (taskRecordFileModels0.get(lastIndex).getSubList().get(i).getEndTime() > endTime && taskRecordFileModels0.get(lastIndex).getSubList().get(i).getBeginTime() < endTime)) {
                lastSubListIndex = i;
                break;
            }
        }
        if (lastSubListIndex == -1) {
            callback.onError(-9, "输入结束时间错误");
            return;
        }

        // end1 is the seconds from the last segment's start to endTime, modulo 60; 75 s gives
        // "00:00:15". It becomes the -t limit on the last input.
        int end_cur_sec1 = (int) (((endTime - taskRecordFileModels0.get(lastIndex).getSubList().get(lastSubListIndex).getBeginTime()) / 1000)) % 60;
        int end_cur_min1 = 0;
        if (end_cur_sec1 >= 60) {
            end_cur_min1 = end_cur_sec1 / 60;
        }
        int end_cur_hour1 = 0;
        String end1 = "";
        if (end_cur_hour1 == 0 && end_cur_min1 == 0) {
            end1 = "00:00:" + (end_cur_sec1 < 10 ? "0" + end_cur_sec1 : end_cur_sec1);
        } else if (end_cur_hour1 == 0) {
            end1 = "00:" + ((end_cur_min1 < 10 ? "0" + end_cur_min1 : end_cur_min1) + ":") + (end_cur_sec1 < 10 ? "0" + end_cur_sec1 : end_cur_sec1);
        }
        // 根据offset和savePath，执行conCatVideoFile方法
        ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload = new ArrayList<>();
        // Segments are collected in order: from firstSubListIndex in the first group, all of every
        // group in between, and up to lastSubListIndex in the last group.
        if (firstIndex == lastIndex) {
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels0.get(firstIndex).getSubList().subList(firstSubListIndex, lastSubListIndex + 1));
        } else {
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels0.get(firstIndex).getSubList().subList(firstSubListIndex, taskRecordFileModels0.get(firstIndex).getSubList().size()));
            for (int i = firstIndex + 1; i < lastIndex; i++) {
                taskRecordFileModelsForDownload.addAll(taskRecordFileModels0.get(i).getSubList());
            }
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels0.get(lastIndex).getSubList().subList(0, lastSubListIndex + 1));
        }
        ArrayList<String> videoPathList = new ArrayList<>();
        processRealTimeMp4(taskRecordFileModelsForDownload, videoPathList, isAds);
        long totalSecond;
        long totalRealSelectTime = 0L;
        // totalRealSelectTime is the summed length in ms of the collected segments and divides
        // FFmpeg's time statistic for progress.
        for (int i = 0; i < taskRecordFileModelsForDownload.size(); i++) {
            totalRealSelectTime += taskRecordFileModelsForDownload.get(i).getEndTime() - taskRecordFileModelsForDownload.get(i).getBeginTime();
        }
        totalSecond = totalRealSelectTime;
        callback.onProcess(0);
        // 供回调中使用的不可变副本
        final int finalBeginGroupIndex = firstIndex;
        final int finalEndGroupIndex = lastIndex;
        final int finalBeginGroupInnerIndex = firstSubListIndex;
        final int finalEndGroupInnerIndex = lastSubListIndex;
        final String finalOffsetStr2 = start2;
        final String finalOffsetStr3 = start3;
        final String finalDurationStr = end1;
        final long finalTotalRealSelectTime = totalRealSelectTime;
        conCatVideoFile(videoPathList, start1, end1, savePath, true, totalSecond, new ICloudDownloadCallback() {
            @Override
            public void onSuccess() {
                // Channels 1 and 2 reuse channel 0's group and segment indices, so their lists
                // must line up with channel 0 position for position.
                if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)
                    || HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                    ArrayList<CloudRecordFileModel> rfModels = new ArrayList<>();
                    if (finalBeginGroupIndex == finalEndGroupIndex) {
                        rfModels.addAll(taskRecordFileModels1.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                    } else {
                        rfModels.addAll(taskRecordFileModels1.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels1.get(finalBeginGroupIndex).getSubList().size()));
                        for (int i = finalBeginGroupIndex + 1; i < finalEndGroupIndex; i++) {
                            rfModels.addAll(taskRecordFileModels1.get(i).getSubList());
                        }
                        rfModels.addAll(taskRecordFileModels1.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                    }
                    ArrayList<String> videoList = new ArrayList<>();
                    processRealTimeMp4(rfModels, videoList, isAds);
                    String savePath2 = savePath.replace(".mp4", "_2.mp4");
                    conCatVideoFile(videoList, finalOffsetStr2, finalDurationStr, savePath2, false, finalTotalRealSelectTime, new ICloudDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                                ArrayList<CloudRecordFileModel> rfModels3 = new ArrayList<>();
                                if (finalBeginGroupIndex == finalEndGroupIndex) {
                                    rfModels3.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                                } else {
                                    rfModels3.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().size()));
                                    for (int i = finalBeginGroupIndex + 1; i < finalEndGroupIndex; i++) {
                                        rfModels3.addAll(taskRecordFileModels2.get(i).getSubList());
                                    }
                                    rfModels3.addAll(taskRecordFileModels2.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                                }
                                ArrayList<String> videoList3 = new ArrayList<>();
                                processRealTimeMp4(rfModels3, videoList3, isAds);
                                String savePath3 = savePath.replace(".mp4", "_3.mp4");
                                conCatVideoFile(videoList3, finalOffsetStr3, finalDurationStr, savePath3, false, finalTotalRealSelectTime, new ICloudDownloadCallback() {
                                    @Override
                                    public void onProcess(double progress) {
                                        // Progress bands: two channels report 0–0.5 and then
                                        // 0.5–1; three channels report 0–0.33, 0.33–0.66 and
                                        // 0.66–0.99.
                                        callback.onProcess(progress * 0.33 + 0.66);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ZtLog.getInstance().e(TAG, "下载成功");
                                        callback.onSuccess();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        ZtLog.getInstance().e(TAG, "第三路下载失败");
                                        callback.onError(-12, "第三路下载失败");
                                    }
                                });
                            } else {
                                ZtLog.getInstance().e(TAG, "下载成功");
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onProcess(double progress) {
                            if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)) {
                                callback.onProcess(progress * 0.5 + 0.5);
                            } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                                callback.onProcess(progress * 0.33 + 0.33);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            ZtLog.getInstance().e(TAG, "第二路下载失败");
                            callback.onError(-11, "第二路下载失败");
                        }
                    });
                } else {
                    ZtLog.getInstance().e(TAG, "下载成功");
                    callback.onSuccess();
                }
            }

            @Override
            public void onProcess(double progress) {
                if (HyCameraModelCheck.isDoubleScreenNum(cameraModel)) {
                    callback.onProcess(progress * 0.5);
                } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
                    callback.onProcess(progress * 0.33);
                } else {
                    callback.onProcess(progress);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ZtLog.getInstance().e(TAG, "下载失败");
                callback.onError(-10, "下载失败");
            }
        });
    }

    public void stopCatVideFile() {
        // FFmpegKit.cancel() with no session id cancels every running session.
        FFmpegKit.cancel();
    }

    private int processRealTimeMp4(ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload, ArrayList<String> videoPathList, boolean isAds) {
        ZtLog.getInstance().e(TAG, "start processRealTimeMp4 taskRecordFileModelsForDownload=" + taskRecordFileModelsForDownload);
        // Signs each segment's file path into videoPathList in order; an empty input returns -1
        // and adds nothing.
        if (taskRecordFileModelsForDownload == null || taskRecordFileModelsForDownload.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < taskRecordFileModelsForDownload.size(); i++) {
            CloudServer cloudServer = taskRecordFileModelsForDownload.get(i).getCloudServer();
            signer = new OSSSigner(cloudServer.getAccessKeyId(), cloudServer.getAccessSecretKey(), cloudServer.getEndPoint().replace("http://", ""), cloudServer.getBucket());
            videoPathList.add(signer.generateSignedUrl(taskRecordFileModelsForDownload.get(i).getFilePath(), 24 * 3600L));
        }
        ZtLog.getInstance().e(TAG, "end processRealTimeMp4 videoPathList=" + videoPathList);
        return 1;
    }

    /**
     * Builds and runs one FFmpegKit command that reads every URL as an input, trims the first at
     * start and limits the last to end, and concatenates them at 15 fps with libx264 at 1000k,
     * adding aac audio when isAddAds is true. Progress first grows from log lines while inputs
     * open, capped at 50, then from the time statistic.
     */
    private void conCatVideoFile(ArrayList<String> videoPathList, String start, String end, String savePath0, boolean isAddAds, long totalSecond, ICloudDownloadCallback callback1) {
        double[] progress = {0.0};
        double scale = 1;
        // The log step per input is larger when there are fewer inputs: up to 10 gives 3, up to 20
        // gives 2, up to 30 gives 1.3, up to 40 gives 1.2, and more gives 1. For example, 8 inputs
        // reach 24%.
        if (videoPathList.size() <= 10) {
            scale = 3;
        } else if (videoPathList.size() <= 20) {
            scale = 2;
        } else if (videoPathList.size() <= 30) {
            scale = 1.3;
        } else if (videoPathList.size() <= 40) {
            scale = 1.2;
        }
        double finalScale = scale;
        StringBuilder ffmpegCmd = new StringBuilder("-protocol_whitelist \"tls,tcp,file,http,https\"");
        StringBuilder concatedString = new StringBuilder();
        for (int i = 0; i < videoPathList.size(); i++) {
            // -ss and -t placed before an -i apply to that input only, so the offset trims the
            // first file and the duration limits the last. A start of "00:00:00.000" adds no -ss.
            if (i == 0 && start != null && !start.isEmpty() && !start.equals("00:00:00.000")) {
                ffmpegCmd.append(" -ss " + start);
            }
            if (i == videoPathList.size() - 1) {
                ffmpegCmd.append(" -t " + end);
            }
            ffmpegCmd.append(" -i " + videoPathList.get(i));
            // Each input adds filter labels "[i:v:0][i:a:0]" with audio or "[i:v]" without, and
            // concat takes n equal to the input count.
            if (isAddAds)
                concatedString.append("[").append(i).append(":v:0][").append(i).append(":a:0]");
            else
                concatedString.append("[").append(i).append(":v]");
        }
        if (isAddAds) {
            ffmpegCmd.append(" -r 15 -filter_complex \"" + concatedString + "concat=n=" + videoPathList.size() + ":v=1:a=1[v][a]\"  -map \"[v]\" -map \"[a]\" -b:v 1000k -c:v libx264 -c:a aac " + savePath0 + " -timeout 600000");
        } else {
            ffmpegCmd.append(" -r 15 -filter_complex \"" + concatedString + "concat=n=" + videoPathList.size() + ":v=1[v]\"  -map \"[v]\" -b:v 1000k -c:v libx264 " + savePath0 + " -timeout 600000");
        }
        String cmd = ffmpegCmd.toString();
        ZtLog.getInstance().e(TAG, "conCatVideoFile command = " + cmd);
        FFmpegKit.executeAsync(cmd, session -> {
            SessionState state = session.getState();
            ReturnCode returnCode = session.getReturnCode();
            ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", state, returnCode, session.getFailStackTrace()));
            if (callback1 != null) {
                // Only return code 0 counts as success; any other code goes to onError with the
                // fail stack trace.
                if (returnCode.getValue() == 0) {
                    callback1.onSuccess();
                } else {
                    callback1.onError(returnCode.getValue(), session.getFailStackTrace());
                }
            }
        }, (Log log) -> {
            System.out.println(String.format("----->>>>FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log));
            // Each log line containing both "from" and "AWSAccessKeyId" adds finalScale percent.
            if (log.getMessage().contains("from") && log.getMessage().contains("AWSAccessKeyId")) {
                progress[0] += finalScale;
                if (progress[0] >= 50) {
                    progress[0] = 50;
                }
                callback1.onProcess(progress[0] / 100);
            }
        }, (Statistics statistics) -> {
            // The remaining progress follows output time over totalSecond: with 24 from logs and
            // time2 = 0.5, 0.24 + 0.5 * 76 / 100 = 0.62.
            double time2 = statistics.getTime() / totalSecond;
            callback1.onProcess(progress[0] / 100 + (time2 * (100 - progress[0]) / 100));
            System.out.println(String.format("----->>>>FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
        });
    }

    private void setScrollViewScrollEnabled(boolean enabled) {
        // Returning true from the touch listener consumes the touch, which stops srlContent from
        // scrolling.
        viewBinding.srlContent.setOnTouchListener((v, event) -> !enabled);
    }

    private void exchangeMainDisplayWithPlayer(NiceVideoPlayer clickedPlayer) {
        // In landscape, swaps the tapped player with the one in the main container. Both are
        // detached and attached at each other's child index with full-size layout params, and then
        // constraints and layout are refreshed. Taps on the main player, or in portrait, do
        // nothing.
        if (isPortrait) {
            return;
        }
        if (clickedPlayer == null) {
            return;
        }
        if (clickedPlayer.getParent() == viewBinding.vContainerMain) {
            return;
        }

        NiceVideoPlayer mainPlayer = null;
        // The first NiceVideoPlayer child of the main container is taken as the player shown
        // there.
        for (int i = 0; i < viewBinding.vContainerMain.getChildCount(); i++) {
            View child = viewBinding.vContainerMain.getChildAt(i);
            if (child instanceof NiceVideoPlayer) {
                mainPlayer = (NiceVideoPlayer) child;
                break;
            }
        }
        if (mainPlayer == null) {
            return;
        }

        ViewGroup mainParent = viewBinding.vContainerMain;
        ViewGroup clickedParent = (ViewGroup) clickedPlayer.getParent();
        if (clickedParent == null) {
            return;
        }

        int mainIndex = reflectMethodUtil.indexOfChild(mainParent, mainPlayer);
        int clickedIndex = reflectMethodUtil.indexOfChild(clickedParent, clickedPlayer);

        reflectMethodUtil.detachViewFromParent(mainParent, mainPlayer);
        reflectMethodUtil.detachViewFromParent(clickedParent, clickedPlayer);

        reflectMethodUtil.attachViewToParent(mainParent, clickedPlayer, mainIndex >= 0 ? mainIndex : 0, reflectMethodUtil.newFullMatchLp());
        reflectMethodUtil.attachViewToParent(clickedParent, mainPlayer, clickedIndex >= 0 ? clickedIndex : 0, reflectMethodUtil.newFullMatchLp());

        // ConstraintLayout 强制重新计算约束
        reflectMethodUtil.forceRefillConstraints(clickedPlayer);
        reflectMethodUtil.forceRefillConstraints(mainPlayer);

        mainParent.requestLayout();
        mainParent.invalidate();
        clickedParent.requestLayout();
        clickedParent.invalidate();
    }

    @Override
    public void onPause() {
        // Marks the fragment paused so players that start later pause again, pauses the players in
        // use, and lets the screen turn off.
        super.onPause();
        System.out.println(TAG + " ONpause");
        cancelPendingSpeedRestore();
        haspaused = true;
        if (cameraModel == null) {
            return;
        }
        pauseVideoPlayer();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Being hidden while resumed sets haspaused and pauses the players; any other call clears
        // haspaused.
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println(TAG + " isVisibleToUser:" + isVisibleToUser);
        // Fragment 不可见时暂停播放
        if (this.isResumed() && !isVisibleToUser) {
            haspaused = true;
            if (cameraModel == null) {
                return;
            }
            pauseVideoPlayer();
        } else {
            haspaused = false;
        }
    }

    @Override
    protected void DestroyViewEvent() {
        System.out.println(TAG + " DestroyViewEvent");
        // Pauses Glide loads, cancels the speed restore, releases the players the model uses and
        // drops the ticker's messages. Without a device only Glide is paused.
        haspaused = false;
        if (viewBinding != null && viewBinding.rvEvent != null) {
            Glide.with(this).pauseRequests();
        }
        if (cameraModel == null) {
            return;
        }
        if (viewBinding != null) {
            viewBinding.playerMain.removeCallbacks(restoreSpeedRunnable);
        }
        viewBinding.playerMain.release();
        handler.removeCallbacksAndMessages(null);
        if (HyCameraModelCheck.isDoubleScreenNum(cameraModel) || HyCameraModelCheck.isSupportCloudStitched(cameraModel)) {
            viewBinding.playerSub1.release();
        } else if (HyCameraModelCheck.isRealThreeScreen(cameraModel)) {
            viewBinding.playerSub1.release();
            viewBinding.playerSub2.release();
        }
    }

}
