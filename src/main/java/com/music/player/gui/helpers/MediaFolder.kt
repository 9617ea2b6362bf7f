/*
 * Turns a flat media list into folder entries and arranges them for display. buildFolders groups
 * media by parent directory and sorts folders newest first. addAuthorizedFolders appends
 * user-authorized directories not already covered, and markFilteredFolders flags folders on a
 * filter list. groupStorageVolumes then buckets folders into internal storage and removable
 * volumes as FolderGroup entries. Filter lists are matched against English-lowercased paths, and
 * the functions at the end only forward to these helpers.
 */
package com.music.player.gui.helpers

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.music.player.media.MediaWrapper
import app.core.AppContext.getAppContext
import app.core.AppPrefs.getFilterFolders
import app.core.DeviceInfo2.getRemovableStoragePaths
import app.core.DocumentTreeResolver
import app.core.FolderGroup
import app.core.MediaFolderItem
import java.io.File
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Returns the same list after appending a count-0 entry for each authorized directory that exists,
 * isn't in the scan filter when needFilter is set, and isn't part of any existing folder path;
 * with nothing authorized the list is returned untouched.
 */
fun MutableList<MediaFolderItem>.addAuthorizedFolders(needFilter: Boolean = true): List<MediaFolderItem> {
    val authorizedFolders = getFilterFolders("key_authorize_folder")
    var authorize = mutableListOf<String>()
    authorize.addAll(authorizedFolders.map { DocumentTreeResolver.resolveVolumePath(getAppContext(), Uri.parse(it)) })
    if (authorize.isEmpty()) return this
    val filterFolders: MutableList<String> = getFilterFolders("key_scan_filter_folder") ?: mutableListOf()
    for (f in authorize) {
        if (needFilter && f.lowercase(Locale.ENGLISH) in filterFolders) continue
        if (!File(f).exists()) continue
        // Substring match: authorizing /storage/emulated/0/Music adds nothing when
        // /storage/emulated/0/Music/Rock is already listed.
        if (none { it.file.absolutePath.contains(f) }) {
            val mediaFolderItem = MediaFolderItem()
            mediaFolderItem.file = File(f)
            mediaFolderItem.title = mediaFolderItem.file.name ?: ""
            mediaFolderItem.count = 0
            add(mediaFolderItem)
        }
    }
    return this
}

/**
 * Sets isChecked in place on every folder, true only when its lowercased canonical path is in
 * filterList; an empty filterList leaves all flags unchanged.
 */
fun List<MediaFolderItem>.markFilteredFolders(
    filterList: List<String>
): List<MediaFolderItem> {
    if (filterList.isEmpty()) return this
    for (folder in this) {
        val ignore = filterList.contains(folder.file?.canonicalPath?.lowercase(Locale.ENGLISH) ?: "")
        folder.isChecked = ignore
    }
    return this
}

fun List<MediaFolderItem>.groupStorageVolumes(context: Context): List<FolderGroup> {
    val result = mutableListOf<FolderGroup>()
    var internalAbsoluteMountedPath = Environment.getExternalStorageDirectory().absolutePath
    val ONLY_DATA_AFTER_PATH = File.separator + "Android" + File.separator + "data"
    // Cutting the first external files directory at /Android/data gives the internal root, e.g.
    // /storage/emulated/0/Android/data/<pkg>/files/mounted becomes /storage/emulated/0.
    val variousMountedPaths = context.getExternalFilesDirs("mounted")
    if (!variousMountedPaths.isNullOrEmpty() && variousMountedPaths[0] != null) {
        internalAbsoluteMountedPath =
            variousMountedPaths[0].absolutePath.substringBefore(ONLY_DATA_AFTER_PATH)
    }
    val removableSDCardPaths = getRemovableStoragePaths(variousMountedPaths)
    val groupName = mutableMapOf<String, MutableList<MediaFolderItem>>()
    for (folder in this) {
        // Volume root: the path up to its third separator
        val path = try {
            val filePath = folder.file.absolutePath
            val sep = File.separator
            // For /storage/ABCD-1234/Music the separators sit at 0, 8 and 18, giving
            // /storage/ABCD-1234; with fewer than three separators substring throws and the folder
            // goes to internal storage.
            filePath.substring(
                0, filePath.indexOf(sep, filePath.indexOf(sep, filePath.indexOf(sep) + 1) + 1)
            )
        } catch (_: Exception) {
            internalAbsoluteMountedPath
        }
        // Only a prefix found inside a removable storage path gets its own group; everything else
        // joins the internal group.
        val groupKey = if (removableSDCardPaths.any { it.contains(path) }) {
            path
        } else {
            internalAbsoluteMountedPath
        }

        groupName.getOrPut(groupKey) { mutableListOf() }.add(folder)
    }
    // Numbered SD titles are used only with more than two groups, each card taking the next
    // sdIndex from 0.
    val multiple = groupName.size > 2
    var sdIndex = 0
    for ((path, group) in groupName) {
        val item = if (internalAbsoluteMountedPath.contains(path)) {
            FolderGroup(context.getString(R.string.internal_storage), -1, group.toList())
        } else if (multiple) {
            FolderGroup(context.getString(R.string.sdcard_title_plurals, sdIndex), sdIndex, group.toList()).also { sdIndex++ }
        } else {
            FolderGroup(context.getString(R.string.sdcard_title), sdIndex, group.toList())
        }
        result += item
    }
    // Internal storage has index -1, so it sorts ahead of every SD card group.
    if (result.size > 1) result.sortBy { it.index }
    return result
}

