/*
 * Lists decoder kinds: UNKNOWN, NONE, OMX, MEDIACODEC and ALL.
 */
package com.music.player.media_util;

public enum HWDecoderUtil$Decoder {
    UNKNOWN,
    NONE,
    OMX,
    MEDIACODEC,
    ALL
}
