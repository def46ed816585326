/*
 * Shows a picture that touch gestures either zoom and pan locally or turn into pan-tilt commands
 * through mediaFetch. onTouch counts the fingers that are down. Two fingers change the scale from
 * the change in their spacing. With one finger, the view shifts the pivot when zoomed in; at scale
 * 1 it passes the drag to panTiltControl, which sends at most one ptzGo code per gesture. Touch
 * handling stays off until setIsCanTouch(true), and PTZ calls are skipped while mediaFetch is
 * null.
 */
package com.pelvatix.library_core.manager.deviceControl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.pelvatix.library_core.logger.ZtLog;
import com.selvenex.ipcam.MediaFetch;

public class ScaleTextureView extends TextureView implements View.OnTouchListener {
    private static final float SCALE_MIN = 1.0f;

    public static final float SCALE_MAX = 5.0f;

    private final String TAG = "ScaleTextureView";

    private boolean isCanTouch = false;

    /**
     * Only counts of 1 and 2 are acted on in ACTION_MOVE, so a third finger pauses both pan and
     * zoom. oldDist and moveDist hold the previous and current pinch spacing.
     */
    private int point_num = 0;
    private double oldDist = 0.0;
    private double moveDist = 0.0;
    /**
     * downX/downY hold the previous finger position, used for per-move pan deltas. startX/startY
     * keep the point where the gesture began, so swipe distance is measured from there.
     */
    private double downX = 0.0;
    private double downY = 0.0;
    private float startX = 0.0f;
    private float startY = 0.0f;

    public MediaFetch mediaFetch = null;

    protected static final float FLIP_DISTANCE = 50;

    /**
     * Latch set by ptzControl and cleared on ACTION_DOWN. It is set even while mediaFetch is null,
     * so a gesture never sends a second movement command.
     */
    private boolean isPtzControl = false;

    private boolean isMoveWithPtz = true;

    public interface OnScaleChangeListener {
        void onScaleChange(float f);
    }

    private OnScaleChangeListener onScaleChangeListener;

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    private void ptzControl(int num) {
        if (!isPtzControl) {
            isPtzControl = true;
            if (mediaFetch != null) {
                mediaFetch.ptzGo(num);
            }
        }
    }

