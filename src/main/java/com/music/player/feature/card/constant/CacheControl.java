/*
 * Declares three cache modes: NORMAL, NO_CACHE and FORCE_CACHE.
 */
package com.music.player.feature.card.constant;

public enum CacheControl {
    NORMAL,
    NO_CACHE,
    FORCE_CACHE
}
