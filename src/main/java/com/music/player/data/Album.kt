/*
 * Holds an album's id, name, cover URL, action and report metadata, each nullable and defaulting
 * to null.
 */
package com.music.player.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Album(

        var id: String? = null,

        var albumName: String? = null,

        var coverUrl: String? = null,

        var action: String? = null,

        val reportMeta: String? = null

) : Parcelable
