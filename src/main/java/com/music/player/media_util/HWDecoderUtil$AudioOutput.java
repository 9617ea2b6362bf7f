/*
 * Lists audio output kinds: OPENSLES, AUDIOTRACK, and ALL.
 */
package com.music.player.media_util;

public enum HWDecoderUtil$AudioOutput {
    OPENSLES,
    AUDIOTRACK,
    ALL
}
