/*
 * Keeps one process-wide active configuration and pushes every accepted change to registered
 * listeners. load builds a stream that first reads the locally cached JSON and optionally fetches
 * it from the server's config endpoint, both on an IO thread, and each result reaches applyConfig
 * on the main thread. applyConfig parses the JSON, drops empty, non-zero-code or unchanged
 * configs, writes server copies back to the model's cache, updates the inviter qualification type
 * for logging and notifies listeners. The HTTP client holder is field-injected in init.
 */
package com.music.v4.manager.active.config

import android.text.TextUtils
import app.core.ActiveConfigListener
import app.core.AppLog
import app.core.ComponentProvider
import app.core.GsonHolder
import app.core.HttpClientHolder
import app.core.ServerConfig
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.music.player.app.MusicPlayerApplication
import com.music.player.log.ProfileLogger
import com.music.v4.manager.active.config.model.ActiveConfig
import com.music.v4.manager.active.config.model.ActiveConfigModel
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import okhttp3.Request
import okhttp3.ResponseBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the active configuration, loaded from the local cache and from the server,
 * and notifies registered listeners whenever it changes.
 */
class ActiveManager {
    init {
        // Field injection runs here, so okHttpClientProvide is set before any load can fetch.
        val injector = ComponentProvider.get(MusicPlayerApplication.getContext()) as Injector
        injector.inject(this)
    }

    interface Injector {
        fun inject(activeManager: ActiveManager)
    }

    companion object {

        /**
         * The synchronized lazy holder gives one shared instance, created on the first getInstance
         * call.
         */
        private val instance: Lazy<ActiveManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActiveManager() }

        fun getInstance(): ActiveManager {
            return instance.value
        }

        @JvmStatic
        private fun onConfigLoaded(that: ActiveManager, result: ActiveConfigResult) {
            that.applyConfig(result)
        }

        @JvmStatic
        private fun onConfigError(throwable: Throwable) {
            AppLog.logDebug("ActiveManager", throwable.toString())
        }

        @JvmStatic
        private fun newConfigResult(fromCache: Boolean, activeConfigStr: String): ActiveConfigResult {
            return ActiveConfigResult(fromCache, activeConfigStr)
        }

        @JvmStatic
        private fun fetchRemoteConfig(that: ActiveManager): String {
            val url: String = ServerConfig.getBaseUrl().toString() + "/ug-share/config"
            val request: Request = Request.Builder()
                .url(url)
                .build()
            // This is a blocking call that runs on the IO scheduler from load, and a thrown
            // IOException reaches onConfigError.
            val response: ResponseBody? = FirebasePerfOkHttpClient.execute(
                that.okHttpClientProvide.client
                    .newCall(request),
            )
                .body()
            var ret: String? = null

            response?.let {
                ret = it.string()
            }
            // A missing body becomes an empty string, which applyConfig then ignores.
            return ret ?: ""
        }

        @JvmStatic
        private fun readCachedConfig(that: ActiveManager): String {
            return that.model.activeConfigCache ?: ""
        }

    }

    @Inject
    internal lateinit var okHttpClientProvide: HttpClientHolder
    private val model: ActiveConfigModel = ActiveConfigModel()
    private val listeners = CopyOnWriteArrayList<ActiveConfigListener>()
    var activeConfig: ActiveConfig? = null
        private set

    private fun notifyListeners(config: ActiveConfig?) {
        for (listener in listeners) {
            listener.onConfigChanged(config)
        }
    }

    fun addListener(listener: ActiveConfigListener) {
        // The contains check keeps each listener registered at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ActiveConfigListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Emits the cached configuration first and, if [shouldFetch] is set, the one from the server.
     */
    fun load(shouldFetch: Boolean) {
        val observables = ArrayList<Observable<ActiveConfigResult>>()
        observables.add(cachedConfigObservable())
        if (shouldFetch) {
            observables.add(toConfigResults(remoteConfigObservable()))
        }
        // concat subscribes to the server request only after the cache read completes, so the
        // cached config is applied first; if either step errors, the stream stops and only the
        // error is logged.
        Observable.concat(observables)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                onConfigLoaded(this@ActiveManager, result)
            }, { throwable ->
                onConfigError(throwable)
            })
    }

    private fun applyConfig(result: ActiveConfigResult) {
        val activeConfig: ActiveConfig? = if (TextUtils.isEmpty(result.activeConfigStr)) {
            null
        } else {
            GsonHolder.getGson().fromJson(result.activeConfigStr, ActiveConfig::class.java)
        }
        // Empty strings, a null parse result and a non-zero code leave the current config and the
        // cache untouched.
        if (activeConfig == null || activeConfig.code != 0) {
            return
        }
        // An equal config already held skips the cache write, the logging update and the listener
        // calls.
        if (this.activeConfig == activeConfig) {
            return
        }
        // Only server results are written back, so the cache holds the last accepted server JSON.
        if (!result.fromCache) {
            model.activeConfigCache = result.activeConfigStr
        }

        this.activeConfig = activeConfig

        // Example: entries "a" and "b" enabled and "c" disabled give "a, b"; with no data list the
        // type is logged as null.
        var qualificationType: String? = null
        activeConfig?.let { top ->
            top.data?.let { dataList ->
                val nameList = ArrayList<String>()
                dataList.forEach {
                    if (it.isEnable()) {
                        it.activityName?.let { name -> nameList.add(name) }
                    }
                }
                qualificationType = nameList.joinToString()
            }
        }

        ProfileLogger.setInviterQualificationType(qualificationType)
        notifyListeners(this.activeConfig)
    }

    private fun toConfigResults(
        source: Observable<String>,
        isCache: Boolean = false,
    ): Observable<ActiveConfigResult> {
        // isCache defaults to false, so only the cached source passes true.
        return source.map { activeConfigStr -> newConfigResult(isCache, activeConfigStr) }
    }

    private fun remoteConfigObservable(): Observable<String> {
        return Observable.fromCallable<String>(Callable<String> { fetchRemoteConfig(this@ActiveManager) })
    }

    private fun cachedConfigObservable(): Observable<ActiveConfigResult> {
        return toConfigResults(Observable.fromCallable<String>(Callable<String> {
            readCachedConfig(this@ActiveManager)
        }), true)
    }

}
