/*
 * Hands out one background video per MediaWrapper and keeps the catalog those videos are drawn
 * from. pickBackground deals backgrounds from a shuffled queue that is refilled from
 * backgroundList each cycle, pins each pick to its media, and prefetches the next entry.
 * getBackgroundData falls back to a file from the local disk cache when dealing is skipped or
 * yields nothing. The catalog comes from JSON saved in preferences: preloadLocalBackgrounds reads
 * it into backgroundList, while fetchRemoteBackgrounds, gated by remoteFetchDue, first overwrites
 * that JSON with the server response. jsonApiService is lateinit, so it must be set before
 * fetchRemoteBackgrounds runs.
 */
package com.music.player.module.playpage.material

import android.content.SharedPreferences
import app.core.ComponentProvider2
import app.core.ConfigManager
import app.core.GlideProvider
import app.core.GsonProvider
import app.core.NetworkUtils2
import app.core.PrefsHelper
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.RemoteBackgroundConfig
import com.music.player.data.Background
import com.music.player.data.remote.JsonApiService
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.bg.BackgroundProvide
import com.music.player.module.playpage.bg.DiskLruVideoCache
import com.music.player.module.playpage.bg.PlayerBgData
import com.alvatix.base.net.ReceiverMonitor
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object NormalMaterialModel : ReceiverMonitor.NetworkChangeListener{

    @set:Inject
    lateinit var jsonApiService: JsonApiService

    private val preferences: SharedPreferences = PrefsHelper.getPreferences(MusicPlayerApplication.getAppContext(), "online_config_preference")

    /**
     * Only values starting with "http" are kept; anything else becomes blank.
     */
    private val hostName : String by lazy {  ConfigManager.getInstance().getString("background_download_host").ifBlank { "" }.let { if (it.startsWith("http")) it else "" } }

    private var currentBackground: Background? = null
    /**
     * Starts at -1 so the first queue fill makes it 0; it is positive only from the second fill
     * onward.
     */
    private var cycleCount = -1
    private val emptyBackgrounds: List<Background> = emptyList<Background>()

    private val emptyPath = ""
    private var backgroundList: List<Background> = emptyBackgrounds

    /**
     * Backgrounds not yet dealt in the current cycle; safe to read from several threads, though
     * all mutation happens inside the synchronized pickBackground.
     */
    private val backgroundQueue = CopyOnWriteArrayList<Background>()
    /**
     * Pins each media to its pick, so repeated requests for the same track return the same
     * background.
     */
    private val backgroundMap = ConcurrentHashMap<MediaWrapper, Background>()
    private val mediaBgCacheMap = ConcurrentHashMap<MediaWrapper,String>()
    /**
     * True if the network was up at init. Otherwise the first reconnect seen by onNetworkChanged
     * triggers a single preloadLocalBackgrounds.
     */
    private var localProcessed = false

    init {
        // The cast throws if the app's component does not implement ModelListener.
        val modelListener = ComponentProvider2.get(MusicPlayerApplication.getAppContext()) as ModelListener
        modelListener.onModelReady(this)
        ReceiverMonitor.getInstance().register(this)
        localProcessed = NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())
    }
    fun interface ModelListener {
        fun onModelReady(model: NormalMaterialModel)
    }

    fun getAssetBackgroundData(): PlayerBgData {
        return  PlayerBgData(1).apply {
            backgroundType = "ASSERT_MP4"
            mp4Path = emptyPath
            localPath = emptyPath
        }
    }

    fun getBackgroundData(mediaWrapper: MediaWrapper,cacheCount:Int): PlayerBgData? {
        // Example: in the second cycle (cycleCount 1), with 5 backgrounds and cacheCount 6, the
        // queue is skipped and a disk-cached file is used. In the first cycle, or when cacheCount
        // is at most the list size, a pick is tried first, with the cache as fallback.
        if (cycleCount>0 && cacheCount>backgroundList.size){
            return getLocalBgData(mediaWrapper)
        }else{
            return BackgroundProvide.fromBackground(pickBackground(mediaWrapper)) ?: getLocalBgData(mediaWrapper)
        }

    }

    /**
     * Synchronized because it reads and mutates the queue, backgroundMap and currentBackground
     * together.
     */
    @Synchronized
    private fun pickBackground(mediaWrapper: MediaWrapper):Background? {
        backgroundMap[mediaWrapper]?.let {
            return it
        }
        // Example: list [A,B,C] with B last shown gives queue [A,C] in random order, so a new
        // cycle does not repeat B straight away. If backgroundList is empty, every call bumps
        // cycleCount and returns null.
        if (backgroundQueue.isEmpty()) {
            cycleCount++
            backgroundQueue.addAll(backgroundList)
            currentBackground?.let { backgroundQueue.remove(it) }
            backgroundQueue.shuffle()
        }
        val currentlyPlaying = backgroundQueue.getOrNull(0)
        if (currentlyPlaying == null) {
            return null
        }

        // Prefetching the second entry makes it likely that the next pick is already downloaded.
        backgroundQueue.getOrNull(1)?.url?.let { fileUrl ->
            BackgroundProvide.prefetchIfAllowed(fileUrl)
        }

        currentBackground = currentlyPlaying.apply {
            // This sets type on the shared Background object itself, which is also held by
            // backgroundList.
            type = "NORMAL_MP4"
        }
        backgroundMap[mediaWrapper] = currentBackground!!
        backgroundQueue.remove(currentlyPlaying)
        return currentBackground
    }


    private fun getLocalBgData(mediaWrapper: MediaWrapper): PlayerBgData?{
        // Tries the cache file already remembered for this media first, then any file the download
        // helper offers.
        val cachePath = mediaBgCacheMap[mediaWrapper]
        var buildCacheData = if (cachePath != null) buildCacheData(mediaWrapper, File(cachePath)) else null
        if (buildCacheData == null) {
            val cacheDir = BackgroundProvide.downloadHelper.pickCacheFile()
            if (cacheDir != null) {
                buildCacheData = buildCacheData(mediaWrapper, cacheDir)
            }
        }
        return buildCacheData
    }

    private fun buildCacheData(mediaWrapper: MediaWrapper, cacheFile: File): PlayerBgData?{
        val diskLruVideoCache = DiskLruVideoCache.FileKeyResolver.resolve(cacheFile)
        // resolve yields a key and file pair, and data is built only when that file exists on
        // disk. On success the path is remembered, so the same media keeps the same cached video.
        if (diskLruVideoCache.second!=null && diskLruVideoCache.second!!.exists()){
            mediaBgCacheMap[mediaWrapper] = cacheFile.path
            return PlayerBgData(1).apply {
                localKey = diskLruVideoCache.first
                mp4Path = diskLruVideoCache.second!!.absolutePath
                backgroundType = "LOCAL_MP4"
                localPath = diskLruVideoCache.second!!.absolutePath
            }
        }
        return null
    }

