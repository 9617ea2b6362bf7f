/*
 * A nullable token with a single attachment and an attachment array, each possibly null.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class UploadData(
    val token: String?,
    val attachment: Attachment?,
    val attachments: Array<Attachment>?
) : Serializable
