/*
 * Shows a horizontal list of themes, applies the one the user picks, and lets the user add custom
 * themes from a cropped gallery image or delete them. The view model is the shared state: setting
 * its current-theme value triggers the observer that calls applyTheme, and the adapter's callbacks
 * and download callbacks feed back into that same value. The list adapter is built only once a
 * current theme has been observed and the first non-empty list arrives; later lists are just
 * submitted to it. Delete mode shows a menu item and is left by touch-up on the root, back press,
 * that menu item, or editing.
 */
package com.music.v4.gui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MotionEventCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.ClickCounter
import app.core.DeviceUtils2
import app.core.DimensionUtils
import app.core.DisplayUtil
import app.core.EventBuilder
import app.core.EventDispatcher
import app.core.IntentNavigator
import app.core.ThemeManager
import app.core.ThemeReporter
import app.core.applyBackground
import com.music.player.databinding.FragmentLpThemeBinding
import com.music.player.feature.theme.ThemeChangeEvent
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuTextButton
import com.music.player.module.base.util.pickFromGallery
import com.music.player.module.base.widget.CenterLayoutManager
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.player.module.base.widget.ThemeAdapter
import com.music.player.module.trending.HorizontalSpaceDecoration
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.model.ThemeModel
import com.music.v4.gui.viewmodels.ThemeViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class LPThemeFragment : BaseFragment() {

    private var themeAdapter: com.music.player.module.base.widget.ThemeAdapter? = null
    private var themeSwitcher: ThemeManager? =
        null
    private lateinit var binding: FragmentLpThemeBinding
    private var menuItem: MenuItem? = null
    private var toolbar: ConstraintLayout? = null
    private var contentView: View? = null
    /**
     * Set once the adapter exists and cleared in onDestroyView, so a recreated view builds a fresh
     * adapter instead of submitting to the old one.
     */
    private var themeListLoaded = false
    /**
     * Initial value only, until the window-insets listener replaces it; it is passed as the crop
     * ratio when a custom theme image is chosen.
     */
    private var scaleFactor = 0.47f
    /**
     * Set by a user selection or a newly added custom theme, and read by applyTheme to decide
     * whether to report and re-apply the theme; no shown code clears it.
     */
    private var userSelected = false
    private var selectionChanged = false

    private fun openThemeSettings(
        themeModel: ThemeModel
    ) {
        (mActivity as? AppCompatActivity)?.applyBackground(
            "THEME",
            themeModel,
            toolbar,
            contentView
        )
    }

    override fun getScreen(): String =
        "/theme/"

    /**
     * Attaches the view model's currentPosition to the screen-view event under the key
     * "folder_count".
     */
    override fun buildScreenViewReportProperty(): EventBuilder? {
        return AnalyticsEvent().put(
            "folder_count",
            viewModel.currentPosition
        )
    }

    private val viewModelDelegate = viewModels<ThemeViewModel>()

    private val viewModel get() = viewModelDelegate.value

    /**
     * Returns false so the touch is not consumed; any ACTION_UP reaching the root view leaves
     * delete mode.
     */
    private val touchListener =
        OnTouchListener { v: View?, event: MotionEvent? ->
            if (event != null) {
                val action = MotionEventCompat.getActionMasked(event)
                if (action == MotionEvent.ACTION_UP) {
                    collapseThemeList()
                }
            }
            false
        }

    private fun setupThemeList(
        view: ReporterRecyclerView,
        list: List<ThemeModel>,
        model: ThemeModel
    ) {
        themeAdapter = object : ThemeAdapter(
            themeCallback,
            model
        ) {
            override fun onCurrentListChanged(
                previousList: MutableList<ThemeModel>,
                currentList: MutableList<ThemeModel>
            ) {
                super.onCurrentListChanged(previousList, currentList)
                // The scroll is skipped in delete mode so list changes from deletions do not move
                // the list. It is posted so it runs after the new list is laid out.
                if (!isDeleteMode) {
                    val index = themeAdapter?.selectedIndex ?: -1
                    if (index != -1) {
                        // 数据更新后再滚动到选中位置一次
                        binding.themeList.post {
                            binding.themeList.scrollToPosition(index)
                        }
                    }
                }
            }
        }
        val tablet = DeviceUtils2.isTablet(
            context
        )
        val start = DimensionUtils.dp(6)
        val top = DimensionUtils.dp(6)
        val end = DimensionUtils.dp(6)
        val decoration = HorizontalSpaceDecoration(
            tablet,
            start,
            top,
            end
        )
        view.addItemDecoration(
            decoration
        )
        view.adapter = themeAdapter
        view.configExposer(true, this)
        themeAdapter?.submitList(list)
        themeListLoaded = true
        // A horizontal CenterLayoutManager is set after the adapter and the first list.
        val layoutManager = CenterLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view.layoutManager = layoutManager
    }

    private val viewModelCallback = object : ThemeViewModel.DownloadCallback {
        override fun onThemeMarked(model: ThemeModel) {
            notifyThemeChanged(model)
        }

        override fun onThemeApplied(model: ThemeModel) {
            notifyThemeChanged(model)
        }
    }

    private fun notifyThemeChanged(model: ThemeModel) {
        // indexOf gives -1 for a model not in the list, and a null list gives size 0, so the range
        // check skips both cases. For example, a model at index 2 of a 5-item list refreshes row 2
        // only.
        val index = (viewModel.themeListLiveData.value?.indexOf(model)) ?: 0
        val size = viewModel.themeListLiveData.value?.size ?: 0
        if (index in 0 until size) themeAdapter?.notifyItemChanged(index)
        // Re-posting the selected model fires the current-theme observer again, so applyTheme runs
        // with the updated model.
        if (themeAdapter?.selectedModel == model) {
            viewModel.currentThemeLiveData.value = model
        }
    }

    private val themeCallback = object : ThemeAdapter.ThemeItemListener {
        override fun onSelect(position: Int, model: ThemeModel) {
            userSelected = true
            // This assignment drives applyTheme through the observer. Custom-type themes also
            // start a download, whose callback refreshes the row later.
            viewModel.currentThemeLiveData.value = model
            when (model.type) {
                ThemeModel.customType -> {
                    viewModel.downloadFromNet(
                        model,
                        viewModelCallback
                    )
                }
            }
            // Any exception from the scroll is reported with the position instead of propagating.
            runCatching {
                binding.themeList.smoothScrollToPosition(position)
            }.onFailure {
                AppLog.reportCaughtWithMessage(
                    "position = $position",
                    IllegalStateException(
                        it
                    )
                )
            }
        }

        override fun onDelete(model: ThemeModel) {
            selectionChanged = true
            ThemeReporter.reportAction(
                "delete_customize_theme"
            )
            // The second argument tells the view model whether the deleted theme is the one
            // currently selected.
            viewModel.removeTheme(
                model,
                themeAdapter?.selectedModel == model
            )
            if (viewModel.currentPosition == 0) {
                collapseThemeList()
            }
        }

        override fun onEnterDeleteMode() {
            menuItem?.isVisible = true
        }

        override fun onEdit() {
            collapseThemeList()
            ThemeReporter.reportAction(
                "click_customize_theme_entrance"
            )
            (activity as? AppCompatActivity)?.let {
                // A non-null result is sent to the cropper with scaleFactor and a 42 dp value; a
                // cancelled pick returns null and does nothing.
                it.pickFromGallery({ intent ->
                    if (intent != null) {
                        IntentNavigator.openImageCropWithParams(
                            mActivity, intent.data, scaleFactor, DimensionUtils.dp(
                                42
                            ), "theme"
                        )
                    }
                })
            }
        }
    }

    private fun collapseThemeList() {
        themeAdapter?.exitDeleteMode()
        menuItem?.isVisible = false
    }

    private fun observeViewModel() {
        // Holds the latest non-null current theme so the list observer can build the adapter with
        // it. A list that arrives before any current theme is ignored until a later list emission.
        var selectModel: ThemeModel? = null
        viewModel.currentThemeLiveData.observe(
            viewLifecycleOwner
        ) { themeModel: ThemeModel? ->
            if (themeModel != null) {
                selectModel = themeModel
                applyTheme(
                    themeModel
                )
                themeAdapter?.updateSelectedModel(
                    themeModel
                )
            }
        }
        viewModel.themeListLiveData.observe(
            viewLifecycleOwner
        ) { list: List<ThemeModel>? ->
            if (list.isNullOrEmpty()) return@observe
            // After setup, only the new list is submitted; the adapter and decoration are not
            // rebuilt.
            if (themeListLoaded) {
                themeAdapter?.submitList(
                    list
                )
            } else {
                selectModel?.let {
                    setupThemeList(
                        binding.themeList,
                        list,
                        it
                    )
                }
            }
        }
        // A newly produced custom theme counts as a user selection. The delete guide bubble is
        // requested only while loadShowDeleteGuide still returns true, and dismissDeleteGuide is
        // called first so the bubble appears once.
        viewModel.customThemeLiveData.observe(
            viewLifecycleOwner
        ) { model: ThemeModel? ->
            if (model != null) {
                userSelected = true
                if (viewModel.loadShowDeleteGuide()) {
                    viewModel.dismissDeleteGuide()
                    themeAdapter?.requestBubble()
                }
                viewModel.addTheme(
                    model
                )
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to leave delete mode; otherwise false lets the host handle it.
        if (themeAdapter != null && themeAdapter!!.isDeleteMode) {
            collapseThemeList()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeSwitcher =
            ThemeManager.getInstance(mActivity)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(
            R.menu.n, menu
        )
        val item = menu.findItem(
            R.id.title
        )
        // The text item stays hidden until onEnterDeleteMode shows it.
        if (item != null) {
            createMenuTextButton(this, item, R.string.g2)
            menuItem = item
            item.isVisible = false
            item.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.gg,
            container,
            false
        )
        (activity as? AppCompatActivity)?.setSupportActionBar(
            binding.toolbar
        )

        // Removes the activity content background so the theme background set by applyBackground
        // shows through.
        activity?.findViewById<View>(com.android.crashx.R.id.content)?.background = null

        toolbar = binding.rootLayout
        contentView = binding.frameLayout
        // Observers are registered before loadThemes so the results it posts are received by them.
        observeViewModel()
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        val defaultThemeMode = ThemeManager.getDefaultThemeMode(
            mActivity
        )
        StatusBarUtil.setTopPadding(
            mActivity, binding.toolbar, defaultThemeMode
        )
        viewModel.loadThemes(mActivity)

        // The download button marks the adapter's selected theme as DOWNING and refreshes its row
        // before the download starts, so the state shows at once. The download callback refreshes
        // the row again when the download finishes.
        binding.clickListener = OnClickListener {
            val themeModel = this.themeAdapter?.selectedModel
            themeModel?.let {
                themeModel.downLoadState = ThemeModel.DOWNING
                notifyThemeChanged(
                    themeModel
                )
                viewModel.downloadFromNet(
                    themeModel,
                    viewModelCallback
                )
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ViewCompat.setOnApplyWindowInsetsListener(
            binding.rootLayout
        ) { _: View?, insets: WindowInsetsCompat ->
            val screenHeight = DisplayUtil.getScreenHeight(
                mActivity
            )
            val windowHeight = DisplayUtil.getWindowHeight(
                mActivity
            )
            // Screen height over usable window height. For example, a screen of 2400, a window of
            // 2280 and a bottom inset of 120 give 2400 / 2160 ≈ 1.11.
            scaleFactor =
                screenHeight / (windowHeight.toFloat() - insets.systemWindowInsetBottom)
            insets
        }
        ClickCounter(binding.toolbar) {
            IntentNavigator.openSystemSettings(mActivity)
        }
        binding.root.isClickable = true
        binding.root.setOnTouchListener(touchListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        ThemeReporter.clearExposed()
        themeListLoaded = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaves delete mode but still returns false, so the event is not marked as handled.
        if (item.itemId == R.id.title) {
            collapseThemeList()
        }
        return false
    }

    fun applyTheme(
        themeModel: ThemeModel
    ) {
        // Custom-type themes, and any theme before a selection or deletion has happened, skip
        // reporting and re-applying and only get the background update below.
        if ((userSelected || selectionChanged) && themeModel.type != ThemeModel.customType) {
            // The report position is 1-based. A model missing from the list gives indexOf -1 and
            // reports 0, and a null list reports 1.
            val index = (viewModel.themeListLiveData.value?.indexOf(themeModel)) ?: 0
            if (userSelected) {
                ThemeReporter.reportSelect(
                    getActionSource() ?: "global_icon",
                    themeModel.reportName,
                    index + 1
                )
            }

            // When the change came only from a deletion and the model is already the adapter's
            // selection, only the background is refreshed.
            if (!userSelected && themeAdapter?.selectedModel == themeModel) {
                openThemeSettings(themeModel)
                return
            }
            // The theme is saved and applied, then the manager's current style is set on the
            // activity, the status bar is switched when theme equals 101, and a ThemeChangeEvent
            // is posted for other listeners.
            ThemeManager.saveAndApplyTheme(mActivity, themeModel)
            themeSwitcher?.updateTheme(themeModel)
            themeSwitcher?.let {
                (mActivity as? AppCompatActivity)?.setTheme(
                    it.getCurrentStyleId()
                )
            }
            StatusBarUtil.setLightStatusIcons(
                mActivity, themeModel.theme == 101
            )
            StatusBarUtil.setStatusBarOverlay(
                mActivity, themeModel.theme == 101
            )
            EventDispatcher.post(ThemeChangeEvent(themeModel.theme))
        }
        // Runs in every case that does not return early, so toolbar and content backgrounds always
        // follow the current theme.
        openThemeSettings(themeModel)
    }
}
