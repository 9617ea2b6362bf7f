/*
 * Describes one extra issue field, typed as free text or a choice among options, whose mutable
 * optionValue holds the entered value.
 */
package com.brarofen.feedback.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedbackConfigIssueItem(
        val title: String?,
        val required: Boolean,
        val fieldId: Long,
        val options: Array<String>?,
        /**
         * type: [TYPE_TEXT] or [TYPE_OPTION]
         */
        val type: String,
        @Transient var optionValue : String?
): Parcelable, Serializable {

    companion object {
        const val TYPE_TEXT = "TEXT"
        const val TYPE_OPTION = "OPTION"
    }


}
