/*
 * Draws a scrollable ruler of one day on which the play time, cursorMs, sits under the vertical
 * centre line; every x position comes from cursorMs and the zoom pxPerMs through timeToX and
 * xToTime. One-finger drags move cursorMs within the day and report it to the listener, pinches
 * change pxPerMs, and in edit mode drags move one of two range handles instead, reported as
 * seconds from the day's midnight. The player pushes its time in through setPlayCalendarDirect,
 * which also moves dayStartMs to that time's day. onDraw paints, in order, recorded spans, ticks
 * and labels, the edit range, and the centre line with a time label.
 */
package com.valrerix.kanshijie.customView.timershaft;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.valrerix.kanshijie.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间轴: a 24-hour ruler of one day that scrolls under a fixed centre line, which marks the play
 * time. Recorded spans are drawn along the bottom (events taller, in their own colours). Dragging
 * moves the play time within the day; pinching zooms. In edit mode two handles pick a range to
 * download, reported in seconds of the day.
 */
public class View_timeline extends View {

    public interface TimerShaftBarListener {
        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarDown();

        void onTimerShaftBarUp();

        void onTimerShaftBarStop(Calendar calendar);

        void onTimerShaftEdit(long startSecond, long endSecond);
    }

    /**
     * A day is taken as a fixed 24 hours from dayStartMs; the last reachable moment is one second
     * before its end.
     */
    static final long DAY_MS = 24 * 3600_000L;
    static final long EDIT_DEFAULT_MS = 5 * 60_000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final float dp;
    private int bgColor, currentTimeBgColor, currentTimeTxColor, selectTimeLineColor, timelineColor;
    private int editArrowColor, editFillColor, timelineTxColor, allDayColor, moveColor, peopleColor;
    private float currentTimeTxSize, highHeight, midHeight, lowHeight, timelineTxSize, allDayHeight, eventHeight;

    /**
     * Held by reference as given; each item is drawn, plus its sub regions when it is flagged as
     * having them.
     */
    private ArrayList<TimeLineRegionItem> mTimeShaftItems = new ArrayList<>();
    private TimerShaftBarListener listener;
    /** the play time under the centre line, and the start of its day */
    private long cursorMs, dayStartMs;
    /** pixels per millisecond; starts at one hour = 120dp */
    private float pxPerMs;
    /**
     * touching marks a user drag outside edit mode and, with followPlayer, blocks player updates;
     * moved records whether that drag shifted the cursor.
     */
    private boolean editMode, followPlayer, touching, moved;
    /**
     * Edit range ends in epoch ms inside the current day; while dragging, each handle stays at
     * least one second from the other.
     */
    private long editStartMs, editEndMs;
    /** 0 none, 1 start handle, 2 end handle */
    private int editHandle;
    private float lastX;
    private final ScaleGestureDetector scaleDetector;

    public View_timeline(Context context) {
        this(context, null);
    }

