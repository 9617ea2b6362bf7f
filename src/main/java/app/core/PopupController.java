/*
 * Drives a floating video popup. show inflates the popup layout, wires its buttons and tap
 * gestures, attaches the service's player to the popup's player view, registers for playback
 * events and player-view changes, and posts an ongoing notification. Playback events then update
 * keep-screen-on, the play/pause button and the notification, while errors and stops tear the
 * popup down. A single tap reveals the overlay controls for three seconds, and a double tap or the
 * expand button hands the video back through closePopup. dismiss undoes the registrations made by
 * show, and both code paths share notification id 42.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.player.constant.PlaybackEvent;
import com.music.player.module.base.util.NotificationChannelHelper$Channel;
import com.music.player.module.base.widget.PopupLayout;
import com.alvatix.exoplayer.impl.BasePlayerView;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import music.download.free.muiscplayer.offline.mp3player.R;

public class PopupController implements PlaybackListener3,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        View.OnClickListener {

    /**
     * Message codes for hideHandler: FADE_IN shows the overlay controls and FADE_OUT hides them.
     */
    private final static int FADE_IN = 0;
    private final static int FADE_OUT = 1;

    /**
     * The application-wide context, used for notifications, pending intents and strings.
     */
    private Context context = MusicPlayerApplication.getContext();
    private PlaybackCallbacks playerController;

    private AppCompatImageView playPauseButton;
    private PopupLayout popupLayout;
    /**
     * The view rendering the player inside the popup. onPlayerChanged compares against it by
     * identity.
     */
    private BasePlayerView playerView;
    private View controlOverlay;
    private AppCompatImageView closeButton;
    private AppCompatImageView expandButton;

    /**
     * Created once in the constructor so that dismiss can remove the same instance it registered;
     * a second method reference is not guaranteed to equal the first.
     */
    private BasePlayerManager.PlayerViewListener playerListener;

    public PopupController(PlaybackCallbacks playerController) {
        this.playerController = playerController;
        playerListener = this::onPlayerChanged;
    }

    /**
     * When the player is moved to any view other than the popup's own, the popup has lost its
     * video and closes itself.
     */
    private void onPlayerChanged(PlayerPanelView holder) {
        if (playerView != holder) {
            dismiss();
        }
    }

    /**
     * Builds the ongoing notification. Swiping it away fires the delete action. It carries a
     * play/pause action and a close action.
     */
    private void showNotification() {
        PendingIntentFactory factory = PendingIntentFactory.INSTANCE;
        Intent intent = new Intent(ActionConstants.ACTION_DELETE);
        // All three pending intents reuse request code 0 and differ only by their action.
        PendingIntent deletePendingIntent = factory.create(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Because the notification is ongoing and not auto-cancelled, it stays until
        // cancelNotification clears id 42.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NotificationChannelHelper$Channel
                        .PLAYING_VIDEO_IN_POPUP.getChannelId(context))
                        .setSmallIcon(R.mipmap.e)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentTitle(playerController.getTitle())
                        .setContentText(context.getString(R.string.a01))
                        .setColor(ContextCompat.getColor(
                                MusicPlayerApplication.getContext(),
                                com.android.crashx.R.color.night_main_primary
                        ))
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setDeleteIntent(deletePendingIntent);
        Intent closeIntent;
        PendingIntent closePendingIntent;
        closeIntent = new Intent(ActionConstants.ACTION_CLOSE);
        closePendingIntent = factory.create(context, 0, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent playPauseIntent = factory.create(
                context, 0, new Intent(ActionConstants.ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The icon and label differ between the playing and paused states, but both fire the same
        // play/pause intent.
        if (playerController.isPlaying()) {
            builder.addAction(R.drawable.s1, context.getString(R.string.xs), playPauseIntent);
        } else {
            builder.addAction(R.drawable.sk, context.getString(R.string.y8), playPauseIntent);
        }
        builder.addAction(R.drawable.ny, context.getString(R.string.a00), closePendingIntent);

        Notification notification = builder.build();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // An IllegalArgumentException from posting is swallowed, so playback-event handling
        // continues without a notification.
        try {
            manager.notify(42, notification);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Leaves the popup by switching to mode 2 when a mode switcher exists (the video screen takes
     * the video at its place, playing or paused as it was), then clears the popup flags and hides it.
     */
    private void closePopup() {
        if (playerController.getModeSwitcher() != null) {
            playerController.getModeSwitcher().switchMode(2);
        }
        // This runs even when no mode switcher exists, so the popup still closes.
        playerController.setIsVideoPlaying(false);
        playerController.setVideoTrackEnabled(false);
        playerController.removeVideoPlayPopupIfNeed(true);
    }

    @Override
    public void onClick(View v) {
        // Routes the popup's three buttons by view id: play/pause, close and expand.
        switch (v.getId()) {
            case R.id.ag1:
                // Taps are ignored until the player is prepared.
                if (playerController.isPrepared()) {
                    if (playerController.isPlaying()) {
                        // Pausing first tells the callback it is in the foreground, passing a
                        // pause log message, then pauses as a user action. Resuming only calls
                        // play.
                        playerController.getCallback().setForeground(true, PlaybackLogMessages.VIDEO_PLAY_PAUSE_LOG);
                        playerController.pauseByUser(true);
                    } else {
                        playerController.play();
                    }
                }
                break;
            case R.id.a1t:
                // The close button stops playback entirely instead of returning the video, and it
                // logs and reports the stop under the reason popup_close.
                Logger2.logInfo("LarkPlayer/PopupManager", "stop by popup_close");
                WatchDogReporter.reportEvent(WatchDogReporter.INSTANCE, "stop", "popup_close", 0L, "stop");
                playerController.stopPlayback("popup_close");
                break;
            case R.id.a1u:
                // The expand button takes the same path as a double tap.
                closePopup();
                break;
        }
    }

    /**
     * The gesture callbacks that return false leave the event unconsumed. Only a confirmed single
     * tap and a double tap react.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // If the controls are already showing, the tap is not consumed and no new hide is queued.
        if (playPauseButton.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Shows the controls now and queues them to hide 3000 ms later. For example, a tap at t=0
        // leaves them visible until t=3s.
        hideHandler.sendEmptyMessage(FADE_IN);
        hideHandler.sendEmptyMessageDelayed(FADE_OUT, 3000);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap acts like the expand button and consumes the event.
        closePopup();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Bound to the main looper, so visibility changes run on the UI thread. It needs show to have
     * run first, because the views are assigned there.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // All four controls toggle together. Any other message code is ignored.
            switch (msg.what) {
                case FADE_IN:
                    controlOverlay.setVisibility(View.VISIBLE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.VISIBLE);
                    break;
                case FADE_OUT:
                    controlOverlay.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    expandButton.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onPlaybackEvent(PlaybackEvent event, PlaybackExceptionDetail exception) {
        AppLog.logDebug("LarkPlayer/PopupManager", "onPlayerEvent=" + event);
        // The screen is kept awake and the button is activated only while playing. Both states
        // rebuild the notification so its play/pause action matches.
        switch (event) {
            case PLAYING:
                if (popupLayout != null) {
                    popupLayout.setKeepScreenOn(true);
                }
                playPauseButton.setActivated(true);
                showNotification();
                break;
            case PAUSED:
                if (popupLayout != null) {
                    popupLayout.setKeepScreenOn(false);
                }
                playPauseButton.setActivated(false);
                showNotification();
                break;
            case ERROR:
                // On an error, the popup is torn down and playback is handed back through
                // switchToVideo(false).
                dismiss();
                playerController.switchToVideo(false);
                break;
            case STOPPED:
                // A stop delegates removal of the popup to the controller rather than calling
                // dismiss here.
                playerController.removeVideoPlayPopupIfNeed(true);
                break;
        }
    }

    /**
     * The popup does not use completion or position updates.
     */
    @Override
    public void onPlaybackEnded() {

    }

    @Override
    public void onPositionChanged(long position) {

    }

    /**
     * Notification 42 is cancelled even when no popup is showing. The remaining teardown runs only
     * after show.
     */
    public void dismiss() {
        cancelNotification();
        if (popupLayout == null) {
            return;
        }
        // Undoes show: clears the video-playing flag, stops receiving playback events, removes the
        // popup, and unregisters the player-view listener.
        playerController.setIsVideoPlaying(false);
        playerController.removePlaybackListener(this);
        if (popupLayout != null) {
            popupLayout.dismiss();
            // Clearing the layout makes a later dismiss stop right after cancelling the
            // notification.
            popupLayout = null;
        }
        playerController.getService().getPlaybackStatus().removePlayerViewListener(playerListener);

    }

    /**
     * The id must match the one used in showNotification.
     */
    private void cancelNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(42);
    }

    public void show() {
        playerController.addPlaybackListener(this);
        popupLayout = (PopupLayout) ((LayoutInflater) MusicPlayerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.p2, null);
        // These view ids are the same ones that onClick switches on.
        playPauseButton = (AppCompatImageView) popupLayout.findViewById(R.id.ag1);
        controlOverlay = popupLayout.findViewById(R.id.ag_);
        closeButton = (AppCompatImageView) popupLayout.findViewById(R.id.a1t);
        expandButton = (AppCompatImageView) popupLayout.findViewById(R.id.a1u);

        playPauseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);

        // All taps on the popup pass through this detector. Confirmed single taps toggle the
        // controls and double taps close the popup.
        GestureDetectorCompat detector = new GestureDetectorCompat(context, this);
        detector.setOnDoubleTapListener(this);
        popupLayout.setGestureDetector(detector);

        PlaybackController2 controller = playerController.getService().getPlaybackStatus();

        // 获取到PlayerView，设置Player

        playerView = (BasePlayerView) popupLayout.findViewById(R.id.a1p);
        // The popup's view is registered with the controller before the player is attached.
        // onPlayerChanged later compares against this same view.
        controller.setPlayerView(playerView);
        playerView.setPlayer(controller.getExoPlayer());

        // 注册PlayerViewListener
        controller.addPlayerViewListener(playerListener);

        // 标志位修改为true
        playerController.setIsVideoPlaying(true);

        // 按当前播放状态刷新界面
        if (!playerController.isPlaying()) {
            // Replays the current state through onPlaybackEvent so that keep-screen-on, the button
            // and the notification start out matching. Null means there is no exception.
            onPlaybackEvent(PlaybackEvent.PAUSED, null);
        } else {
            onPlaybackEvent(PlaybackEvent.PLAYING, null);
        }

        // The replayed event has already posted the notification. Because both posts use id 42,
        // this one simply updates it.
        showNotification();
    }
}
