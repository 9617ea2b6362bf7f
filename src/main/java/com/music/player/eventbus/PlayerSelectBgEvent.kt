/*
 * Parcelable event whose only payload is a single MediaWrapper.
 */
package com.music.player.eventbus

import android.os.Parcelable
import com.music.player.media.MediaWrapper
import kotlinx.android.parcel.Parcelize

@Parcelize
class PlayerSelectBgEvent(val media: MediaWrapper) : Parcelable
