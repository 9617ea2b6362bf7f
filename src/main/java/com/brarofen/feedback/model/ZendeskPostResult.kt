/*
 * Serializable wrapper whose single field holds a nullable ZendeskPostResultTicket record.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class ZendeskPostResult(
    val ticket: ZendeskPostResultTicket?
) : Serializable
