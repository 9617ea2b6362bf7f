/*
 * Parcelable event that carries a theme value as a plain Int, with its Parcel code produced by
 * Parcelize.
 */
package com.music.player.feature.theme

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ThemeChangeEvent(val theme: Int) : Parcelable
