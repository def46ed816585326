package com.pelvatix.library_player;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * Video view that keeps the video's aspect ratio inside its parent, turned by the rotation that
 * the stream reports. With zoom and pan enabled, two fingers zoom between 1x and MAX_SCALE and
 * one finger moves the zoomed picture, never past its edges.
 */
public class ScaleNiceTextureView extends TextureView {
    private static final float MAX_SCALE = 4f;

    private int videoWidth;
    private int videoHeight;
    private boolean zoomAndPanEnabled;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    public ScaleNiceTextureView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // Zooms about the focus point: that point of the picture stays under the fingers.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale = newScale;
                applyTransform();
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                translateX -= distanceX;
                translateY -= distanceY;
                applyTransform();
                return true;
            }
        });
    }

    public void setZoomAndPanEnabled(boolean enabled) {
        zoomAndPanEnabled = enabled;
        if (!enabled) {
            resetZoom();
        }
    }

    public void resetZoom() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        applyTransform();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turned a quarter, the view's width lies along the parent's height.
        if (getRotation() % 180 != 0) {
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // E.g. 1280x720 video in a 1080x1080 box gives 1080x607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomAndPanEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            panDetector.onTouchEvent(event);
        }
        return true;
    }

    private void applyTransform() {
        // The scaled picture must still cover the view: translation lies in [size - size*scale, 0].
        translateX = Math.max(getWidth() * (1 - scale), Math.min(0f, translateX));
        translateY = Math.max(getHeight() * (1 - scale), Math.min(0f, translateY));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        setTransform(matrix);
    }
}
