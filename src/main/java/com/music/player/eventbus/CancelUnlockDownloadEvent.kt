/*
 * Parcelable event holding a single string, mOnlineId, parceled by @Parcelize.
 */
package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize class CancelUnlockDownloadEvent(val mOnlineId: String) : Parcelable
