package com.music.player.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The main screen's tab, posted by MainFragment; MainActivity reads it to draw the theme's background.
 */
@Parcelize class MainTabChangeEvent(val tab:String):Parcelable
