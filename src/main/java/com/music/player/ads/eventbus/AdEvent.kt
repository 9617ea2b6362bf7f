/*
 * Parcelable event that carries a single integer code and nothing else.
 */
package com.music.player.ads.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AdEvent(val code: Int) : Parcelable {
    companion object
}
