/*
 * Keeps an Android MediaSession in step with the player: it creates the session on start,
 * publishes metadata and playback state, and turns media buttons and transport controls into calls
 * on the playback callbacks. Metadata updates go through metadataTask, a timer on the main looper.
 * scheduleMetadataUpdate decides whether that task runs at once, waits for cover art through
 * loadCoverThenUpdate, or is cancelled. Play and pause requests are held for 600 ms in
 * MediaSessionCallback so that repeated presses become skips.
 */
package com.music.player.feature.player.handler;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.player.constant.PlaybackEvent;
import com.music.player.feature.player.handler.notification.NotificationBitmapCover;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.receiver.RemoteControlClientReceiver;

import java.util.ArrayList;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.NotNull;

import app.core.EnterExitTimer;
import app.core.Logger2;
import app.core.SessionTracker;
import app.core.PlaybackLogMessages;
import app.core.AppLog;
import app.core.PendingIntentFactory;
import app.core.MediaUtils;
import app.core.SessionListener;
import app.core.AudioFocusManager;
import app.core.PermissionHelper;
import app.core.ActivityTracker2;
import app.core.ServiceBase;
import app.core.PlaybackCallbacks;
import app.core.Supplier4;
import app.core.WatchDogReporter;
import app.core.HeadsetNotifier;

public class PlaybackMediaSessionHandler extends ServiceBase {

	/**
	 * The action a pending play/pause press runs when its 600 ms delay ends.
	 */
	private enum MediaButtonAction {
		PLAY,
		PAUSE,
		NEXT,
		PREVIOUS
	}

