/*
 * Holds an artist's id, name, cover URL, action and report metadata; only the name is non-null,
 * defaulting to empty.
 */
package com.music.player.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Artists(
        var id: String? = null,

        var artistName: String = "",

        var coverUrl: String? = null,

        var action: String? = null,

        val reportMeta: String? = null

) : Parcelable
