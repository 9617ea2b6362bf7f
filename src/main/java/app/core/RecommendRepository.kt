/*
 * Turns recommended songs into media items for the UI and keeps the last non-empty list for each
 * key in an in-memory map. Each load builds a RecommendCallbacks from the caller's builder and
 * maps songs to MediaWrapper on the main thread. It then reports through onLoading whether the
 * list was empty, and calls either onSuccess or onEmpty. fetchRecommendSongs takes songs from the
 * network and caches them; loadRecommendList maps a list the caller already has. Helpers derive
 * cache keys, gather song ids from the favorites or a named playlist, log plays and post update
 * events.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.data.Song
import com.music.player.data.remote.JsonApiService
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.eventbus.LocalRecommendUpdateEvent
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RecommendRepository {

    /**
     * Holds one list per source key. Only cacheSongs writes to it, and reads use "songs_recommend"
     * when no key is given.
     */
    private val cache = HashMap<String, List<Song>>()
    var recommendCount = 0

    @set:Inject
    lateinit var jsonApiService: JsonApiService

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as RecommendInjector).inject(this)
    }

    private fun fetchFallbackSongs(): Observable<List<Song>> {
        return jsonApiService.getRecommendList(true)
    }

    private fun collectIds(data: List<MediaWrapper>): List<String> {
        // Items with a null or empty id2 are dropped, so the result can be shorter than data.
        return data.filter { !it.id2.isNullOrEmpty() }.map { it.id2!! }
    }

    private fun deliverResult(callback: RecommendCallbacks, list: List<MediaWrapper>?) {
        // A null or empty mapped list goes to onEmpty with null, never to onSuccess.
        if (isEmptyMediaList(list)) {
            callback.emptyCallback?.invoke(null)
        } else {
            callback.successCallback?.invoke(list)
        }
    }

    private fun deliverError(callback: RecommendCallbacks, e: Throwable) {
        // Errors never reach onSuccess; the stack trace is printed and the error is reported as
        // empty.
        e.printStackTrace()
        callback.emptyCallback?.invoke(null)
    }

    private fun convertSongs(callback: RecommendCallbacks, list: List<Song>?): List<MediaWrapper> {
        if (isEmptySongList(list)) {
            // The empty list returned here makes deliverResult call onEmpty after onLoading(true).
            callback.loadingCallback?.invoke(true)
            return ArrayList(0)
        } else {
            callback.loadingCallback?.invoke(false)
            return list!!.map { it.transformToMediaWrapper() }.toList()
        }
    }

    private fun convertAndCache(callback: RecommendCallbacks, key: String?, list: List<Song>?): List<MediaWrapper>? {
        if (isEmptySongList(list)) {
            callback.loadingCallback?.invoke(true)
            return ArrayList(0)
        } else {
            callback.loadingCallback?.invoke(false)
            // Caching happens only here, so only fetchRecommendSongs fills the cache; a null key
            // stores the list under "songs_recommend".
            cacheSongs(key, list)
            return list!!.map { it.transformToMediaWrapper() }.toList()
        }
    }

    private fun subscribeResult(observable: Observable<List<MediaWrapper>?>,
                                useDefaultHandler: Boolean,
                                callback: RecommendCallbacks) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliverResult(callback, it) }, { deliverError(callback, it) })
    }

    fun getCachedSongs(source: String? = "songs_recommend"): List<Song>? {
        // A null source falls back to "songs_recommend", the same default cacheSongs uses for a
        // null key.
        return cache.get(source ?: "songs_recommend")
    }

    fun getRecommendKey(source: String? = null): String {
        // For example, "radio" gives "radio_recommend", while null or "" gives "songs_recommend".
        return if (source.isNullOrEmpty()) {
            "songs_recommend"
        } else {
            source + "_recommend"
        }
    }

    fun getPlaylistIds(source: String?, playlistName: String?): List<String>? {
        // A null or empty source gives an empty list. A source containing "like" reads the
        // favorites and ignores playlistName. Otherwise an unknown playlist gives an empty list.
        if (source.isNullOrEmpty()) return ArrayList()
        val mediaList: List<MediaWrapper>
        if (source.contains("like")) {
            mediaList = MediaLibraryManager.getInstance().favoriteAudioItems
        } else {
            mediaList = MediaLibraryManager.getInstance().findPlaylist(playlistName)?.media ?: ArrayList()
        }
        return collectIds(mediaList)
    }

    fun logPlaySong(actionPlaySong: String, positionSource: String?, playlistCount: Int?) {
        PlaylistLogger.reportWithBanner(actionPlaySong, positionSource, null, null, playlistCount, "normal")
    }

    fun logPlaySongWithPermission(actionPlaySong: String, positionSource: String?,
                                  playlistCount: Int?, isHaveReadAndWritePermission: Boolean?) {
        PlaylistLogger.report(isHaveReadAndWritePermission, actionPlaySong, positionSource, playlistCount)
    }

    fun loadRecommendList(recommendListModelItems: List<Song>,
                          callbackBuilder: (RecommendCallbacks) -> UnitObject) {
        val callback = RecommendCallbacks().also { callbackBuilder.invoke(it) }
        // Wrapping the given list in an Observable sends it along the same io-then-main-thread
        // path as the network fetch.
        val filteredStream = Observable.from(recommendListModelItems).toList().subscribeOn(Schedulers.io())
        val mappedResults = filteredStream.observeOn(AndroidSchedulers.mainThread())
            .map<List<MediaWrapper>?> {
                convertSongs(callback, it)
            }
        subscribeResult(mappedResults, false, callback)
    }

    fun fetchRecommendSongs(useDefaultHandler: Boolean, key: String? = null,
                            callbackBuilder: (RecommendCallbacks) -> UnitObject) {
        val callback = RecommendCallbacks().also { callbackBuilder.invoke(it) }
        // The request always passes true to the API; key only picks the cache slot.
        val transformedStream = fetchFallbackSongs().subscribeOn(Schedulers.io())
        val mappedResults = transformedStream.observeOn(AndroidSchedulers.mainThread())
            .map<List<MediaWrapper>?> {
                convertAndCache(callback, key, it)
            }
        subscribeResult(mappedResults, useDefaultHandler, callback)
    }

    fun isEmptySongList(list: List<Song>?): Boolean = list.isNullOrEmpty()

    private fun isEmptyMediaList(mediaWrappers: List<MediaWrapper>?): Boolean = mediaWrappers.isNullOrEmpty()

    private fun cacheSongs(key: String?, list: List<Song>?) {
        if (isEmptySongList(list).not()) {
            // An empty list never overwrites a cached entry.
            cache[key ?: "songs_recommend"] = list!!
        }
    }

    fun postUpdateEvent() {
        EventBus.post(LocalRecommendUpdateEvent())
    }

    interface RecommendInjector {
        fun inject(repository: RecommendRepository)
    }

    open class RecommendCallbacks {
        var successCallback: ((List<MediaWrapper>?) -> UnitObject)? = null
            private set
        var emptyCallback: ((List<MediaWrapper>?) -> UnitObject)? = null
            private set
        // Called with true when no songs came back, false otherwise.
        var loadingCallback: ((Boolean) -> UnitObject)? = null
            private set

        fun onLoading(action: (Boolean) -> UnitObject) {
            loadingCallback = action
        }

        fun onEmpty(action: (List<MediaWrapper>?) -> UnitObject) {
            emptyCallback = action
        }

        fun onSuccess(action: (List<MediaWrapper>?) -> UnitObject) {
            successCallback = action
        }
    }

    fun createPlayListUpdateEvent(mediaWrappers: List<MediaWrapper>?): CurrentPlayListUpdateEvent? {
        // A null list gives null. An empty list still gives an event, with playlistCount 0, and
        // the source is always "songs_recommend".
        val safeList = mediaWrappers ?: return null
        return CurrentPlayListUpdateEvent().apply {
            source = "songs_recommend"
            playlistCount = safeList.size
        }
    }
}
