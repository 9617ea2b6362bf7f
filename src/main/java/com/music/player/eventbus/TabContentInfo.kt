/*
 * Parcelable holder of an optional source string and an optional string map, both null by default.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TabContentInfo(
    val from: String? = null,
    val extraInfo: Map<String, String>? = null,
    ) : Parcelable
