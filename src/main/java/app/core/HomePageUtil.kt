/*
 * Helpers for the home page: they add library and playback counts to an analytics event, decide
 * per component type whether refreshed home data differs from what is shown, build and
 * priority-sort the list of home items, group recent local audio by date key, and push a new list
 * into an adapter through DiffUtil. Most functions only read their inputs, but isMostlyPlayedEqual
 * writes timestamps to ParcelCache and getSortedLocalAudio reorders the library list it reads.
 */
package app.core

import androidx.recyclerview.widget.DiffUtil
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsHomepageComponentViewHolder
import com.music.v4.gui.mixlist.viewholder.HomeMediaDiffCallBack
import java.util.Collections

/**
 * A null list does nothing, entries with a null type are skipped by return@forEach, and types
 * outside 1 to 4 add no key.
 */
fun EventBuilder.putStatistics(list: List<StatisticsInfo>?): EventBuilder {
    list?.forEach {
        when (it.type?:return@forEach) {
            1 -> put("songs_count", it.parseCount())
            2 -> put("albums_count", it.parseCount())
            3 -> put("artists_count", it.parseCount())
            4 -> put("videos_count", it.parseCount())
        }
    }
    return this
}

fun EventBuilder.putPlayStatistics(): EventBuilder {
    val songPlayCount = SearchHistory.getSongPlayCount()
    // Play times are divided by 1000 before being put, while the counts go in unchanged.
    val songListenedDuration = SearchHistory.getSongPlayedTime() / 1000
    val videoPlayCount = SearchHistory.getVideoPlayCount()
    val videoWatchedDuration = SearchHistory.getVideoPlayedTime() / 1000
    put("song_played_count", songPlayCount)
        .put("song_listened_duration", songListenedDuration)
        .put("video_played_count", videoPlayCount)
        .put("video_watched_duration", videoWatchedDuration)
    return this
}

fun compareListByType(oldData: HomeComponentData, newData: HomeComponentData, type: String): Boolean {
    // Any type not listed gives false, so such components always compare as changed.
    val result = when (type) {
        "mostly_played" -> isMostlyPlayedEqual(oldData, newData)
        "last_added" -> isLastAddedEqual(oldData, newData)
        "last_played_video" -> isLastPlayedVideoEqual(oldData, newData)
        "liked_songs" -> hasSameListSize(oldData, newData)
        "last_played" -> isLastPlayedEqual(oldData, newData)
        else -> {
            false
        }
    }
    AppLog.logDebug("HomePageUtil", "compareListByType=$type--result=$result")
    return result
}

fun hasSameListSize(oldData: HomeComponentData, newData: HomeComponentData) =
    oldData.items?.size == newData.items?.size

fun isMostlyPlayedEqual(oldData: HomeComponentData, newData: HomeComponentData): Boolean {
    // Two null item lists pass this check, and an empty list becomes null below, so empty against
    // empty returns true without looping.
    if (oldData.items?.size != newData.items?.size) {
        return false
    }
    val oldList = oldData.items.takeIf { it?.isNotEmpty() == true }
    val newList = newData.items.takeIf { it?.isNotEmpty() == true }
    oldList?.forEachIndexed { index, media ->
        if (newList != null && index in newList.indices) {
            // Item equality is checked first, so the timestamp is only read and refreshed for
            // items that are equal.
            if (newList[index] != media) {
                return false
            }
            // Remember the new modification time so the next comparison sees it as unchanged
            if (ParcelCache.getTimestamp(media.uri) != newList[index].fileModifiedTime) {
                ParcelCache.putTimestamp(media.uri, newList[index].fileModifiedTime)
                // Returning here stops the scan, so timestamps of later items are refreshed only
                // on later calls.
                return false
            }
        }
    }
    return true
}

/**
 * Only sizes are compared, so reordered or replaced items of the same count count as unchanged.
 */
fun isLastAddedEqual(oldData: HomeComponentData, newData: HomeComponentData) =
    oldData.items?.size == newData.items?.size

fun isLastPlayedVideoEqual(oldData: HomeComponentData, newData: HomeComponentData): Boolean {
    if (oldData.items?.size != newData.items?.size) {
        return false
    }
    val oldList = oldData.items.takeIf { it?.isNotEmpty() == true }
    val newList = newData.items.takeIf { it?.isNotEmpty() == true }
    oldList?.forEachIndexed { index, media ->
        if (newList != null && index in newList.indices) {
            if (newList[index] != media) {
                return false
            }
            // Equal items can still differ in lastModified, which also counts as a change.
            if (newList[index].lastModified != media.lastModified) {
                return false
            }
        }
    }
    return true
}

