package app.core

/**
 * The folders of one storage volume (or a special row such as "cloud_drive"), shown under the
 * title [key]. [index] orders the groups: -1 internal storage, then the SD cards.
 */
class FolderGroup(val key: String, val index: Int, items: List<MediaFolderItem>?) {
    /** A list of its own, so a group can take in the folders of others. */
    val items: MutableList<MediaFolderItem>? = items?.toMutableList()
}
