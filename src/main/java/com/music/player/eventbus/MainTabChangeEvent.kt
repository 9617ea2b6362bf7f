package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * tab is private and cannot be read outside this class.
 */
@Parcelize class MainTabChangeEvent(private val tab:String):Parcelable
