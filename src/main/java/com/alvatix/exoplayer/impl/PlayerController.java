package com.alvatix.exoplayer.impl;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Fits the video frame of a BasePlayerView to what its player plays: the frame follows the video's
 * size, or the ratio an AspectRatio mode forces, and is shown only while a local player draws into
 * it (player mode 1; a web player, mode 2, shows its own page).
 */
public class PlayerController implements Player.Listener {
    public static final int MODE_LOCAL = 1;
    public static final int MODE_WEB = 2;

    private final AspectRatioFrameLayout videoFrame;
    private final View playerView;
    private AspectRatio aspectRatio = AspectRatio.AR_ASPECT_FIT_PARENT;
    private float videoRatio;
    private int playerMode = MODE_LOCAL;

    public PlayerController(AspectRatioFrameLayout videoFrame, View playerView) {
        this.videoFrame = videoFrame;
        this.playerView = playerView;
    }

    public void playInLocal() {
        setPlayerMode(MODE_LOCAL);
    }

    public void setPlayerMode(int mode) {
        playerMode = mode;
        if (videoFrame != null) {
            videoFrame.setVisibility(mode == MODE_LOCAL ? View.VISIBLE : View.GONE);
        }
    }

    public int getPlayerMode() {
        return playerMode;
    }

    public void setAspectRatioMode(AspectRatio mode) {
        aspectRatio = mode;
        applyRatio();
    }

    /** The view takes touches (its controls) only while enabled. */
    public void setControlsEnabled(boolean enabled) {
        playerView.setEnabled(enabled);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            videoRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        }
        applyRatio();
    }

    private void applyRatio() {
        if (videoFrame == null) {
            return;
        }
        videoFrame.setResizeMode(aspectRatio.getResizeMode());
        float ratio = aspectRatio.getRatio() > 0 ? aspectRatio.getRatio() : videoRatio;
        if (ratio > 0) {
            videoFrame.setAspectRatio(ratio);
        }
    }
}
