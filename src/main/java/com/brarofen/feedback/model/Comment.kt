/*
 * At construction, the comment text and locale are wrapped in one CommentBody.
 */
package com.brarofen.feedback.model

import java.io.Serializable

class Comment(comment:String, locale:String) : Serializable {
    val comment:CommentBody = CommentBody(comment,locale)
    /**
     * Stays false because the setter is private and nothing in this class calls it.
     */
    var notify_subscribers:Boolean = false
        private set

    override fun toString(): String {
        return "Comment(comment=$comment, notify_subscribers=$notify_subscribers)"
    }
}
