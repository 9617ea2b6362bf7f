/*
 * A section tied to a category id, with its article count and optional articles.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class Section(
    val id: Long,
    val name: String?,
    val category_id: Long,
    val article_count: Int,
    val articles: List<Article>?
) : Serializable
