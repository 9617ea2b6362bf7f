/*
 * Two states, ADD and REMOVE, with no behaviour of their own.
 */
package com.music.player.feature.ads.splash.status

enum class LoadStatus {
    ADD,
    REMOVE
}
