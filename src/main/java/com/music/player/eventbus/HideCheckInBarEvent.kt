/*
 * Parcelable event holding one private flag, needAnim, unreadable outside the class.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HideCheckInBarEvent(private val needAnim: Boolean) : Parcelable
