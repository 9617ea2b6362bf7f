/*
 * Parcelable event about a video stop; @JvmOverloads lets Java callers omit videoStopAfterAction
 * (null) and isFromRedirect (false).
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoStopEvent @JvmOverloads constructor(
    val autoPlayLastAudio: Boolean,
    val videoStopAfterAction: String? = null,
    val isFromRedirect: Boolean = false) : Parcelable
