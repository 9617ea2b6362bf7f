/*
 * Ticket record with a numeric id and a nullable subject line.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class ZendeskPostResultTicket(
    val id: Long,
    val subject: String?
) : Serializable
