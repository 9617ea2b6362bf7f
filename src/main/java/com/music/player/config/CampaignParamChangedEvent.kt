/*
 * A parcelable event with no fields, so only its type matters.
 */
package com.music.player.config

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CampaignParamChangedEvent : Parcelable
