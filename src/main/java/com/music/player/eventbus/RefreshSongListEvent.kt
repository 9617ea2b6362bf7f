/*
 * Parcelable event with no fields, so its type alone is the signal.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class RefreshSongListEvent : Parcelable
