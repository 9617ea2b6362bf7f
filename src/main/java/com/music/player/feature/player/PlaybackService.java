/*
 * Android playback service that keeps its running instance in a static field, so other code can
 * reach its binder and player through getBinder and getPlayer; both return null while no instance
 * is alive. onCreate registers the instance, initializes preferences, and builds a service
 * callback and a playback delegate that uses the subclass's isMultiProcess flag. It may also
 * switch on a file-system path override. onDestroy stops playback, turns that override off only if
 * this instance turned it on, releases the playback manager and tears down the binder. Start
 * commands go to handleStartCommand first, with the superclass as fallback.
 */
package com.music.player.feature.player;

import android.content.Intent;
import android.os.IBinder;

import app.core.PlaybackService2;
import app.core.PlaybackManager;
import app.core.Logger2;
import app.core.ServiceCallbackImpl;
import app.core.ServiceCallback;
import app.core.PlaybackController2;
import app.core.PlaybackLogMessages;
import app.core.PlaybackRemoteStub;
import app.core.PlaybackPrefs;
import app.core.PlaybackCallbacks;
import app.core.FileSystemPaths;
import app.core.PlaybackDelegate;

/**
 * Playback service whose binder and player are reachable through the running instance.
 **/
public abstract class PlaybackService extends AbstractPlaybackService {
	/**
	 * Set in onCreate and cleared in onDestroy; the static getters read it and return null when it
	 * is null.
	 */
	private static PlaybackService sInstance;
	public PlaybackRemoteStub binder = new PlaybackRemoteStub(this);
	private PlaybackDelegate playbackController;
	private ServiceCallback serviceCallback;
	/**
	 * True only when this instance enabled the path override, so onDestroy never turns off an
	 * override that was already on when the service was created.
	 */
	private boolean overrideSetHere;

	public static PlaybackService2.Stub getBinder() {
		return sInstance == null ? null : sInstance.binder;
	}

	public static PlaybackController2 getPlayer() {
		return sInstance == null ? null : sInstance.getPlaybackStatus();
	}

	/**
	 * Every client binds to the same binder object, created together with the service.
	 */
	@Override
	public IBinder onBind(final Intent intent) {
		Logger2.logDebug(
				"PlaybackService",
				getLogTag() + "onBind",
				"intent: " + (intent == null ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME))
		);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before the rest of setup, so getBinder works while onCreate is still running.
		sInstance = this;
		Logger2.logInfo("PlaybackService", getLogTag() + "onCreate");
		PlaybackPrefs.init(this);
		ServiceCallbackImpl callbackImpl = new ServiceCallbackImpl(this);
		serviceCallback = callbackImpl;
		playbackController = new PlaybackDelegate(this, callbackImpl, this.isMultiProcess());
		// Example: if neither the override nor the default flag is on, the override is enabled
		// here and overrideSetHere becomes true; if either flag is already on, nothing changes.
		boolean alreadySet = FileSystemPaths.isOverrideEnabled() || FileSystemPaths.isDefaultEnabled();
		if (!alreadySet) {
			FileSystemPaths.setOverrideEnabled(true);
			overrideSetHere = true;
		}
		onServiceCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.logInfo("PlaybackService", getLogTag() + "onDestroy");
		// Playback is stopped before the override is reverted, the destroy hook runs and the
		// manager is released.
		getPlayerListener().stopWithReason(false, PlaybackLogMessages.SERVICE_DESTROY_LOG);
		boolean hasFlag = FileSystemPaths.isOverrideEnabled() || FileSystemPaths.isDefaultEnabled();
		if (hasFlag && overrideSetHere) {
			FileSystemPaths.setOverrideEnabled(false);
		}
		onServiceDestroy();
		PlaybackManager.release();
		// Once this is cleared, getBinder and getPlayer return null, even though binder.destroy
		// runs after it.
		sInstance = null;
		binder.destroy();
		binder = null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger2.logInfo("PlaybackService", getLogTag() + "onLowMemory");
	}

	@Override
	public void onRebind(final Intent intent) {
		super.onRebind(intent);
		Logger2.logDebug(
				"PlaybackService",
				getLogTag() + "onRebind",
				"intent: " + (intent == null ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME))
		);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		Logger2.logDebug(
				"PlaybackService",
				getLogTag() + "onStartCommand",
				"intent: " + (intent == null ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME)) + " flags: "
						+ flags + " startId: " + startId
		);

		final int serviceReturnFlag = handleStartCommand(intent, flags, startId);

		// -1000: the command was not handled here, fall back to the default handling
		if (serviceReturnFlag != -1000) {
			Logger2.logDebug("PlaybackService", "onStartCommand", "service_return_flag: " + serviceReturnFlag);
			return serviceReturnFlag;
		}

		final int superReturnFlag = super.onStartCommand(intent, flags, startId);
		Logger2.logDebug("PlaybackService", "onStartCommand", "superReturnFlag: " + superReturnFlag);
		return superReturnFlag;
	}

	@Override
	public void onTaskRemoved(final Intent intent) {
		super.onTaskRemoved(intent);
		Logger2.logDebug(
				"PlaybackService",
				getLogTag() + "onTaskRemoved",
				"intent: " + (intent == null ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME))
		);
	}

	@Override
	public void onTrimMemory(final int level) {
		super.onTrimMemory(level);
		// Logs only at TRIM_MEMORY_BACKGROUND or higher; lower levels are passed to the superclass
		// silently.
		if (level >= TRIM_MEMORY_BACKGROUND) {
			Logger2.logDebug("PlaybackService", getLogTag() + "onTrimMemory", "level: " + level);
		}
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		super.onUnbind(intent);
		Logger2.logDebug(
				"PlaybackService",
				getLogTag() + "onUnbind",
				"intent: " + (intent == null ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME))
		);
		// Returning true makes Android call onRebind, not onBind, when a client binds again.
		return true;
	}

	@Override
	public PlaybackManager getPlaybackManager() {
		return PlaybackManager.getInstance(playbackController);
	}

	@Override
	PlaybackCallbacks getPlaybackCore() {
		return playbackController;
	}

	/**
	 * An empty prefix by default; a subclass can return a tag to tell its log lines apart.
	 */
	public String getLogTag() {
		return "";
	}
}
