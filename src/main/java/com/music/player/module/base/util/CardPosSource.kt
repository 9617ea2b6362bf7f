/*
 * Keeps one shared holder, created lazily, for the card position source, which starts as
 * "trending"; the field is volatile, so writes are seen across threads.
 */
package com.music.player.module.base.util

/**
 * Holds the current card position source.
 */
class CardPosSource private constructor() {

    @Volatile
    var source: String? = "trending"
        set(value) {
            field = value
        }

    companion object {
        private val lazyInstance: Lazy<CardPosSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CardPosSource()
        }

        val instance: CardPosSource
            get() = lazyInstance.value
    }
}
