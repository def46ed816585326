/* Stand-in for Android-PickerView's WheelView (not served by any registry): a small replacement over Android's own views, written from this app's calls. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items: five rows show, the middle one is the current item. Dragging turns
 * it; on release it settles on the nearest item and tells the listener. Cyclic wheels wrap.
 */
public class WheelView extends View {

    /**
     * The wheel always shows five rows here; Android-PickerView's WheelView lets the visible count
     * be set.
     */
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int current;
    /** drag offset in pixels, positive when the wheel is pulled down */
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        current = clampIndex(index);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** index i on the wheel: wrapped when cyclic, else -1 past either end */
    private int wrap(int i) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        if (cyclic) {
            return ((i % n) + n) % n;
        }
        return i < 0 || i >= n ? -1 : i;
    }

    private int clampIndex(int i) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? wrap(i) : Math.max(0, Math.min(n - 1, i));
    }

    private float rowHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int row = (int) ((fm.descent - fm.ascent) * 2);
        setMeasuredDimension(resolveSize((int) paint.measureText("0000") * 2, widthMeasureSpec), resolveSize(row * VISIBLE, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), cy = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int shift = Math.round(offset / row);
        float rest = offset - shift * row;
        for (int k = -VISIBLE / 2 - 1; k <= VISIBLE / 2 + 1; k++) {
            int idx = wrap(current - shift + k);
            if (idx < 0) {
                continue;
            }
            float y = cy + k * row + rest;
            paint.setColor(k == 0 && Math.abs(rest) < row / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(idx)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, paint);
        canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    // keep the first and last items from leaving the middle row
                    offset = Math.max(-(count() - 1 - current) * rowHeight(), Math.min(current * rowHeight(), offset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release settles on the nearest item at once; Android-PickerView's WheelView
                // instead flings and scrolls smoothly to the item before telling the listener.
                current = clampIndex(current - Math.round(offset / rowHeight()));
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(current);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
