/*
 * Parcelable event carrying two non-null strings: positionSource and unlockType.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class UnlockPlaySuccessEvent(val positionSource: String, val unlockType: String) : Parcelable
