/*
 * Parcelable event whose only payload is the isContinuePlay flag.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class MusicPlayEvent(val isContinuePlay: Boolean) : Parcelable
