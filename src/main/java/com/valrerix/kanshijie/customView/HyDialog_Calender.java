/*
 * Shows one month as a grid and reports the day the user picks. The month field always sits on day
 * 1 of the shown month; refresh redraws the title and the grid, whose cells are seven weekday
 * headers, blank cells up to the 1st, then the days. setDate, setHasMonthDay and the arrows all
 * end in refresh. Days are matched as yyyy-MM-dd text against selected and hasDays, so both must
 * use that exact format with zero-padding.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 日历: one month at a time (arrows change it), weekday names over the days; days with records
 * carry a dot and the chosen day is circled. Picking a day tells the listener and closes.
 */
public class HyDialog_Calender extends HyDialog_base<HyDialog_Calender> {

    public interface dateSelectListener {
        void dateSelect(String date, Calendar day);

        /** the month shown changed; month counts from 1 */
        void dateChange(int year, int month);
    }

    /**
     * Kept on day 1 so DAY_OF_WEEK gives the weekday of the 1st, which lead() relies on.
     */
    private final Calendar month = Calendar.getInstance();
    private final AppCompatTextView tvTitle;
    private final RecyclerView rvDays;
    /**
     * "" means no day is chosen, so no cell is circled.
     */
    private String selected = "";
    /**
     * Held as given, not copied; later changes to the caller's set show at the next redraw.
     */
    private Set<String> hasDays = new HashSet<>();
    private dateSelectListener listener;

    public HyDialog_Calender(Context context) {
        super(context, R.layout.hydialog_calender, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
        month.set(Calendar.DAY_OF_MONTH, 1);
        tvTitle = view.findViewById(R.id.tv_title);
        rvDays = view.findViewById(R.id.clv_calendar);
        // Seven columns, one per weekday.
        rvDays.setLayoutManager(new GridLayoutManager(context, 7));
        rvDays.setAdapter(new Days());
        view.findViewById(R.id.left).setOnClickListener(v -> moveMonth(-1));
        view.findViewById(R.id.right).setOnClickListener(v -> moveMonth(1));
        refresh();
    }

    /** the chosen day, yyyy-MM-dd; its month is shown */
    public HyDialog_Calender setDate(String date) {
        selected = date == null ? "" : date;
        // Three dash-separated parts move the shown month to the 1st of that month (month 3
        // becomes Calendar index 2); any other shape leaves the month as it was but still becomes
        // the selection, and a part that is not a number makes parseInt throw.
        String[] p = selected.split("-");
        if (p.length == 3) {
            month.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, 1);
        }
        refresh();
        return this;
    }

    public HyDialog_Calender setOnDateSelectListener(dateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /** the days (yyyy-MM-dd) that have records */
    public HyDialog_Calender setHasMonthDay(Set<String> days) {
        // null is treated as no days with records.
        hasDays = days == null ? new HashSet<>() : days;
        refresh();
        return this;
    }

    private void moveMonth(int by) {
        // Calendar carries over years: December plus one gives January of the next year.
        month.add(Calendar.MONTH, by);
        refresh();
        if (listener != null) {
            // Called after the grid is redrawn, with a month counted from 1, so the listener can
            // look up that month's records and pass them back through setHasMonthDay.
            listener.dateChange(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        }
    }

    private void refresh() {
        // Locale.US keeps the digits ASCII whatever the device language.
        tvTitle.setText(String.format(Locale.US, "%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        rvDays.getAdapter().notifyDataSetChanged();
    }

    /** blank cells before the 1st, counted from the first day of the week */
    private int lead() {
        // Example: weeks start on Sunday (1) and the 1st is a Wednesday (4), so (4 - 1 + 7) % 7 =
        // 3 blanks; with Monday first (2) and the 1st on a Sunday (1), (1 - 2 + 7) % 7 = 6.
        return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
    }

    private String dateOf(int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    private class Days extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Headers plus blanks plus days: lead 3 in a 30-day month gives 7 + 3 + 30 = 40 cells.
            return 7 + lead() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppCompatTextView tv = new AppCompatTextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int size = (int) (44 * context.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppCompatTextView tv = (AppCompatTextView) holder.itemView;
            int mainColor = ContextCompat.getColor(context, R.color.maincolor);
            // Holders are reused among headers, blanks and days, so the click, background and
            // colour from an earlier binding are cleared first; headers and blanks return before a
            // click is set.
            tv.setOnClickListener(null);
            tv.setBackground(null);
            tv.setTextColor(Color.DKGRAY);
            if (position < 7) {
                String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
                // getShortWeekdays is indexed by Calendar's day constants 1 to 7. With Monday
                // first (2), position 0 gives (2 - 1 + 0) % 7 + 1 = 2, Monday, and position 6
                // gives (1 + 6) % 7 + 1 = 1, Sunday.
                tv.setText(names[(month.getFirstDayOfWeek() - 1 + position) % 7 + 1]);
                tv.setTextColor(Color.GRAY);
                return;
            }
            // The first cell after the headers and blanks, position 7 + lead, gives day 1.
            int day = position - 7 - lead() + 1;
            if (day < 1) {
                tv.setText("");
                return;
            }
            String date = dateOf(day);
            SpannableString text = new SpannableString(hasDays.contains(date) ? day + "\n•" : String.valueOf(day));
            boolean isSelected = date.equals(selected);
            if (hasDays.contains(date)) {
                // Colours only the last character, the dot, so it shows in the main colour, or
                // white on the selected circle.
                text.setSpan(new ForegroundColorSpan(isSelected ? Color.WHITE : mainColor), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(text);
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mainColor);
                // The circle is wrapped in a layer fixed at 40 dp and centred, so it stays round
                // inside a 44 dp cell however wide the column is.
                LayerDrawable centred = new LayerDrawable(new Drawable[]{circle});
                int size = (int) (40 * context.getResources().getDisplayMetrics().density);
                centred.setLayerGravity(0, Gravity.CENTER);
                centred.setLayerSize(0, size, size);
                tv.setBackground(centred);
                tv.setTextColor(Color.WHITE);
            }
            // The click redraws the grid with the new selection, then hands the listener a copy of
            // month set to this day, leaving month itself on day 1, and closes the dialog.
            tv.setOnClickListener(v -> {
                selected = date;
                notifyDataSetChanged();
                Calendar c = (Calendar) month.clone();
                c.set(Calendar.DAY_OF_MONTH, day);
                if (listener != null) {
                    listener.dateSelect(date, c);
                }
                dismiss();
            });
        }
    }
}
