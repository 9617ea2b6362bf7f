/*
 * Base class for playback handlers. The constructor captures the callbacks, their context and
 * audio-only flag, then adds the handler to the registry of the supplied object. refresh and
 * release wrap onStart and onRelease so that exceptions are reported through AppLog instead of
 * thrown. Once a release has completed, the ready flag is set and later refresh calls do nothing.
 */
package com.music.player.feature.player.handler;

import android.content.Context;

import app.core.AppLog;
import app.core.PlaybackCallbacks;
import app.core.Supplier4;

public abstract class BasePlaybackHandler {

	/**
	 * Volatile, so a release on one thread is seen by a later refresh on another.
	 */
	private volatile boolean ready = false;

	private PlaybackCallbacks callbacks;
	private Context context;
	protected boolean audioOnly;

	public BasePlaybackHandler(PlaybackCallbacks delegate,
	                           Supplier4 serviceI) {
		this.callbacks = delegate;
		this.context = delegate.getContext();
		this.ready = false;
		this.audioOnly = delegate.isAudioOnly();
		register(serviceI);
	}

	protected void safeOnStart() {
		try {
			if (!isReady()) {
				onStart();
			}
		} catch (Exception e) {
			AppLog.reportCaught(e);
		}
	}

	protected void safeOnStop() {
		try {
			onRelease();
			// Set only if onRelease returned normally; if it throws, refresh can still call
			// onStart.
			ready = true;
		} catch (Exception e) {
			AppLog.reportCaught(e);
		}
	}

	protected abstract void onStart();

	// The handlers release their resources in onStop.
	protected void onRelease() {
		onStop();
	}

	protected abstract void onStop();

	private void register(Supplier4 serviceI) {
		serviceI.getRegistry().add(this);
	}

	protected Context getContext() {
		return context;
	}

	protected PlaybackCallbacks getCallbacks() {
		return callbacks;
	}

	// getCallbacks under the two names the handlers call it by.
	protected PlaybackCallbacks getMediaRepository() {
		return getCallbacks();
	}

	protected PlaybackCallbacks getPlayer() {
		return getCallbacks();
	}

	public void refresh() {
		safeOnStart();
	}

	protected boolean isReady() {
		return ready;
	}

	public void release() {
		safeOnStop();
	}
}
