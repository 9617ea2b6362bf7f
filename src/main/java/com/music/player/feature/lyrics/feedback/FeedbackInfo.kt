/*
 * A parcelable choice that pairs an error-type name with its display label.
 */
package com.music.player.feature.lyrics.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackInfo(
  val errorType: String,
  val errorContent: String
) : Parcelable
