/*
 * Parcelable event whose only payload is an integer type.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class UserAccountInfoUpdate(val type: Int) : Parcelable {

    companion object
}
