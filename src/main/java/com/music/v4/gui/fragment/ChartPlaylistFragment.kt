/*
 * Shows a chart playlist loaded from a URL in the arguments, with the base online playlist header
 * followed by ranked track rows. loadData fetches through PlaylistRepository, whose callback
 * stores the playlist info and cover URL on the base fragment, and buildItems later uses that info
 * when it creates the track rows. The component title read in onCreateView is used only to label
 * the play-all and shuffle analytics events.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.music.player.media.MediaWrapper
import com.music.v4.gui.fragment.playlist.AbsOnlinePlaylistFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.model.PlaylistInfo
import app.core.AdapterExtra
import app.core.ListItem
import app.core.PlaylistRepository
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable

class ChartPlaylistFragment : AbsOnlinePlaylistFragment() {
    private var dataLoader = PlaylistRepository()
    private var componentTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        componentTitle = arguments?.getString("COMPONENT_TITLE")

        val root = super.onCreateView(inflater, container, savedInstanceState)

        return root
    }

    override fun buildItems(data: List<MediaWrapper>): List<ListItem> {
        // The base's header row comes first and the ranked tracks follow in place of the base's song
        // rows; a null base result starts from an empty list.
        val list = super.buildItems(data)?.dropLast(data.size)?.toMutableList() ?: ArrayList()

        // Falls back to a PlaylistInfo built from the loaded tracks when the repository callback
        // has not set playlistInfo.
        val extra = AdapterExtra(playlistInfo ?: PlaylistInfo(medias = data))
        val tracks = AbsAudioViewHolder.createItems(data, getPositionSource(), 6, extra)
        list.addAll(tracks)

        return list
    }

    override fun getSubtitle(): String? {
        return activity?.getString(R.string.cf, activity?.getString(com.android.crashx.R.string.app_name))
    }

    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        val target = arguments?.getString("url")
        // A missing url argument is passed to the repository as an empty string.
        return dataLoader.fetchPlaylist(target ?: "") { playlist, url ->
            playlistInfo = playlist
            coverUrl = url
        }
    }

    override fun onPlayClicked(mode: Int?) {
        // Mode 0 is logged as shuffle play; any other value, including null, is logged as play
        // all.
        val action = if (0 == mode) "click_shuffle_play" else "click_play_all"
        logPlaylistEvent(action, componentTitle, "leaderboard")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
