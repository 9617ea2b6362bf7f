package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.player.media.MediaWrapper
import javax.inject.Inject

/**
 * The song collections of the home page's "playlists for you": the playlists of the server's
 * home-page recommendation, kept in memory. execute loads them on the IO pool and then runs the
 * given task there; getPlaylists / getPlaylistItems read the last loaded list.
 */
object SongCollectionRepository {
    @set:Inject
    lateinit var jsonApiService: JsonApiService

    /** One collection; the recommendation has one picture, so it is both cover and banner. */
    class Item(val title: String?, val coverUrl: String?, val bannerUrl: String?, val medias: List<MediaWrapper>?)

    @Volatile
    private var items: List<Item> = emptyList()

    @JvmStatic
    fun getPlaylistItems(): List<Item> = items

    @JvmStatic
    fun getPlaylists(): List<*> = items

    /** A failed load keeps the previous list; the task runs either way. */
    @JvmStatic
    fun execute(task: () -> Unit) {
        ThreadPools.runOnIoPool {
            try {
                load()
            } catch (e: Exception) {
                AppLog.reportCaught(e)
            }
            task()
        }
    }

    private fun load() {
        if (!::jsonApiService.isInitialized) {
            (ComponentProvider2.get(MusicPlayerApplication.getContext()) as ComponentContract)
                .injectSongCollectionRepositoryMember(this)
        }
        val model = jsonApiService.getHomePageRecommendList().toBlocking().first()
        items = model.playLists.orEmpty().map {
            Item(it.title, it.coverUrl, it.coverUrl, it.songs?.toMediaWrappers())
        }
    }
}
