/*
 * Handles routed intents whose path is /audio_player or /personal_fm by loading a song from the
 * url extra and starting playback. On construction the handler registers itself with the component
 * provider, so creating an instance is enough to make it reachable. canHandle checks the path and,
 * on a match, calls openUrl, which fetches the song detail on the io scheduler and passes the
 * result to playSong on the main thread. playSong tags the media with a source, logs the click,
 * posts a playlist update event, loads the media into playback and opens the player screen.
 * buildIntent builds the intents canHandle reads, copying the request URL path into the path
 * extra.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.Song
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.MediaPlayLogger
import com.dradaza.scheme.api.Request
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeepLinkHandler : IntentResolver {
    init {
        // The cast throws ClassCastException if the provider is not an AudioPlayerRegistry.
        val componentProvider =
            ComponentProvider2.get(MusicPlayerApplication.getContext()) as AudioPlayerRegistry
        componentProvider.register(this)
    }

    private fun openUrl(context: Context, bundle: Bundle?) {
        val url = bundle?.getString("url")
        // With no bundle or no url extra nothing is loaded; load errors are only printed.
        url?.let {
            TrendingLoader.loadSongDetail(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ song: Song ->
                    playSong(
                        context,
                        song,
                        bundle
                    )
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                })
        }
    }

    private fun playSong(context: Context, song: Song, bundle: Bundle?) {
        var mediaWrapper = song.transformToMediaWrapper()
        // Defaults to banner_component and is replaced by the key_source extra when present, e.g.
        // a key_source of "search" sets the category, log source and event source to "search".
        var source = "banner_component"
        bundle?.getString("key_source")?.let {
            source = it
        }
        mediaWrapper.category = source
        MediaPlayLogger.reportSimple("click_media", source, mediaWrapper)
        val currentPlayListUpdateEvent = CurrentPlayListUpdateEvent()
        currentPlayListUpdateEvent.source = source
        currentPlayListUpdateEvent.playlistId = song.id.toString()
        currentPlayListUpdateEvent.playlistName = song.songName
        EventBus.post(currentPlayListUpdateEvent)
        mediaWrapper.category = source
        PlaybackProvider.load(
            mediaWrapper,
            true
        )
        IntentNavigator.startAudioPlayerDefault(context)
    }

    override fun canHandle(context: Context, intent: Intent): Boolean {
        val bundle = intent.extras
        val path = intent.getStringExtra("path")
        var ret = false
        // Only these two exact paths match, and a match also starts the load as a side effect, so
        // every call with a matching intent starts a new load.
        if (!TextUtils.isEmpty(path) &&
            (path == "/audio_player" || path == "/personal_fm")
        ) {
            ret = true
            openUrl(context, bundle)
        }
        return ret
    }

    override fun buildIntent(context: Context, request: Request): Intent? {
        val intent = Intent()
        // Only the path part of the base URL is kept, e.g. a base URL with path /audio_player
        // yields "/audio_player", which canHandle then matches.
        intent.putExtra("path", Uri.parse(request.baseUrl).path)
        intent.putExtras(request.toBundle())
        return intent
    }


    /**
     * Implemented by the component provider, whose register is called from this class's init
     * block.
     */
    interface AudioPlayerRegistry {
        fun register(audioPlayerHandler: DeepLinkHandler)
    }
}
