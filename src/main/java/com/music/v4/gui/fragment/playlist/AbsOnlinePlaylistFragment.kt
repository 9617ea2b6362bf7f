/*
 * Base for playlist screens fed from online data. It hides the header, loads a rounded cover from
 * coverUrl, and appends audio rows after whatever the parent class builds. A media repository
 * listener is added in onCreateView and removed in onDestroyView, so it is active only while the
 * view exists.
 */
package com.music.v4.gui.fragment.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.crashx.R
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import app.core.AdapterExtra
import app.core.ListItem

abstract class AbsOnlinePlaylistFragment : AbsPlaylistFragment() {
    protected var coverUrl: String? = null
    private var unsetValue: Float = Int.MIN_VALUE.toFloat()

    private val mediaListener = object : MediaRepository.NoOpMediaLibraryListener() {
        override fun onMediaItemUpdated(mediaId: String?) {
            // Any media item change redraws every row, because the changed id is not used to find
            // a single row.
            this@AbsOnlinePlaylistFragment.adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        headerView?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MediaRepository.getInstance().addListener(mediaListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removal pairs with the add in onCreateView, so a recreated view does not end up
        // with a second registration.
        MediaRepository.getInstance().removeListener(mediaListener)
    }

    override fun getPositionSource(): String {
        // When no action source is set, a fixed source name is used instead.
        return PlayListUtils.getDetailSource(getActionSource() ?: "trendingplaylist_component")
    }

    override fun getSubtitle(): String? {
        return getActivity()?.getString(
            music.download.free.muiscplayer.offline.mp3player.R.string.cf,
            getActivity()?.getString(R.string.app_name)
        )
    }

    override fun updateCoverImage() {
         ImageLoaderUtils.loadRounded(
            getActivity(),
            coverUrl,
            music.download.free.muiscplayer.offline.mp3player.R.drawable.ur,
            4F,
            coverImage,
            null
        )
    }

    override fun buildItems(data: List<MediaWrapper>): List<ListItem>? {
        // Each row carries the playlist info, or one built from just the loaded medias, plus the
        // source id under key_source_id.
        val headerItems = AbsAudioViewHolder.createItems(
            data, getPositionSource(), extra = AdapterExtra(playlistInfo ?: PlaylistInfo(medias = data), this, mapOf("key_source_id" to getSourceId()))
        )
        var items = super.buildItems(data)
        // The parent's items come first and the audio rows follow; if the parent returns null, the
        // audio rows are used alone.
        items = items?.toMutableList()?.apply { addAll(headerItems) } ?: headerItems
        return items
    }
}
