/*
 * Shows one day's event summary for a device: a score with a status text and progress bar, and the
 * counts of high, medium and low risk events. Below these it shows the analysis and advice for
 * whichever risk level the user picks. initData reads a TodayEventBean from the intent, fills the
 * fixed views and wires the three level rows to chooseEventType. It also shows a timeline entry
 * that opens hy_today_event_timeline with the same bean. chooseEventType keeps the chosen level in
 * currentEventType and redraws the row selection and the two text panels.
 */
package com.valrerix.kanshijie.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_TodayEventLevelTip;
import com.valrerix.kanshijie.databinding.HyTodayEventBinding;
import com.valrerix.kanshijie.entity.TodayEventBean;
import com.valrerix.kanshijie.utils.SysUtils;

public class hy_today_event extends BaseActivity<HyTodayEventBinding> {

    private TodayEventBean todayEventBean;
    /**
     * Selected risk level: 1 is high, 2 is medium, 3 is low. It starts at 0, so the first call
     * with 1 is not skipped.
     */
    private int currentEventType;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        viewBinding.todayEventTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.todayEventTop.tvTitle.setText(getString(R.string.hy_msg_eventin));
        viewBinding.todayEventTop.imgBack.setOnClickListener(view -> {
            finish();
        });

        todayEventBean = (TodayEventBean) getIntent().getSerializableExtra("curdevicemodel");
        // Without a bean only the top bar is set up. The level rows get no listeners here because
        // chooseEventType reads the bean and needs it to be non-null.
        if (todayEventBean == null)
            return;
        // Score tiers are checked from the top: at least 80, at least 60, at least 0, then
        // anything below 0. A score of 75 fails the first test and gets the second pair of texts.
        if (todayEventBean.getScore() >= 80){
            viewBinding.tvEventStatus1.setText(getString(R.string.hy_msg_eventout_score1));
            viewBinding.tvEventStatus2.setText(getString(R.string.hy_msg_eventout_score1_1));
        }else if (todayEventBean.getScore() >= 60){
            viewBinding.tvEventStatus1.setText(getString(R.string.hy_msg_eventout_score2));
            viewBinding.tvEventStatus2.setText(getString(R.string.hy_msg_eventout_score2_1));
        }else if (todayEventBean.getScore() >= 0){
            viewBinding.tvEventStatus1.setText(getString(R.string.hy_msg_eventout_score3));
            viewBinding.tvEventStatus2.setText(getString(R.string.hy_msg_eventout_score3_3));
        }else{
            viewBinding.tvEventStatus1.setText(getString(R.string.hy_msg_eventin_score0));
            viewBinding.tvEventStatus2.setText(getString(R.string.hy_msg_eventout_score0));
        }
        viewBinding.tvScore.setText(String.valueOf(todayEventBean.getScore()));
        viewBinding.pbScore.setProgress(todayEventBean.getScore());
        // A missing level bean counts as zero events.
        viewBinding.tvHighEventCount.setText(String.valueOf(todayEventBean.getHigh() == null ? 0 : todayEventBean.getHigh().getNum()));
        viewBinding.tvMiddleEventCount.setText(String.valueOf(todayEventBean.getMedium() == null ? 0 : todayEventBean.getMedium().getNum()));
        viewBinding.tvLowEventCount.setText(String.valueOf(todayEventBean.getLow() == null ? 0 : todayEventBean.getLow().getNum()));