//region 下载背景数据
    override fun onNetworkChanged() {
        // Runs at most once: localProcessed is set before preloading, so later network changes do
        // nothing.
        if (!localProcessed && NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())){
            localProcessed = true
            preloadLocalBackgrounds()
        }
    }
    fun preloadLocalBackgrounds(){
        if (!BackgroundProvide.isPlayerBgEnabled()) {
            return
        }
        // The emitted list is ignored by loadOnlineBackground; only the saved JSON matters for
        // this path.
        val loadLocalDataThenBackBackgrounds = Observable.just(listOf<Background>())
        val loadCacheSize = RemoteBackgroundConfig.config.preloadCount
        loadOnlineBackground(loadLocalDataThenBackBackgrounds,true, loadCacheSize){ response->
            if (response!=null) {
                backgroundList = response
            }
        }
    }
    fun fetchRemoteBackgrounds(){
        if (!BackgroundProvide.isPlayerBgEnabled()) {
            return
        }

        if (!remoteFetchDue()){
            return
        }
        val remoteConfig = RemoteBackgroundConfig.config
        val requestRemoteObservable  = jsonApiService.getMaterial("MP4", remoteConfig.fetchCount)
        // The empty callback leaves backgroundList unchanged. The fetched list is only saved, and
        // it takes effect at the next preloadLocalBackgrounds.
        loadOnlineBackground(saveDataThenBackBackgrounds(requestRemoteObservable), false,remoteConfig.preloadCount){}
    }

    private fun remoteFetchDue(): Boolean {
        val remoteConfig = RemoteBackgroundConfig.config
        if (!remoteConfig.enable){
            return false
        }
        val lastFetchTime = preferences.getLong("key_online_background_last_save_time", 0)
        // Start delay: the first check with no saved fetch time only records a start time and
        // returns false. Later checks pass once at least startDelayDay whole days have elapsed;
        // with a value of 3, that is 72 hours after the recorded time.
        if (lastFetchTime == 0L && remoteConfig.startDelayDay > 0) {
            val firstRecordTime = preferences.getLong("key_online_background_start_save_time", 0)
            if (firstRecordTime != 0L) {
                val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstRecordTime)
                if (days < remoteConfig.startDelayDay) {
                    return false
                }
            } else {
                preferences.edit().putLong("key_online_background_start_save_time", System.currentTimeMillis()).apply()
                return false
            }
        } else {
            // With no fetch time saved and no start delay, lastFetchTime is 0, so the elapsed days
            // are enormous and the interval check passes at once. The fetch time is saved only in
            // saveDataThenBackBackgrounds, after a successful response.
            val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastFetchTime)
            if (days < remoteConfig.intervalDay) {
                return false
            }
        }
        return true
    }

    /**
     * Whatever the source emits, the map step reads the list back from the saved JSON and may
     * start prefetching. It runs on the IO scheduler, and the callback runs on the main thread.
     */
    private fun loadOnlineBackground(obser: Observable<List<Background>>,loadLocalData:Boolean,loadCacheSize:Int,callback: (List<Background>?) -> Unit){
         obser
            .map {
                val offlineJson = preferences.getString("online_background", "")
                val localBackgrounds = if (offlineJson.isNullOrBlank()) {
                    emptyBackgrounds
                } else {
                    try {
                        // Malformed JSON is caught below and yields an empty list instead of
                        // failing the stream.
                        GsonProvider.gson.fromJson<ArrayList<Background>>(offlineJson,object : TypeToken<ArrayList<Background>>() {}.type).apply {
                            if (size < emptyBackgrounds.size) {
                                addAll(0, emptyBackgrounds)
                            }
                        }
                    } catch (e: Throwable) {
                        emptyBackgrounds
                    }
                }

                val readySize = BackgroundProvide.downloadHelper.getCacheCount()
                // Example: with 2 cached files, the local preload skips prefetching, but a remote
                // fetch prefetches because 2 is below 3. With 0 cached files, both paths prefetch.
                val shouldPrefetch = readySize <= 0 || (!loadLocalData && readySize < 3)

                if (shouldPrefetch && loadCacheSize>0) {
                    when (NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())) {
                        true -> {
                            // 预下载
                            val preloadBackgrounds = localBackgrounds.take(loadCacheSize)
                            preloadBackgrounds.forEach {
                                val fileUrl = it.url ?: ""
                                BackgroundProvide.prefetchIfAllowed(fileUrl)
                            }
                            // Cover images are preloaded only on Wi-Fi, and for every background
                            // rather than just the first loadCacheSize.
                            if (NetworkUtils2.isWifiConnected(MusicPlayerApplication.getAppContext())) {
                                localBackgrounds.forEach {
                                    if (it.cover != null) {
                                        GlideProvider.with(MusicPlayerApplication.getAppContext()).load(it.cover).preload()
                                    }
                                }
                            }
                        }

                        else -> {
                            //打不开网络不处理
                        }
                    }
                }

                return@map localBackgrounds
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bgs ->
                callback(bgs)
            },{ e->
                callback(null)
            })
    }


    /**
     * Saves the raw response and the fetch time before loadOnlineBackground reads the JSON back.
     * SharedPreferences.apply updates the in-memory values at once, so the read in the next map
     * step sees the new list.
     */
    private fun saveDataThenBackBackgrounds(obser: Observable<List<Background>>) = obser.map {
        val response = it
        val dataEditor = preferences.edit()
        dataEditor.putString("online_background",  GsonProvider.gson.toJson(response))
        dataEditor.putLong("key_online_background_last_save_time", System.currentTimeMillis())
        dataEditor.apply()
        return@map response
    }


//endregion
}
