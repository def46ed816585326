/*
 * Shows a bottom sheet for editing one DefenseModel schedule entry: a start and end time chosen on
 * four wrapping wheels, plus weekdays toggled as selected text views. The constructor builds the
 * views once. setOpeartorListener then binds a model, loads or resets the wheels and weekday flags
 * from it, and wires Delete and Save to the caller's listener along with the position it was
 * given. The begin_/end_ hour and minute strings are shared by the wheel listeners, the binding
 * code and the two time labels. Save reads the labels back into the model, so bind before calling
 * show, or Save and Delete have no handlers.
 */
package com.valrerix.kanshijie.customView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗  布防时间段及星期选择
 */
public class HyDialog_WheelTime {

    private Dialog dialog;
    private Display display;
    private Context context;
    /**
     * Views looked up once in init and reused across bindings; a weekday's "selected" state is the
     * only record of whether that day is chosen until Save copies it into the model.
     */
    private AppCompatTextView tvCancel;
    private AppCompatTextView tvTitle;
    private AppCompatTextView tvDelete;
    private AppCompatTextView tvStartTime, tvEndTime;
    private WheelView wvBeginHour, wvBeginMinute, wvEndHour, wvEndMinute;
    private AppCompatTextView tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday;
    private AppCompatTextView tvSave;

    /**
     * Zero-padded wheel items ("00".."23" and "00".."59") shared by the begin and end adapters;
     * getTimeIndex searches these same lists, so the padding must match the model's time strings.
     */
    final List<String> hourList = new ArrayList<>();
    final List<String> minuteList = new ArrayList<>();

    /**
     * Opaque index handed back unchanged to opeartorListener.delete and save so the caller can
     * locate the entry.
     */
    private int pos;
    private DefenseModel model;
    /**
     * Current two-digit picks; each wheel listener updates one of them and rebuilds its "HH:MM"
     * label from the pair, e.g. begin_hour "08" and begin_minute "30" give "08:30".
     */
    private String begin_hour = "00";
    private String end_hour = "00";
    private String begin_minute = "00";
    private String end_minute = "00";

    /**
     * Weekday captions; indices 0 to 6 are shown Monday to Sunday, so the array resource needs at
     * least seven entries.
     */
    String motionWeekArr[];

