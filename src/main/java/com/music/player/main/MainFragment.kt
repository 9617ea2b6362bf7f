/*
 * Hosts two swipeable pages, Music and Video, each a MainContentFragment, in a ViewPager beneath a
 * header that carries a tab indicator, plus a mini player slot. All wiring happens in
 * onActivityCreated: views are found, the adapter is built from createTabItems, the start tab is
 * chosen from arguments, then theme, active config, header alpha observers and the indicator are
 * set up. The current tab, read from the pager position, decides header alpha, visibility and
 * MainTabChangeEvent posts. EventBus events switch tabs, forward child tab choices or show scan
 * prompts, and ActiveManager changes arrive through onConfigChanged. onDestroyView undoes the
 * EventBus and listener registrations.
 */
package com.music.player.main

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.core.ActiveConfigListener
import app.core.BackPressHandler
import app.core.BasePagerAdapter
import app.core.ColdStartResources
import app.core.DensityUtils2
import app.core.DiversionJumpGuide
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.GuidePreferences
import app.core.IntentNavigator
import app.core.MagicIndicatorHelper
import app.core.MediaPromptHelper
import app.core.NetworkUtils2
import app.core.PagerIndicator
import app.core.PagerTitleView
import app.core.showMessage
import app.core.ThemeManager
import app.core.TimingTracker
import com.music.player.config.TabConfig
import com.music.player.eventbus.ChildTabEvent
import com.music.player.eventbus.MainTabChangeEvent
import com.music.player.eventbus.MainTabEvent
import com.music.player.eventbus.ScanMediaEvent
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.MainHeadView
import com.music.player.module.base.widget.PopulateFragmentFrameLayout
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.fragment.MainContentFragment
import com.music.v4.gui.fragment.MiniPlayerFragment
import com.music.v4.gui.fragment.model.MainFragmentItem
import com.music.v4.gui.model.ThemeModel
import com.music.v4.gui.viewmodels.HeadAlphaViewModel
import com.music.v4.manager.active.config.ActiveManager
import com.music.v4.manager.active.config.model.ActiveConfig
import com.music.v4.manager.active.config.model.BasicConfig
import music.download.free.muiscplayer.offline.mp3player.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment(), ActiveConfigListener {
    /**
     * Scoped to the hosting activity, so alpha values other fragments of that activity set on this
     * view model reach the header overlay here.
     */
    private val headAlphaViewModel: HeadAlphaViewModel by activityViewModels()

    private var viewPager: ViewPager? = null

    /**
     * Built in onActivityCreated; while it is null, findTabIndex returns -1 and getCurrentTab
     * returns an empty string.
     */
    private var adapter: MainAdapter? = null

    private var contentLayout: ConstraintLayout? = null

    private var headerView: View? = null

    private var alphaView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ColdStartResources.pollLayout(inflater, R.layout.gj, container)
    }

    private var basicConfig: BasicConfig? = null

    private var theme: ThemeModel? = null

    /**
     * Makes initThemeAndTab read the theme and set the status bar theme only once per fragment
     * instance.
     */
    private var themeInitialized = false

    /**
     * Video reads the secondary alpha and Music the primary one, falling back to 1.0 when the
     * LiveData has no value yet; any other tab gets full opacity. Visibility then follows
     * isTabVisible.
     */
    private fun updateHeadAlpha() {
        val tab: String = getCurrentTab()
        if (mActivity is AppCompatActivity) {
            if ("Video" == tab) {
                alphaView?.alpha = headAlphaViewModel.getSecondaryAlpha().getValue() ?: 1.0f
            } else if ("Music" == tab) {
                alphaView?.alpha = headAlphaViewModel.getAlpha().getValue() ?: 1.0f
            } else {
                alphaView?.alpha = 1.0f
            }
            val visible: Boolean = isTabVisible(tab)
            alphaView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each item holds a factory lambda, so a content fragment is only created when the adapter
     * asks for it. The child tab from arguments is passed only to the page whose TabConfig list
     * contains it; a child tab listed for Video gives null to Music and that name to Video.
     */
    private fun createTabItems(): List<MainFragmentItem> {
        val selectChildTab: String? = arguments?.getString("key_child_tab")
        val list: ArrayList<MainFragmentItem> = ArrayList<MainFragmentItem>()
        list.add(
            MainFragmentItem("Music", getString(R.string.uy), R.drawable.qk) {
                MainContentFragment.create(
                    "Music",
                    if (TabConfig.getChildTabs("Music").contains(selectChildTab))
                        selectChildTab
                    else
                        null)
            })
        list.add(
            MainFragmentItem("Video", getString(R.string.a97), R.drawable.qn) {
                MainContentFragment.create(
                    "Video",
                    if (TabConfig.getChildTabs("Video").contains(selectChildTab))
                        selectChildTab
                    else
                        null)
            })
        return list
    }

    /**
     * Linear scan for the first item whose tab key equals the argument; -1 when the adapter is not
     * built yet or nothing matches.
     */
    private fun findTabIndex(tab: String?): Int {
        val items: List<MainFragmentItem?>? = adapter?.items
        if (items == null) {
            return -1
        }

        for (i in items.indices) {
            if (items.get(i)!!.tab == tab) {
                return i
            }
        }
        return -1
    }

    /**
     * Uses position 0 when the pager has not been found yet.
     */
    private fun getCurrentTab(): String {
        val position: Int = (if (viewPager != null) viewPager!!.getCurrentItem() else 0)
        val item: MainFragmentItem? = adapter?.items?.get(position)
        return item?.tab ?: ""
    }

    /**
     * The start position is read now, before any focus change, and only the first focus gain
     * counts because the listener removes itself. The idle handler returns false so it runs once;
     * the load flag is true only when the network is connected and the app was not opened from
     * "notification_push".
     */
    private fun handleAppStartPos() {
        val startPos: String? = activity?.intent?.getStringExtra("app_start_pos")
        view?.getViewTreeObserver()
            ?.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        // Load the active config once the main thread is idle after the first focus
                        val idleHandler = MessageQueue.IdleHandler {
                            ActiveManager.getInstance().load(
                                (NetworkUtils2.isNetworkConnected(
                                    context
                                ) && "notification_push" != startPos)
                            )
                            false
                        }
                        Looper.myQueue().addIdleHandler(idleHandler)
                        view?.getViewTreeObserver()?.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
    }

    private fun setupMiniPlayer(view: View) {
        // The mini player gets this fragment's arguments and lives in the child fragment manager,
        // so its lifecycle follows this fragment.
        val miniPlayerFragment: Fragment = MiniPlayerFragment()
        miniPlayerFragment.setArguments(getArguments())
        val frameLayout: PopulateFragmentFrameLayout =
            view.findViewById<PopulateFragmentFrameLayout>(R.id.xu)
        frameLayout.setFragment(miniPlayerFragment, getChildFragmentManager())
    }

    /**
     * Falls back to theme value 100 when ThemeManager returns no model. The tab change event is
     * posted on every call once a tab is known, unlike the theme setup.
     */
    private fun initThemeAndTab(view: View?) {
        val currentTab: String = getCurrentTab()
        if (!themeInitialized) {
            themeInitialized = true
            val activity: Activity? = mActivity
            if (activity != null) {
                theme = ThemeManager.getThemeModel(activity)
                StatusBarUtil.setStatusBarTheme(
                    activity,
                    null,
                    (if (theme != null) theme!!.theme else 100)
                )
            }
        }
        if (!currentTab.isEmpty()) {
            EventBusUtils.post(MainTabChangeEvent(currentTab))
        }
    }

    /**
     * Both alpha observers fire regardless of the page shown; each writes only while its own tab
     * is current, and updateHeadAlpha catches up later.
     */
    private fun applyMusicAlpha(alpha: Float) {
        if ("Music" == getCurrentTab()) {
            alphaView?.alpha = alpha
        }
    }

    private fun applyVideoAlpha(alpha: Float) {
        if ("Video" == getCurrentTab()) {
            alphaView?.alpha = alpha
        }
    }

    /**
     * Jumps without animation; the return value tells callers whether the tab exists.
     */
    private fun selectTab(tab: String?): Boolean {
        val index = findTabIndex(tab)
        if (index >= 0) {
            viewPager?.setCurrentItem(index, false)
            return true
        }
        return false
    }

    /**
     * Bundle.getString returns the default when key_tab is absent or stored as null, so
     * setTabArguments(null, x) still lands on Video or Music per DiversionJumpGuide. With no
     * arguments at all the tab is null and the pager stays on page 0.
     */
    private fun selectInitialTab() {
        val args: Bundle? = arguments
        val tab = args?.getString("key_tab", if (DiversionJumpGuide.checkJumpToVideo()) "Video" else "Music")
        selectTab(tab)
    }

    /**
     * The config is kept in basicConfig every time, but GuidePreferences hears about it only when
     * the current tab is "Me".
     */
    private fun applyBasicConfig(config: BasicConfig?) {
        basicConfig = config
        findTabIndex("Me")
        if ("Me" == getCurrentTab()) {
            GuidePreferences.onActiveConfigLoaded(config)
        }
    }

    /**
     * Order matters here: views are looked up first, and the adapter must be set before
     * selectInitialTab and initThemeAndTab, because findTabIndex returns -1 and the current tab is
     * empty (so no tab is posted) while the adapter is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered before the null view check, so the subscription exists even when setup
        // returns early.
        EventBusHelper.register(this)
        val view: View? = getView()
        if (view == null) return

        viewPager = view.findViewById<ViewPager?>(R.id.agj)
        contentLayout = view.findViewById<ConstraintLayout?>(R.id.dp)
        headerView = view.findViewById<View?>(R.id.wv)
        alphaView = view.findViewById<View?>(R.id.qa)

        setupMiniPlayer(view)

        val items = createTabItems()
        adapter = MainAdapter(childFragmentManager, items)
        // The limit equals the page count, so every page stays alive and none is rebuilt when
        // swiping back.
        viewPager?.setOffscreenPageLimit(items.size)
        viewPager?.setAdapter(adapter)
        selectInitialTab()
        initThemeAndTab(view)
        // Closes the timing opened in onCreate, so it covers creation up to the selected tab being
        // set.
        TimingTracker.endTiming("main_fragment_create_time", true)

        // Applies whatever config ActiveManager already holds, then listens for later changes
        // through onConfigChanged.
        val activeConfig = ActiveManager.getInstance().activeConfig
        val initialConfig = activeConfig?.getActiveOps("me_actionbar")
        applyBasicConfig(initialConfig)
        ActiveManager.getInstance().addListener(this)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        headAlphaViewModel.getAlpha().observe(getViewLifecycleOwner()) { alpha ->
            applyMusicAlpha(alpha)
        }
        headAlphaViewModel.getSecondaryAlpha().observe(getViewLifecycleOwner()) { alpha ->
            this.applyVideoAlpha(alpha)
        }

        handleAppStartPos()

        val headView = getView()?.findViewById<MainHeadView?>(R.id.q8)
        if (headView != null) {
            headView.searchClick = {
                showMessage(mActivity) { "Video" }
            }
            headView.userClick = {
                this@MainFragment.openUserCenter()
            }

            val magicIndicator =
                headView.findViewById<MagicIndicator?>(R.id.a97)
            if (magicIndicator != null) {
                val navigator = CommonNavigator(headView.getContext())
                // Title count matches the pager items, and a title click scrolls the pager to that
                // index with animation.
                navigator.setAdapter(object : BasePagerAdapter() {
                    override fun getCount(): Int {
                        return items.size
                    }

                    override fun getTitleView(context: Context, index: Int): PagerTitleView {
                        val titleView = ColorTransitionPagerTitleView(context)
                        titleView.setNormalColor(
                            ContextCompat.getColor(
                                context,
                                com.android.crashx.R.color.night_foreground_secondary
                            )
                        )
                        titleView.setSelectedColor(
                            ContextCompat.getColor(
                                context,
                                com.android.crashx.R.color.night_foreground_primary
                            )
                        )
                        titleView.setTextSize(16f)
                        titleView.setText(items.get(index).title)
                        titleView.setOnClickListener { viewPager?.setCurrentItem(index) }
                        return titleView
                    }

                    override fun getIndicator(context: Context): PagerIndicator {
                        val lpi = LinePagerIndicator(context)
                        lpi.setMode(LinePagerIndicator.MODE_EXACTLY)
                        // MODE_EXACTLY keeps the underline a fixed 45dp wide instead of matching
                        // the title width.
                        lpi.setLineWidth(DensityUtils2.dpToPx(context, 45.0).toFloat())
                        lpi.setColors(
                            ContextCompat.getColor(
                                context,
                                com.android.crashx.R.color.night_main_primary
                            )
                        )
                        return lpi
                    }
                })

                magicIndicator.setNavigator(navigator)
                val titleContainer = navigator.getTitleContainer()
                titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)

                // Only its intrinsic width is set, making the 15dp divider act as spacing between
                // the titles.
                val divider = object : ColorDrawable() {
                    override fun getIntrinsicWidth(): Int {
                        return DensityUtils2.dpToPx(headView.getContext(), 15.0)
                    }
                }

                titleContainer.setDividerDrawable(divider)
                val magicIndicatorHelper = MagicIndicatorHelper(magicIndicator)
                magicIndicatorHelper.setInterpolator2(OvershootInterpolator(2f))
                magicIndicatorHelper.setDuration2(300)
                // Keeps the indicator in step with swipes and programmatic page changes, animated
                // with the helper's overshoot interpolator and duration.
                viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        magicIndicatorHelper.smoothScrollTo(position)
                    }
                })
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if (viewPager != null) {
            // Asks the adapter for the page at the current position and delegates back handling to
            // it; false lets the host handle the press.
            val fragment = adapter?.instantiateItem(viewPager!!, viewPager!!.getCurrentItem())
            if (fragment is BackPressHandler) {
                return (fragment as BackPressHandler).onBackPressed()
            }
        }
        return false
    }

    override fun getScreen(): String? {
            return null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate so the measured time includes the base class setup.
        TimingTracker.recordTimestamp("main_fragment_create_time")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Mirrors the registrations of onActivityCreated so no events or config changes reach a
        // fragment without views.
        super.onDestroyView()
        EventBusUtils.unregister(this)
        ActiveManager.getInstance().removeListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the stored theme, or a fresh one if none is stored, sets both system
        // bars dark for theme value 101.
        if (!isHidden()) {
            val currentTheme = theme ?: ThemeManager.getThemeModel(mActivity)
            StatusBarUtil.setStatusBarDark(mActivity, currentTheme.theme == 101)
            StatusBarUtil.setNavigationBarDark(mActivity, currentTheme.theme == 101)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainTabEvent) {
        // A non-blank child tab is forwarded as ChildTabEvent even when the tab key matches no
        // page; a blank or null child tab is never forwarded.
        val isTabFound = selectTab(event.tab)
        if (isTabFound || event.childTab != null) {
            if (!event.childTab.isNullOrBlank()) {
                EventBusUtils.send(ChildTabEvent(event.childTab, event.tabContent))
            }
        }
    }

    override fun onRealPause() {
        super.onRealPause()
        // Every real pause calls setJumped(true) on DiversionJumpGuide, the object
        // selectInitialTab asks for its default tab.
        DiversionJumpGuide.setJumped(true)
    }

    override fun onRealResume() {
        super.onRealResume()
        val currentTheme = ThemeManager.getThemeModel(mActivity)
        // System bars, header alpha and the background behind the pages are reapplied only when
        // the theme changed since it was last stored.
        if (theme != currentTheme) {
            this.theme = currentTheme
            StatusBarUtil.setStatusBarDark(mActivity, currentTheme.theme == 101)
            StatusBarUtil.setNavigationBarDark(mActivity, currentTheme.theme == 101)
            updateHeadAlpha()
            EventBusUtils.post(MainTabChangeEvent(getCurrentTab()))
        }
    }

    /**
     * Reuses the existing bundle so other arguments survive, and returns this for chaining. It has
     * to run before onActivityCreated, where createTabItems and selectInitialTab read these keys.
     */
    fun setTabArguments(tab: String?, childTab: String?): MainFragment {
        var args = getArguments()
        if (args == null) {
            args = Bundle()
        }
        args.putString("key_tab", tab)
        args.putString("key_child_tab", childTab)
        this.setArguments(args)
        return this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanMediaEvent) {
        // Prompts appear only for status 2 with the "fast_scan" path: first the toast from errors
        // and skipped counts, then the dialog from added and removed counts.
        if (event.status == 2) {
            if ("fast_scan" == event.result.path) {
                MediaPromptHelper.showMediaNotExistToast(
                    requireContext(),
                    event.result.errors,
                    event.result.skipped
                )
                MediaPromptHelper.showSdcardRemovedDialog(
                    requireContext(),
                    event.result.added,
                    event.result.removed
                )
            }
        }
    }

    // The alpha view is hidden for theme 102 and on the "Me" tab
    private fun isTabVisible(currentTab: String): Boolean {
        // Before a theme is stored, only the "Me" tab hides the view.
        val model = theme
        return !(model != null && model.theme == 102) && "Me" != currentTab
    }

    private fun openUserCenter() {
        IntentNavigator.openMine(activity)
    }

    /**
     * Uses the same "me_actionbar" key as the initial load in onActivityCreated; a null config is
     * passed on as null.
     */
    override fun onConfigChanged(info: ActiveConfig?) {
        applyBasicConfig(info?.getActiveOps("me_actionbar"))
    }

}
