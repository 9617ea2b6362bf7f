/*
 * A category with its id, nullable name, section count and nullable section list.
 */
package com.brarofen.feedback.model

import java.io.Serializable

data class Category(
        val id: Long,
        val name: String?,
        val section_count: Int,
        val sections: List<Section>?
) : Serializable
