/*
 * Drives an on-screen control overlay for the shared player. It takes its views from a
 * PlayerViewSource, shows or hides them together, keeps the title, play button and seek bar in
 * step with playback, and routes taps to play, pause, skip, seek and full-screen actions. show
 * attaches the panel by binding view listeners, registering its playback listener and the stub
 * controller with the player service, and handing over the panel view; hide undoes this. Timed
 * work runs through ControlHandler messages: 1 hides the controls after three seconds, 2 refreshes
 * progress every 500 ms, and 3 releases the seek bar after a drag.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.windowmode.FullScreenPlayer;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

public class PlaybackControlPanel implements OverlayPanel {
    /**
     * Posts the delayed messages that ControlHandler handles. Removing message 1 is how a pending
     * auto-hide is cancelled.
     */
    private ControlHandler handler;
    private Popup callback;
    private SimplePlaybackListener playbackListener;
    private TextView durationView = null;
    private TextView currentTimeView = null;
    private TextView titleView = null;
    private SeekBar progressBar = null;
    private ImageView playButton = null;
    private ImageView audioPlayButton = null;
    private ImageView videoPlayButton = null;
    private ImageView fullScreenButton = null;
    private ImageView expandButton = null;
    private ImageView lockButton = null;
    private View touchOverlay = null;
    /**
     * Extra views from the view source that are shown and hidden together with the fixed controls.
     */
    private List<View> hideableViews = null;
    private ViewStub controlsStub = null;
    private ViewStub guideStub = null;
    private PlayerPanelView panelView = null;
    private PlayerViewSource viewSource = null;
    private LazyButtonOverlay guidePopup = null;
    private StubController stubController = null;
    /**
     * Starts true so that the setControlsVisible(false) call made from the constructor really
     * hides every view, because that method only acts on a change.
     */
    private boolean controlsVisible = true;
    /**
     * Set by show and cleared by hide. Most update and toggle paths return early while it is
     * false.
     */
    private boolean attached = false;

    /**
     * Registers with the component injector obtained from the application context. It then creates
     * the handler with the no-argument Handler constructor, which binds to the calling thread's
     * Looper, so the panel must be built on a thread that has one.
     */
    public PlaybackControlPanel(PlayerViewSource viewSource, Popup callback) {
        ((PanelInjector) ComponentProvider2.get(MusicPlayerApplication.getContext())).register(this);
        handler = new ControlHandler(this);
        this.callback = callback;
        setViewSource(viewSource);
        playbackListener = createPlaybackListener();
    }

    private void pauseIfPlaying() {
        if (PlaybackProvider.isPlaying()) {
            PlaybackProvider.pause();
        }
    }

    /**
     * Clearing the tag stored under the seek bar's id lets updateProgress move the bar again after
     * a user drag.
     */
    private void resetSeekBarTag() {
        if (this.progressBar != null) {
            this.progressBar.setTag(this.progressBar.getId(), null);
        }
    }

    /**
     * Leaves full-screen mode only when the current media is not a local URI and the full-screen
     * player is active. Local media stays in full screen.
     */
    private void showFullScreenPlayer() {
        if (PlaybackProvider.getCurrentMedia() != null && !PlaybackProvider.getCurrentMedia().isLocalUri() && FullScreenPlayer.INSTANCE.isActive()) {
            FullScreenPlayer.INSTANCE.exit();
        }
    }

    /**
     * Runs when the user confirms a link. It logs the click and pauses playback if the activity
     * lacks overlay permission.
     */
    private kotlin.Unit onGuideOk(Activity activity) {
        trackGuideOkClick();
        if (!PermissionHelper.hasOverlayPermission(activity)) {
            pauseIfPlaying();
        }
        return null;
    }

    /**
     * Checked before playback starts. Returns true only when the panel is attached, the network is
     * connected, and the guide popup is absent or not due. If the popup is due, it is shown
     * instead of playing. With no network, a toast appears and the stub controller is disabled.
     * While detached, it returns false with no feedback.
     */
    private boolean ensureNetwork() {
        if (this.attached) {
            Context context = MusicPlayerApplication.getContext();
            if (NetworkUtils2.isNetworkConnected(context)) {
                if (this.guidePopup == null || !this.guidePopup.shouldShow()) {
                    return true;
                }
                this.guidePopup.show();
                return false;
            } else {
                Toast.makeText(context, R.string.cw, Toast.LENGTH_SHORT).show();
                if (this.stubController != null) {
                    this.stubController.setDisabled(true);
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Always cancels any pending auto-hide first. With toggleMode true it reschedules the hide
     * three seconds out, so each reveal of the controls restarts the countdown; then it redraws
     * the title, play state and progress.
     */
    private void refreshControls(boolean toggleMode) {
        if (this.attached) {
            this.handler.removeMessages(1);
            if (toggleMode) {
                this.handler.sendEmptyMessageDelayed(1, 3000L);
            }
            updateTitle();
            updatePlayState();
            updateProgress(PlaybackProvider.getTime());
        }
    }

    private void trackGuideOkClick() {
        new AnalyticsEvent().setEventName("Click").setAction("youtube_play_guide_popup_ok").send();
    }

    /**
     * Wires listeners when attach is true and clears them when it is false. The guide popup and
     * stub controller are created only on the first attach and are kept afterwards, so later
     * attaches reuse them.
     */
    private void bindListeners(boolean attach) {
        if (this.progressBar != null) {
            if (attach) {
                this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
                        // Updates the current-time text on every change, whether it comes from a
                        // drag or from updateProgress.
                        if (PlaybackControlPanel.this.currentTimeView != null) {
                            PlaybackControlPanel.this.currentTimeView.setText(TimeFormatter.formatTime(process));
                        }
                    }

                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // While the user drags, the auto-hide and the pending tag reset are
                        // cancelled. The tag marks the bar as held by the user so that
                        // updateProgress stops moving it.
                        PlaybackControlPanel.this.handler.removeMessages(1);
                        PlaybackControlPanel.this.handler.removeMessages(3);
                        seekBar.setTag(seekBar.getId(), true);
                    }

                    @Override // android.widget.SeekBar.OnSeekBarChangeListener
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // After release, the hide and the tag reset both fire three seconds later;
                        // until then progress updates leave the thumb where it was dropped. The
                        // seek goes to the player service when present and also to the Popup
                        // callback.
                        PlaybackControlPanel.this.handler.sendEmptyMessageDelayed(3, 3000L);
                        PlaybackControlPanel.this.handler.sendEmptyMessageDelayed(1, 3000L);
                        PlaybackController2 playback = PlaybackControlPanel.this.getPlayer();
                        if (playback != null) {
                            playback.seekTo(seekBar.getProgress());
                        }
                        if (PlaybackControlPanel.this.callback != null && seekBar != null) {
                            PlaybackControlPanel.this.callback.seekTo(seekBar.getProgress());
                        }
                    }
                });
            } else {
                this.progressBar.setOnSeekBarChangeListener(null);
            }
        }
        if (this.playButton != null) {
            if (attach) {
                this.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        PlaybackControlPanel.this.togglePlayback();
                    }
                });
            } else {
                this.playButton.setOnClickListener(null);
            }
        }
        if (this.fullScreenButton != null) {
            if (attach) {
                this.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        FullScreenPlayer.INSTANCE.exit();
                    }
                });
            } else {
                this.fullScreenButton.setOnClickListener(null);
            }
        }
        if (this.expandButton != null) {
            if (attach) {
                this.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PlaybackProvider.getCurrentMedia() != null) {
                            MediaWrapper mediaWrapper = PlaybackProvider.getCurrentMedia();
                            MediaPlayLogger.INSTANCE.reportSimple("click_full_screen", mediaWrapper.getCategory(), mediaWrapper);
                        }
                        FullScreenPlayer.INSTANCE.enter();
                    }
                });
            } else {
                this.expandButton.setOnClickListener(null);
            }
        }
        if (this.lockButton != null) {
            if (attach) {
                this.lockButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                    }
                });
            } else {
                this.lockButton.setOnClickListener(null);
            }
        }
        if (this.audioPlayButton != null) {
            if (attach) {
                this.audioPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // Skips to the next item; updatePlayState shows this button only while
                        // hasNext2 is true. The button below mirrors it with previous and
                        // hasPrevious2.
                        PlaybackProvider.next("audio_player_click", true);
                        PlaybackControlPanel.this.showFullScreenPlayer();
                    }
                });
            } else {
                this.audioPlayButton.setOnClickListener(null);
            }
        }
        if (this.videoPlayButton != null) {
            if (attach) {
                this.videoPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        PlaybackProvider.previous("audio_player_click", true);
                        PlaybackControlPanel.this.showFullScreenPlayer();
                    }
                });
            } else {
                this.videoPlayButton.setOnClickListener(null);
            }
        }
        if (this.touchOverlay != null) {
            if (attach) {
                // A single tap toggles the controls and a double tap toggles playback; the helper
                // is given a 200 ms window. On detach only the click listener is cleared.
                DoubleClickHelper.DoubleClickListener doubleClickListener = new DoubleClickHelper.DoubleClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlaybackControlPanel.this.setControlsVisible(!PlaybackControlPanel.this.controlsVisible);
                    }

                    @Override
                    public void onDoubleClick(View v) {
                        PlaybackControlPanel.this.togglePlayback();
                    }
                };
                DoubleClickHelper.setOnDoubleClickListener(this.touchOverlay, doubleClickListener, 200L);
            } else {
                this.touchOverlay.setOnClickListener(null);
            }
        }
        if (this.guideStub != null && this.guidePopup == null && attach) {
            // Created hidden; its action button toggles playback, which hides the popup again.
            this.guidePopup = new LazyButtonOverlay(this.guideStub);
            this.guidePopup.hide();
            this.guidePopup.setListener(new LazyButtonOverlay.ActionListener() {
                @Override
                public void onAction() {
                    PlaybackControlPanel.this.togglePlayback();
                }
            });
        }
        if (this.controlsStub != null && this.stubController == null && attach) {
            this.stubController = new StubController(this.controlsStub);
            this.stubController.reset();
            // Both a tap and a long press on the stub controls toggle playback and report
            // togglePlayback's result.
            this.stubController.setListener(new StubController.StubListener() {
                @Override
                public boolean onTap() {
                    return PlaybackControlPanel.this.togglePlayback();
                }

                @Override
                public boolean onLongPress() {
                    return PlaybackControlPanel.this.togglePlayback();
                }
            });
        }
    }

    /**
     * Holds the panel weakly so that pending delayed messages do not keep a discarded panel alive.
     * Messages that arrive after the panel has been collected are dropped.
     */
    public static class ControlHandler extends Handler {
        private final WeakReference<PlaybackControlPanel> panelRef;

        private ControlHandler(PlaybackControlPanel panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            PlaybackControlPanel panel = this.panelRef.get();
            if (panel == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    panel.setControlsVisible(false);
                    return;
                case 2:
                    panel.updateProgressIfPlaying();
                    return;
                case 3:
                    panel.resetSeekBarTag();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Feeds player events back into the views. Progress, timeline and position changes refresh the
     * seek bar. Every playback state except 4 also refreshes the title and the play button.
     */
    private SimplePlaybackListener createPlaybackListener() {
        return new SimplePlaybackListener() {
            @Override
            public void onProgress(long position) {
                PlaybackControlPanel.this.updateProgress(position);
            }

            @Override
            public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
                PlaybackControlPanel.this.updateProgress(PlaybackProvider.getTime());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                PlaybackControlPanel.this.updateProgress(PlaybackProvider.getTime());
            }

            @Override
            public void onPlaybackState(int state) {
                if (state != 4) {
                    PlaybackControlPanel.this.updateTitle();
                    PlaybackControlPanel.this.updatePlayState();
                    PlaybackControlPanel.this.updateProgress(PlaybackProvider.getTime());
                }
            }

            @Override
            public void onCommand(String command, String target) {
                // The hash check only narrows the choice and equals confirms it, so only an exact
                // "link" opens the target and only an exact "video" toggles the controls. Any
                // other command does nothing. command must be non-null.
                char c = 65535;
                int hashCode = command.hashCode();
                if (hashCode != 3321850) {
                    if (hashCode == 112202875 && command.equals("video")) {
                        c = 1;
                    }
                } else if (command.equals("link")) {
                    c = 0;
                }
                if (c == 0) {
                    PlaybackControlPanel.this.openLink(target);
                } else if (c != 1) {
                } else {
                    PlaybackControlPanel.this.setControlsVisible(!PlaybackControlPanel.this.controlsVisible);
                }
            }
        };
    }

    /**
     * Re-reads every view from the source and then hides them all. A null source keeps the views
     * already held and still hides them. Listeners are not rebound here; bindListeners does that
     * when show is called.
     */
    public void setViewSource(PlayerViewSource viewSource) {
        if (this.viewSource != viewSource) {
            this.viewSource = viewSource;
        }
        if (viewSource != null) {
            this.durationView = viewSource.getDurationView();
            this.currentTimeView = viewSource.getCurrentTimeView();
            this.titleView = viewSource.getTitleView();
            this.progressBar = viewSource.getProgressBar();
            this.playButton = viewSource.getPlayButton();
            this.audioPlayButton = viewSource.getAudioPlayButton();
            this.videoPlayButton = viewSource.getVideoPlayButton();
            this.fullScreenButton = viewSource.getFullScreenButton();
            this.expandButton = viewSource.getExpandButton();
            this.lockButton = viewSource.getLockButton();
            this.touchOverlay = viewSource.getTouchOverlay();
            this.hideableViews = viewSource.getHideableViews();
            this.guideStub = viewSource.getGuideStub();
            this.controlsStub = viewSource.getControlsStub();
            this.panelView = viewSource.getPanelView();
        }
        setControlsVisible(false);
    }

    private PlaybackController2 getPlayer() {
        return PlaybackProvider.getService();
    }

    /**
     * Returns the current media only when it is a local URI, and null otherwise.
     */
    private MediaWrapper getPlayableMedia() {
        MediaWrapper playable;
        MediaWrapper current = PlaybackProvider.getCurrentMedia();
        if (current == null || !current.isLocalUri()) {
            playable = null;
        } else {
            playable = current;
        }
        return playable;
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Acts only on a real change, so repeated calls with the same value skip both the view updates
     * and the timer reset. setVisible skips null views.
     */
    private void setControlsVisible(boolean visible) {
        if (this.controlsVisible != visible) {
            this.controlsVisible = visible;
            setVisible(this.durationView, visible);
            setVisible(this.currentTimeView, visible);
            setVisible(this.titleView, visible);
            setVisible(this.progressBar, visible);
            setVisible(this.playButton, visible);
            setVisible(this.audioPlayButton, visible);
            setVisible(this.videoPlayButton, visible);
            setVisible(this.fullScreenButton, visible);
            setVisible(this.expandButton, visible);
            setVisible(this.lockButton, visible);
            if (this.hideableViews != null) {
                for (View extra : this.hideableViews) {
                    setVisible(extra, visible);
                }
            }
            refreshControls(visible);
        }
    }

    private void updateTitle() {
        if (this.titleView != null) {
            MediaWrapper mediaWrapper = PlaybackProvider.getCurrentMedia();
            this.titleView.setText(mediaWrapper == null ? null : mediaWrapper.getBaseName());
        }
    }

    private void trackGuideExposure() {
        new AnalyticsEvent().setEventName("Exposure").setAction("youtube_play_guide_popup").send();
    }

    /**
     * A missing target, or one that is not an http or https URL, falls back to the URI string of
     * the current local media; if the target is still empty, nothing happens. The exposure is
     * logged only when openLinkWithConfirm returns true for the top activity.
     */
    private void openLink(String target) {
        if (TextUtils.isEmpty(target) || !URLUtil.isNetworkUrl(target)) {
            MediaWrapper mediaWrapper = getPlayableMedia();
            if (mediaWrapper != null) {
                target = mediaWrapper.getLocalUriString();
            }
        }
        if (!TextUtils.isEmpty(target)) {
            final Activity activity = ActivityTracker2.getTopActivity();
            if (activity != null && ExternalLinkKt.openLinkWithConfirm(activity, target, () -> onGuideOk(activity))) {
                trackGuideExposure();
            }
        }
    }

    private void updatePlayState() {
        // Picks one icon while playing and the other otherwise. The next and previous buttons are
        // shown only when those moves are available.
        if (this.attached && this.controlsVisible) {
            if (this.playButton != null) {
                this.playButton.setImageResource(PlaybackProvider.isPlaying() ? R.drawable.fn : R.drawable.fo);
            }
            setVisible(this.audioPlayButton, PlaybackProvider.hasNext2());
            setVisible(this.videoPlayButton, PlaybackProvider.hasPrevious2());
        }
    }

    private void updateProgress(long position) {
        PlaybackController2 playback = getPlayer();
        // Needs the bar, attachment, visible controls and a player service. The duration is cast
        // to int for the bar's maximum, and the buffered position becomes the secondary progress;
        // for example, a duration of 180000 with 90000 buffered fills the secondary track halfway.
        // The main progress moves only while no drag tag is set.
        if (this.progressBar != null && this.attached && this.controlsVisible && playback != null) {
            if (this.durationView != null) {
                String durationText = TimeFormatter.formatTime(playback.getDuration());
                this.durationView.setText(durationText);
            }
            if (this.progressBar != null) {
                this.progressBar.setEnabled(true);
                this.progressBar.setMax((int) playback.getDuration());
                if (playback.getExoPlayer() != null) {
                    long bufferedPosition = playback.getExoPlayer().getBufferedPosition();
                    this.progressBar.setSecondaryProgress((int) bufferedPosition);
                }
                if (this.progressBar.getTag(this.progressBar.getId()) == null) {
                    this.progressBar.setProgress((int) position);
                }
            }
            // Message 2 calls updateProgressIfPlaying, which comes back here, so the refresh
            // repeats every 500 ms until playback stops, the controls are hidden or the panel
            // detaches.
            this.handler.sendEmptyMessageDelayed(2, 500L);
        }
    }

    private void updateProgressIfPlaying() {
        PlaybackController2 playback = getPlayer();
        if (this.progressBar != null && playback != null && this.controlsVisible && playback.isPlaying()) {
            updateProgress(playback.getCurrentPosition());
        }
    }

    @Override
    public boolean show() {
        PlaybackController2 playback = getPlayer();
        // Fails when there is no player service or the panel is already attached, so repeated
        // calls do not register the listeners twice.
        if (playback == null || this.attached) {
            return false;
        }
        if (this.panelView instanceof View) {
            ((View) this.panelView).setVisibility(View.VISIBLE);
        }
        bindListeners(true);
        playback.addListener(this.playbackListener);
        playback.addListener(this.stubController);
        playback.setPlayerView(this.panelView);
        this.attached = true;
        return true;
    }

    @Override
    public void hide() {
        PlaybackController2 playback = getPlayer();
        if (playback == null || !this.attached) {
            return;
        }
        if (this.panelView instanceof View) {
            ((View) this.panelView).setVisibility(View.GONE);
        }
        if (this.guidePopup != null) {
            this.guidePopup.hide();
        }
        if (this.stubController != null) {
            this.stubController.reset();
        }
        // Runs while attached is still true, so refreshControls can cancel a pending auto-hide
        // before the listeners are removed and the flag is cleared.
        setControlsVisible(false);
        bindListeners(false);
        playback.removeListener(this.playbackListener);
        playback.removeListener(this.stubController);
        this.attached = false;
    }

    @Override
    public boolean togglePlayback() {
        // The guide popup is hidden first, even when the panel is detached.
        if (this.guidePopup != null) {
            this.guidePopup.hide();
        }
        if (!this.attached) {
            return false;
        }
        // Pauses when playing, and otherwise plays only if ensureNetwork passes. Returns true
        // whenever attached, even when the network check blocked playback.
        if (PlaybackProvider.isPlaying()) {
            PlaybackProvider.setPaused(true);
        } else if (ensureNetwork()) {
            PlaybackProvider.play2();
        }
        return true;
    }
}
