/*
 * Builds a horizontal row of equal-width tabs, each an icon above a title with an optional hidden
 * dot, from a ViewPager whose adapter is a PagerSource, and keeps the activated tab in step with
 * the pager. setupWithViewPager must run first. It clears old tabs, moves the shared page-change
 * listener to the new pager, builds one tab per page and then runs updateTabs for the current
 * page. Later page selections, from swiping or from a tab click sent through selectTab, return
 * through that listener into updateTabs. Detaching from the window empties the bar and unregisters
 * the listener.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.core.ColdStartResources
import app.core.DimensionUtils
import app.core.DisplayUtils
import app.core.PagerSource
import app.core.RecommendView
import app.core.Transformer2
import app.core.ThemeAttrUtils
import com.android.crashx.R

class TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RecommendView {
    /**
     * Assigned only once setupWithViewPager finds a PagerSource adapter, and the listener that
     * reads it is registered only after that.
     */
    private lateinit var adapter: PagerSource
    private var viewPager: ViewPager? = null
    /**
     * Tabs in page order: a tab's index here is the page position used by updateTabs and by its
     * click handler.
     */
    private val tabViews: MutableList<ViewGroup> = ArrayList()

    /**
     * Holds dots only for positions where hasDot returned true, keyed by page position.
     */
    private val dotViews: MutableMap<Int, LPView> = mutableMapOf()
    /**
     * Kept in registration order; setOnTabSelectChangeListener keeps out duplicates.
     */
    private val tabSelectListeners = mutableListOf<Transformer2<in Int, Unit>>()

    /**
     * A single instance, so the exact listener added to one pager can later be removed from it in
     * setup or on detach.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabs(adapter, position)
            }
        }

    /**
     * Stays 0 when the view is created without attributes.
     */
    private var styleRes: Int = 0

    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyThemeBackground(this, theme, styleRes)
        setRippleBackground(theme)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Each tab gets a new RippleDrawable with no content or mask. Below Lollipop nothing changes,
     * and only tabs that exist at call time are affected.
     */
    private fun setRippleBackground(theme: Resources.Theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rippleColor = ThemeAttrUtils.getThemeColor(theme, R.attr.lp_ripple_color)
            val rippleColors = ColorStateList.valueOf(rippleColor)
            tabViews.forEach {
                val rippleDrawable = RippleDrawable(rippleColors, null, null)
                it.background = rippleDrawable
            }
        }
    }

    /**
     * Tapping the tab of the page already shown does nothing. Otherwise the pager jumps, and its
     * page-change callback then refreshes the tabs.
     */
    private fun onTabClick(index: Int, viewPager: ViewPager?, tabLayout: TabLayout, view: View) {
        if (index != viewPager?.currentItem) {
            tabLayout.selectTab(index)
        }
    }

    init {
        gravity = Gravity.CENTER
        if (attrs != null) {
            styleRes = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    /**
     * Listeners run first, then every tab is rebound, and only the selected tab is activated.
     */
    private fun updateTabs(pagerSource: PagerSource, selectedPosition: Int) {
        for (tabSelectListener in tabSelectListeners) {
            tabSelectListener.invoke(selectedPosition)
        }
        val colorRes = intArrayOf(R.attr.main_primary, R.attr.foreground_secondary)
        for ((index, tabView) in tabViews.withIndex()) {
            // Relies on the child order set in setupWithViewPager: icon at 0, title at 1, and the
            // dot, if any, after them.
            val tabIcon = tabView.getChildAt(0) as LPImageView
            // Prefer an already loaded drawable, otherwise load the resource itself
            val drawable = ColdStartResources.pollDrawable(pagerSource.getPageIcon(index))
            if (drawable != null) {
                tabIcon.setImageDrawable(drawable)
            } else {
                tabIcon.setImageResource(pagerSource.getPageIcon(index))
            }
            tabIcon.setVectorFillColorList(colorRes)
            val tabTitle = tabView.getChildAt(1) as TextView
            tabTitle.text = pagerSource.getPageTitle(index)
            // With selectedPosition 2 and four tabs, only the third tab is activated.
            tabView.isActivated = selectedPosition == index
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this the bar stays empty, even if the view is attached again, until
        // setupWithViewPager is called again.
        removeAllViews()
        tabViews.clear()
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager = null
    }

    fun setDotIsVisible(index: Int, visible: Boolean) {
        // Positions that got no dot during setup are ignored.
        dotViews[index]?.apply {
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setOnTabSelectChangeListener(listener: Transformer2<in Int, Unit>) {
        if (!tabSelectListeners.contains(listener)) {
            tabSelectListeners.add(listener)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        // The old views and the listener on the previous pager are cleared before the new pager is
        // stored, so no tab or pager holds over from an earlier setup.
        removeAllViews()
        tabViews.clear()
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        val pagerAdapter = viewPager?.adapter
        // With a null pager or an adapter that is not a PagerSource, setup stops here: the bar
        // stays empty and no listener is registered.
        if (pagerAdapter !is PagerSource) {
            return
        }
        adapter = pagerAdapter
        this.viewPager?.addOnPageChangeListener(pageChangeListener)
        // This spacing is used three ways: halved as the icon's top margin, and as both width and
        // height of the dot.
        val bottomMargin = DimensionUtils.spacing(6)
        for (i in 0 until adapter.getCount()) {
            val tabView = RelativeLayout(context)
            tabView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            val tabIcon = LPImageView(context)
            tabIcon.layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 24f),
                DisplayUtils.dpToPx(context, 24f)
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = bottomMargin / 2
            }
            tabView.addView(tabIcon)

            val tabTitle = LPTextView(context)
            tabTitle.useExtraLineSpacing = false
            // The icon gets its id before the title and dot layout rules refer to it through BELOW
            // and ALIGN_END.
            tabIcon.id = View.generateViewId()
            tabTitle.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, tabIcon.id)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            tabTitle.gravity = Gravity.CENTER
            tabTitle.setSingleLine()
            // The same two theme attributes are used for the icon fill in updateTabs, so icon and
            // title are colored alike.
            tabTitle.setAttrColorList(
                context.theme,
                intArrayOf(R.attr.main_primary, R.attr.foreground_secondary)
            )
            tabTitle.setTextSize(11F)
            tabView.addView(tabTitle)
            // The dot sits at the top, aligned with the icon's end edge, and negative margins of
            // spacing(3) push it outward past that edge. It starts hidden.
            if (adapter.hasDot(i)) {
                val dotView = LPView(context)
                val dotOffset = DimensionUtils.spacing(3)
                dotView.layoutParams = RelativeLayout.LayoutParams(bottomMargin, bottomMargin).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_END, tabIcon.id)
                    marginEnd = -dotOffset
                    this.bottomMargin = -dotOffset

                }
                dotView.resId = music.download.free.muiscplayer.offline.mp3player.R.drawable.icon_main_tab_dot
                dotView.background = ContextCompat.getDrawable(
                    dotView.context,
                    music.download.free.muiscplayer.offline.mp3player.R.drawable.icon_main_tab_dot
                )
                dotView.visibility = View.GONE
                tabView.addView(dotView)
                dotViews[i] = dotView
            }
            // Zero width with weight 1 splits the row evenly, so with four pages each tab takes a
            // quarter.
            val params = LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT, 1f
            )
            addView(tabView, params)
            // The handler captures this loop's index and the pager passed to setup.
            tabView.setOnClickListener { onTabClick(i, viewPager, this, it) }
            tabViews.add(tabView)
        }
        // Sets the first icons, titles and activated state from the pager's current page, and runs
        // every registered select listener once during setup.
        updateTabs(adapter, viewPager!!.currentItem)
    }

    private fun selectTab(index: Int) {
        // Passing false jumps straight to the page without smooth scrolling.
        viewPager?.setCurrentItem(index, false)
    }
}
