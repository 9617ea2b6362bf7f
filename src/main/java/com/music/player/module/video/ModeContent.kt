/*
 * Parcelable id-and-name pair whose parceling code Parcelize generates.
 */
package com.music.player.module.video

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ModeContent(val id: String, val name: String) : Parcelable