/**
 * Keys are lowercased canonical parent paths; media without a uri path or parent share the empty
 * key.
 */
private fun groupByParentFolder(mediaList: List<MediaWrapper>): Map<String, MutableList<MediaWrapper>> {
    val map = mutableMapOf<String, MutableList<MediaWrapper>>()
    for (media in mediaList) {
        val file = media.uri?.path?.let { File(it) }
        val parent = when {
            file == null -> ""
            file.parentFile == null -> ""
            else -> file.parentFile?.canonicalPath?.lowercase(Locale.ENGLISH).orEmpty()
        }
        map.getOrPut(parent) { mutableListOf() }.add(media)
    }
    return map
}

fun String.isFilteredFolder(filterFolders: List<String> = getFilterFolders("key_scan_filter_folder")): Boolean {
    val lower = this.lowercase(Locale.ENGLISH)
    val filterFolder = filterFolders.contains(lower)
    return filterFolder
}

fun List<MediaWrapper>.buildFolders(): List<MediaFolderItem> {
    val folderMap = groupByParentFolder(this)
    val result = mutableListOf<MediaFolderItem>()
    for ((path, folderMedia) in folderMap) {
        if (folderMedia.isNotEmpty()) {
            // Groups with no usable path are skipped; the parent comes from the first media to
            // keep its original case, falling back to the lowercased key.
            val media = folderMedia.firstOrNull { !TextUtils.isEmpty(it.uri.path) } ?: continue
            val parentDir = File(media.uri.path.orEmpty()).parentFile
            val folder = MediaFolderItem()
            val resolvedParent = parentDir ?: File(path)
            folder.file = resolvedParent
            folder.title = folder.file.name ?: ""
            folder.count = folderMedia.size
            folder.mediaList = folderMedia
            result += folder
        }
    }
    return sortByTime(result)
}

private fun sortByTime(items: List<MediaFolderItem>): List<MediaFolderItem> {
    // Ascending by lastModified then name, reversed: newest first, ties by name descending.
    return items.sortedWith(compareBy({ it.file.lastModified() }, { it.file.name })).reversed()
}

// The names callers use for the folder helpers above.
@JvmName("buildFoldersOf")
fun buildFolders(medias: List<MediaWrapper>): List<MediaFolderItem> = medias.buildFolders()

fun getMediaFolders(medias: List<MediaWrapper>): List<MediaFolderItem> = medias.buildFolders()

fun List<MediaFolderItem>.filterMediaFolders(filterList: List<String>): List<MediaFolderItem> =
    markFilteredFolders(filterList)

fun MutableList<MediaFolderItem>.mergeFolders(): List<MediaFolderItem> = addAuthorizedFolders()

fun groupFolders(folders: List<MediaFolderItem>, needFilter: Boolean): List<MediaFolderItem> =
    folders.toMutableList().addAuthorizedFolders(needFilter)

fun List<MediaFolderItem>.toFolderGroups(context: Context): List<FolderGroup> = groupStorageVolumes(context)

@JvmName("toFolderGroupsOf")
fun toFolderGroups(folders: List<MediaFolderItem>, context: Context): List<FolderGroup> =
    folders.groupStorageVolumes(context)

fun List<MediaFolderItem>.resolveFolderTitles(context: Context?): List<FolderGroup> =
    groupStorageVolumes(context ?: getAppContext())

fun filterFoldersForDisplay(folders: List<MediaFolderItem>, context: Context?): List<FolderGroup> =
    folders.groupStorageVolumes(context ?: getAppContext())
