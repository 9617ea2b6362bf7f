/*
 * Labels a splash cache change: an ad added, removed, or cleared.
 */
package com.music.player.feature.ads.splash.cache

enum class CacheChangeState {
    ADD, REMOVE, CLEAR
}
