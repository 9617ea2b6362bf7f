/*
 * Converts byte counts to gigabyte text and opens drive screens by building scheme requests whose
 * bundles carry the source and an optional media item, then passing them to SchemeUtils.handle.
 * The DriveUtils object forwards to the top-level functions for callers needing static entry
 * points.
 */
package app.core

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import com.dradaza.scheme.api.Request
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R
import kotlin.math.pow

fun formatSpace(context: Context, usageSpace: Long?, totalSpace: Long?): String {
    // Bytes per gigabyte, 1024³ = 1073741824, so 2147483648 bytes becomes 2.00.
    val divisor = 1024.0.pow(3.0)
    val usageGb = ((usageSpace ?: 0).toDouble()) / divisor

    // With a total, the result is usage and total joined by a slash, both through R.string.kv; a
    // null total formats usage alone with R.string.a94, and a null usage counts as 0.
    return totalSpace?.let {
        formatSizeString(context, R.string.kv, usageGb) + "/" +
                formatSizeString(context, R.string.kv, it.toDouble() / divisor)
    } ?: formatSizeString(context, R.string.a94, usageGb)
}

/**
 * Rounds to two decimals in the default locale's format, then fills the resource's placeholder.
 */
private fun formatSizeString(
    context: Context,
    @StringRes spaceResId: Int,
    spaceSize: Double
): String = context.getString(spaceResId, String.format("%.2f", spaceSize))

fun Context.openDrive(source: String, mediaWrapper: MediaWrapper? = null) {
    val request = Request.Builder("musicplayermp3app://Drive/main")
        .setBundle(Bundle().apply {
            putBoolean("mini_player_key", false)
            putString("key_source", source)
            putParcelable("arg_media_info", mediaWrapper)
        })
        .build()
    SchemeUtils.handle(request, this)
}

fun Context.openDriveMultiple(type: Int, source: String, mediaWrapper: MediaWrapper? = null, driveFileMulId: String? = null) {
    // Type 1 uploads and 2 downloads; every other value, including 0, goes to delete.
    val multiPath: String = when(type) {
        1 -> "musicplayermp3app://Drive/multiple_upload"
        2 -> "musicplayermp3app://Drive/multiple_download"
        else -> "musicplayermp3app://Drive/multiple_delete"
    }

    val request = Request.Builder(multiPath)
        .setBundle(Bundle().apply {
            putIntArray("anim_array_key", AnimationConstants.animArray)
            putBoolean("mini_player_key", false)
            putString("key_source", source)
            putParcelable("arg_media_info", mediaWrapper)
            putString("arg_drive_file_id", driveFileMulId)
        })
        .build()
    SchemeUtils.handle(request, this)
}

/** The drive helpers above under the name their callers use: DriveUtils.x(context, ...). */
object DriveUtils {
    @JvmStatic
    @JvmOverloads
    fun openDrive(context: Context, source: String, mediaWrapper: MediaWrapper? = null) =
        context.openDrive(source, mediaWrapper)

    /**
     * No file id is forwarded, so requests made here carry null for arg_drive_file_id.
     */
    @JvmStatic
    @JvmOverloads
    fun openDriveMultiple(context: Context, type: Int, source: String, mediaWrapper: MediaWrapper? = null) =
        context.openDriveMultiple(type, source, mediaWrapper)

    @JvmStatic
    fun formatStorageUsage(context: Context, usage: Long?, limit: Long?): String = formatSpace(context, usage, limit)
}
