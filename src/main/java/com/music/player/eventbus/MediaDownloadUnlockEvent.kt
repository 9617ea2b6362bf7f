/*
 * Parcelable event holding one private url string, which receivers cannot read.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize class MediaDownloadUnlockEvent(private val url: String) : Parcelable
