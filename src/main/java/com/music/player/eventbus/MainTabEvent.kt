/*
 * Parcelable event naming a tab, with an optional child tab and tab content, both defaulting to
 * null.
 */
package com.music.player.eventbus

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class MainTabEvent(val tab: String, val childTab: String? = null,val tabContent: TabContentInfo? = null):Parcelable