	public MediaSessionCompat mediaSession;
	/**
	 * The last builder the metadata task published; updateTitle edits and republishes it, and does
	 * nothing until the task has run with a live session.
	 */
	private MediaMetadataCompat.Builder metadataBuilder = null;
	public PlaybackStateCompat.Builder stateBuilder;
	public SessionListener sessionListener;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The media seen by the last metadata run, compared by reference to detect a track change.
	 */
	private MediaWrapper lastWrapper = null;
	/**
	 * The play state at the last metadata run; scheduleMetadataUpdate reruns the task when it
	 * differs from the current state.
	 */
	private boolean wasPlaying = false;
	/**
	 * 缓存loading task, 限制频繁调用
	 */
	public EnterExitTimer metadataTask = new EnterExitTimer(
			null, 500L, new Runnable() {
		@Override
		public void run() {
			// Returns early once isReady() is true, so no session is created or updated after
			// that.
			if (PlaybackMediaSessionHandler.this.isReady()) {
				return;
			}
			MediaWrapper wrapper = getCallbacks().getPlayingMedia();
			// Recreates the session if it is missing, for example after releaseSession.
			ensureSession();

			MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
			if (wrapper != null) {
				String displayName = null;

				// True when no media has been seen yet or the playing media is a different
				// instance; equal but distinct objects count as a change.
				boolean isTrackChanged =
						!(lastWrapper != null && wrapper == lastWrapper);

				lastWrapper = wrapper;

				wasPlaying = getCallbacks().isPlaying();
				// Uses the placeholder path as the title and falls back to the base name when it
				// is null.
				displayName = wrapper.getPlaceholderPath();
				if (displayName == null) {
					displayName = wrapper.getBaseName();
				}

				final MediaMetadataCompat oldMetadata = getMetadata2();

				// When the session already shows this title, the old metadata is copied so that
				// keys not set below, such as album art, are kept; a recycled art bitmap is
				// removed because it can no longer be used.
				if (oldMetadata != null) {
					String title = oldMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
					if (title != null && title.equals(displayName)) {
						metadataBuilder = new MediaMetadataCompat.Builder(oldMetadata);
						Bitmap bitmap = oldMetadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
						if (bitmap != null && bitmap.isRecycled()) {
							metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
						}
					}
				}
				// Example: a 180000 ms track is published as 179999 on the first run for a new
				// track and as 180000 on later runs for the same instance; zero or negative
				// durations are left as they are.
				long final_duration = getCallbacks().getDuration();
				if (isTrackChanged && final_duration > 0) {
					final_duration -= 1;
				}

				metadataBuilder
						.putString(MediaMetadataCompat.METADATA_KEY_TITLE, displayName)
						.putString(MediaMetadataCompat.METADATA_KEY_GENRE,
								MediaUtils.getGenreName(PlaybackMediaSessionHandler.this.getContext(), wrapper))
						.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER,
								wrapper.getTrackNumber())
						.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
								wrapper.getArtistForDisplay())
						.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, wrapper.getDisplayArtist())
						.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, wrapper.getAlbumForDisplay())
						.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, final_duration);
			} else {
				// With nothing playing, the title is the app name and the artist is a string
				// resource.
				metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE,
						MusicPlayerApplication.getContext().getString(com.android.crashx.R.string.app_name))
						.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
								MusicPlayerApplication.getContext().getString(R.string.ye));
			}
			// The builder is kept and published only when a session exists, but the listener is
			// notified either way.
			if (mediaSession != null) {
				PlaybackMediaSessionHandler.this.metadataBuilder = metadataBuilder;
				mediaSession.setMetadata(metadataBuilder.build());
			}
			if (PlaybackMediaSessionHandler.this.sessionListener != null) {
				PlaybackMediaSessionHandler.this.sessionListener.onMetadataUpdated();
			}
		}
	}, Looper.getMainLooper()
	);

	public PlaybackMediaSessionHandler(PlaybackCallbacks delegate,
	                                   Supplier4 serviceI, SessionListener sessionListener) {
		super(delegate, serviceI);
		this.sessionListener = sessionListener;
	}

	/**
	 * Used to attach a button receiver to the Media Session
	 *
	 * @param buttonReceiverIntent is the PendingIntent for the broadcast receiver that should
	 *                             be started by the Media Session.
	 */
	private void setButtonReceiver(PendingIntent buttonReceiverIntent) {
		if (mediaSession != null) {
			mediaSession.setMediaButtonReceiver(buttonReceiverIntent);
		}
	}

	/**
	 * Gathers the media plus the next and current items for cover loading. A cached cover runs the
	 * task at once; otherwise a pending run is cancelled and the task runs only when the loaded
	 * cover is for this same instance.
	 */
	private void loadCoverThenUpdate(@NotNull MediaWrapper media, EnterExitTimer metadataTask) {
		List<MediaWrapper> medias = new ArrayList<MediaWrapper>();
		medias.add(media);
		MediaWrapper nextMedia = getCallbacks().getNextMedia();
		if (nextMedia != null) {
			medias.add(nextMedia);
		}
		MediaWrapper currentMedia = getCallbacks().getCurrentMedia();
		if (currentMedia != null) {
			medias.add(currentMedia);
		}
		if (NotificationBitmapCover.Companion.getInstance().isCached(media)) {
			metadataTask.scheduleExit(0L, true);
		} else {
			metadataTask.cancel();
			NotificationBitmapCover.Companion.getInstance().loadCovers(medias, (updated) -> {
				if (updated == media) {
					metadataTask.scheduleExit(0L, true);
				}
				return null;
			});
		}
	}

	/**
	 * Drops pending main-thread work, including a deferred media-button action. It also nulls the
	 * task so scheduleMetadataUpdate returns early afterwards; the session itself is left to
	 * releaseSession.
	 */
	@Override
	protected void onRelease() {
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		sessionListener = null;
		metadataTask.cancel();
		metadataTask = null;
	}

	/**
	 * Does nothing when a session exists. Otherwise it creates one, requests audio focus and sends
	 * media button broadcasts to RemoteControlClientReceiver; if creation failed,
	 * setButtonReceiver skips the last step.
	 */
	public void initialize() {
		if (mediaSession == null) {
			ensureSession();

			getCallbacks().changeAudioFocus(true);

			AppLog.logDebug("MediaSessionHandler", "onCreate.setMediaButtonReceiver");

			// Set up MediaButtonReceiver PendingIntent to interact with Media Session
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.setClass(getContext(), RemoteControlClientReceiver.class);

			// Set buttonIntent as MediaButtonReceiver of the media session
			setButtonReceiver(PendingIntentFactory.instance.getBroadcast(getContext(), 0, intent, 0));
		}
	}

	/**
	 * Reads metadata back through the session controller; returns null without a session.
	 */
	public MediaMetadataCompat getMetadata2() {
		return mediaSession != null ? mediaSession.getController().getMetadata() : null;
	}

	public MediaSessionCompat.Token getSessionToken() {
		return mediaSession == null ? null : mediaSession.getSessionToken();
	}

	/**
	 * MediaButtonReceiver passes the intent's key event to the session, which calls
	 * onMediaButtonEvent below; the intent is ignored without a session.
	 */
	public void handleIntent(Intent intent) {
		AppLog.logDebug("MediaSessionHandler", "onStartCommand() mMediaSession = " + mediaSession);
		if (mediaSession != null) {
			MediaButtonReceiver.handleIntent(mediaSession, intent);
		}
	}

	/**
	 * Deactivates the session before releasing it, then nulls the field so ensureSession can build
	 * a new one; errors are printed, not thrown.
	 */
	public void releaseSession() {
		try {
			if (mediaSession != null) {
				mediaSession.setActive(false);
				mediaSession.release();
				mediaSession = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createSession() {
		// Create a new Media Session
		mediaSession = new MediaSessionCompat(getContext(),
				"ExampleMusic",
				new ComponentName(getContext(), RemoteControlClientReceiver.class),
				null);

		MediaSessionCallback mediaSesssionCallback = new MediaSessionCallback();

		mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
				| MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

		// The first state offers only play and play/pause; updatePlaybackState later widens the
		// actions.
		stateBuilder = new PlaybackStateCompat.Builder().setActions(
				PlaybackStateCompat.ACTION_PLAY_PAUSE
						| PlaybackStateCompat.ACTION_PLAY
		);
		mediaSession.setPlaybackState(stateBuilder.build());
		// Callbacks run on the main looper, the same one mainHandler uses, so pendingRunnable and
		// pendingAction are only touched on one thread.
		mediaSession.setCallback(mediaSesssionCallback, new Handler(Looper.getMainLooper()));
		try {
			// If activation throws NullPointerException, the session is deactivated, limited to
			// transport controls, and activated again.
			mediaSession.setActive(true);
		} catch (NullPointerException npe) {
			mediaSession.setActive(false);
			mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
			//如果异常后，需要重新申报一次
			mediaSession.setActive(true);
		}
	}

	public boolean isSessionMissing() {
		return mediaSession == null;
	}

	public boolean isControllerMissing() {
		return mediaSession == null || mediaSession.getController() == null;
	}

	/**
	 * Errors from createSession are printed and not rethrown, so callers still check for a null
	 * session.
	 */
	public void ensureSession() {
		if (isSessionMissing()) {
			try {
				createSession();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updatePlaybackState(PlaybackEvent playbackEvent, long position,
	                                float playbackSpeed) {
		if (isSessionMissing()) {
			return;
		}

		// Every update offers the full action set: play, pause, skip in both directions, seek and
		// stop.
		PlaybackStateCompat.Builder stateBuilder =
				new PlaybackStateCompat.Builder();
		stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
				| PlaybackStateCompat.ACTION_PLAY
				| PlaybackStateCompat.ACTION_PAUSE
				| PlaybackStateCompat.ACTION_SKIP_TO_NEXT
				| PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
				| PlaybackStateCompat.ACTION_SEEK_TO
				| PlaybackStateCompat.ACTION_STOP);

		// PLAYING keeps the position and speed, and STOPPED reports an unknown position at speed
		// 0. OPENING, PAUSED, ENDED and ERROR are shown as paused at the given position with speed
		// 0.
		switch (playbackEvent) {
			case PLAYING:
				stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, position,
						playbackSpeed);
				break;
			case STOPPED:
				stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
						PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
				break;
			default:
				stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, position, 0);
		}
		applyPlaybackState(stateBuilder.build());
		// The session stays active for every event except STOPPED.
		setSessionActive(playbackEvent != PlaybackEvent.STOPPED);
	}

	public void setSessionActive(boolean active) {
		try {
			if (mediaSession == null) return;
			mediaSession.setActive(active);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void applyPlaybackState(PlaybackStateCompat state) {
		try {
			if (mediaSession == null) return;
			mediaSession.setPlaybackState(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes only the title of the last published metadata; it always returns null.
	 */
	public MediaMetadataCompat updateTitle(String title) {
		if (mediaSession != null && metadataBuilder != null) {
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
			mediaSession.setMetadata(metadataBuilder.build());
		}
		return null;
	}

	/**
	 * With no playing media the task is cancelled, and a new media instance waits for its cover
	 * art. For the same instance, the task runs at once if the caller reports a song change or the
	 * play state changed since the last run; otherwise it is cancelled.
	 */
	public void scheduleMetadataUpdate(boolean isSongChanged) {
		if (metadataTask == null) {
			return;
		}
		MediaWrapper wrapper = getCallbacks().getPlayingMedia();
		boolean isTrackChanged = !(lastWrapper != null && wrapper == lastWrapper);
		if (wrapper == null) {
			metadataTask.cancel();
		} else if (isTrackChanged) {
			loadCoverThenUpdate(wrapper, metadataTask);
		} else {
			if (isSongChanged || wasPlaying != getCallbacks().isPlaying()) {
				metadataTask.scheduleExit(0L, true);
			} else {
				metadataTask.cancel();
			}
		}
	}

	@Override
	protected void onStart() {
		initialize();
	}

	public final class MediaSessionCallback extends MediaSessionCompat.Callback {
		public Runnable pendingRunnable;
		public MediaButtonAction pendingAction;

		/**
		 * Runs the stored action when the delay ends, then clears pendingRunnable so the next
		 * press starts a new window.
		 */
		private void dispatchPendingAction() {
			if (pendingAction == MediaButtonAction.PLAY) {
				getCallbacks().playAndInterceptIfNeed("head_phone_player_click",
						"unlock_headphone_click_play");
			} else if (pendingAction == MediaButtonAction.PAUSE) {
				Logger2.logInfo("MediaSessionHandler", "pause by onPlayPause");
				WatchDogReporter.report(WatchDogReporter.mediaPlaybackEvent,
						"pause", "onPlayPause", 0L, "pause");

				getCallbacks().getCallback()
						.setForeground(false, PlaybackLogMessages.MEDIA_BUTTON_PAUSE_LOG);
				getCallbacks().pause();
			} else if (pendingAction == MediaButtonAction.NEXT) {
				doSkipToNext();
			} else if (pendingAction == MediaButtonAction.PREVIOUS) {
				doSkipToPrevious();
			}
			pendingRunnable = null;
		}

		@Override
		@SuppressLint("RestrictedApi")
		public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
			// Returns false once isReady() is true, leaving the event unhandled.
			if (isReady()) {
				return false;
			}
			// Only ACTION_MEDIA_BUTTON intents request audio focus and go on; any other action is
			// reported as handled but does nothing.
			if (Intent.ACTION_MEDIA_BUTTON.equalsIgnoreCase(mediaButtonEvent.getAction())) {
				AudioFocusManager.getInstance().requestFocus();
			} else {
				return true;
			}
			KeyEvent keyEvent =
					mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// If the base class handles the event, nothing more is done here.
			if (super.onMediaButtonEvent(mediaButtonEvent)) {
				return true;
			}
			if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
				// Only consider the key up event.
				return true;
			}
			AppLog.logInfo("MediaSessionHandler", "MediaSessionCallback.onMediaButtonEvent()."
					+ "Permissions.canReadStorage() = " + PermissionHelper.hasStoragePermission());
			// Without storage permission in the background, a reminder is shown and the key is
			// still handled below. With permission and a saved queue, the key goes to
			// playLocalAudioByKey and the switch is skipped.
			if (!PermissionHelper.hasStoragePermission() && ActivityTracker2.isInBackground()) {
				HeadsetNotifier.INSTANCE.showReminder(getContext());
			} else if (PermissionHelper.hasStoragePermission() &&
					PlayUtilKt.hasSavedPlaybackQueue(getContext())) {
				getCallbacks().startHeadSetIfShowingNotification();
				PlayUtilKt.playLocalAudioByKey(keyEvent.getKeyCode());
				return true;
			}
			getCallbacks().startHeadSetIfShowingNotification();
			AppLog.logInfo("MediaSessionHandler", "MediaSessionCallback.onMediaButtonEvent().event = " +
					(keyEvent.getKeyCode()));
			// Play/pause and the headset hook toggle the current play state, while fast forward
			// and rewind act as next and previous.
			switch (keyEvent.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_HEADSETHOOK:
					onPlayPause(!getCallbacks().isPlaying());
					break;
				case KeyEvent.KEYCODE_MEDIA_PLAY:
					onPlayPause(true);
					break;
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					onPlayPause(false);
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
					doSkipToNext();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				case KeyEvent.KEYCODE_MEDIA_REWIND:
					doSkipToPrevious();
					break;
				// Stop ends and releases playback, then falls through to default.
				case KeyEvent.KEYCODE_MEDIA_STOP:
					getCallbacks().getCallback()
							.stopWithReason(false, PlaybackLogMessages.MEDIA_STOP_LOG);
					getCallbacks().releasePlayback("stop_media_session");
				default:
					break;
			}
			return true;
		}

		@Override
		public void onPause() {
			AudioFocusManager.getInstance().requestFocus();
			Logger2.logInfo("MediaSessionHandler", "MediaSessionCallback.onPause()");
			onPlayPause(false);
		}

		@Override
		public void onPlay() {
			AudioFocusManager.getInstance().requestFocus();
			Logger2.logInfo("MediaSessionHandler", "MediaSessionCallback.onPlay()");
			onPlayPause(true);
		}

		@Override
		public void onSeekTo(long position) {
			AudioFocusManager.getInstance().requestFocus();
			AppLog.logInfo("MediaSessionHandler", "MediaSessionCallback.onSeekTo()");
			AppLog.logDebug("PlayCore_Progress", "onSeekTo pos =  = " + position);
			// Seeks first; only when media is playing does it mark the notification bar as the
			// source and log the drag.
			getCallbacks().seekTo(position);
			MediaWrapper wrapper = getCallbacks().getPlayingMedia();
			if (wrapper != null) {
				SessionTracker.getInstance().markSource("notification_bar");
				MediaPlayLogger.INSTANCE
						.reportSimple("drag_media_adjustment", wrapper.getCategory(), wrapper);
			}
		}

		@Override
		public void onSkipToNext() {
			AudioFocusManager.getInstance().requestFocus();
			Logger2.logInfo("MediaSessionHandler", "MediaSessionCallback.onSkipToNext()");
			doSkipToNext();
		}

		@Override
		public void onSkipToPrevious() {
			AudioFocusManager.getInstance().requestFocus();
			Logger2.logInfo("MediaSessionHandler", "MediaSessionCallback.skipToPrevious()");
			doSkipToPrevious();
		}

		/**
		 * Reports the stop after the base handling; no playback call is made here.
		 */
		@Override
		public void onStop() {
			super.onStop();
			WatchDogReporter.report(WatchDogReporter.mediaStopEvent,
					"stop_playback", "", 0L, "MediaSession");
		}

		/**
		 * Example: one press posts PLAY or PAUSE to run in 600 ms. A second press before then
		 * turns it into NEXT, a third into PREVIOUS and a fourth back into NEXT. Only the first
		 * press posts, so the delay is never restarted.
		 */
		public void onPlayPause(boolean isPlay) {
			if (pendingRunnable == null) {
				pendingAction =
						isPlay ? MediaButtonAction.PLAY : MediaButtonAction.PAUSE;
				pendingRunnable = () -> dispatchPendingAction();
				mainHandler.postDelayed(pendingRunnable, 600);
			} else {
				if (pendingAction == MediaButtonAction.NEXT) {
					pendingAction = MediaButtonAction.PREVIOUS;
				} else {
					pendingAction = MediaButtonAction.NEXT;
				}
			}
		}

		/**
		 * Next and previous skip right away with the headphone source tag, without the 600 ms
		 * delay.
		 */
		private void doSkipToNext() {
			AppLog.logInfo("MediaSessionHandler", "MediaSessionCallback.onSkipToNext()");
			PlaybackMediaSessionHandler.this.getCallbacks()
					.next("head_phone_player_click", true);
		}

		private void doSkipToPrevious() {
			AppLog.logInfo("MediaSessionHandler", "MediaSessionCallback.onSkipToPrevious()");
			PlaybackMediaSessionHandler.this.getCallbacks()
					.previousWithToast("head_phone_player_click", true);
		}
	}
}
