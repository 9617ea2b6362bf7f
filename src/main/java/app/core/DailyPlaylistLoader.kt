/*
 * Fetches the daily playlist through an injected API service, caches the last valid result in
 * memory and reports each outcome to callbacks the caller sets up. The object hands itself to a
 * Registrar component in its initializer, before any of its methods run. loadDailyPlaylist builds
 * a callbacks holder, lets the caller fill it, then subscribes with results delivered on the
 * Android main thread and keeps the subscription for cancel. A result counts only if it has a
 * non-empty song list; an invalid result or any error goes to the failure callback with null.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.v4.gui.model.DailyPlayListModel
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

object DailyPlaylistLoader {
    private val TAG = "DailyPlaylistLoader"

    /**
     * Each load replaces this reference, so cancel acts only on the most recent load.
     */
    private var subscription: Subscription? = null

    @set:Inject
    lateinit var jsonApiService: JsonApiService
    private var dailyPlaylist: DailyPlayListModel? = null

    private var loadMode: String = "normal"

    init {
        // Runs once, on first access to the object; the cast throws ClassCastException if the
        // provided component does not implement Registrar.
        val component = ComponentProvider2.get(MusicPlayerApplication.getContext()) as Registrar
        component.register(this)
    }

    fun cancel() {
        val sub = subscription
        // Already-unsubscribed subscriptions are skipped; the field keeps its old reference after
        // cancelling.
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe()
        }
    }

    /** Drops the cached playlist; the next valid load fills it again. */
    fun clear() {
        dailyPlaylist = null
    }

    fun getDailyPlaylist2(): DailyPlayListModel? {
        return dailyPlaylist
    }

    /**
     * The builder runs synchronously before subscribing, so any callbacks it sets are in place
     * before a result can arrive.
     */
    fun loadDailyPlaylist(
        callbackBuilder: SuccessCallback<PlaylistCallbacks>,
    ) {
        val callback = PlaylistCallbacks()
        callbackBuilder.invoke(callback)

        subscription = fetchDailyPlaylist()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> onDailyPlaylistLoaded(callback, result) },
                { error -> onDailyPlaylistError(callback, error) }
            )
    }

    /**
     * A null model, null songs and an empty song list all give false; a model with one song
     * passes.
     */
    private fun isValidPlaylist(model: DailyPlayListModel?): Boolean {
        if (model == null) return false
        if (model.songs == null) return false
        return model.songs?.isEmpty() == false
    }

    private fun onDailyPlaylistError(
        callback: PlaylistCallbacks,
        error: Throwable
    ) {
        // The error itself is not passed on; failure callbacks get null for both errors and
        // invalid results.
        callback.getOnFailure()?.invoke(null)
    }

    private fun onDailyPlaylistLoaded(
        callback: PlaylistCallbacks,
        result: DailyPlayListModel?
    ) {
        if (isValidPlaylist(result)) {
            AppLog.logDebug(TAG, "loadDataFromWebAsync valid")
            // Assigned only after validation, so the cache holds either null or a playlist that
            // had songs when it was loaded.
            dailyPlaylist = result
            callback.getOnSuccess()?.invoke(result)
        } else {
            callback.getOnFailure()?.invoke(null)
        }
    }

    /**
     * Returns the service observable with no scheduler, caching or validation; those are added
     * only by loadDailyPlaylist.
     */
    fun fetchDailyPlaylist(): Observable<DailyPlayListModel> {
        return jsonApiService.getDailyPlaylist()
    }

    interface Registrar {
        fun register(instance: DailyPlaylistLoader)
    }

    /**
     * Both slots start null and are invoked with safe calls, so an unset callback is simply
     * skipped.
     */
    class PlaylistCallbacks {
        private var onSuccess: SuccessCallback<DailyPlayListModel?>? = null
        private var onFailure: SuccessCallback<DailyPlayListModel?>? = null

        fun getOnSuccess(): SuccessCallback<DailyPlayListModel?>? {
            return onSuccess
        }

        fun setOnSuccess(action: SuccessCallback<DailyPlayListModel?>) {
            onSuccess = action
        }

        fun getOnFailure(): SuccessCallback<DailyPlayListModel?>? {
            return onFailure
        }

        fun setOnFailure(action: SuccessCallback<DailyPlayListModel?>) {
            onFailure = action
        }
    }
}
