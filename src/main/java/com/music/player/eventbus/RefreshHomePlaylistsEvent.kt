/*
 * Parcelable event carrying HomeComponentData; because of @RawValue it goes through
 * Parcel.writeValue, so it must be a type that call can write.
 */
package com.music.player.eventbus

import android.os.Parcelable
import app.core.HomeComponentData
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
class RefreshHomePlaylistsEvent(val component: @RawValue HomeComponentData) : Parcelable
