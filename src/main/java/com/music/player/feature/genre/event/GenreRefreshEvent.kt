/*
 * Parcelable marker class with no fields, implemented through Parcelize.
 */
package com.music.player.feature.genre.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GenreRefreshEvent : Parcelable
