/*
 * Marker annotation with no parameters, retained only in source.
 */
package com.music.player.media

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class MatchStatus
