package com.selvenex.ipcam;

import android.graphics.RectF;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;

/**
 * Stand-in for the device media SDK's split-view settings (no device exists here): one channel
 * shown in up to two views, each with the part of the picture (fractions 0..1) it shows.
 */
public class MultiViewParams {
    public int mChannelID;
    public RectF mRect1;
    public RectF mRect2;
    public ScaleTextureView mView1;
    public ScaleTextureView mView2;
}
