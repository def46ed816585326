/*
 * Robolectric tests of the timeline ruler view and of TimeAxisUtil's record lookup. Each view test
 * lays the view out 1000 px wide and sets the play time to noon, so noon sits on the 500 px centre
 * line. The width of an hour in pixels is measured through timeToX rather than assumed. Touch
 * events go straight to onTouchEvent, and a listener records what the view reports on release and
 * in edit mode.
 */
package com.valrerix.kanshijie.customView.timershaft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class View_timelineTest {

    private static final long HOUR = 3600_000L;

    /**
     * Builds a Calendar on one fixed day in the default time zone with seconds and milliseconds
     * zeroed, so values from separate calls compare equal; Calendar.getInstance alone would carry
     * the current seconds.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2025, Calendar.MARCH, 10, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Sends one single-pointer event at x, with y 10 inside the 100 px high view, and recycles it
     * once the view has handled it.
     */
    private static void touch(View_timeline v, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 10, 0);
        v.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void timeMapsToPositionAroundTheCentreLineAndDragMovesThePlayTime() {
        View_timeline v = new View_timeline(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 1000, 100);
        v.setPlayCalendarDirect(at(12, 0));
        long noon = at(12, 0).getTimeInMillis();
        assertEquals(500f, v.timeToX(noon), 0.01f);
        // One hour's width in pixels at the view's default scale; every later position is scaled
        // by it.
        float hourPx = v.timeToX(noon + HOUR) - 500f;
        assertTrue(hourPx > 0);
        assertEquals(500f - hourPx, v.timeToX(noon - HOUR), 0.01f);
        assertEquals(noon + HOUR, v.xToTime(500f + hourPx));
        // positions before midnight stay at the day's start
        assertEquals(at(0, 0).getTimeInMillis(), v.xToTime(500f - 13 * hourPx));

        // One-element arrays let the anonymous listener store what it receives, since it can only
        // capture effectively final locals.
        Calendar[] stop = new Calendar[1];
        long[] edit = new long[2];
        v.setTimerShaftLayoutListener(new View_timeline.TimerShaftBarListener() {
            public void onTimerShaftBarPosChanged(Calendar c) { }
            public void onTimerShaftBarDown() { }
            public void onTimerShaftBarUp() { }
            public void onTimerShaftBarStop(Calendar c) { stop[0] = c; }
            public void onTimerShaftEdit(long s, long e) { edit[0] = s; edit[1] = e; }
        });
        // dragging the ruler left by half an hour moves the play time half an hour later
        touch(v, MotionEvent.ACTION_DOWN, 500);
        touch(v, MotionEvent.ACTION_MOVE, 500 - hourPx / 2);
        touch(v, MotionEvent.ACTION_UP, 500 - hourPx / 2);
        // Release reports the new play time: dragging half an hour's pixels from 500 px gives
        // 12:00 plus 30 minutes.
        assertEquals(at(12, 30).getTimeInMillis(), stop[0].getTimeInMillis());

        // edit mode reports the range in seconds of the day, from the play time
        v.setEditMode(true);
        // With the play time at 12:30, the range starts at 12 * 3600 + 1800 = 45000 seconds and
        // ends 300 seconds later, at 45300.
        assertEquals(12 * 3600 + 1800, edit[0]);
        assertEquals(12 * 3600 + 1800 + 300, edit[1]);
    }

    @Test
    public void liftingTheFirstOfTwoFingersLetsTheOtherDragFromWhereItIs() {
        View_timeline v = new View_timeline(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 1000, 100);
        v.setPlayCalendarDirect(at(12, 0));
        float hourPx = v.timeToX(at(13, 0).getTimeInMillis()) - 500f;
        Calendar[] stop = new Calendar[1];
        v.setTimerShaftLayoutListener(new View_timeline.TimerShaftBarListener() {
            public void onTimerShaftBarPosChanged(Calendar c) { }
            public void onTimerShaftBarDown() { }
            public void onTimerShaftBarUp() { }
            public void onTimerShaftBarStop(Calendar c) { stop[0] = c; }
            public void onTimerShaftEdit(long s, long e) { }
        });
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 300;
        coords[1].x = 700;
        touch(v, MotionEvent.ACTION_DOWN, 300);
        // POINTER_DOWN with index 1 in the pointer-index bits puts the second finger down at 700;
        // POINTER_UP with no index bits lifts pointer index 0, the first finger at 300.
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_POINTER_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            v.onTouchEvent(e);
            e.recycle();
        }
        // the finger left on the ruler, at 700, drags it left by half an hour
        touch(v, MotionEvent.ACTION_MOVE, 700 - hourPx / 2);
        touch(v, MotionEvent.ACTION_UP, 700 - hourPx / 2);
        // The play time moves by half an hour only if the drag is measured from 700, where the
        // remaining finger is, not from 300, where the gesture began.
        assertEquals(at(12, 30).getTimeInMillis(), stop[0].getTimeInMillis());
    }

    @Test
    public void axisFindsTheRecordHoldingATimeOrTheNearestOne() {
        long base = at(10, 0).getTimeInMillis();
        ArrayList<TimeLineRegionItem> items = new ArrayList<>(Arrays.asList(
                new TimeLineRegionItem(base, base + HOUR, 10),
                new TimeLineRegionItem(base + 2 * HOUR, base + 3 * HOUR, 10)));
        // Against records from 10:00 to 11:00 and from 12:00 to 13:00, 12:30 lies in the second
        // record, 11:20 in the gap and 14:00 after both.
        Calendar inSecond = at(12, 30), inGap = at(11, 20), afterAll = at(14, 0);
        assertTrue(TimeAxisUtil.isInVideoArea(items, inSecond));
        assertFalse(TimeAxisUtil.isInCloudVideoArea(items, inGap));
        assertEquals(1, TimeAxisUtil.getBeforeNearPosition(items, inSecond));
        assertEquals(1, TimeAxisUtil.getNearPosition(items, inSecond));
        assertEquals(0, TimeAxisUtil.getNearPosition(items, inGap));
        // In the gap, getNearPosition gives the earlier record, index 0, while
        // getAfterNearPosition and getBeforeNearPosition_new both give the later one, index 1.
        assertEquals(1, TimeAxisUtil.getAfterNearPosition(items, inGap));
        assertEquals(1, TimeAxisUtil.getBeforeNearPosition_new(items, inGap));
        // Past the last record, getAfterNearPosition returns the list size, one past the last
        // index, and getBeforeNearPosition_new returns -1.
        assertEquals(items.size(), TimeAxisUtil.getAfterNearPosition(items, afterAll));
        assertEquals(-1, TimeAxisUtil.getBeforeNearPosition_new(items, afterAll));
    }
}
