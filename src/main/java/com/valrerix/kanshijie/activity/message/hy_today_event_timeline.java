/*
 * Lists a device's timeline events for the day, one row per event showing its clock time, a risk
 * colour and label, and a description. initData reads the TodayEventBean passed by hy_today_event.
 * When the bean holds at least one event, it binds the event list to a RecyclerView through a
 * BaseAdapter whose onBindingData styles each row from its risk level. drawCircleBg supplies the
 * coloured dot for each row.
 */
package com.valrerix.kanshijie.activity.message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.databinding.HyTodayEventTimelineBinding;
import com.valrerix.kanshijie.databinding.HyitemTodayEventTimelineBinding;
import com.valrerix.kanshijie.entity.TodayEventBean;
import com.valrerix.kanshijie.utils.SysUtils;

public class hy_today_event_timeline extends BaseActivity<HyTodayEventTimelineBinding> {

    /**
     * Created only when there are events. Otherwise it stays null and the list gets no adapter.
     */
    private BaseAdapter<TodayEventBean.TimeLineBean.TimelineEventBean, HyitemTodayEventTimelineBinding> eventAdapater;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        viewBinding.timelineTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.timelineTop.tvTitle.setText(getString(R.string.hy_msg_eventout_timeline_title));
        viewBinding.timelineTop.imgBack.setOnClickListener(view -> {
            finish();
        });

        TodayEventBean todayEventBean = (TodayEventBean) getIntent().getSerializableExtra("curdevicemodel");
        // A missing bean, timeline or event list, or an empty list, leaves the screen with only
        // its top bar.
        if (todayEventBean == null || todayEventBean.getTimeline() == null || todayEventBean.getTimeline().getEvents() == null || todayEventBean.getTimeline().getEvents().isEmpty()){
            return;
        }else {
            eventAdapater = new BaseAdapter<TodayEventBean.TimeLineBean.TimelineEventBean, HyitemTodayEventTimelineBinding>(todayEventBean.getTimeline().getEvents()) {
                @Override
                protected void onBindingData(BaseHolder<HyitemTodayEventTimelineBinding> holder, TodayEventBean.TimeLineBean.TimelineEventBean mModel, int position) {
                    // The time is split on spaces and its second part is shown, so a value made of
                    // a date part and a clock part displays only the clock part. With fewer than
                    // two parts, tvTime keeps whatever text it had.
                    String[] split = mModel.getTime().split(" ");
                    if (split.length >= 2){
                        holder.getViewBinding().tvTime.setText(split[1]);
                    }
                    // "high" uses redcolor and "medium" uses color_FF8C0D. Any other level,
                    // including unknown ones, falls to the low-risk style with maincolor. In each
                    // case the same colour tints the dot, the icon and the label text.
                    if (mModel.getRiskLevel().equals("high")){
                        drawCircleBg(holder.getViewBinding().vCircle, getColor(R.color.redcolor));
                        ImageViewCompat.setImageTintList(holder.getViewBinding().ivIcon, ColorStateList.valueOf(getColor(R.color.redcolor)));
                        holder.getViewBinding().tvLevel.setText(getString(R.string.hy_msg_eventout_level1));
                        holder.getViewBinding().tvLevel.setBackgroundResource(R.drawable.shape_event_high_bg);
                        holder.getViewBinding().tvLevel.setTextColor(getColor(R.color.redcolor));
                    }else if (mModel.getRiskLevel().equals("medium")){
                        drawCircleBg(holder.getViewBinding().vCircle, getColor(R.color.color_FF8C0D));
                        ImageViewCompat.setImageTintList(holder.getViewBinding().ivIcon, ColorStateList.valueOf(getColor(R.color.color_FF8C0D)));
                        holder.getViewBinding().tvLevel.setText(getString(R.string.hy_msg_eventout_level2));
                        holder.getViewBinding().tvLevel.setBackgroundResource(R.drawable.shape_event_middle_bg);
                        holder.getViewBinding().tvLevel.setTextColor(getColor(R.color.color_FF8C0D));
                    }else{
                        drawCircleBg(holder.getViewBinding().vCircle, getColor(R.color.maincolor));
                        ImageViewCompat.setImageTintList(holder.getViewBinding().ivIcon, ColorStateList.valueOf(getColor(R.color.maincolor)));
                        holder.getViewBinding().tvLevel.setText(getString(R.string.hy_msg_eventout_level3));
                        holder.getViewBinding().tvLevel.setBackgroundResource(R.drawable.shape_event_low_bg);
                        holder.getViewBinding().tvLevel.setTextColor(getColor(R.color.maincolor));
                    }
                    holder.getViewBinding().tvContent.setText(mModel.getDescription());
                }

                @Override
                protected HyitemTodayEventTimelineBinding onBindingView(ViewGroup parent) {
                    // Inflated with attachToParent false because the RecyclerView adds the row
                    // itself.
                    return HyitemTodayEventTimelineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                }
            };
            // LinearLayoutManager defaults to a vertical list, so events appear top to bottom in
            // list order.
            viewBinding.rvEvent.setLayoutManager(new LinearLayoutManager(this));
            viewBinding.rvEvent.setAdapter(eventAdapater);
        }
    }

    /**
     * Builds a new oval drawable filled with the given colour on every call and sets it as the
     * view's background, so each bound row gets its own drawable rather than sharing one.
     */
    private void drawCircleBg(View view, int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        view.setBackground(shape);
    }

    @Override
    protected void DestroyEvent() {

    }

    @Override
    protected void ResumeEvent() {

    }
}
