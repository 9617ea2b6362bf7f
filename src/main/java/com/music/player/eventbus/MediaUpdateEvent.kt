/*
 * Parcelable event carrying a URL and an integer type that defaults to 0.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A copy rebuilt from a parcel always starts with handled false.
 */
@Parcelize
class MediaUpdateEvent @JvmOverloads constructor (
    val url: String,
    val type: Int = 0
) : Parcelable {

    // Not part of the parcel
    var handled: Boolean = false

    companion object

}
