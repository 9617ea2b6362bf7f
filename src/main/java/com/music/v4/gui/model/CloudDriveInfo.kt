/*
 * Holds one cloud drive's summary for Gson parsing, with snake_case JSON keys mapped to the count
 * and space fields, plus display resources set apart from parsing.
 */
package com.music.v4.gui.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.core.formatSpace
import com.google.gson.annotations.SerializedName

@Keep
data class CloudDriveInfo(
    val type: String,
    @SerializedName("music_count")
    var musicCount: Int = -1,
    @SerializedName("total_space")
    var totalSpace: Long? = null,
    @SerializedName("usage_space")
    var usageSpace: Long? = null
) {
    /**
     * The name and icon fields sit outside the constructor, so they are left out of equals,
     * hashCode and copy; both start at -1.
     */
    @StringRes
    var name: Int = -1

    @DrawableRes
    var icon: Int = -1
    /**
     * Either space value may be null when it is passed to formatSpace.
     */
    fun getSpace(context: Context): String = formatSpace(context, usageSpace, totalSpace)

    companion object {
        const val TYPE_GOOGLE_DRIVE = "google_drive"
    }
}
