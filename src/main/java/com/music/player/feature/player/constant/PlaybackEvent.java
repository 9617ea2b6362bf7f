/*
 * Playback events; the media session shows PLAYING and STOPPED directly and shows every other
 * event as paused.
 */
package com.music.player.feature.player.constant;

public enum PlaybackEvent {
	OPENING,
	PLAYING,
	PAUSED,
	STOPPED,
	ENDED,
	ERROR
}
