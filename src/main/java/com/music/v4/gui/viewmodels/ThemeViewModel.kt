/*
 * Backs a theme picker screen: it builds the theme list from several sources, tracks the selected
 * theme, downloads theme archives, then unzips and applies them, reports download outcomes and
 * stores a one-time delete-guide flag. loadThemes fills themeList and publishes it through
 * LiveData. downloadFromNet enqueues a task with the shared downloadListener, whose taskEnd hands
 * off to processDownloadEnd, which either unzips and applies the theme or flags it for retry
 * through markDownloaded. Download results are matched to themes by looking up the task's tag
 * among themeList identifiers, so loadThemes must have run before a download ends.
 */
package com.music.v4.gui.viewmodels

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.base.util.getThemesDir
import com.music.player.module.base.util.unzipTheme
import com.music.player.module.livedatas.CustomThemeModelLiveData
import com.music.v4.gui.model.ThemeModel
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.liulishuo.okdownload.core.listener.DownloadListener1 as AbstractDownloadListener
import app.core.AppDispatchers
import app.core.AppLog
import app.core.AppPrefs
import app.core.DownloadEngine
import app.core.FileUtils
import app.core.PrefsHelper
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model as TaskInfo
import app.core.ThemeManager
import app.core.ThemeReporter

class ThemeViewModel : ViewModel() {

    val currentThemeLiveData: MutableLiveData<ThemeModel> = MutableLiveData()
    val themeListLiveData: MutableLiveData<List<ThemeModel>> = MutableLiveData()
    /**
     * Each edit first replaces this with a fresh copy, so a list already posted to
     * themeListLiveData is never changed in place and observers always receive a new instance.
     */
    private var themeList: MutableList<ThemeModel> = ArrayList()

    private var currentTheme: ThemeModel? = null
    /**
     * After loadThemes this is the number of registered custom themes; removeTheme replaces it
     * with whatever ThemeManager.removeTheme returns.
     */
    var currentPosition: Int = 0
        private set

    /**
     * Holds only the latest caller's callback, since each downloadFromNet call overwrites it;
     * results of an earlier download still in progress go to this later callback.
     */
    private var downloadCallback: DownloadCallback? = null

    /** Recorded download start timestamps, keyed by theme identifier, for duration measurement. */
    private val downloadStartTimes: ArrayMap<String, Long> = ArrayMap()

    private val TAG = "ThemeViewModel"
    val customThemeLiveData = CustomThemeModelLiveData

    /**
     * One listener serves every download. Only start and end carry logic; the progress, connect
     * and retry hooks are intentionally empty.
     */
    private val downloadListener = object : AbstractDownloadListener() {

        override fun taskStart(task: DownloadTask, model: TaskInfo) {
            // A null or non-String tag, or one matching no identifier, gives null, so no start
            // time is stored and nothing is reported.
            val pair = findThemeWithIndex(task.tag as? String)
            pair?.let {
                downloadStartTimes[it.first.identifier] = System.currentTimeMillis()
                // Positions are reported 1-based: a theme at list index 3 is reported as 4.
                ThemeReporter.reportActionWithPosition(
                    "download_theme_start", it.first.name, it.second + 1
                )
            }
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        }

        override fun connected(
            task: DownloadTask,
            blockIndex: Int,
            currentOffset: Long,
            totalLength: Long
        ) {
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, model: TaskInfo) {
            AppLog.logDebug(TAG, "taskEnd=" + task.tag + "--cause=" + cause)
            processDownloadEnd(task, cause, e, model)
        }

        override fun retry(task: DownloadTask, resumeFailedCause: ResumeFailedCause) {
        }
    }

    interface DownloadCallback {

        fun onThemeMarked(theme: ThemeModel)
        fun onThemeApplied(theme: ThemeModel)
    }

    /**
     * If the removed theme was current, selection falls back to the dark_mode entry; if that entry
     * is not in the list, the current theme LiveData keeps its old value.
     */
    fun removeTheme(theme: ThemeModel, isCurrent: Boolean) {
        themeList = ArrayList(themeList)
        themeList.remove(theme)
        themeListLiveData.value = themeList
        this.currentPosition = ThemeManager.removeTheme(theme)
        if (isCurrent) {
            val darkTheme = themeList.firstOrNull { it.identifier == "dark_mode" } ?: return
            currentThemeLiveData.value = darkTheme
        }
    }

