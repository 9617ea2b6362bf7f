/*
 * Parcelable event carrying one flag, isFromRedirect; @Parcelize generates its parceling code.
 */
package com.music.player.eventbus

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlin.jvm.JvmOverloads
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class AudioStopEvent @JvmOverloads constructor(val isFromRedirect: Boolean) : Parcelable
