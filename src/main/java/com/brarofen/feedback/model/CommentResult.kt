/*
 * Wraps a nullable comment body returned as a result.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class CommentResult(val comment: CommentBody?) : Serializable
