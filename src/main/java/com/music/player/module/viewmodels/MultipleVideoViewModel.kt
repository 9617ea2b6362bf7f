/*
 * Video version of the multi-select list: it builds the selectable items and deletes the selected
 * videos. `loadMediaList` pulls videos from `MediaRepository`. It uses either the whole
 * collection, sorted by the saved sort setting, or the videos under a folder path. Each video is
 * wrapped in a `VideoMultipleOperationHolder` item whose state points back to this ViewModel as
 * its listener. `onDeleteClick` logs an exposure and gathers the selected media. On Android R and
 * later it deletes them at once; earlier versions ask first with a count-aware confirmation
 * dialog.
 */
package com.music.player.module.viewmodels

import android.app.Activity
import android.os.Build
import app.core.AlertDialogs
import app.core.ListItem
import app.core.MediaUtils
import app.core.SearchHistory
import app.core.ViewHolderFactory4
import com.music.player.log.CustomLogger
import com.music.player.log.DialogReportLogger
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.MultipleSongViewHolder
import com.music.v4.gui.mixlist.viewholder.VideoMultipleOperationHolder
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import java.util.Collections
import kotlin.math.abs

// ViewModel quản lý multiple video selection
class MultipleVideoViewModel : AbsMultipleOperationViewModel() {
    /**
     * Reads the `key_source`, `extra.path` and `arg_media_info` params; any source other than
     * "videos" takes the folder branch.
     */
    override fun loadMediaList(params: Map<String, *>): List<ListItem> {
        // Load list based on params (path, source, etc.)
        val source = params.get("key_source")
        val videos: MutableList<MediaWrapper> = if (source == "videos") {
            // The sign picks the direction and the absolute value picks the comparator: 2 sorts
            // ascending by comparator 2, and -2 sorts by the same comparator reversed. Zero also
            // takes the reversed branch.
            val sortBy: Int = SearchHistory.getVideoSortBy()

            // `Collections.sort` reorders this list in place.
            val sorted: MutableList<MediaWrapper> = MediaRepository.getInstance().videoItems
            if (sortBy > 0) {
                Collections.sort(sorted, MediaUtils.getComparator(abs(sortBy)))
            } else {
                Collections.sort(
                    sorted,
                    Collections.reverseOrder(
                        MediaUtils.getComparator(abs(sortBy))
                    )
                )
            }
            sorted
        } else {
            // A case-insensitive prefix match on the parent path, so subfolders also match; it
            // throws if `extra.path` is absent or not a String.
            val filtered: MutableList<MediaWrapper> = MediaRepository.getInstance()
                .videoItems.filter { it.parentFilePath.startsWith(params.get("extra.path") as String, ignoreCase = true) }.toMutableList()
            // The folder branch ignores the saved sort setting and always uses comparator 3 in
            // reverse.
            Collections.sort(
                filtered, Collections.reverseOrder(
                    MediaUtils.getComparator(3)
                )
            )
            filtered
        }
        // A video equal to `arg_media_info` starts selected and its index is posted: a match at
        // position 4 posts 4. `postValue` is used because this runs on the IO thread.
        return videos.mapIndexedTo(ArrayList<ListItem>(videos.size)) { index: Int, video: MediaWrapper ->
            val isSelected = video == params.get("arg_media_info")
            if (isSelected) totalCountLiveData.postValue(index)
            ViewHolderFactory4.create(
                VideoMultipleOperationHolder::class.java,
                video,
                videoOperationSource,
                MultipleSongViewHolder.MultipleSongState(
                    videoOperationSource, isSelected, this
                )
            )
        }
    }

    /**
     * Used both as the holder source and as the state's source tag.
     */
    val videoOperationSource: String
        get() {
            return "video_multiple_operation"
        }

    fun onDeleteClick(activity: Activity, source: String) {
        DialogReportLogger.reportDeleteExposure(
            "delete_double_check_popup",
            source,
            operationSource(),
            "video"
        )
        // `selectedMedia` is an extension brought into scope by the `MultipleSongState` companion,
        // so it reads the flags stored in `items`.
        val selectMedias = with(MultipleSongViewHolder.MultipleSongState) { items.selectedMedia() }
        // With nothing selected, only the exposure log happens.
        if (selectMedias.isNotEmpty()) {
            val removeTask = Runnable {
                CustomLogger.reportClickWithBlock(
                    "delete_double_check_popup_ok",
                    source) {
                    put("type", "video")
                        .put("operation_source", operationSource())
                        .put("videos_count", selectMedias.size)

                }

                // The success callback shows a toast and leaves the screen; no failure callback is
                // passed.
                MediaRepository.getInstance().removeMedias(selectMedias,
                    activity,
                    {
                        ToastUtil.showToast(activity.getString(R.string.fd))
                        activity.onBackPressed()
                    }, null)
            }
            // On R and later the task runs without this dialog; below R, the dialog's positive
            // button runs it and the negative button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                removeTask.run()
            } else {
                val message = activity.getString(R.string.fg)
                val resources = activity.getResources()
                // Falls back to an empty message body if resources are null.
                var resStr =
                    resources?.getQuantityString(
                        R.plurals.a5,
                        selectMedias.size,
                        selectMedias.size
                    ) ?: ""
                AlertDialogs.createTitledDialog(
                    activity,
                    message, resStr,
                    activity.getString(R.string.f2),
                    activity.getString(R.string.ch),
                    null,
                    { _, _ -> removeTask.run() }, { _, _ -> })
            }
        }
    }
}
