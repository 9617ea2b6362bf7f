/*
 * Loads one song collection from SongCollectionRepository on the IO scheduler, picked by the
 * "index" string argument. Besides emitting its medias, it sets playlistInfo and stores the banner
 * URL in coverUrl. An out-of-range index emits an empty list and leaves both fields untouched.
 */
package com.music.v4.gui.fragment.playlist

import app.core.SongCollectionRepository
import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.PlaylistInfo
import rx.Observable
import rx.schedulers.Schedulers

class SongCollectionFragment : AbsOnlinePlaylistFragment() {

    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        return Observable.fromCallable<List<MediaWrapper>> {
            val list = SongCollectionRepository.getPlaylistItems()
            // A missing argument means index 0. A non-numeric string makes toInt throw, which
            // fromCallable delivers as an error.
            val index = arguments?.getString("index")?.toInt() ?: 0
            val medias: MutableList<MediaWrapper>
            if (index >= 0 && index < list.size) {
                val item = list[index]
                medias = item.medias?.toMutableList() ?: ArrayList()
                playlistInfo = PlaylistInfo(playlistName = item.title, medias = medias, cover = item.coverUrl)
                coverUrl = item.bannerUrl
            } else {
                medias = ArrayList()
            }
            medias
        }
            .subscribeOn(Schedulers.io())
    }
}