    fun downloadFromNet(theme: ThemeModel, callback: DownloadCallback?) {
        downloadCallback = callback
        // The archive name is the identifier plus ThemeModel.resSuffix, so a theme with identifier
        // football is saved as football followed by that suffix.
        val resName = theme.identifier + ThemeModel.resSuffix
        // The themes directory is created before enqueueing so the download has somewhere to
        // write.
        if (!FileUtils.exists2(getThemesDir())) {
            FileUtils.makeDirs(getThemesDir())
        }
        DownloadEngine.download(
            theme.res,
            theme.identifier,
            resName,
            getThemesDir()
        ) { builder -> builder.enqueue(downloadListener) }
    }

    /**
     * Final order is custom entry, registered themes, built-in defaults, then downloaded and saved
     * themes sorted by index. Each call builds the list anew, so a page view made again lists
     * each theme once.
     */
    fun loadThemes(context: Context) {
        val staticThemes = ThemeManager.getCustomThemeList()
        currentPosition = staticThemes.size

        val internalThemes: MutableList<ThemeModel> = createDefaultThemes()
        for (it in internalThemes) AppLog.logDebug(TAG, "default="+ it.debug())
        val localThemes: MutableList<ThemeModel> = loadDownloadedThemes()
        for (it in localThemes) AppLog.logDebug(TAG, "download="+ it.debug())
        val netThemes: MutableList<ThemeModel> = ArrayList()
        // Saved themes already found on disk are skipped, using ThemeModel equality, so a theme
        // that is both saved and downloaded is listed once.
        for (theme in loadSavedThemes()) {
            if (!localThemes.contains(theme)) netThemes.add(theme)
        }

        for (it in netThemes) AppLog.logDebug(TAG, "net="+ it.debug())
        val downloadedPool: MutableList<ThemeModel> = ArrayList()
        downloadedPool.addAll(netThemes)
        downloadedPool.addAll(localThemes)

        // Only the downloaded pool is sorted, ascending by index; Kotlin's sortWith is stable, so
        // themes with equal index keep net-before-local order.
        if (downloadedPool.size > 1) {
            downloadedPool.sortWith(Comparator { o1: ThemeModel, o2: ThemeModel -> o1.index.compareTo(o2.index) })
        }

        themeList = ArrayList()
        themeList.add(this.createCustomThemeModel())
        themeList.addAll(staticThemes)
        themeList.addAll(internalThemes)
        themeList.addAll(downloadedPool)

        currentTheme = ThemeManager.getCurrentThemeModel(context)
        // The matching list instance is preferred so the selection refers to an element of
        // themeList; if none matches, ThemeManager's model is published as is.
        val selected = themeList.firstOrNull { currentTheme == it } ?: currentTheme

        currentThemeLiveData.value = selected
        themeListLiveData.value = themeList
    }

