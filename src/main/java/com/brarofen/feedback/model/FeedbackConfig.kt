/*
 * Holds a nullable list of config items, with @Parcelize generating the Parcelable code.
 */
package com.brarofen.feedback.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackConfig(val config : List<FeedbackConfigItem>?) : Parcelable,Serializable
