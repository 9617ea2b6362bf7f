/*
 * Custom FrameLayout that hosts video output and wires a playback object to a PlayerController.
 * Each constructor inflates the layout into itself, finds the aspect-ratio frame and builds the
 * controller around it. setPlayer then moves this view and the controller from one playback object
 * to another. Aspect ratio, player mode and local playback calls are forwarded to the frame or the
 * controller.
 */
package com.alvatix.exoplayer.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.alvatix.exoplayer.R;

import java.util.List;

import app.core.PlaybackParams;
import app.core.PlayerPanelView;

public class BasePlayerView extends FrameLayout implements PlayerPanelView, Player.Listener {

    private PlaybackParams player;
    private PlayerController playerController;
    private AspectRatioFrameLayout videoFrame;

    public BasePlayerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so a getLayoutRes override runs before the subclass's own
     * fields are initialized; the inflated layout must contain a view with id video_frame.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayoutRes(), this);
        videoFrame = findViewById(R.id.video_frame);
        playerController = new PlayerController(videoFrame, this);
    }

    /**
     * Subclasses may return another layout, provided it keeps the video_frame view that init looks
     * up.
     */
    protected @LayoutRes int getLayoutRes() {
        return R.layout.base_player_view;
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        try {
            // Exceptions raised while dispatching are logged and swallowed
            super.dispatchWindowVisibilityChanged(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup getVideoContainer() {
        return videoFrame;
    }

    public void setAspectRatio(float aspectRatio) {
        videoFrame.setAspectRatio(aspectRatio);
    }

    public void setPlayInLocal() {
        playerController.playInLocal();
    }

    public void setPlayerMode(int mode) {
        playerController.setPlayerMode(mode);
    }

    public void setAspectRatioMode(AspectRatio mode) {
        playerController.setAspectRatioMode(mode);
    }

    @Override
    public void setPlayer(@Nullable PlaybackParams newPlayer) {
        // Passing the current player does nothing, so listeners are never registered twice.
        if (player == newPlayer) {
            return;
        }
        if (player != null) {
            player.detachView(this);
            player.removeListener(this);
            player.removeListener(playerController);
            // The old player's single listener slot is cleared only when it still holds this
            // controller, so a listener set by another owner stays in place.
            if (player.getListener() != null && player.getListener() == playerController) {
                player.setListener(null);
            }
        }
        player = newPlayer;
        if (newPlayer == null) {
            return;
        }
        newPlayer.attachView(this);
        newPlayer.addListener(this);
        player.setListener(playerController);
        player.addListener(playerController);

        // Controls start enabled only when the new player is not already playing.
        playerController.setControlsEnabled(!player.isPlaying());
    }

    @Override
    public void onCues(CueGroup cueGroup) {

    }

    @Override
    public void onCues(List<Cue> cues) {

    }
}
