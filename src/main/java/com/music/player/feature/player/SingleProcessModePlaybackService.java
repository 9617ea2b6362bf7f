/*
 * Concrete playback service whose delegate is built in single-process mode.
 */
package com.music.player.feature.player;

public class SingleProcessModePlaybackService extends PlaybackService {
	@Override
	public boolean isMultiProcess() {
		return false;
	}
}
