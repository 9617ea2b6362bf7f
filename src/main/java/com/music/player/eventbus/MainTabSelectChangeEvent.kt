package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * tab is public, unlike the private field in MainTabChangeEvent.
 */
@Parcelize class MainTabSelectChangeEvent(val tab:String):Parcelable
