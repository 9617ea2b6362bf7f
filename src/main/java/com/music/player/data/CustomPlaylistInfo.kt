/*
 * Parcelable holder of a playlist's name and cover, both nullable.
 */
package com.music.player.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CustomPlaylistInfo(
    val name: String? ="",
    val cover: String?=null
) : Parcelable