        // Opens with the high-risk level selected and its panels filled.
        chooseEventType(1);
        viewBinding.llHighEvent.setOnClickListener(v -> {
            chooseEventType(1);
        });
        viewBinding.llMiddleEvent.setOnClickListener(v -> {
            chooseEventType(2);
        });
        viewBinding.llLowEvent.setOnClickListener(v -> {
            chooseEventType(3);
        });
        viewBinding.llLevelTip.setOnClickListener(v -> {
            new HyDialog_TodayEventLevelTip(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        });

        // A missing timeline, a missing event list or an empty one shows a count of 0 and hides
        // the timeline row, so it cannot be tapped.
        if (todayEventBean.getTimeline() == null || todayEventBean.getTimeline().getEvents() == null || todayEventBean.getTimeline().getEvents().isEmpty()) {
            viewBinding.tvTimelineTitle.setText(getString(R.string.hy_msg_eventout_timeline, "0"));
            viewBinding.llTimeline.setVisibility(View.GONE);
        }else{
            viewBinding.llTimeline.setVisibility(View.VISIBLE);
            viewBinding.tvTimelineTitle.setText(getString(R.string.hy_msg_eventout_timeline, String.valueOf(todayEventBean.getTimeline().getEvents().size())));
            viewBinding.llTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Passed under "curdevicemodel", the same key hy_today_event_timeline reads
                    // its bean from.
                    bundle.putSerializable("curdevicemodel", todayEventBean);
                    SysUtils.toActivity(hy_today_event.this, hy_today_event_timeline.class, bundle);
                }
            });
        }
    }

    /**
     * Tapping the level that is already selected returns at once. Otherwise every row is
     * deselected before the chosen one is selected, so exactly one row stays highlighted. A value
     * outside 1 to 3 leaves no row selected and the panels as they were.
     */
    private void chooseEventType(int eventtype){
        if (eventtype == currentEventType)
            return;
        currentEventType = eventtype;
        viewBinding.llHighEvent.setSelected(false);
        viewBinding.llMiddleEvent.setSelected(false);
        viewBinding.llLowEvent.setSelected(false);
        switch (eventtype){
            case 1:
                viewBinding.llHighEvent.setSelected(true);
                // Each panel is hidden when the level bean is missing or its text is empty, and
                // shown with that text otherwise. The medium and low cases below follow the same
                // rule.
                if (todayEventBean.getHigh() == null || TextUtils.isEmpty(todayEventBean.getHigh().getAnalysis())){
                    viewBinding.llAnalysis.setVisibility(View.GONE);
                }else {
                    viewBinding.llAnalysis.setVisibility(View.VISIBLE);
                    viewBinding.tvAnalysisContent.setText(todayEventBean.getHigh().getAnalysis());
                }
                if (todayEventBean.getHigh() == null || TextUtils.isEmpty(todayEventBean.getHigh().getAdvice())){
                    viewBinding.llAdvice.setVisibility(View.GONE);
                }else {
                    viewBinding.llAdvice.setVisibility(View.VISIBLE);
                    viewBinding.tvAdviceContent.setText(todayEventBean.getHigh().getAdvice());
                }
                break;
            case 2:
                viewBinding.llMiddleEvent.setSelected(true);
                if (todayEventBean.getMedium() == null || TextUtils.isEmpty(todayEventBean.getMedium().getAnalysis())){
                    viewBinding.llAnalysis.setVisibility(View.GONE);
                }else {
                    viewBinding.llAnalysis.setVisibility(View.VISIBLE);
                    viewBinding.tvAnalysisContent.setText(todayEventBean.getMedium().getAnalysis());
                }
                if (todayEventBean.getMedium() == null || TextUtils.isEmpty(todayEventBean.getMedium().getAdvice())){
                    viewBinding.llAdvice.setVisibility(View.GONE);
                }else {
                    viewBinding.llAdvice.setVisibility(View.VISIBLE);
                    viewBinding.tvAdviceContent.setText(todayEventBean.getMedium().getAdvice());
                }
                break;
            case 3:
                viewBinding.llLowEvent.setSelected(true);
                if (todayEventBean.getLow() == null || TextUtils.isEmpty(todayEventBean.getLow().getAnalysis())){
                    viewBinding.llAnalysis.setVisibility(View.GONE);
                }else {
                    viewBinding.llAnalysis.setVisibility(View.VISIBLE);
                    viewBinding.tvAnalysisContent.setText(todayEventBean.getLow().getAnalysis());
                }
                if (todayEventBean.getLow() == null || TextUtils.isEmpty(todayEventBean.getLow().getAdvice())){
                    viewBinding.llAdvice.setVisibility(View.GONE);
                }else {
                    viewBinding.llAdvice.setVisibility(View.VISIBLE);
                    viewBinding.tvAdviceContent.setText(todayEventBean.getLow().getAdvice());
                }
                break;
        }
    }

    @Override
    protected void DestroyEvent() {

    }

    @Override
    protected void ResumeEvent() {

    }
}
