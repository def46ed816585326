/*
 * Builds two dialog classes on a bare activity and drives their views directly. The action sheet's
 * rows and cancel button report to its list listener. The calendar reports a picked day and a
 * month change to its date listener.
 */
package com.valrerix.kanshijie.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {

    /**
     * A plain started activity is enough to host the dialogs' views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sheetRowsAreNumberedFromOneWithTheTitleCountedAndCancelTellsTheListListener() {
        List<String> seen = new ArrayList<>();
        HyDialog_AlterSheet sheet = new HyDialog_AlterSheet(activity, HyDialog_AlterSheet.DialogType.Sheet)
                .addSheetItem(true, "title", 0, 0, false, null)
                .addSheetItems(false, new String[]{"a", "b"}, "b", 1, 2, (item, position, isCancel) -> seen.add(item + position + isCancel));
        // Only the text rows are collected, skipping any other views the sheet puts between them.
        LinearLayout rows = sheet.view.findViewById(R.id.ll_sheet_content);
        List<AppCompatTextView> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof AppCompatTextView) {
                texts.add((AppCompatTextView) rows.getChildAt(i));
            }
        }
        // texts index 2 is b's row; its text colour is 1, the value given right after "b".
        assertEquals(1, texts.get(2).getCurrentTextColor());
        // Clicking a, at index 1 after the title, reports position 2: positions start at 1, and
        // the title holds 1.
        texts.get(1).performClick();
        sheet.view.findViewById(R.id.tv_sheet_cancel).performClick();
        // Cancel reports the cancel text, position 0 and isCancel true through the same listener.
        assertEquals(List.of("a2false", activity.getString(R.string.cancel) + "0true"), seen);
    }

    @Test
    public void calendarPicksADayOfTheShownMonthAndCountsMonthsFromOne() {
        List<String> seen = new ArrayList<>();
        HyDialog_Calender calender = new HyDialog_Calender(activity).setDate("2025-03-03")
                .setOnDateSelectListener(new HyDialog_Calender.dateSelectListener() {
                    public void dateSelect(String date, Calendar day) { seen.add(date + "/" + day.get(Calendar.DAY_OF_MONTH)); }
                    public void dateChange(int year, int month) { seen.add(year + "-" + month); }
                });
        RecyclerView days = calender.view.findViewById(R.id.clv_calendar);
        // Measuring and laying out the grid makes the RecyclerView bind view holders; without
        // this, findViewHolderForAdapterPosition would find none.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 700, 2000);
        // 7 weekday names, then the blanks before the 1st (1 March 2025 is a Saturday)
        Calendar first = Calendar.getInstance();
        first.set(2025, Calendar.MARCH, 1);
        // Counts blanks from the locale's first weekday: Saturday is 7, so a Sunday start gives (7
        // − 1 + 7) % 7 = 6 and a Monday start gives 5.
        int lead = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        // After the 7 names and the blanks, adding 14 skips days 1 to 14 and lands on the 15th.
        days.findViewHolderForAdapterPosition(7 + lead + 14).itemView.performClick();
        // The right arrow moves to April, reported as month 4: months count from one, whereas
        // Calendar.MARCH is 2.
        calender.view.findViewById(R.id.right).performClick();
        assertEquals(List.of("2025-03-15/15", "2025-4"), seen);
    }
}
