/*
 * Shows one built-in playlist chosen by the position source, which decides the query, the title
 * and the cover drawable. loadData runs buildPlaylistInfo on the IO scheduler, stores the result
 * in playlistInfo inside its map step and emits the medias. buildItems then reads that stored
 * playlistInfo and attaches it to every audio row. A listener is added in onCreateView and removed
 * in onDestroyView, and it calls the parameterless loadData whenever the library, an item or play
 * history changes. updateCoverImage does nothing here, and the cover is set by loadCoverImage from
 * onActivityCreated.
 */
package com.music.v4.gui.fragment.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.AdapterExtra
import app.core.DisplayUtils
import app.core.ListItem
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 官方歌单 Fragment
 * 
 * 用于 Recently, Most played, With lyrics 等官方歌单
 * 
 */
class OfficialPlaylistFragment : AbsPlaylistFragment() {
    
    companion object {
        fun newInstance(): OfficialPlaylistFragment {
            return OfficialPlaylistFragment()
        }
    }
    
    /**
     * 媒体库监听器
     */
    private val mediaLibraryListener = object : MediaRepository.NoOpMediaLibraryListener() {
        override fun onMediaLibraryUpdated() {
            super.onMediaLibraryUpdated()
            loadData()
        }
        
        // The target is ignored, so any single item update reloads the whole list.
        override fun onMediaItemUpdated(target: String?) {
            loadData()
        }
        
        override fun onPlayHistoryUpdated() {
            loadData()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is added before the view is inflated and paired with removeListener in
        // onDestroyView, so reloads are requested only while a view exists.
        MediaLibraryManager.getInstance().addListener(mediaLibraryListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        MediaLibraryManager.getInstance().removeListener(mediaLibraryListener)
    }

    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 为标题右侧留出 56dp 的空间
        val params = titleText?.layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            params.marginEnd = DisplayUtils.dp2px(activity, 56f)
            titleText?.layoutParams = params
        }
        loadCoverImage()
    }
    
    /**
     * When getActionSource returns null this falls back to "playlist". The same result picks both
     * the cover and the query, so both always follow the same branch.
     */
    override fun getPositionSource(): String {
        // 官方歌单使用 actionSource
        return PlayListUtils.getDetailSource(getActionSource() ?: "playlist")
    }
    
    override fun createAdapter(): BaseAdapter {
        // 官方歌单使用 LocalAdapter
        return LocalAdapter(mActivity, null)
    }
    
    override fun getSubtitle(): String? {
        return activity?.getString(R.string.cg)
    }
    
    /**
     * offset and loadType are ignored, so every call rebuilds the full list instead of paging.
     */
    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        return Observable.fromCallable { buildPlaylistInfo() }
            .subscribeOn(Schedulers.io())
            .map { info ->
                playlistInfo = info
                // playlistInfo is assigned on the IO thread before the list is emitted, so
                // buildItems finds the matching info when this data arrives.
                info.medias
            }
    }
    
    override fun buildItems(data: List<MediaWrapper>): List<ListItem> {
        val baseItems = super.buildItems(data)?.toMutableList() ?: ArrayList()
        val positionSource = getPositionSource()
        // If playlistInfo has not been set yet, the rows get a fresh PlaylistInfo wrapping only
        // the given data.
        val info = playlistInfo ?: PlaylistInfo(medias = data)
        val extra = AdapterExtra(info, this)
        // The audio rows are appended after whatever rows the base class builds.
        baseItems.addAll(AbsAudioViewHolder.createItems(data, positionSource, extra = extra))
        return baseItems
    }
    
    override fun updateCoverImage() {}
    
    private fun loadCoverImage() {
        // Returns without loading a cover when the fragment is not attached to an activity.
        val activity = activity ?: return
        
        val positionSource = getPositionSource()
        
        // 根据类型选择封面（包括 Recently played, Most played, With lyrics 以及对应 source 的 positionSource）
        val cover = when {
            PlayListUtils.isRecentlySource(positionSource) -> R.drawable.zr       // Recently played 封面
            PlayListUtils.isMostlyPlaylistSource(positionSource) -> R.drawable.y5      // Most played 封面
            PlayListUtils.isLyricsPlaylistSource(positionSource) -> R.drawable.q9      // With lyrics 封面
            else -> R.drawable.ur
        }
        // The same drawable serves as image and placeholder, drawn with a 4f corner radius.
        ImageLoaderUtils.loadRounded(activity, cover, cover, 4f, coverImage, null)
        
    }
    

    
    /**
     * 构建播放列表信息
     */
    private fun buildPlaylistInfo(): PlaylistInfo {
        // The queries here are synchronous and are meant to run inside loadData's IO callable, not
        // on the main thread.
        val positionSource = getPositionSource()
        val medias: List<MediaWrapper>
        val title: String
        
        when {
            PlayListUtils.isRecentlySource(positionSource) -> {
                title = (MusicPlayerApplication.getAppResources().getString(R.string.zj))
                medias = MediaLibraryManager.getInstance().queryMediaFromDb(100, 1)
            }
            PlayListUtils.isMostlyPlaylistSource(positionSource) -> {
                title = (MusicPlayerApplication.getAppResources().getString(R.string.zm))
                medias = MediaLibraryManager.getInstance().getPlayableMedia(100, 1)
            }
            PlayListUtils.isLyricsPlaylistSource(positionSource) -> {
                title = (MusicPlayerApplication.getAppResources().getString(R.string.zl))
                val allMedias = MediaLibraryManager.getInstance().audioItems
                // Keeps only items whose lyrics are non-null, sorted by startPosition from high to
                // low; for example startPositions 10, 50, 30 come out as 50, 30, 10.
                medias = allMedias.filter { it.lyrics != null }
                    .sortedByDescending { it.startPosition }
            }
            else -> {
                // An unmatched source yields an empty title and an empty list.
                title = ""
                medias = emptyList()
            }
        }
        
        return PlaylistInfo(playlistName = title, medias = medias.toMutableList())
    }
}
