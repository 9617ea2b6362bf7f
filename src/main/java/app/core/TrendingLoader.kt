/*
 * Fetches trending song details through an injected JSON API service.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.data.Song
import com.music.player.data.remote.JsonApiService
import javax.inject.Inject
import rx.Observable

object TrendingLoader {

    private const val TAG = "TrendingComponentsLoader"

    val limit = 6

    @set:Inject
    lateinit var jsonApiService: JsonApiService

    /**
     * Runs on first access to the object, so the service is injected before loadSongDetail can use
     * it. The cast throws if the component does not implement Injector.
     */
    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as Injector).inject(
            this
        )
    }

    fun loadSongDetail(url: String): Observable<Song> {
        return jsonApiService.getTrendingSongDetail(url)
    }

    interface Injector {
        fun inject(trendingLoader: TrendingLoader)
    }
}
