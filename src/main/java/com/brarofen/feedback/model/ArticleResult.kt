/*
 * Wraps one nullable article, which defaults to null when omitted.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class ArticleResult(val article: Article? = null) : Serializable
