/*
 * Shows two video tabs, "videos" and "folders", in a ViewPager whose pages are
 * MainVideoContentFragment instances, with a MagicIndicator tab strip driven by the same tab list.
 * onCreateView inflates the layout and registers with MediaRepository, then onActivityCreated
 * finds the views, builds the adapter and only afterwards sets up the indicator, because the
 * indicator reads both tabs and viewPager. Screen-view reports are passed on to the current page's
 * fragment, and a report that finds no page is held in a flag and replayed once the pager is
 * built. A sticky ChildTabEvent switches to a named tab, and collapsing the app bar fades the
 * header through an activity-scoped HeadAlphaViewModel.
 */
package com.music.v4.gui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.music.player.config.TabConfig
import com.music.player.eventbus.ChildTabEvent
import com.music.player.gui.audio.AudioViewPagerAdapter
import com.music.player.media.MediaRepository
import com.music.player.module.base.widget.viewpager.CommonViewPager
import com.music.player.module.video.MainVideoContentFragment
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.viewmodels.HeadAlphaViewModel

import music.download.free.muiscplayer.offline.mp3player.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.BasePagerAdapter
import app.core.DensityUtils2
import app.core.DisplayUtil
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ViewPagerHelper as IndicatorBinder
import app.core.PagerIndicator
import app.core.PagerTitleView
import app.core.ScreenViewListener

