/*
 * Describes an attached file by its id, nullable name, URL and content type, and its size.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class Attachment(
        val id: Long,
        val name: String?,
        val content_url: String?,
        val content_type: String?,
        val size: Long
) : Serializable
