package com.alvatix.exoplayer.impl;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * How the video frame is fitted into the player view: the resize mode of the frame's
 * AspectRatioFrameLayout and the ratio forced on it (0 keeps the video's own ratio).
 */
public enum AspectRatio {
    AR_ASPECT_FIT_PARENT(AspectRatioFrameLayout.RESIZE_MODE_FIT, 0f),
    AR_ASPECT_FILL_PARENT(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, 0f),
    AR_16_9_FIT_PARENT(AspectRatioFrameLayout.RESIZE_MODE_FIT, 16f / 9f),
    AR_4_3_FIT_PARENT(AspectRatioFrameLayout.RESIZE_MODE_FIT, 4f / 3f);

    private final int resizeMode;
    private final float ratio;

    AspectRatio(int resizeMode, float ratio) {
        this.resizeMode = resizeMode;
        this.ratio = ratio;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** The width:height ratio to force, or 0 to use the video's. */
    public float getRatio() {
        return ratio;
    }

    /** The ratio the frame should take for a video of this width:height ratio. */
    public float resolve(float videoRatio) {
        return ratio > 0 ? ratio : videoRatio;
    }
}