    /**
     * Notifies the listener first, then applies the same factor to both axes, which keeps the x
     * and y scales equal.
     */
    private void setScale(float scale) {
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(scale);
        }
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Moves the pivot by the finger delta and pulls it back toward the view's bounds. For example,
     * pivot (100, 20) plus (30, -40) gives (130, -20), which takes the second branch and becomes
     * (min(130, width), 0).
     */
    private void setSelfPivot(float dx, float dy) {
        float x = getPivotX() + dx;
        float y = getPivotY() + dy;
        ZtLog.getInstance().e(TAG, "setPivotX:" + x + "  setPivotY:" + y + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        if (x < 0f && y < 0f) {
            x = 0.0f;
            y = 0.0f;
        } else if (x > 0f && y < 0f) {
            x = x > getWidth() ? getWidth() : x;
            y = 0.0f;
        } else if (x < 0f && y > 0f) {
            x = 0.0f;
            y = y > getHeight() ? getHeight() : y;
        } else {
            x = x > getWidth() ? getWidth() : x;
            y = y > getHeight() ? getHeight() : y;
        }
        setPivot(x, y);
    }

    /**
     * 计算两点式的距离
     */
    private double spacing(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down, so oldDist becomes 0 when a third finger
        // lands.
        double x = 0;
        if (event.getPointerCount() == 2) {
            float x1 = event.getX(0) - event.getX(1);
            float y1 = event.getY(0) - event.getY(1);
            x = Math.sqrt(x1 * x1 + y1 * y1);
        }
        return x;
    }

    /**
     * Adds the unapplied pinch change, scaled by the view width, to the current x scale and floors
     * the result at 1. Each pinch step sets oldDist equal to moveDist, so this normally returns
     * the current scale. A NaN result, as from 0/0 on a view of width 0, also gives 1.
     */
    public float getScale() {
        double delta = moveDist - oldDist;
        float scale = (float) (getScaleX() + delta / getWidth());
        if (scale < 1.0f || Float.isNaN(scale)) {
            scale = 1.0f;
        }
        return scale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the event go to other handlers. Returning true otherwise keeps the
        // rest of the gesture's events coming to this view.
        if (!isCanTouch) {
            return false;
        }
        float scale = 1.0f;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ZtLog.getInstance().e(TAG, "Action Down");
                isPtzControl = false;
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ZtLog.getInstance().e(TAG, "Multi-touch --> down");
                oldDist = spacing(event);
                point_num++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (point_num == 1) {
                    ZtLog.getInstance().e(TAG, "Move gesture --> single finger sliding");
                    float deltaX = (float) (downX - event.getX());
                    float deltaY = (float) (downY - event.getY());
                    downX = event.getX();
                    downY = event.getY();
                    scale = getScale();
                    // At scale 1 the drag drives the camera; once zoomed in, it pans the picture
                    // instead, using the previous position minus the current one.
                    if (scale == 1.0) {
                        panTiltControl(startX, startY, event.getX(), event.getY());
                    } else {
                        setSelfPivot(deltaX, deltaY);
                    }
                } else if (point_num == 2) {//放大缩小的功能代码
                    ZtLog.getInstance().e(TAG, "Move gesture --> two-finger zoom");
                    moveDist = spacing(event);
                    double delta = moveDist - oldDist;
                    oldDist = moveDist;
                    // For example, with width 1000 and spacing growing from 200 to 300, the scale
                    // becomes 1.0 + 100/1000 = 1.1. A result at or above SCALE_MAX leaves the
                    // scale unchanged.
                    scale = (float) (getScaleX() + delta / getWidth());
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {
                        setScale(scale);
                    } else if (scale < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ZtLog.getInstance().e(TAG, "Action Up");
                point_num = 0;
                downX=0.0;
                downY=0.0;
                scale = getScale();
                if (isPtzControl) {
                    if (isMoveWithPtz) {
                        ptzStop();
                    }
                }
                // This can only send a command if none went out during the moves, because
                // ptzControl is latched.
                if (scale == 1.0) {
                    panTiltControl(startX, startY, event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                ZtLog.getInstance().e(TAG, "Multi-touch --> up");
                point_num--;
                break;
        }
        return true;
    }

    /**
     * Screen y grows downward, so y1 - y2 > 50 means the finger moved up. The checks stop at the
     * first match, so a swipe that passes 50 both vertically and horizontally counts as vertical.
     */
    public void panTiltControl(float x1, float y1, float x2, float y2) {
        if (isMoveWithPtz) {
            // 上
            if (y1 - y2 > FLIP_DISTANCE) {
                ZtLog.getInstance().e(TAG, "panTiltControl --> up");
                ptzControl(0);
                return;
            }
            // 下
            if (y2 - y1 > FLIP_DISTANCE) {
                ptzControl(1);
                ZtLog.getInstance().e(TAG, "panTiltControl --> down");
                return;
            }
            // 左
            if (x1 - x2 > FLIP_DISTANCE) {
                ptzControl(2);
                ZtLog.getInstance().e(TAG, "panTiltControl --> left");
                return;
            }
            // 右
            if (x2 - x1 > FLIP_DISTANCE) {
                ptzControl(3);
                ZtLog.getInstance().e(TAG, "panTiltControl --> right");
                return;
            }
        }
    }

    /**
     * Bypasses both the per-gesture latch and the isMoveWithPtz switch.
     */
    public void ptzControlOuter(int num) {
        if (mediaFetch != null) {
            mediaFetch.ptzGo(num);
        }
    }

    public void ptzStop() {
        if (mediaFetch != null) {
            // 6 stops the pan/tilt movement
            mediaFetch.ptzGo(6);
        }
    }

    /**
     * Leaves the pivot where it was, unlike setInitScale_Frame, which moves the pivot and does not
     * notify the listener.
     */
    public void setInitScale() {
        setScaleX(1.0f);
        setScaleY(1.0f);
        moveDist = 0.0;
        oldDist = 0.0;
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(1.0f);
        }
        ZtLog.getInstance().e(TAG, "setInitScale-->" + getWidth() / 2 + "  " + getHeight() / 2);

    }

    public void setInitScale_Frame(float x, float y) {
        setScaleX(1.0f);
        setScaleY(1.0f);
        moveDist = 0.0;
        oldDist = 0.0;
        setPivot(x, y);
        ZtLog.getInstance().e(TAG, "setInitScale_Frame --> " + x + "  " + y);
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public void setMoveWithPtz(boolean isMoveWithPtz) {
        this.isMoveWithPtz = isMoveWithPtz;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * Applies the factor without clamping it to SCALE_MIN or SCALE_MAX.
     */
    public void setScaleOuter(float num) {
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(num);
        }
        setScaleX(num);
        setScaleY(num);
        moveDist = 0.0;
        oldDist = 0.0;
    }
}
