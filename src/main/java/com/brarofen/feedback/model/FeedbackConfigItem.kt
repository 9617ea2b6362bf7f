/*
 * Builds a feedback category tree: each item may nest child items in subItems and carry its own
 * issues, both nullable.
 */
package com.brarofen.feedback.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackConfigItem(
        val id: String?,
        val tag: String?,
        val title: String?,
        val subItems: List<FeedbackConfigItem>?,
        val issues: List<FeedbackConfigIssue>?
) : Parcelable, Serializable
