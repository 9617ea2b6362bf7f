/*
 * Pairs a comment's body text with its locale, and both are non-null.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class CommentBody(val body:String, val locale: String) : Serializable