    public View_timeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View_timeline);
        bgColor = a.getColor(R.styleable.View_timeline_bgColor, Color.WHITE);
        currentTimeBgColor = a.getColor(R.styleable.View_timeline_currentTimeBgColor, Color.DKGRAY);
        currentTimeTxColor = a.getColor(R.styleable.View_timeline_currentTimeTxColor, Color.WHITE);
        currentTimeTxSize = a.getDimension(R.styleable.View_timeline_currentTimeTxSize, 12 * dp);
        selectTimeLineColor = a.getColor(R.styleable.View_timeline_selectTimeLineColor, Color.BLUE);
        timelineColor = a.getColor(R.styleable.View_timeline_timelineColor, Color.GRAY);
        editArrowColor = a.getColor(R.styleable.View_timeline_timelineEditArrowColor, Color.BLUE);
        editFillColor = a.getColor(R.styleable.View_timeline_timelineEditFillColor, 0x330000FF);
        highHeight = a.getDimension(R.styleable.View_timeline_timelineHighHeight, 16 * dp);
        midHeight = a.getDimension(R.styleable.View_timeline_timelineMidHeight, 11 * dp);
        lowHeight = a.getDimension(R.styleable.View_timeline_timelineLowHeight, 6 * dp);
        timelineTxColor = a.getColor(R.styleable.View_timeline_timelineTxColor, Color.GRAY);
        timelineTxSize = a.getDimension(R.styleable.View_timeline_timelineTxSize, 10 * dp);
        allDayHeight = a.getDimension(R.styleable.View_timeline_vedioAllDayRegionHeight, 20 * dp);
        eventHeight = a.getDimension(R.styleable.View_timeline_vedioEventRegionHeight, 28 * dp);
        allDayColor = a.getColor(R.styleable.View_timeline_vedioRegionAllDayBgColor, 0xFF8FB8FF);
        moveColor = a.getColor(R.styleable.View_timeline_vedioRegionMoveBgColor, 0xFFFFA940);
        peopleColor = a.getColor(R.styleable.View_timeline_vedioRegionPeopleBgColor, 0xFFFF5A5A);
        a.recycle();
        // Initial zoom of 120dp per hour, e.g. at density 3 that is 360px / 3,600,000ms = 0.0001
        // px per ms.
        pxPerMs = 120 * dp / 3600_000f;
        // Starts at the current time, which also fixes the day shown.
        setPlayTime(System.currentTimeMillis());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // from the whole day across the view to 10 minutes across it
                float min = Math.max(1, getWidth()) / (float) DAY_MS, max = Math.max(1, getWidth()) / 600_000f;
                // Clamps the zoom: on a 1080px wide view min is 1080 / 86,400,000 = 0.0000125
                // px/ms (the whole day fits) and max is 1080 / 600,000 = 0.0018; Math.max(1,
                // width) keeps both limits positive before layout gives a width.
                pxPerMs = Math.max(min, Math.min(max, pxPerMs * d.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.listener = listener;
    }

    /** The player drives the play time: its updates are ignored while the user holds the ruler. */
    public void setRefereshPlayTimeWithPlayer() {
        followPlayer = true;
    }

    public void setTimeShaftItems(ArrayList<TimeLineRegionItem> items) {
        // A null list becomes empty, so onDraw can iterate without a null check.
        mTimeShaftItems = items == null ? new ArrayList<>() : items;
        invalidate();
    }

    public ArrayList<TimeLineRegionItem> getmTimeShaftItems() {
        return mTimeShaftItems;
    }

    public void clear() {
        // Swaps in a new empty list rather than emptying the old one, so a list passed to
        // setTimeShaftItems keeps its items.
        mTimeShaftItems = new ArrayList<>();
        invalidate();
    }

    /** Puts the play time under the centre line at once. */
    public void setPlayCalendarDirect(Calendar calendar) {
        // Player updates are dropped while the user drags the ruler, but only once
        // setRefereshPlayTimeWithPlayer has been called. A time on another day moves the whole
        // ruler to that day.
        if (calendar == null || (followPlayer && touching)) {
            return;
        }
        setPlayTime(calendar.getTimeInMillis());
        invalidate();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        if (edit) {
            editStartMs = cursorMs;
            // The range starts at the play time and runs five minutes, cut one second before the
            // day ends; e.g. a play time of 23:58 gives 23:58 to 23:59:59. It is reported at once;
            // leaving edit mode keeps the values but stops drawing and dragging them.
            editEndMs = Math.min(cursorMs + EDIT_DEFAULT_MS, dayStartMs + DAY_MS - 1000);
            notifyEdit();
        }
        invalidate();
    }

    private void setPlayTime(long ms) {
        // Midnight is found in the default time zone, so dayStartMs is the local midnight of the
        // given moment.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        dayStartMs = c.getTimeInMillis();
        cursorMs = ms;
    }

    private Calendar cursorCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cursorMs);
        return c;
    }

    /** x of a moment (epoch ms) in the view */
    float timeToX(long ms) {
        // The play time maps to the view's centre; e.g. at 0.0001 px/ms a moment ten minutes
        // (600,000ms) later lies 60px right of centre.
        return getWidth() / 2f + (ms - cursorMs) * pxPerMs;
    }

    /** the moment (epoch ms) at x, kept inside the day */
    long xToTime(float x) {
        // Inverse of timeToX, rounded to whole milliseconds and clamped so a handle cannot leave
        // the day.
        return clampToDay(cursorMs + Math.round((x - getWidth() / 2f) / pxPerMs));
    }

    private long clampToDay(long ms) {
        return Math.max(dayStartMs, Math.min(ms, dayStartMs + DAY_MS - 1000));
    }

    private void notifyEdit() {
        if (listener != null) {
            // Whole seconds since midnight by integer division: a start 1h30m into the day reports
            // 5400.
            listener.onTimerShaftEdit((editStartMs - dayStartMs) / 1000, (editEndMs - dayStartMs) / 1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // With two fingers down or a pinch running, no drag or edit happens; lastX follows the
        // finger that will stay, pointer 1 when pointer 0 lifts, so the one-finger drag after a
        // pinch does not jump.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            lastX = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0
                    && event.getPointerCount() > 1 ? event.getX(1) : event.getX();
            return true;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                moved = false;
                if (editMode) {
                    float ds = Math.abs(x - timeToX(editStartMs)), de = Math.abs(x - timeToX(editEndMs));
                    // Picks the nearer handle if it is within 24dp, the start handle on a tie,
                    // otherwise none; e.g. 10dp from start and 30dp from end picks the start
                    // handle.
                    editHandle = Math.min(ds, de) > 24 * dp ? 0 : ds <= de ? 1 : 2;
                    return true;
                }
                touching = true;
                if (listener != null) {
                    listener.onTimerShaftBarDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (editMode) {
                    if (editHandle == 1) {
                        editStartMs = Math.min(xToTime(x), editEndMs - 1000);
                    } else if (editHandle == 2) {
                        editEndMs = Math.max(xToTime(x), editStartMs + 1000);
                    }
                    if (editHandle != 0) {
                        notifyEdit();
                        invalidate();
                    }
                    return true;
                }
                if (x != lastX) {
                    // The ruler follows the finger, so dragging right moves the play time earlier;
                    // at 0.0001 px/ms a 36px drag moves it 360,000ms, six minutes, back.
                    cursorMs = clampToDay(cursorMs - Math.round((x - lastX) / pxPerMs));
                    lastX = x;
                    moved = true;
                    if (listener != null) {
                        listener.onTimerShaftBarPosChanged(cursorCalendar());
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (editMode) {
                    editHandle = 0;
                    return true;
                }
                touching = false;
                if (listener != null) {
                    listener.onTimerShaftBarUp();
                    // Cancel ends a drag like a lift. Stop is sent only when the cursor moved, so
                    // a plain tap reports down and up but asks for no seek.
                    if (moved) {
                        listener.onTimerShaftBarStop(cursorCalendar());
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawColor(bgColor);
        // recorded spans, bottom-aligned
        for (TimeLineRegionItem item : mTimeShaftItems) {
            drawRegion(canvas, item, h);
            if (item.isHasSubRegion() && item.getSubTimeRegionList() != null) {
                for (TimeLineRegionItem sub : item.getSubTimeRegionList()) {
                    drawRegion(canvas, sub, h);
                }
            }
        }
        // ticks every 10 minutes (low), 30 minutes (mid) and hour (high, labelled)
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp);
        paint.setTextSize(timelineTxSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float hourPx = 3600_000L * pxPerMs;
        // Labels every labelEvery hours so labels stay 1.5 label widths apart; e.g. a 60px label
        // with 30px per hour gives ceil(3) = 3, one label each third hour.
        int labelEvery = Math.max(1, (int) Math.ceil(paint.measureText("00:00") * 1.5f / hourPx));
        // Ten-minute ticks are drawn only when they are at least 6dp apart.
        boolean lows = hourPx / 6 >= 6 * dp;
        for (int m = 0; m <= 24 * 60; m += 10) {
            float x = timeToX(dayStartMs + m * 60_000L);
            // Ticks up to 50dp outside the view are still drawn so a label centred just past the
            // edge shows its visible part.
            if (x < -50 * dp || x > w + 50 * dp) {
                continue;
            }
            float th = m % 60 == 0 ? highHeight : m % 30 == 0 ? midHeight : lows ? lowHeight : 0;
            if (th > 0) {
                paint.setColor(timelineColor);
                canvas.drawLine(x, 0, x, th, paint);
            }
            if (m % 60 == 0 && (m / 60) % labelEvery == 0) {
                paint.setColor(timelineTxColor);
                // Minute 1440, the day's closing tick, is labelled 24:00 rather than 00:00.
                canvas.drawText(String.format(Locale.US, "%02d:00", m / 60 % 24 == 0 && m > 0 ? 24 : m / 60), x, highHeight + timelineTxSize * 1.2f, paint);
            }
        }
        if (editMode) {
            float xs = timeToX(editStartMs), xe = timeToX(editEndMs);
            paint.setColor(editFillColor);
            canvas.drawRect(xs, 0, xe, h, paint);
            paint.setColor(editArrowColor);
            canvas.drawLine(xs, 0, xs, h, paint);
            canvas.drawLine(xe, 0, xe, h, paint);
            float s = 6 * dp;
            // A downward triangle at half height marks each handle.
            for (float hx : new float[]{xs, xe}) {
                path.reset();
                path.moveTo(hx - s, h / 2f - s);
                path.lineTo(hx + s, h / 2f - s);
                path.lineTo(hx, h / 2f);
                path.close();
                canvas.drawPath(path, paint);
            }
        }
        // centre line and the play time above it
        paint.setColor(selectTimeLineColor);
        paint.setStrokeWidth(2 * dp);
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
        paint.setTextSize(currentTimeTxSize);
        Calendar c = cursorCalendar();
        String label = String.format(Locale.US, "%02d:%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        // The time label sits in a pill below the hour labels; text alignment is still CENTER from
        // the tick labels.
        float tw = paint.measureText(label) + 8 * dp, th = currentTimeTxSize + 6 * dp, top = highHeight + timelineTxSize * 1.6f;
        rect.set(w / 2f - tw / 2f, top, w / 2f + tw / 2f, top + th);
        paint.setColor(currentTimeBgColor);
        canvas.drawRoundRect(rect, th / 2f, th / 2f, paint);
        paint.setColor(currentTimeTxColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent so the text is centred vertically in
        // the pill.
        canvas.drawText(label, w / 2f, rect.centerY() - (fm.ascent + fm.descent) / 2f, paint);
    }

    private void drawRegion(Canvas canvas, TimeLineRegionItem item, float h) {
        float l = timeToX(item.getStartTime()), r = timeToX(item.getEndTime());
        // Skips spans lying wholly outside the view.
        if (r < 0 || l > getWidth()) {
            return;
        }
        boolean event = item.getType() == 1 || item.getType() == 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.getType() == 1 ? moveColor : item.getType() == 2 ? peopleColor : allDayColor);
        // Bottom-aligned; motion and person events are taller than plain recording, and each span
        // is at least 1px wide so very short ones still show.
        canvas.drawRect(l, h - (event ? eventHeight : allDayHeight), Math.max(r, l + 1), h, paint);
    }
}
