/*
 * Parcelable event pairing a tab string with a TabContentInfo that may be null.
 */
package com.music.player.eventbus

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize class ChildTabEvent(val tab:String,val tabContent: TabContentInfo?):Parcelable
