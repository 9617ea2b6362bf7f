/*
 * Material entry with a required url; type defaults to TYPE_MATERIAL_MP4 when omitted.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class MaterialInfo(
    val id: String? = null,
    val type: String = TYPE_MATERIAL_MP4,
    val url: String
) {

    companion object {
        const val TYPE_MATERIAL_MP4 = "MP4"
    }
}
