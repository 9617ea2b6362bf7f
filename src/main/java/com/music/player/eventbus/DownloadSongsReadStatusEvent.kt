/*
 * Parcelable event with no fields; only its type carries meaning to receivers.
 */
package com.music.player.eventbus

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator") @Parcelize class DownloadSongsReadStatusEvent : Parcelable
