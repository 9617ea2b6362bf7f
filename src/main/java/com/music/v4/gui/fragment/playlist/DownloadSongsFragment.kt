/*
 * Shows the downloaded-songs playlist. loadData reads the repository's download items on the io
 * scheduler, and buildItems turns them into audio rows placed after the parent's items, optionally
 * followed by a download tips row. The playlist name comes from the arguments that newInstance
 * sets. While the view exists, a repository listener reloads the whole list on every item or
 * library update. The count shown is the number of songs, not the number of rows.
 */
package com.music.v4.gui.fragment.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.DownloadTipsViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.AdapterExtra
import app.core.ConfigManager
import app.core.ListItem
import app.core.ViewHolderFactory4
import app.core.PlaylistGuideManager
import rx.Observable
import rx.schedulers.Schedulers

class DownloadSongsFragment : AbsPlaylistFragment() {

    private var playlistName: String? = null
    /**
     * buildItems sets this to the song count and getItemCount returns it, so header or tips rows
     * do not change the count.
     */
    private var songCount: Int = 0

    companion object Factory {
        fun newInstance(playlistName: String?): DownloadSongsFragment {
            val bundle = Bundle()

            return DownloadSongsFragment().also {
                bundle.putString("playlist_name", playlistName)
                it.arguments = bundle
            }
        }
    }

    private fun loadCoverImage() {
        // Returns quietly when the fragment is detached. The same drawable serves as both image
        // and placeholder, with 4F as the rounding.
        ImageLoaderUtils.loadRounded(activity ?: return, R.drawable.np, R.drawable.np, 4F, coverImage, null)
    }

    override fun createAdapter(): BaseAdapter {
        // LocalAdapter's addData diffs each new list against the current one rather than replacing
        // it outright.
        return LocalAdapter(mActivity, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadCoverImage()
    }

    override fun getPositionSource(): String {
        return PlayListUtils.getDetailSource("downloaded_songs")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                // A missing key leaves the name null.
                playlistName = it.getString("playlist_name", null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MediaRepository.getInstance().addListener(mediaListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MediaRepository.getInstance().removeListener(mediaListener)
    }

    private val mediaListener = object : MediaRepository.NoOpMediaLibraryListener() {
        override fun onMediaItemUpdated(mediaId: String?) {
            super.onMediaItemUpdated(mediaId)
            // Both callbacks reload the full list instead of patching the single item.
            this@DownloadSongsFragment.loadData()
        }

        override fun onMediaLibraryUpdated() {
            super.onMediaLibraryUpdated()
            this@DownloadSongsFragment.loadData()
        }
    }

    override fun loadData(offset: String, loadType: Int): Observable<MutableList<MediaWrapper>> {
        return Observable.fromCallable {
            // offset and loadType are ignored, so every load returns the full download list. The
            // result is copied into a mutable list to match the declared type.
            MediaRepository.getInstance().getCopyRightDownloadItems(true).toMutableList()
        }.subscribeOn(Schedulers.io())
    }

    override fun buildItems(data: List<MediaWrapper>): List<ListItem> {
        val items = super.buildItems(data)?.toMutableList() ?: mutableListOf()

        // playlistInfo is rebuilt on each build, so the rows carry the current name and medias.
        playlistInfo = PlaylistInfo(null, playlistName, data, null)
        val newItems = AbsAudioViewHolder.createItems(
            data, getPositionSource(), 8, AdapterExtra(playlistInfo ?: PlaylistInfo(medias = data), this)
        )
        items.addAll(newItems)
        // The tips row goes last and is added only when the config flag download_now_button_enable
        // is on.
        if (ConfigManager.getInstance().isEnabled("download_now_button_enable")) {
            items.add(ViewHolderFactory4.create(DownloadTipsViewHolder::class.java, positionSource = getPositionSource()))
        }
        songCount = data.size
        // Each build marks the download-songs guide step as done, even when the list is empty.
        PlaylistGuideManager.markDownloadSongsCompleted()
        return items
    }

    override fun getItemCount(itemDataList: List<ListItem>?): Int {
        return songCount
    }

    /**
     * Left empty, because the cover is set once in onActivityCreated.
     */
    override fun updateCoverImage() {

    }

    override fun getSubtitle(): String? {
        return getActivity()?.getString(R.string.cf, getActivity()?.getString(com.android.crashx.R.string.app_name))
    }

    override fun getScreen(): String {
        return "/audio/sencondary/playlist/download"
    }
}
