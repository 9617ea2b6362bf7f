/*
 * Lists the videos stored directly in one folder, given by the "folder_path" argument, on a screen
 * built on AudioFilesFragment. loadData runs the database query on the IO scheduler. The result
 * then goes to buildItems, which wraps the MediaWrapper list in video holders for the
 * "video_folders_detail" list.
 */
package com.music.player.module.video

import androidx.collection.ArrayMap
import app.core.ListItem
import app.core.VideoExtraInfo
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper
import com.music.v4.gui.fragment.AudioFilesFragment
import com.music.v4.gui.mixlist.viewholder.AbsVideoViewHolder
import music.download.free.muiscplayer.offline.mp3player.R
import java.io.File
import java.io.IOException
import rx.Observable
import rx.schedulers.Schedulers

class VideoScanFilesFragment : AudioFilesFragment() {
    @Throws(IOException::class)
    private fun queryFolderMedias(): List<MediaWrapper> {
        val basePath = arguments?.getString("folder_path") ?: ""
        // Loads the whole media map for the type-0 selection and filters it in memory, so cost
        // grows with the library size, not with the folder size.
        val medias: ArrayMap<String, MediaWrapper>? = MediaDatabase.getInstance().queryMediaMap(
            MediaDatabase.buildMediaTypeSelection(0),
        )
        if (medias == null || medias.isEmpty()) {
            return ArrayList<MediaWrapper>()
        }

        val dataList: MutableList<MediaWrapper> =
            ArrayList<MediaWrapper>()
        medias.values.forEach(
            action = {
                val parent = File(it.uri?.path ?: "").parentFile
                if (parent != null && parent.canonicalPath == basePath) {
                    dataList.add(it)
                }
            },
        )
        // Sorts highest start position first, so start positions 120, 0 and 45 come out as 120,
        // 45, 0.
        dataList.sortByDescending(MediaWrapper::getStartPosition)
        return dataList.toList()
    }

    override fun loadData(
        offset: String,
        loadType: Int,
    ): Observable<List<MediaWrapper>> {
        // fromCallable defers the query until subscription, and subscribeOn keeps the file and
        // database work off the main thread.
        return Observable.fromCallable<List<MediaWrapper>> {
            queryFolderMedias()
        }.subscribeOn(Schedulers.io())
    }

    override fun buildItems(data: List<MediaWrapper>): MutableList<ListItem>? {
        if (data.isEmpty()) {
            return ArrayList<ListItem>()
        }

        val list = ArrayList<ListItem>()
        val holders = AbsVideoViewHolder.Companion.create(
            data,
            "video_folders_detail",
            VideoExtraInfo(),
            2,
        )
        list.addAll(holders)
        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.gr
    }
}
