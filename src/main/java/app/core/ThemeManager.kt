/*
 * Keeps named theme managers that map integer theme ids to style resources, stamp view trees with
 * the id they were given, and persist theme choices in SharedPreferences. The styles that
 * initThemes registers under ids 100, 101 and 102 live in a companion SparseArray shared by every
 * instance, and each style's Resources.Theme is built once and cached by style id. Activities join
 * through applyThemeToActivity and are held weakly; updateTheme walks them and re-applies the new
 * id to their content view, while a shared hierarchy listener carries a parent's tag onto views
 * added later. Lookups by current id need that id registered first, so initThemes has to run
 * before them. The companion also stores the saved mode, the chosen ThemeModel as Gson JSON, and
 * remote, downloaded and custom theme lists.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import com.android.crashx.R
import com.google.gson.reflect.TypeToken
import app.core.GsonHolder.getGson
import app.core.PrefsHelper as PreferenceHelper
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.base.util.isValidThemeModel
import com.music.v4.gui.model.ThemeModel
import music.download.free.muiscplayer.offline.mp3player.R as AppR
import java.io.File
import java.lang.ref.WeakReference

/**
 * 核心主题管理器类，用于管理不同视图组的主题。
 */
class ThemeManager(
    private val name: String,
    private val resources: Resources,
    private val packageName: String
) {
    /**
     * 当前主题 id
     */
    private var currentThemeId = 100

    /**
     * 用于应用新主题的观察者列表。
     */
    private val observers = ArrayList<WeakReference<*>>()

    /**
     * 主题风格 Class
     * @param styleId
     */
    inner class ThemeStyle(@param:StyleRes val styleId: Int) {

        // Built on first read from this manager's resources and cached in the companion themeCache
        // by style id, so every ThemeStyle with the same style id, in any instance, returns the
        // same Theme object.
        val theme: Resources.Theme
            get() {
                var theme = themeCache[styleId]
                if (theme == null) {
                    theme = resources.newTheme()
                    theme.applyStyle(styleId, true)
                    themeCache[styleId] = theme
                }
                return theme
            }
    }

    /**
     * View 当前 Theme 信息 Class
     * @param name
     * @param index
     */
    internal class ViewThemeCurrent(
        val name: String,
        val index: Int
    ) {

        // 重写 equals 方法用于比较两个对象是否包含相同的数据
        override fun equals(other: Any?): Boolean {
            // Equality on name and index lets the hierarchy listener tell whether a child already
            // carries its parent's tag.
            if (this === other) return true
            if (other !is ViewThemeCurrent) return false

            if (name != other.name) return false
            if (index != other.index) return false

            return true
        }

        /**
         * Kept consistent with equals; for name "a" and index 100 it gives 31 * 97 + 100 = 3207.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + index
            return result
        }

        override fun toString(): String {
            return "ViewThemeCurrent(name=$name, index=$index)"
        }
    }

    /**
     * 根据 id 加载 theme
     * @param id
     */
    fun applyTheme(view: View?, id: Int) {
        // A null view, as when no content view is found, does nothing.
        if (view == null) return

        // 如果已关联 theme 直接取用否则取当前 theme
        val theme = themeStyles[id]?.theme ?: view.context.theme

        // An id with no registered style still gets stamped on the tree, using the view's own
        // context theme instead.
        applyThemeToTree(view, id, theme)
    }

    // 递归应用主题到每一个子视图
    private fun applyThemeToTree(view: View, id: Int, theme: Resources.Theme) {
        // A view already tagged with this manager's name and id is skipped with its whole subtree,
        // children included, so repeating a call is cheap.
        val viewTheme = view.findViewThemeTag()
        // 如果当前 view tag 与要处理的 theme 匹配则不再重复处理
        if (viewTheme != null && viewTheme.index == id && viewTheme.name == this@ThemeManager.name) return

        // 记录 view 当前应用的主题
        view.setTag(R.id.lp_theme_current, ViewThemeCurrent(name, id))
        // The tag is set before the theme is applied and before children are visited.
        applyThemeToView(view, theme)

        // Depth-first walk; every descendant gets the same id and theme unless it is already
        // tagged alike.
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                applyThemeToTree(child, id, theme)
            }
        }
    }

    // 给 view 应用 theme
    private fun applyThemeToView(view: View, theme: Resources.Theme) {
        (view as? RecommendView)?.applyTheme(theme)

        // Every ViewGroup in the tree gets the shared listener, replacing any hierarchy listener
        // set on it earlier, since a ViewGroup holds only one.
        if (view is ViewGroup) {
            view.setOnHierarchyChangeListener(hierarchyListener)
        }
    }

    /**
     * 更新主题 id
     * @param theme
     */
    fun updateTheme(theme: ThemeModel) {
        // Passing the id already current does nothing, so no observer is touched.
        if (currentThemeId != theme.theme) {
            // 更新当前主题 id
            currentThemeId = theme.theme

            // 通知观察者主题变化
            var i = observers.size - 1
            // Walking from the end lets removeAt drop cleared references without shifting entries
            // not yet visited; with size 3, removing index 2 leaves indices 0 and 1 intact.
            while (i >= 0) {
                val observer = observers[i].get()
                if (observer == null) {
                    observers.removeAt(i)
                } else if (observer is AppCompatActivity) {
                    // 模式 102 下非主页面改用 100 的主题
                    val themeId = if (currentThemeId == 102 && !observer.isMainOrThemePage()) 100 else currentThemeId
                    // Only AppCompatActivity observers are re-themed, and unlike
                    // applyThemeToActivity no setTheme call is made; with id 102 and a page that
                    // is neither main nor theme, 100 is applied.
                    applyTheme(observer.findViewById(android.R.id.content), themeId)
                }
                i--
            }
        }
    }

    /**
     * 获取当前 Theme
     */
    fun getCurrentTheme(): Resources.Theme {
        // Fails if the current id has no registered style, since the SparseArray then gives null.
        return themeStyles[currentThemeId].theme
    }

    /**
     * 获取当前主题的 style id
     */
    fun getCurrentStyleId(): Int = themeStyles[currentThemeId].styleId

    /**
     * 创建 inflater
     */
    fun createThemedInflater(
        context: Context?,
        inflater: LayoutInflater,
        isCustom: Boolean = false,
        isFollow: Boolean = true
    ): LayoutInflater? {
        // A cloned inflater wrapped in the style registered for 100 is returned only for a
        // non-null context, isCustom false, and either current id 102 or isFollow false; for
        // example id 101 with isFollow true returns the passed inflater unchanged.
        return if (context != null && !isCustom && (currentThemeId == 102 || !isFollow)) {
            inflater.cloneInContext(ContextThemeWrapper(context, AppR.style.m))
        } else {
            inflater
        }
    }

    /**
     * Needs id 100 registered, as initThemes does.
     */
    fun getDefaultTheme(): Resources.Theme = themeStyles[100].theme

    /**
     * 应用新主题到当前 Activity
     */
    fun applyThemeToActivity(activity: AppCompatActivity) {
        // 将 activity 添加到列表中，便于处理主题变化
        if (!containsObserver(activity)) {
            // Held weakly so the list never keeps an activity alive; detachActivity removes it
            // explicitly.
            observers.add(WeakReference<Any>(activity))
        }

        var themeId = currentThemeId

        // Only main or theme pages get setTheme; other pages keep their own theme and, under 102,
        // have their views tagged with 100.
        if (activity.isMainOrThemePage()) {
            activity.setTheme(themeStyles[currentThemeId].styleId)
        } else if (currentThemeId == 102) {
            // 模式 102 下改用 100 的主题
            themeId = 100
        }

        // The content view is tagged even when setTheme was skipped.
        applyTheme(activity.findViewById(android.R.id.content), themeId)
    }

    fun getResources(): Resources = resources

    /**
     * 移除一个观察者
     */
    fun detachActivity(activity: Activity) {
        removeObserver(activity)
    }

    /**
     * Scans from the end, pruning cleared references until the first match, so entries before a
     * match are left as they are.
     */
    private fun containsObserver(observer: Any): Boolean {
        for (i in observers.indices.reversed()) {
            val existing = observers[i].get()
            if (existing === observer) return true
            if (existing == null) observers.removeAt(i)
        }

        return false
    }

    /**
     * Removes at most one match, dropping cleared references met on the way from the end.
     */
    private fun removeObserver(observer: Any) {
        for (i in observers.indices.reversed()) {
            val existing = observers[i].get()
            if (existing === observer) {
                observers.removeAt(i)
                break
            } else if (existing == null) {
                observers.removeAt(i)
            }
        }
    }

    /**
     * 注册 theme
     */
    fun registerTheme(id: Int, @StyleRes style: Int) {
        // Goes into the companion array shared by every instance; SparseArray.append replaces the
        // style when an id is registered again.
        themeStyles.append(id, ThemeStyle(style))
    }

    /**
     * State here is shared across all named instances and is not synchronized, so calls are
     * expected on the main thread.
     */
    companion object {
        // SharedPreferences 文件名及 key
        private const val modeKey = "mode"
        /**
         * Passed as the name argument to PrefsHelper.getPreferences by every method here; the
         * other constants are keys inside it.
         */
        private const val lpModeKey = "LP_MODE"
        private const val themeModelKey = "theme_model"
        private const val downloadThemeKey = "download_theme"
        private const val remoteThemeKey = "remote_theme"
        private const val customThemeKey = "custom_theme"


        // 私有的 SparseArray 来存储主题
        private val themeStyles = SparseArray<ThemeStyle>()

        // 用于存储多个实例的 ArrayMap
        private val instances = ArrayMap<String, ThemeManager>()

        // 主题缓存
        private val themeCache = HashMap<Int, Resources.Theme>()

        // 自定义的 view hierarchy 变化监听器
        private val hierarchyListener = object : ViewGroup.OnHierarchyChangeListener {
            // Only children added to an already tagged parent are themed, and they receive the
            // parent's manager name and id.
            override fun onChildViewAdded(parent: View, child: View) {
                val parentTheme = parent.findViewThemeTag()

                parentTheme?.let {
                    // 如果向父视图新增子视图则给子视图动态应用父视图主题
                    // 子视图已带有相同主题信息时跳过
                    if (it != child.findViewThemeTag()) {
                        // getInstance creates the manager for that name if none exists yet.
                        getInstance(it.name, child.context).applyTheme(child, it.index)
                    }
                }
            }

            // Removal leaves the child's tag in place.
            override fun onChildViewRemoved(parent: View, child: View) {}
        }

        /**
         * 获取实例，name 用于区分不同实例
         */
        @MainThread
        fun getInstance(name: String, context: Context): ThemeManager {
            // Only the application context's resources and package name are kept, so a manager
            // never holds the passed context.
            val applicationContext = context.applicationContext
            val resources = applicationContext.resources
            val packageName = applicationContext.packageName
            return getOrCreateInstance(name, resources, packageName)
        }

        @MainThread
        fun getInstance(context: Context): ThemeManager = getDefaultInstance(context)

        @MainThread
        fun getDefaultInstance(context: Context): ThemeManager {
            val applicationContext = context.applicationContext
            val resources = applicationContext.resources
            val packageName = applicationContext.packageName
            return getOrCreateInstance("default", resources, packageName)
        }

        @MainThread
        fun getOrCreateInstance(
            name: String,
            resources: Resources,
            packageName: String
        ): ThemeManager {
            // The first call for a name fixes its resources; later calls with other resources get
            // the cached instance.
            var instance = instances[name]
            if (instance == null) {
                instance = ThemeManager(name, resources, packageName)
                instances[name] = instance
            }
            return instance
        }

        /**
         * 获取默认主题 mode
         */
        fun getDefaultThemeMode(context: Context?): Int {
            // The mode saveThemeMode keeps; 102 until one is saved.
            if (context == null) return 102
            // Reads the int mode, not the saved ThemeModel.
            return PreferenceHelper.getPreferences(context, lpModeKey).getInt(modeKey, 102)
        }

        /**
         * 预初始化所有主题
         */
        fun initThemes(context: Context) {
            // 获取默认实例
            val defaultInstance = getDefaultInstance(context)

            // 注册内置主题样式
            defaultInstance.registerTheme(100, AppR.style.m)
            // Only the default instance is set to the saved mode below; other named instances
            // start at 100.
            defaultInstance.registerTheme(101, AppR.style.i)
            defaultInstance.registerTheme(102, AppR.style.p)

            // 加载主题模式
            val savedThemeMode = getDefaultThemeMode(context)

            // 设置当前主题
            defaultInstance.currentThemeId = savedThemeMode
        }

        private fun View.findViewThemeTag(): ViewThemeCurrent? {
            return getTag(R.id.lp_theme_current) as? ViewThemeCurrent
        }

        /**
         * Built-in model used when a saved mode of 101 has no valid saved model.
         */
        private fun createWhiteTheme(): ThemeModel {
            return ThemeModel(101, "white_mode").apply {
                name = "White Mode"
                type = ThemeModel.TYPE_BUILT_IN
                index = 0
                icon = "icon_white"
                preview = "preview_white"
            }
        }

        /**
         * Fallback for a null context, a missing or invalid model, or any mode other than 101.
         */
        private fun createDarkTheme(): ThemeModel {
            return ThemeModel(100, "dark_mode").apply {
                name = "Dark Mode"
                type = ThemeModel.TYPE_BUILT_IN
                index = 1
                icon = "icon_dark"
                preview = "preview_dark"
            }
        }

        /**
         * Writes only the model JSON; saveAndApplyTheme also writes the mode.
         */
        fun saveCurrentTheme(context: Context?, theme: ThemeModel) {
            if (context == null) return

            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = getGson().toJson(theme)
            val editor = prefHelper.edit()
            editor.putString(themeModelKey, json)
            editor.apply()
        }

        /**
         * The stored mode is what getDefaultThemeMode and initThemes read back.
         */
        fun saveThemeMode(context: Context?, themeMode: Int) {
            if (context == null) return

            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val editor = prefHelper.edit()
            editor.putInt(modeKey, themeMode)
            editor.apply()
        }

        fun getThemeModel(context: Context?): ThemeModel = getCurrentThemeModel(context)

        /** The current theme's id: 100 dark, 101 white, 102 the default. */
        @JvmStatic
        fun getThemeModelKey(context: Context?): Int = getCurrentThemeModel(context).theme

        /**
         * Returns the saved model's id, not the saved mode, so the two can differ when only one of
         * them was saved.
         */
        fun getThemeMode(context: Context?): Int = getThemeModelKey(context)

        /**
         * With nothing saved, the empty string makes Gson return null, and the mode then picks
         * white for 101 or dark otherwise.
         */
        fun getCurrentThemeModel(context: Context?): ThemeModel {
            if (context == null) return createDarkTheme()
            val themeMode = getDefaultThemeMode(context)
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json: String? = prefHelper.getString(themeModelKey, "")
            val theme: ThemeModel? = getGson().fromJson(json, ThemeModel::class.java)
            if (!isValidThemeModel(theme)) {
                // A saved mode 101 without a valid model gives the white model, any other the dark one.
                return if (themeMode == 101) createWhiteTheme() else createDarkTheme()
            }
            // Covers a null theme that the validity check let through.
            return theme ?: createDarkTheme()
        }

        /**
         * Persists both values but changes no manager's current id; updateTheme has to be called
         * for views to change.
         */
        fun saveAndApplyTheme(context: Context?, theme: ThemeModel) {
            // 保存当前主题的模式和信息
            saveThemeMode(context, theme.theme)
            saveCurrentTheme(context, theme)
        }

        /**
         * Stored as one raw string that getRemoteThemeList splits on commas.
         */
        fun saveRemoteTheme(remoteTheme: String) {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val editor = prefHelper.edit()
            editor.putString(remoteThemeKey, remoteTheme)
            editor.apply()
        }

        fun getRemoteThemeList(): List<String>? {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val remoteTheme: String? = prefHelper.getString(remoteThemeKey, "")
            // An empty or missing value gives null; "a,b" gives ["a", "b"].
            return if (TextUtils.isEmpty(remoteTheme)) {
                null
            } else remoteTheme?.split(",")
        }

        /**
         * Returns the first downloaded theme whose identifier matches, or null when the list is
         * missing or empty.
         */
        fun getThemeByIdentifier(identifier: String): ThemeModel? {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = prefHelper.getString(downloadThemeKey, "")
            val downloadThemeList =
                getGson().fromJson<List<ThemeModel>?>(
                    json,
                    object : TypeToken<MutableList<ThemeModel>?>() {
                    }.type
                )
            if (downloadThemeList == null || downloadThemeList.isEmpty()) {
                return null
            }
            return downloadThemeList.firstOrNull { t -> t.identifier == identifier }
        }

        /**
         * Appends without checking for duplicates, so adding the same theme twice stores it twice.
         */
        fun addDownloadedTheme(theme: ThemeModel) {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = prefHelper.getString(downloadThemeKey, "")
            val gson = getGson()
            var downloadThemeList: MutableList<ThemeModel>? =
                gson.fromJson<MutableList<ThemeModel>?>(
                    json,
                    object : TypeToken<MutableList<ThemeModel>?>() {
                    }.type
                )
            if (downloadThemeList == null || downloadThemeList.isEmpty()) {
                downloadThemeList = ArrayList<ThemeModel>()
            }
            downloadThemeList.add(theme)

            val updated = gson.toJson(downloadThemeList)
            val editor = prefHelper.edit()
            editor.putString(downloadThemeKey, updated)
            editor.apply()
        }

        /**
         * Inserts at index 0, so the custom list runs from most recently added to oldest.
         */
        fun prependTheme(theme: ThemeModel) {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = prefHelper.getString(customThemeKey, "")
            val gson = getGson()
            var customThemeList: MutableList<ThemeModel>? =
                gson.fromJson<MutableList<ThemeModel>?>(
                    json,
                    object : TypeToken<MutableList<ThemeModel>?>() {
                    }.type
                )
            if (customThemeList == null || customThemeList.isEmpty()) {
                customThemeList = ArrayList<ThemeModel>()
            }
            customThemeList.add(0, theme)

            val updated = gson.toJson(customThemeList)
            val editor = prefHelper.edit()
            editor.putString(customThemeKey, updated)
            editor.apply()
        }

        /**
         * A missing value gives an empty list rather than null.
         */
        fun getCustomThemeList(): List<ThemeModel> {
            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = prefHelper.getString(customThemeKey, "")
            val list =
                getGson().fromJson<MutableList<ThemeModel>?>(
                    json,
                    object : TypeToken<MutableList<ThemeModel>>() {
                    }.type
                )
            return list ?: emptyList()
        }

        /**
         * The background file is deleted before the list is read, even when the theme is not in
         * the list.
         */
        fun removeTheme(theme: ThemeModel): Int {
            val file = File(theme.background)
            if (file.exists()) {
                file.delete()
            }

            val context = MusicPlayerApplication.getAppContext()
            val prefHelper = PreferenceHelper.getPreferences(context, lpModeKey)
            val json = prefHelper.getString(customThemeKey, "")
            val gson = getGson()
            val customThemeList: MutableList<ThemeModel>? =
                gson.fromJson<MutableList<ThemeModel>?>(
                    json,
                    object : TypeToken<MutableList<ThemeModel>?>() {
                    }.type
                )
            if (customThemeList == null || customThemeList.isEmpty()) {
                return 0
            }
            // Removes the first element equal to theme under ThemeModel's equals; with no match
            // the list is rewritten unchanged.
            customThemeList.remove(theme)

            val updated = gson.toJson(customThemeList)
            val editor = prefHelper.edit()
            editor.putString(customThemeKey, updated)
            editor.apply()
            // Returns how many custom themes remain, or 0 when none were saved.
            return customThemeList.size
        }
    }
}
