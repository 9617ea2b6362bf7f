/*
 * Holds a notification's text, optional cover bitmap, behaviour flags, playing state and an
 * untyped extra.
 */
package app.core

import android.graphics.Bitmap

data class NotificationInfo(
    val title: String,
    val subtitle: String,
    val cover: Bitmap?,
    val autoCancel: Boolean,
    val showWhen: Boolean,
    val ongoing: Boolean,
    val ticker: String?,
    val isPlaying: Boolean,
    val extra: Any?
)