    /**
     * Uses the default display only to size the sheet to the screen width in init.
     */
    public HyDialog_WheelTime(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    @SuppressWarnings("deprecation")
    private HyDialog_WheelTime init() {
        // Inflated without a parent; the dialog becomes its container through setContentView
        // below.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.hydialog_wheeltime, null);
        // Makes the sheet at least as wide as the display, so it spans the screen at the bottom.
        view.setMinimumWidth(display.getWidth());
        // 初始化控件
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);

        wvBeginHour = view.findViewById(R.id.wv_begin_hour);
        wvBeginMinute = view.findViewById(R.id.wv_begin_minute);
        wvEndHour = view.findViewById(R.id.wv_end_hour);
        wvEndMinute = view.findViewById(R.id.wv_end_minute);

        tvMonday = view.findViewById(R.id.tv_monday);
        tvTuesday = view.findViewById(R.id.tv_tuesday);
        tvWednesday = view.findViewById(R.id.tv_wednesday);
        tvThursday = view.findViewById(R.id.tv_thursday);
        tvFriday = view.findViewById(R.id.tv_friday);
        tvSaturday = view.findViewById(R.id.tv_saturday);
        tvSunday = view.findViewById(R.id.tv_sunday);

        tvSave = view.findViewById(R.id.tv_save);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.CoustomSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Edge To Edge 适配
        if (dialogWindow != null) {
            // With the decor no longer fitting system windows, the content may run under the
            // navigation bar; the insets listener below makes up for that.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            // 设置导航栏和状态栏透明（Edge To Edge）
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);

            // Sets the bottom padding to the system bar height each time insets arrive, keeping
            // the other three paddings, so the Save row stays above the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
                return insets;
            });

            // Asks for an insets pass so the padding is applied even if none arrives on its own.
            ViewCompat.requestApplyInsets(view);
        }

        // Values under 10 get a leading "0", e.g. 7 becomes "07", to match the "HH:MM" strings
        // stored in the model.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(String.valueOf(i));
            }
        }

        motionWeekArr = context.getResources().getStringArray(R.array.set_basic_power_motion_time_weekarr);

        // Cyclic wheels wrap around, so scrolling past "23" continues at "00".
        wvBeginHour.setCyclic(true);
        wvBeginHour.setAdapter(new ArrayWheelAdapter<String>(hourList));
        wvBeginMinute.setCyclic(true);
        wvBeginMinute.setAdapter(new ArrayWheelAdapter<String>(minuteList));

        wvEndHour.setCyclic(true);
        wvEndHour.setAdapter(new ArrayWheelAdapter<String>(hourList));
        wvEndMinute.setCyclic(true);
        wvEndMinute.setAdapter(new ArrayWheelAdapter<String>(minuteList));

        tvMonday.setText(motionWeekArr[0]);
        tvTuesday.setText(motionWeekArr[1]);
        tvWednesday.setText(motionWeekArr[2]);
        tvThursday.setText(motionWeekArr[3]);
        tvFriday.setText(motionWeekArr[4]);
        tvSaturday.setText(motionWeekArr[5]);
        tvSunday.setText(motionWeekArr[6]);

        // Each tap flips only that day's selected state; nothing is written to the model until
        // Save.
        tvMonday.setOnClickListener(v -> tvMonday.setSelected(!tvMonday.isSelected()));
        tvTuesday.setOnClickListener(v -> tvTuesday.setSelected(!tvTuesday.isSelected()));
        tvWednesday.setOnClickListener(v -> tvWednesday.setSelected(!tvWednesday.isSelected()));
        tvThursday.setOnClickListener(v -> tvThursday.setSelected(!tvThursday.isSelected()));
        tvFriday.setOnClickListener(v -> tvFriday.setSelected(!tvFriday.isSelected()));
        tvSaturday.setOnClickListener(v -> tvSaturday.setSelected(!tvSaturday.isSelected()));
        tvSunday.setOnClickListener(v -> tvSunday.setSelected(!tvSunday.isSelected()));

        // Index from the wheel maps straight into the same list its adapter shows, so the label
        // and the stored string stay in step.
        wvBeginHour.setOnItemSelectedListener(index -> {
            begin_hour = hourList.get(index);
            tvStartTime.setText(begin_hour.concat(":").concat(begin_minute));
        });
        wvBeginMinute.setOnItemSelectedListener(index -> {
            begin_minute = minuteList.get(index);
            tvStartTime.setText(begin_hour.concat(":").concat(begin_minute));
        });
        wvEndHour.setOnItemSelectedListener(index -> {
            end_hour = hourList.get(index);
            tvEndTime.setText(end_hour.concat(":").concat(end_minute));
        });
        wvEndMinute.setOnItemSelectedListener(index -> {
            end_minute = minuteList.get(index);
            tvEndTime.setText(end_hour.concat(":").concat(end_minute));
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        return this;
    }

    /**
     * 数据绑定
     */
    public HyDialog_WheelTime setOpeartorListener(DefenseModel sub_model, int p, opeartorListener opListener) {
        // Keeps a reference to the caller's object; Save mutates this same instance before passing
        // it back.
        model = sub_model;
        pos=p;

        // A missing week list is replaced so the Save handler can clear and refill it, and such a
        // model is also marked enabled with 1.
        if(model.getWeek()==null){
            model.setWeek(new ArrayList<>());
            model.setEnable(1);
        }

        // An id of 0 or less counts as a new entry: no delete button, 00:00 to 00:00, no weekday
        // selected. This reset matters because the same dialog keeps the state of its previous
        // binding, so every weekday is cleared first.
        tvMonday.setSelected(false);
        tvTuesday.setSelected(false);
        tvWednesday.setSelected(false);
        tvThursday.setSelected(false);
        tvFriday.setSelected(false);
        tvSaturday.setSelected(false);
        tvSunday.setSelected(false);
        // The delete button is hidden for new entries, so delete can fire only for an id above 0.
        if (model.getId() <= 0) {
            tvDelete.setVisibility(View.GONE);
            begin_hour = "00";
            begin_minute = "00";
            end_hour = "00";
            end_minute = "00";
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            // If a time lacks ":", the previous hour and minute strings stay in place; for a new
            // dialog those are "00".
            if(model.getTime_start()!=null && !model.getTime_start().isEmpty() && model.getTime_start().contains(":")){
                begin_hour = model.getTime_start().split(":")[0];
                begin_minute = model.getTime_start().split(":")[1];
            }
            if(model.getTime_end()!=null && !model.getTime_end().isEmpty() && model.getTime_end().contains(":")){
                end_hour = model.getTime_end().split(":")[0];
                end_minute = model.getTime_end().split(":")[1];
            }
            if(model.getWeek()!=null && model.getWeek().size()>0){
                for (int i=0;i<model.getWeek().size();i++){
                    // Day numbers map 1 to Monday through 7 to Sunday; any other value is ignored.
                    int day=model.getWeek().get(i);
                    if(day==1) {
                        tvMonday.setSelected(true);
                    } else if(day==2){
                        tvTuesday.setSelected(true);
                    } else if(day==3){
                        tvWednesday.setSelected(true);
                    } else if(day==4){
                        tvThursday.setSelected(true);
                    } else if(day==5){
                        tvFriday.setSelected(true);
                    } else if(day==6){
                        tvSaturday.setSelected(true);
                    } else if(day==7){
                        tvSunday.setSelected(true);
                    }
                }
            }
        }

        // Labels are set here because setCurrentItem below is not relied on to fire the item
        // listeners.
        tvStartTime.setText(begin_hour.concat(":").concat(begin_minute));
        tvEndTime.setText(end_hour.concat(":").concat(end_minute));

        // Moves each wheel to the matching list entry, e.g. "08" gives index 8; an unmatched
        // string falls back to 0.
        wvBeginHour.setCurrentItem(getTimeIndex(begin_hour,true));
        wvBeginMinute.setCurrentItem(getTimeIndex(begin_minute,false));
        wvEndHour.setCurrentItem(getTimeIndex(end_hour,true));
        wvEndMinute.setCurrentItem(getTimeIndex(end_minute,false));

        // Listeners are reassigned on each bind, replacing the old ones, so only the latest
        // opListener, model and pos receive callbacks.
        tvDelete.setOnClickListener(view -> {
            if (opListener != null) {
                opListener.delete(model, pos);
            }
            dialog.dismiss();
        });
        tvSave.setOnClickListener(v -> {
            model.setTime_start(tvStartTime.getText().toString());
            model.setTime_end(tvEndTime.getText().toString());
            // The week is rebuilt in fixed Monday-to-Sunday order (1..7), whatever order the days
            // were tapped in.
            model.getWeek().clear();
            if(tvMonday.isSelected()){
                model.getWeek().add(1);
            }
            if(tvTuesday.isSelected()){
                model.getWeek().add(2);
            }
            if(tvWednesday.isSelected()){
                model.getWeek().add(3);
            }
            if(tvThursday.isSelected()){
                model.getWeek().add(4);
            }
            if(tvFriday.isSelected()){
                model.getWeek().add(5);
            }
            if(tvSaturday.isSelected()){
                model.getWeek().add(6);
            }
            if(tvSunday.isSelected()){
                model.getWeek().add(7);
            }

            // Start and end are compared as the values SysUtils returns for the two label texts.
            long start = SysUtils.YMDHMTotimestamp(tvStartTime.getText().toString(), 1);
            long end = SysUtils.YMDHMTotimestamp(tvEndTime.getText().toString(), 1);

            // An end not after the start shows a toast and returns, leaving the dialog open; the
            // default 00:00 to 00:00 for a new entry always lands here until a wheel is moved.
            if (end <= start) {
                SysUtils.showToast(context, context.getString(R.string.tip_basic_power_motion_timebig), 1);
                return;
            }

            // At least one weekday is required; otherwise a toast is shown and the dialog stays
            // open.
            if(model.getWeek().isEmpty()){
                SysUtils.showToast(context, context.getString(R.string.tip_basic_power_motion_weekone), 1);
                return;
            }

            // The dialog closes after a valid save even when no listener was passed.
            if (opListener != null) {
                opListener.save(model, pos);
            }
            dialog.dismiss();
        });

        return this;
    }

    /**
     * Linear search of the hour or minute list for an exact string match; "8" without padding
     * finds nothing and yields 0.
     */
    private int getTimeIndex(String time,boolean isHourTag){
        if(isHourTag){
            for (int i=0;i<hourList.size();i++){
                if(hourList.get(i).equals(time)){
                    return i;
                }
            }
        } else{
            for (int i=0;i<minuteList.size();i++){
                if(minuteList.get(i).equals(time)){
                    return i;
                }
            }
        }
        // Reached when nothing matched, so the wheel shows the first item, "00".
        return 0;
    }

    public HyDialog_WheelTime setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HyDialog_WheelTime setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // 数据返回 接口
    public interface opeartorListener {
        void delete(DefenseModel model, int p);

        void save(DefenseModel model, int p);
    }
}
