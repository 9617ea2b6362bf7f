/*
 * Holds a category count and a nullable list of categories.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class AllArticlesResult(
        val category_count: Int,
        val categories: List<Category>?
) : Serializable
