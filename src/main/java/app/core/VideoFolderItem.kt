/*
 * Pairs an integer view type with an untyped data payload, using data-class equality.
 */
package app.core

data class VideoFolderItem(
    val viewType: Int,
    val data: Any
)