fun isLastPlayedEqual(oldData: HomeComponentData, newData: HomeComponentData): Boolean {
    if (oldData.items?.size != newData.items?.size) {
        return false
    }
    val oldList = oldData.items.takeIf { it?.isNotEmpty() == true }
    val newList = newData.items.takeIf { it?.isNotEmpty() == true }
    oldList?.forEachIndexed { index, media ->
        if (newList != null && index in newList.indices && newList[index] != media) {
            return false
        }
    }
    return true
}

fun groupLocalMediaByKey(): MutableList<LastAddedItem> {
    val items = mutableListOf<LastAddedItem>()
    // groupBy keeps keys in first-seen order, so the groups follow the order produced by
    // getSortedLocalAudio.
    val groups = getSortedLocalAudio().groupBy {
        CalendarUtils.toDateKey(it.startPosition)
    }
    groups.forEach { (key, value) ->
        items.add(LastAddedItem(key, value.toMutableList()))
    }
    return items
}

fun buildHomeItems(
    component: HomeComponentData,
    itemDataList: List<ListItem>?
): List<ListItem> {
    val items: MutableList<ListItem> = mutableListOf()

    // With no existing items the component itself is not added either, and the result is empty.
    if (itemDataList.isNullOrEmpty()) {
        return items
    }

    items.addAll(itemDataList)

    // Only the first playlists_for_you entry is removed before the item built from component is
    // appended.
    val oldPlaylists = items.find {
        (it.data as? HomeComponentData)?.type == "playlists_for_you"
    }

    if (oldPlaylists != null) {
        items.remove(oldPlaylists)
    }

    items.add(
        AbsHomepageComponentViewHolder.create(component, toAnalyticsName(component.type))
    )

    return items.sortByPriority()
}

fun getSortedLocalAudio(): MutableList<MediaWrapper> {
    val allAudio = MediaLibraryManager.getInstance().mlAllAudios
    // Sorts the library list in place in reverse comparator order, and the filter below keeps that
    // order.
    allAudio.sortWith(Collections.reverseOrder(MediaUtils.getComparator(3)))
    val recentItems = allAudio.filter { media ->
        CalendarUtils.isRecent(media.startPosition)
    }
    return recentItems.toMutableList()
}

fun List<ListItem>.sortByPriority(): List<ListItem> {
    // Ascending priority: items without HomeComponentData count as 0, and sortedWith is stable, so
    // equal priorities keep their order.
    return sortedWith { o1, o2 ->
        val priority1 = (o1.data as? HomeComponentData)?.priority ?: 0
        val priority2 = (o2.data as? HomeComponentData)?.priority ?: 0
        priority1.compareTo(priority2)
    }
}

fun StatisticsInfo.parseCount(): Int {
    val count = getText()
    val trimList = count.split(Regex("\\s"))
    // The text must split into exactly two whitespace-separated tokens: "12 songs" gives 12, while
    // "12" or "1,024 songs" give 0.
    if (trimList.size == 2) {
        val songNumber = trimList[0]
        return songNumber.toIntOrNull() ?: 0
    }
    return 0
}

fun BaseAdapter.updateAdapter(
    itemList: List<ListItem>,
    data: HomeComponentData
) {
    // A copy is needed because the same backing list is cleared and refilled before the diff runs.
    val oldList = ArrayList(this.getItemList())
    this.getItemList().clear()
    this.getItemList().addAll(itemList)
    // detectMoves is true, and the callback also gets the component type, which is empty when
    // null.
    val result = DiffUtil.calculateDiff(
        HomeMediaDiffCallBack(
            oldList, itemList, data.type.orEmpty()
        ), true
    )
    result.dispatchUpdatesTo(this)
}

fun toAnalyticsName(type: String?): String {
    // Null or unknown types fall back to home.
    return when (type) {
        "mostly_played" -> "home_mostly"
        "last_added" -> "home_added"
        "last_played_video" -> "home_recently_video"
        "last_played" -> "home_recently_audio"
        "liked_songs" -> "home_like"
        "playlists_for_you" -> "home_playlists_for_you"
        else -> {
            "home"
        }
    }
}
