package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * tab is public, as in MainTabChangeEvent.
 */
@Parcelize class MainTabSelectChangeEvent(val tab:String):Parcelable
