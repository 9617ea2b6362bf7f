/*
 * Turns remote configuration and network responses into in-app messages, stored through an
 * injected LPMessageRepository, for new themes, new features, the change log of the installed
 * version, changed online playlists and a restored lifetime purchase. loadRemoteMessage runs these
 * checks one after another. Each check compares remote IDs with ID lists saved earlier
 * (ThemeManager, LPMessageSPUtil), so only unseen items raise a message. The playlist check keeps
 * shared state in this object: a busy flag, a group index and the collected responses, which a
 * recursive loader fills one request at a time. Change logs are cached both in memory and in a
 * JSON file under the cache directory.
 */
package com.music.player.module.message.data

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.core.DeviceInfo2
import app.core.AppLog
import app.core.AppPrefs
import app.core.ComponentProvider2
import app.core.LicenseChecker
import app.core.removeExtension
import app.core.NetworkUtils
import app.core.ThemeManager
import app.core.getUdid
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.player.feature.fcm.FcmInstanceIdService
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.LPMessageSPUtil
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.message.pay.BillingManager
import com.music.player.module.message.utilities.LPMessageFactory
import com.music.v4.gui.model.ThemeModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RemoteMessageLoader {
    private val tag = "RemoteMessageLoader"

    /**
     * Set by the init block; lateinit, so reading it before injection has run throws.
     */
    @set:Inject
    lateinit var jsonApiService: JsonApiService

    @set:Inject
    lateinit var lpMessageRepository: LPMessageRepository

    /**
     * Resolved on first use by getChangeLogs or saveChangeLogs, so the context is only touched
     * when change logs are read or written.
     */
    @get:JvmName("lazyCachePath")
    private val cachePath by lazy {
        MusicPlayerApplication.getContext().cacheDir.absolutePath + File.separator + "change_log.json"
    }

    /**
     * Runs on first access to the object; the component returned for the application must
     * implement LoaderInjector, otherwise the cast throws and the object cannot be used.
     */
    init {
        val application = com.music.player.app.MusicPlayerApplication.getContext()
        val component = app.core.ComponentProvider2.get(application) as LoaderInjector
        component.inject(this)
    }

    interface LoaderInjector {
        fun inject(loader: RemoteMessageLoader)
    }

    /**
     * Parses the feature list stored under "new_feature_list_config". On the first run (no saved
     * IDs) it records the IDs of the features that pass matchConditions and posts a message for
     * each. On later runs only features whose ID is not saved yet and that pass the conditions are
     * posted and appended to the saved IDs.
     */
    private fun fetchNewFeature(context: Context) {
        val featureJson = AppPrefs.getValue("new_feature_list_config", "")
        AppLog.log(tag, "remote feature str=$featureJson")
        if (TextUtils.isEmpty(featureJson)) {
            return
        }
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val type = object : TypeToken<List<NewFeature>>() {}.type
        val list = gson.fromJson<List<NewFeature>>(featureJson, type)
        val finalList = ArrayList<LPMessage>()
        AppLog.log(tag, "feature list=${list?.size}")
        if (list.isEmpty()) {
            AppLog.log(tag, "feature onFinished")
            return
        }
        val saveList = LPMessageSPUtil.getNewFeatures()
        AppLog.log(tag, "save feature=${saveList?.size}")
        if (saveList == null || saveList.isEmpty()) {
            val tempList = ArrayList<NewFeature>()
            list.forEach {
                if (matchConditions(it.conditions, context)) {
                    tempList += it
                }
            }
            if (tempList.isNotEmpty()) {
                val featureStr = tempList.joinToString(",") { it.featureId.toString() }
                AppLog.log(tag, "feature save=$featureStr")
                LPMessageSPUtil.setNewFeatures(featureStr)

                insertFeatureMessages(tempList, finalList, context)
            }
            return
        }
        val tempList = ArrayList<NewFeature>()
        list.forEach {
            // IDs are compared as strings; with saved ["1","2"] and remote features 1, 2 and 3,
            // only feature 3 can be chosen.
            if (!saveList.contains(it.featureId.toString()) && matchConditions(it.conditions, context)) {
                tempList += it
            }
        }
        AppLog.log(tag, "find new=$tempList")

        insertFeatureMessages(tempList, finalList, context)
        // insertFeatureMessages adds one message per chosen feature, so this is non-empty exactly
        // when new features were found; saved "1,2" plus new 3 is stored as "1,2,3".
        if (finalList.isNotEmpty()) {
            val saveList2 = ArrayList<String>()
            saveList2.addAll(saveList)

            val newList = tempList.map { it.featureId.toString() }
            saveList2.addAll(newList)
            val featureStr = saveList2.joinToString(",")
            AppLog.log(tag, "remoteFeature=$featureStr")
            LPMessageSPUtil.setNewFeatures(featureStr)
        }
    }

    /**
     * Every message in one call shares the same timestamp, and finalList is handed to the
     * repository in a single insert even when it is empty.
     */
    private fun insertFeatureMessages(
        tempList: List<NewFeature>,
        finalList: MutableList<LPMessage>,
        context: Context
    ) {
        val time = System.currentTimeMillis()
        tempList.forEach {
            val featureMessage = LPMessageFactory.createFeatureMessage(context, time, it)
            finalList += featureMessage
        }
        lpMessageRepository.insertMessages(finalList)
    }

    /**
     * On the first run all theme IDs from "theme_config" are only recorded, so themes present at
     * that point never raise a message. Later, unseen themes produce a single message carrying
     * their count and the icon of the first new theme, and their IDs are appended to the saved
     * list.
     */
    private fun checkRemoteTheme(context: Context) {
        val themeJson = AppPrefs.getValue("theme_config", "")
        if (TextUtils.isEmpty(themeJson)) {
            return
        }
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val type = object : TypeToken<List<ThemeModel>>() {}.type
        val list = gson.fromJson<List<ThemeModel>>(themeJson, type)
        AppLog.log(tag, "list=${list?.size}")
        if (list.isEmpty()) {
            AppLog.log(tag, "local onFinished")
            return
        }
        val saveList = ThemeManager.getRemoteThemeList()
        AppLog.log(tag, "save theme=${saveList?.size}")
        if (saveList == null || saveList.isEmpty()) {
            val themeIds = list.joinToString(",") { it.identifier }
            AppLog.log(tag, "local save=$themeIds")
            ThemeManager.saveRemoteTheme(themeIds)
            return
        } else {
            val finalList = ArrayList<ThemeModel>()
            list.forEach {
                if (!saveList.contains(it.identifier)) {
                    finalList += it
                }
            }

            AppLog.log(tag, "find new=$finalList")

            if (finalList.isNotEmpty()) {
                val time = System.currentTimeMillis()
                val first = finalList[0]
                val icon = first.icon
                val message =
                    LPMessageFactory.createThemeUpdateMessage(context, time, finalList.size, icon)
                lpMessageRepository.insertMessage(message);
            }

            if (finalList.isNotEmpty()) {
                val saveList2 = ArrayList<String>()
                saveList2.addAll(saveList)

                val newList = finalList.map { it.identifier }
                saveList2.addAll(newList)
                val remoteTheme = saveList2.joinToString(",")
                AppLog.log(tag, "remoteTheme=$remoteTheme")

                ThemeManager.saveRemoteTheme(remoteTheme)
            }

            // Only reached when a saved theme list already exists; debug builds then add a test
            // message with a fixed count of 2 on every run.
            if (AppPrefs.isDebug()) {
                val time = System.currentTimeMillis()
                val icon =
                    "https://media.example/themes/icons/icon_sunset_on_the_ocean.webp"
                val testMsg = LPMessageFactory.createThemeUpdateMessage(context, time, 2, icon)
                lpMessageRepository.insertMessage(testMsg);
            }
        }
    }

    // True when a remote song is missing from the local playlist
    private fun isSongChanged(remoteSong: List<String>?, originSong: List<MediaWrapper>?): Boolean {
        // A missing or empty local playlist counts as changed, an empty remote list as unchanged,
        // and debug builds report a change whenever both are present. Songs are matched by
        // displayName: remote ["a","b"] against local names ["a"] gives true.
        if (originSong == null || originSong.isEmpty()) {
            return true;
        }

        if (remoteSong == null || remoteSong.isEmpty()) {
            return false
        }
        if (AppPrefs.isDebug()) {
            return true
        }

        remoteSong.forEach { item ->
            val found = originSong.any {
                it.displayName == item
            }
            if (!found) {
                return true
            }
        }
        return false
    }
    
    /**
     * Runs only while the license check passes and no purchase check has been recorded, and only
     * with a network connection and Play services. The count is incremented whatever the billing
     * result, while the purchased flag and message are set only on a positive result; when offline
     * nothing is recorded, so a later call tries again.
     */
    private fun checkPurchase(context: Context) {
        if (LicenseChecker.checkLicense(context) && !LPMessageSPUtil.hasCheckedPurchase()) {
            val isNetworkConnected = NetworkUtils.isNetworkConnected(context)
            if (isNetworkConnected && FcmInstanceIdService.isPlayServicesAvailable()) {
                val buyManager = BillingManager(context)

                buyManager.checkLifetimePurchase {
                    if (it) {
                        AppPrefs.setInAppPurchased()
                        insertPurchasedMessage()
                    }
                    LPMessageSPUtil.incrementPurchaseCheckCount()
                }
            }
        }
    }

    fun insertPurchasedMessage() {
        val msg = LPMessageFactory.createPurchasedRemindMessage()
        lpMessageRepository.insertMessage(msg)
    }

    /**
     * Limits checkPlaylistAfterLoad to one trigger per process; the playlist check itself runs on
     * the IO dispatcher in a new scope rather than on the caller's thread.
     */
    private var afterLoadChecked = false
    fun checkPlaylistAfterLoad(context: Context) {
        if (checkingPlaylist || afterLoadChecked) {
            return
        }
        AppLog.log(tag, "checkPlaylistAfterLoad")
        afterLoadChecked = true;

        CoroutineScope(Dispatchers.IO).launch {
            checkPlaylistIfNeeded(context)
        }
    }

    /**
     * loadRemoteMessage calls this directly on its own thread, while checkPlaylistAfterLoad calls
     * it on the IO dispatcher; both are gated by the due check in LPMessageSPUtil.
     */
    private fun checkPlaylistIfNeeded(context: Context) {
        if (!LPMessageSPUtil.isPlaylistCheckDue()) {
            AppLog.log(tag, "needCheckPlaylist false")
            return
        }
        checkPlaylist(context, MediaLibraryManager.getInstance().getOnlinePlaylistNames())
    }

    @Volatile
    private var checkingPlaylist = false
    fun checkPlaylist(context: Context, ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        synchronized(this) {
            if (checkingPlaylist) {
                return
            }
            checkingPlaylist = true
        }
        // The time, index and collected responses are reset so results of an earlier run do not
        // leak into this one.
        nextUpdateTime = 0

        // IDs are requested five per call: twelve IDs become three comma-joined groups of 5, 5 and
        // 2.
        val idGroup = ids.chunked(5) {
            it.joinToString(",")
        }
        remotePlaylistIndex = 0
        collectedPlaylists.clear()
        
        // The flag is cleared only after internalCheckPlaylist finishes, so a new check cannot
        // clear collectedPlaylists while it is being iterated.
        loadRemoteInfo(idGroup, {
            internalCheckPlaylist(context)
            checkingPlaylist = false
        }, {
            checkingPlaylist = false
            AppLog.log(tag, "error")
            it.printStackTrace()
        })
    }

    private var nextUpdateTime: Long = 0 // 远程歌单下次检测时间
    /**
     * Index of the next ID group for loadRemoteInfo to request.
     */
    private var remotePlaylistIndex = 0

    private val collectedPlaylists = ArrayList<CollectPlaylistInfo>()
    /**
     * Requests the groups strictly one after another: each success advances the index, appends the
     * response and overwrites nextUpdateTime, so the last response's value wins, then recurses for
     * the next group. The first failure stops the chain; later groups are not requested and no
     * messages are created.
     */
    private fun loadRemoteInfo(
        group: List<String>,
        completeCallback: () -> Unit,
        failCallback: ((error: Throwable) -> Unit)
    ) {
        AppLog.log(tag, "loadRemoteInfo=$remotePlaylistIndex")
        if (remotePlaylistIndex >= group.size) {
            completeCallback()
            return
        }
        val ids = group[remotePlaylistIndex]

        jsonApiService.fetchRemotePlaylist(ids).subscribe(
            { response ->
                remotePlaylistIndex++
                collectedPlaylists += response
                nextUpdateTime = response.nextUpdateTime
                loadRemoteInfo(group, completeCallback, failCallback)
            },
            {
                failCallback(it)
            })
    }
    
    /**
     * The next check time is saved before any message is built. Each response maps a local
     * playlist key to remote song names, and a message is posted for every local playlist that
     * isSongChanged reports, all with one timestamp.
     */
    private fun internalCheckPlaylist(context: Context) {
        LPMessageSPUtil.setPlaylistCheckTime(nextUpdateTime)

        val time = System.currentTimeMillis()
        collectedPlaylists.forEach {
            it.playListSongs.forEach {
                val localPlaylistPukId = it.key;
                val remoteSongList = it.value
                val originSongList =
                    MediaLibraryManager.getInstance().findOnlinePlaylist(localPlaylistPukId)

                val songChanged = isSongChanged(remoteSongList, originSongList?.medias)
                // An unknown playlist makes isSongChanged return true because its medias are null,
                // but no message is posted since there is nothing to describe.
                if (songChanged && originSongList != null) {
                    val playlistMessage =
                        LPMessageFactory.createPlayListUpdateMessage(context, time, originSongList)
                    AppLog.log(tag, "insertMessage playlist")
                    lpMessageRepository.insertMessage(playlistMessage)
                }
            }
        }
        AppLog.log(tag, "internalCheckPlaylist")
    }

    /**
     * Filled only by saveChangeLogs. When it is empty, getChangeLogs reads the cache file on every
     * call without storing the result here; a missing file or unreadable JSON is swallowed and the
     * empty list is returned.
     */
    private val changeLogs = ArrayList<ChangeLog>()
    fun getChangeLogs(): List<ChangeLog> {
        if (changeLogs.isNotEmpty()) {
            return changeLogs
        }
        try {
            val file = File(getCachePath())
            val text = file.readText()
            if (!TextUtils.isEmpty(text)) {
                val gson = Gson()
                val type = object : TypeToken<List<ChangeLog>>() {}.type
                val items: List<ChangeLog>? = gson.fromJson(text, type)
                if (items != null) {
                    return items;
                }
            }
        } catch (_: Exception) {

        }

        return changeLogs
    }

    private fun getCachePath(): String {
        return cachePath
    }

    /**
     * Skipped unless LPMessageSPUtil.checkAndUpdateVersion reports that a fetch is due; the
     * request passes "0" and "20" to fetchChangeLog, and errors are only logged.
     */
    private fun fetchChangeLog2(context: Context) {
        val needFetchChangelog = LPMessageSPUtil.checkAndUpdateVersion()
        if (!needFetchChangelog) {
            AppLog.log(tag, "needFetchChangelog false")
            return
        }
        jsonApiService.fetchChangeLog("0", "20").subscribe({
            if (it != null) {
                insertChangeLogMessage(it, context)
            }
            AppLog.log(tag, "loadChangeLog")
        },
            {
                AppLog.log(tag, "loadChangeLog error")
                it.printStackTrace()
            })
    }

    /**
     * Change-log messages already stored for this device's udid are searched for one titled with
     * the current version name after removeExtension. The fetched items are cached in every case,
     * but a message is posted only when none exists and an item's version, after removeExtension,
     * equals the current one.
     */
    private fun insertChangeLogMessage(changeLogs: ChangeLogs, context: Context) {
        val list = lpMessageRepository.getChangeLogs(app.core.getUdid(context))
        val verName = DeviceInfo2.getVersionName(context)
        val currentVersion = verName.removeExtension()

        val existingMessage = list?.firstOrNull {
            val version = verName.removeExtension()
            it.title == version
        }
        saveChangeLogs(changeLogs.items)
        if (existingMessage == null) {
            val changeLog = changeLogs.items?.find {
                val version = it.version
                val changeLogVersion = if (version != null) {
                    version.removeExtension()
                } else null
                changeLogVersion == currentVersion
            }
            if (changeLog != null) {
                AppLog.log(tag, "find=${changeLog.version}")
                val time = System.currentTimeMillis()
                val message = LPMessageFactory.createChangeLogMessage(context, time, changeLog)
                lpMessageRepository.insertMessage(message)
            }
        }
    }

    /**
     * Null input leaves both caches untouched; a failed file write is ignored, yet the memory
     * cache is still replaced.
     */
    private fun saveChangeLogs(items: List<ChangeLog>?) {
        if (items != null) {
            val json = Gson().toJson(items)
            try {
                val file = File(getCachePath())
                file.writeText(json)
            } catch (_: Exception) {

            }
            changeLogs.clear()
            changeLogs.addAll(items)
        }
    }

    /**
     * The checks run in this order on the caller's thread; an exception in one skips the remaining
     * ones and is reported. The change-log, feature-free network steps (playlist, change log,
     * billing) deliver their results through callbacks that may arrive after this returns.
     */
    fun loadRemoteMessage(context: Context) {
        try {
            AppLog.log(tag, "loadRemoteMessage")
            checkRemoteTheme(context)
            checkPlaylistIfNeeded(context)
            fetchChangeLog2(context)
            fetchNewFeature(context)
            checkPurchase(context)
            AppLog.log(tag, "loadRemoteMessage finish")
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }

    /**
     * Null conditions impose no limits. Missing minVersion defaults to 0 and missing minSDK to 18,
     * so minVersion 120 on version code 118 fails. firstDay and dau apply only when set to true,
     * and all four tests must pass.
     */
    private fun matchConditions(conditions: Conditions?, context: Context): Boolean {
        if (conditions == null) {
            return true;
        }
        val minVersionMatched = DeviceInfo2.getVersionCode(context) >= (conditions.minVersion ?: 0)
        val minSDKMatched = Build.VERSION.SDK_INT >= (conditions.minSDK ?: 18)

        val firstDayMatched = if (conditions.firstDay == true) {
            UserSPUtil.isFirstDay()
        } else true

        val dauOk = if (conditions.dau == true) {
            UserSPUtil.isDauUpdate() || LPMessageSPUtil.hasVersionChanged()
        } else true

        return minVersionMatched && minSDKMatched && firstDayMatched && dauOk
    }
}