class MainVideoFragment : BaseFragment(), ViewPager.OnPageChangeListener, ScreenViewListener,
        MediaRepository.MediaLibraryListener {
    companion object {
        /**
         * The tab name goes under "key_tab" in the arguments; null is stored as is.
         */
        fun newInstance(tab: String?): MainVideoFragment {
            val args = Bundle()
            val fragment = MainVideoFragment()
            args.putString("key_tab", tab)
            fragment.arguments = args
            return fragment
        }
    }

    private var viewPager: CommonViewPager? = null
    private var pagerAdapter: AudioViewPagerAdapter? = null

    /**
     * Set when a screen report finds no page fragment; onActivityCreated clears it and reports
     * again once the adapter exists.
     */
    private var pendingScreenReport: Boolean = false

    /**
     * Shared by the pager adapter and the indicator callbacks; until onActivityCreated it is null,
     * so the indicator counts zero tabs.
     */
    private var tabs: ArrayList<AudioViewPagerAdapter.PageEntry>? = null

    /**
     * Scoped to the activity, so other fragments of the same activity see the header alpha set
     * here.
     */
    private val headAlphaViewModel: HeadAlphaViewModel by activityViewModels()

    /**
     * List order fixes the positions: "videos" is page 0 and "folders" is page 1, and the first
     * field is the key selectTab looks up.
     */
    private fun createTabs(): ArrayList<AudioViewPagerAdapter.PageEntry> {
        return arrayListOf(
                AudioViewPagerAdapter.PageEntry("videos", getString(R.string.aa),
                        MainVideoContentFragment.newInstance("videos")),
                AudioViewPagerAdapter.PageEntry("folders", getString(R.string.lh),
                        MainVideoContentFragment.newInstance("folders")))
    }

    private fun setupIndicator(contentView: View) {
        val indicator = contentView.findViewById<View>(R.id.a74) as MagicIndicator
        val commonNavigator = CommonNavigator(contentView.context)
        commonNavigator.setAdapter(object : BasePagerAdapter() {
            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = com.music.player.module.base.widget.ThemedLinePagerIndicator(context)
                // A 36dp line less 1dp at top and bottom; with the radius at half the height, both
                // ends are fully rounded.
                val height = (DisplayUtil.dpToPx(context, 36f) - 2 * DensityUtils2.dpToPx(context, 1.0)).toFloat()
                indicator.lineHeight = height
                indicator.roundRadius = height / 2
                // Shifts the line by the same 1dp that was taken off its height.
                indicator.yOffset = DensityUtils2.dpToPx(context, 1.0).toFloat()
                indicator.setColors(app.core.ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.foreground_primary))

                return indicator
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val title = com.music.player.module.base.widget.ThemedClipPagerTitleView(context)
                // The navigator asks only for indexes below getCount, so tabs is non-null whenever
                // a title is built.
                val titleText = tabs?.get(index)?.title
                title.text = titleText
                title.setTextSize(DisplayUtil.dpToPx(context, 12f).toFloat())
                title.setTextColor(app.core.ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.foreground_primary))
                title.setClipColor(app.core.ThemeAttrUtils.getThemeColor(context.theme, com.android.crashx.R.attr.background_primary))
                title.setOnClickListener {
                    // viewPager is assigned in onActivityCreated before setupIndicator runs, so it
                    // is set by the time a title can be clicked.
                    viewPager!!.setCurrentItem(index)
                }
                return title
            }

            override fun getCount(): Int {
                return tabs?.size ?: 0
            }
        })

        indicator.navigator = commonNavigator
        IndicatorBinder.bind(indicator, viewPager)
    }

    // Fades the header as the app bar collapses.
    private fun onAppBarOffset(layout: AppBarLayout, verticalOffset: Int) {
        // Example: an offset of -150 with a range of 300 gives 0.5 and a header alpha of 0.5;
        // fully collapsed at -300 gives 1 and alpha 0. Values above 1 are clamped.
        val transY = Math.abs(verticalOffset.toFloat() / layout.totalScrollRange)
        val alpha = if (transY > 1) 1f else transY
        headAlphaViewModel.setSecondaryAlpha(1 - alpha)
    }

    private fun reportCurrentScreen() {
        // Falls back to page 0 when there is no pager; only page fragments that implement
        // ScreenViewListener receive the report.
        var fragment = pagerAdapter?.getItem(viewPager?.currentItem ?: 0)
        (fragment as? ScreenViewListener)?.onReportScreenView()
        // A null page means the adapter is not built yet, so the report waits for
        // onActivityCreated.
        if (fragment == null) {
            pendingScreenReport = true
        }
    }

    private fun selectTab(tab: String?) {
        if (tab == null) {
            return
        }
        // Gives -1 when there is no adapter or the name is unknown, and the tab stays unchanged; a
        // found tab is shown without animation.
        val index = pagerAdapter?.indexOfTab(tab) ?: -1
        if (index >= 0) {
            viewPager?.setCurrentItem(index, false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewPager = view?.findViewById(R.id.a0o)
        view?.findViewById<AppBarLayout>(R.id.qb)?.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffset(appBarLayout, verticalOffset)
                })
        // A limit of 2 covers both pages, so neither content fragment is torn down when the user
        // swipes between them.
        viewPager?.offscreenPageLimit = 2
        tabs = createTabs()
        pagerAdapter = AudioViewPagerAdapter(childFragmentManager, tabs)
        this.viewPager?.adapter = pagerAdapter
        this.viewPager?.addOnPageChangeListener(this)
        if (pendingScreenReport) {
            pendingScreenReport = false
            reportCurrentScreen()
        }
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Registration comes after the adapter is built because a sticky ChildTabEvent can arrive
        // at once, and selectTab needs pagerAdapter to find an index.
        EventBusHelper.register(this)
        view?.let { setupIndicator(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView, so the listener lasts as long as the view;
        // every media callback below does nothing.
        MediaRepository.getInstance().registerListener(this)
        return inflater.inflate(R.layout.gm, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MediaRepository.getInstance().unregisterListener(this)
        EventBusUtils.unregister(this)
        viewPager?.removeOnPageChangeListener(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: ChildTabEvent) {
        // Only tabs listed as Video child tabs are acted on; events meant for other sections are
        // ignored.
        if (TabConfig.getChildTabs("Video").contains(event.tab)) {
            selectTab(event.tab)
        }
    }

    /**
     * Returns no screen name of its own; reports come from the child pages instead.
     */
    override fun getScreen(): String? {
        return null
    }

    override fun onReportScreenView() {
        reportCurrentScreen()
    }

    /**
     * Returning false leaves the back press unhandled here.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Each page change reports the page that has just become visible.
        reportCurrentScreen()
    }

    override fun onMediaLibraryUpdated() {
    }

    override fun onMediaItemUpdated(path: String?) {
    }

    override fun onPlayListUpdated(url: String?, path: String?) {
    }

    override fun onFavoriteListUpdated() {
    }

    override fun onPlayHistoryUpdated() {
    }

    override fun onOnlinePlayListUpdated(json: String?) {
    }
}
