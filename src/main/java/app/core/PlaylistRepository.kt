/*
 * Loads an online playlist from the JSON API and turns its songs into media items. loadPlaylist
 * lets one request run at a time through the canLoad flag, gathers the caller's handlers into
 * PlaylistCallbacks, and delivers the result on the main thread. fetchPlaylist does the request
 * and the mapping on an io thread. When the playlist is already saved in the media library, the
 * mapped copy also refreshes the stored one. The constructor injects jsonApiService, which every
 * fetch needs.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.data.OnlinePlaylist
import com.music.player.data.remote.JsonApiService
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.PlaylistInfo
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlaylistRepository {
    @set:Inject
    lateinit var jsonApiService: JsonApiService
    /**
     * False while a load is in flight. Both the success path and the error path reset it, so a
     * call made during a load is dropped rather than queued.
     */
    private var canLoad: Boolean

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as PlaylistInjector).inject(this)
        canLoad = true
    }

    class PlaylistCallbacks {
        var successCallback: ((List<MediaWrapper>) -> UnitObject)? = null
            private set
        var emptyCallback: NoArgFunction<UnitObject>? = null
            private set

        /**
         * Stores the handler as emptyCallback, which runs when the request fails; the error itself
         * is not passed to it.
         */
        fun onError(action: NoArgFunction<UnitObject>) {
            emptyCallback = action
        }

        fun onSuccess(action: (List<MediaWrapper>) -> UnitObject) {
            successCallback = action
        }
    }

    fun loadPlaylist(apiPath: String, callbackBuilder: (PlaylistCallbacks) -> UnitObject) {
        if (!canLoad) return
        canLoad = false
        // The builder runs before subscribing, so both handlers are set before any result can
        // arrive.
        val callback = PlaylistCallbacks().apply {
            callbackBuilder.invoke(this)
        }
        fetchPlaylist(apiPath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { list -> onPlaylistLoaded(this, callback, list) },
                        { error -> onPlaylistError(this, callback, error) }
                )
    }

    private fun onPlaylistLoaded(playlistRepository: PlaylistRepository, playlistCallbacks: PlaylistCallbacks, list: List<MediaWrapper>) {
        playlistRepository.canLoad = true
        playlistCallbacks.successCallback?.invoke(list)
    }

    private fun onPlaylistError(playlistRepository: PlaylistRepository, playlistCallbacks: PlaylistCallbacks, error: Throwable) {
        playlistRepository.canLoad = true
        playlistCallbacks.emptyCallback?.invoke()
    }

    /**
     * The optional binaryFunction gets the built PlaylistInfo and the cover URL on the mapping
     * thread, before any library update.
     */
    fun fetchPlaylist(apiPath: String, binaryFunction: BinaryFunction<PlaylistInfo?, String?, UnitObject>? = null): Observable<List<MediaWrapper>> {
        val observable = jsonApiService.getPlaylistDetail(apiPath).map(
                { playlist -> processPlaylist(binaryFunction, this, playlist) }
        ).subscribeOn(Schedulers.io())
        return observable
    }

    private fun processPlaylist(binaryFunction: BinaryFunction<PlaylistInfo?, String?, UnitObject>?,
                                playlistRepository: PlaylistRepository,
                                playlist: OnlinePlaylist): List<MediaWrapper> {
        val rawSongs = playlist.songs
        // A playlist with null songs maps to an empty list, so success is still reported, with no
        // items.
        val mappedMedia = rawSongs?.toMediaWrappers()
                ?: ArrayList<MediaWrapper>()
        val playlistInfo = PlaylistInfo(
                playlist.id,
                playlist.title,
                mappedMedia,
                playlist.reportMeta
        )
        binaryFunction?.invoke(playlistInfo, playlist.coverUrl)

        val playListId = playlist.id

        // Only a playlist whose id is among the library's online playlist names is rewritten; any
        // other playlist is returned without being stored.
        if (playlistRepository.isInLibrary(playListId)) {
            val libraryManager = MediaLibraryManager.getInstance()
            val converted = playlistRepository.toPlaylist(playlistInfo, playlist.coverUrl)
            libraryManager.updateOnlinePlaylist(converted)
        }
        return mappedMedia
    }

    interface PlaylistInjector {
        fun inject(playlistRepository: PlaylistRepository)
    }

    fun isInLibrary(id: String): Boolean {
        return MediaLibraryManager.getInstance().onlinePlaylistNames.contains(id)
    }

    /**
     * Returns null when there is no info; otherwise builds the stored form with its three numeric
     * arguments at 0 and mode set to 1.
     */
    fun toPlaylist(playlistInfo: PlaylistInfo?, playlistCover: String?): LocalPlaylist? {
        val info = playlistInfo ?: return null
        val playlist = LocalPlaylist(
                info.playlistId,
                info.playlistName,
                playlistCover,
                info.medias,
                0,
                0,
                0
        )
        playlist.mode = 1
        return playlist
    }
}