    private fun loadDownloadedThemes(): MutableList<ThemeModel> {
        val list: MutableList<ThemeModel> = ArrayList()
        val dir = File(getThemesDir())
        if (dir.exists()) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file != null) {
                        val theme = loadThemeFromDir(file)
                        if (theme != null) {
                            list.add(theme)
                        }
                    }
                }
            }
        }
        return list
    }

    private fun loadSavedThemes(): MutableList<ThemeModel> {
        val list: MutableList<ThemeModel> = ArrayList()
        // An empty or missing theme_config value yields an empty list without touching Gson.
        val json = AppPrefs.resolveValue("theme_config", "")
        if (TextUtils.isEmpty(json)) {
            return list
        }
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val type = object : TypeToken<MutableList<ThemeModel>>() {}.type
        val themes: MutableList<ThemeModel> = gson.fromJson(json, type)
        if (themes.isEmpty()) {
            return list
        }
        return themes
    }

    fun addTheme(theme: ThemeModel) {
        themeList = ArrayList(themeList)
        // Index 1 puts the new theme right after the custom entry that loadThemes always places at
        // index 0, and the new theme becomes current.
        themeList.add(1, theme)
        currentThemeLiveData.value = theme
        themeListLiveData.value = themeList
    }

    fun loadShowDeleteGuide(): Boolean {
        // Defaults to true when the key is absent, so the guide shows until dismissDeleteGuide has
        // run once.
        showDeleteGuide = prefs.getBoolean(deleteGuideKey, true)
        return showDeleteGuide
    }

    fun dismissDeleteGuide() {
        // Only the first dismissal writes to preferences; later calls do nothing.
        if (showDeleteGuide) {
            prefs.edit().putBoolean(deleteGuideKey, false).apply()
            showDeleteGuide = false
        }
    }

    private var showDeleteGuide = true
    private val deleteGuideKey = "key_theme_delete"

    /**
     * Resolved lazily from the application context on first use of either guide method.
     */
    private val prefs: SharedPreferences by lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getContext(), "pre_playlist_guide")
    }

    private fun processDownloadEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: TaskInfo
    ) {
        // Looked up before the when, so every branch reports with the same theme and 1-based
        // position, or skips reporting if the tag matches nothing.
        val info = findThemeWithIndex(task.tag as? String)
        when (cause) {
            EndCause.COMPLETED -> {
                unzipAndApplyTheme(task)
                if (info != null) {
                    val now = System.currentTimeMillis()
                    // With no recorded start the default is now, so the duration becomes 0. For
                    // example, start 1000 and end 4500 report 3500 ms. Entries are never removed;
                    // a repeat download of the same theme overwrites its start.
                    val start = downloadStartTimes.getOrDefault(info.first.identifier, now)
                    val duration = now - start
                    ThemeReporter.reportActionWithPosition(
                        "download_theme_ok", info.first.name, info.second + 1
                    ) { it.put("download_duration", duration) }
                }
            }
            // Cancel, busy and pre-allocation failures only report an error number; unlike the
            // else branch, they do not flag the theme for retry.
            EndCause.CANCELED -> {
                if (info != null) {
                    ThemeReporter.reportActionWithPosition(
                        "download_theme_fail", info.first.name, info.second + 1
                    ) {
                        it.put("error", "cancel")
                        it.put("error_no", 10001)
                    }
                }
            }
            EndCause.SAME_TASK_BUSY -> {
                if (info != null) {
                    ThemeReporter.reportActionWithPosition(
                        "download_theme_fail", info.first.name, info.second + 1
                    ) { it.put("error_no", 10003) }
                }
            }
            EndCause.PRE_ALLOCATE_FAILED -> {
                if (info != null) {
                    ThemeReporter.reportActionWithPosition(
                        "download_theme_fail", info.first.name, info.second + 1
                    ) {
                        it.put("error", "insufficient_phone_storage")
                        it.put("error_no", 10002)
                    }
                }
            }
            else -> {
                // Any other end cause flags the theme for retry before reporting the exception
                // message, or its text form when the message is null.
                markDownloaded(task.tag as? String, downloadCallback)
                if (info != null) {
                    ThemeReporter.reportActionWithPosition(
                        "download_theme_fail", info.first.name, info.second + 1
                    ) { it.put("error", realCause?.message ?: realCause?.toString()) }
                }
            }
        }
    }

    private fun unzipAndApplyTheme(task: DownloadTask) {
        // Runs in viewModelScope, so this work is cancelled when the model is cleared; the unzip
        // runs on the IO dispatcher and each failed step falls back to flagging the theme for
        // retry.
        viewModelScope.launch {
            val resName = task.filename
            if (resName == null) {
                markDownloaded(task.tag as? String, downloadCallback)
                return@launch
            }

            val unzipped = withContext(AppDispatchers.io()) { unzipTheme(resName) }
            if (!unzipped) {
                markDownloaded(task.tag as? String, downloadCallback)
                return@launch
            }

            // The identifier comes from the file name minus the suffix, so prayer followed by
            // resSuffix gives prayer.
            val identifier = resName.removeSuffix(ThemeModel.resSuffix)
            AppLog.logDebug(TAG, "unzip success")
            val theme = themeList.firstOrNull { it.identifier == identifier }
            if (theme == null) {
                markDownloaded(task.tag as? String, downloadCallback)
                return@launch
            }

            // The theme is parsed and registered with ThemeManager before the callback sees it.
            theme.parseFile(identifier)
            ThemeManager.addDownloadedTheme(theme)

            // A local copy gives one stable read of the mutable property for both the null check
            // and the call.
            val callback = downloadCallback
            if (callback == null) {
                markDownloaded(task.tag as? String, downloadCallback)
            } else {
                callback.onThemeApplied(theme)
            }
        }
    }

    // Flags the theme behind a failed download so it can be retried.
    private fun markDownloaded(tag: String?, callback: DownloadCallback?) {
        // A null tag, or a tag whose identifier, once the suffix is removed, matches no theme,
        // leaves every theme unchanged and makes no callback.
        if (tag == null) return
        val id = tag.removeSuffix(ThemeModel.resSuffix)
        val theme = themeList.firstOrNull { it.identifier == id } ?: return
        theme.downLoadState = ThemeModel.reTry
        callback?.onThemeMarked(theme)
    }

    /**
     * Only non-empty directories count; plain files and empty directories give null, and
     * ThemeManager may also return null for an unknown directory name.
     */
    private fun loadThemeFromDir(dir: File): ThemeModel? {
        val internalFiles = dir.list()
        return if (dir.isDirectory && !internalFiles.isNullOrEmpty()) {
            ThemeManager.getThemeByIdentifier(dir.getName())
        } else {
            null
        }
    }

    /**
     * Linear scan where the first match wins, returning the theme and its zero-based list index.
     */
    private fun findThemeWithIndex(identifier: String?): Pair<ThemeModel, Int>? {
        for (i in themeList.indices) {
            val active = themeList[i]
            if (active.identifier == identifier) return active to i
        }
        return null
    }

    /**
     * Builds two colour themes with explicit icon and preview names and three image themes, in
     * index order 0 to 4; these are not sorted with the downloaded pool.
     */
    private fun createDefaultThemes(): MutableList<ThemeModel> {
        val list: MutableList<ThemeModel> = ArrayList()
        val whiteTheme = ThemeModel(101, "white_mode")
        whiteTheme.name = "White Mode"
        whiteTheme.type = ThemeModel.drawable
        whiteTheme.index = 0
        whiteTheme.icon = "icon_white"
        whiteTheme.preview = "preview_white"
        val darkTheme = ThemeModel(100, "dark_mode")
        darkTheme.name = "Dark Mode"
        darkTheme.type = ThemeModel.drawable
        darkTheme.index = 1
        darkTheme.icon = "icon_dark"
        darkTheme.preview = "preview_dark"

        val football = createThemeModel("football", "Football", 2)
        val prayer = createThemeModel("prayer", "Prayer", 3)
        val loveFaith = createThemeModel("the_love_of_faith", "The love of faith", 4)

        list.add(whiteTheme)
        list.add(darkTheme)
        list.add(football)
        list.add(prayer)
        list.add(loveFaith)
        return list
    }

    private fun createThemeModel(identifier: String, name: String, index: Int): ThemeModel {
        val theme = ThemeModel(102, identifier)
        theme.name = name
        theme.type = ThemeModel.drawable
        // Resource names are prefix, underscore, identifier; for football the icon name is
        // ThemeModel.iconPrefix followed by _football.
        theme.icon = ThemeModel.iconPrefix + "_" + identifier
        theme.background = ThemeModel.backgroundPrefix + "_" + identifier
        theme.index = index
        return theme
    }

    private fun createCustomThemeModel(): ThemeModel {
        // The edit-type entry that loadThemes always puts first in the list.
        val theme = ThemeModel(102, "lp_custom")
        theme.type = ThemeModel.edit
        return theme
    }

    override fun onCleared() {
        super.onCleared()
        // customThemeLiveData refers to a shared object rather than one owned by this model, so it
        // is reset here before DownloadEngine.cancelAll is called.
        customThemeLiveData.value = null
        DownloadEngine.cancelAll()
    }
}
