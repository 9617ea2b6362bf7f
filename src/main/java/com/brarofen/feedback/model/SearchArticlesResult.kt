/*
 * One page of article search results, its paging counts, and nullable next and previous page
 * strings.
 */
package com.brarofen.feedback.model

import java.io.Serializable

class SearchArticlesResult(
    val results: List<Article>?,
    val count: Int,
    val page: Int,
    val page_count: Int,
    val per_page: Int,
    val next_page: String?,
    val previous_page: String?
) : Serializable
