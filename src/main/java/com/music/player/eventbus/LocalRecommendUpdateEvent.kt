/*
 * Fieldless Parcelable event; @Parcelize generates the parceling code for it.
 */
package com.music.player.eventbus

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class LocalRecommendUpdateEvent : Parcelable
