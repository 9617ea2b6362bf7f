/*
 * Describes one feedback issue: titles for its image, detail and email inputs, a required flag for
 * each, and an optional list of extra fields.
 */
package com.brarofen.feedback.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackConfigIssue(
        val subId: String?,
        val tag: String?,
        val title: String?,
        val imageTitle: String?,
        val imageRequired: Boolean,
        val detailTitle: String?,
        val emailTitle: String?,
        val detailRequired: Boolean,
        val emailRequired: Boolean,
        val issueItems: List<FeedbackConfigIssueItem>?
) : Parcelable, Serializable
