/*
 * Lays a fast-scroll thumb over a RecyclerView so the user can drag it to jump through the list.
 * The constructor reads three attributes, builds the thumb from a layout or in code, and sets up a
 * drag handler whose callbacks scroll the list through ScrollingUtilities and drive the optional
 * indicator text. On first window attach the view finds its RecyclerView by id among its siblings
 * and their ancestors, listens for scrolls and looks up an enclosing SwipeRefreshLayout. Each
 * vertical scroll shows the bar and restarts a 1500 ms hide timer on the main-thread handler; the
 * hidden and notScrollable flags record the state so visibility is written only on changes.
 */
package com.music.player.module.base.widget.scrollbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AnalyticsEvent
import app.core.ScrollBarDragHandler
import app.core.TagRegistry
import com.music.player.R.styleable
import com.music.player.module.base.widget.LPImageView
import kotlin.jvm.JvmOverloads
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * @Desc : 支持手指拖动滚动到指定位置。
 */
class RecyclerViewScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 处理滚动条的触摸事件
     */
    private val touchHandler: ScrollBarDragHandler

    /**
     * 滚动条的图标
     */
    lateinit var handleThumb: View

    /**
     * 拖动时在滚动条旁展示的文字
     */
    var indicator: TextView? = null

    /**
     * 是否不支持滚动，即RecyclerView未占满屏幕时
     */
    private var notScrollable = false

    /**
     * 是否已隐藏，主要指Gone
     */
    private var hidden = false

    /**
     * 外层具备下拉刷新功能的控件
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * 滚动相关的工具
     */
    private var scrollingUtilities: ScrollingUtilities? = null

    /**
     * 需要绑定的RecyclerView对象
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 是否启用拖动滚动条功能
     */
    private var scrollEnabled = true

    /**
     * 多久后消失掉
     */
    private val hideDelay = 1500L

    /**
     * 作用是在 hideDelay 后隐藏 滚动条
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 作用是在 hideDelay 后隐藏 滚动条
     */
    private val hideRunnable = Runnable { hideScrollBar() }

    /**
     * 与之绑定的recyclerview的id
     */
    @IdRes
    private var handleThumbId = 0

    /**
     * 来源，可以为空。主要用于打点
     */
    private var positionSource = ""

    /**
     * 是否从布局文件加载拖动触摸块，而不是代码生成的
     */
    private var inflateThumbLayout = false

    /**
     * Attributes must be read before initViews, because it branches on inflateThumbLayout.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, styleable.RecyclerViewScrollBar,
            defStyleAttr, 0
        )
        // The id read at index 1 names the RecyclerView that onAttachedToWindow looks up, not a
        // view inside this bar.
        handleThumbId = typedArray.getResourceId(1, 0)
        positionSource = typedArray.getString(2).orEmpty()
        positionSource = typedArray.getString(2).orEmpty()
        inflateThumbLayout = typedArray.getBoolean(0, false)
        typedArray.recycle()
        // scrollEnabled is still true here, so a thumb is always built; in the code-built branch
        // indicator stays null and every indicator call is a no-op until it is assigned.
        initViews()

        touchHandler = object : ScrollBarDragHandler(this) {
            override fun onDragStart() {
                // The key joins a fixed prefix with the source attribute; the event is sent only
                // when TagRegistry has not tagged that key yet, and tagging it first stops repeats
                // for the same source.
                val key = "drag_handle${positionSource}"
                if (!TagRegistry.isTagged(key)) {
                    TagRegistry.addTag(key)
                    AnalyticsEvent.create().setEventName("Click")
                        .setAction("drag_handle")
                        .addParam("position_source", positionSource)
                        .send()
                }
            }

            override fun onDragTo(fraction: Float) {
                showIndicator()
                // Cancelling the pending hide keeps the bar visible for the whole drag, while the
                // fraction goes to ScrollingUtilities to move the list.
                handler.removeCallbacks(hideRunnable)
                scrollingUtilities?.scrollToFraction(fraction)
            }

            override fun onDragEnd() {
                handler.removeCallbacks(hideRunnable)
                // Restarting rather than only posting makes the bar vanish 1500 ms after the
                // finger lifts, not after some earlier scroll.
                handler.postDelayed(hideRunnable, hideDelay)
                hideIndicator()
            }
        }
    }

    /**
     * 绑定recyclerview，然后处理其滚动逻辑
     */
    private fun attachRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        // With a null RecyclerView no ScrollingUtilities is made and bindRecyclerView returns
        // early, so the bar stays hidden and idle.
        recyclerView?.let { rv ->
            scrollingUtilities = ScrollingUtilities(this, rv)
        }
        bindRecyclerView()
    }

    /**
     * scrollbar和recycleview绑定
     */
    private fun bindRecyclerView() {
        val recyclerView = recyclerView ?: return
        // The list's own scrollbar is turned off so only this thumb is drawn; the bar then starts
        // hidden until the first vertical scroll.
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.addOnScrollListener(ScrollListener())
        findSwipeRefreshLayout()
        hideScrollBar()
    }

    private fun hideIndicator() {
        if (indicator?.visibility != View.GONE) {
            //是否使用执行动画？
            indicator?.visibility = GONE
        }
    }

    /**
     * 隐藏整个view
     */
    private fun hideScrollBar() {
        // The flag skips redundant visibility writes; updateVisibility is the only place that
        // clears it and shows the bar again.
        if (!hidden) {
            visibility = GONE
            hidden = true
        }
    }

    /**
     * 获取具备下拉刷新功能的控件。
     */
    private fun findSwipeRefreshLayout() {
        // Walks up the parent chain and keeps the nearest SwipeRefreshLayout ancestor; at the root
        // it stops with swipeRefreshLayout left unchanged.
        var view: ViewParent? = parent
        var found = false
        if (view != null) {
            while (!found) {
                if (view is SwipeRefreshLayout) {
                    swipeRefreshLayout = view
                    found = true
                } else {
                    var parent: ViewParent? = null
                    view?.let {
                        parent = it.parent
                    }
                    if (parent != null) {
                        view = parent
                    } else {
                        found = true
                    }
                }
            }
        }
    }

    /**
     * 尝试判断整个列表是否大于屏幕高度，即是否超过一屏的长度。
     */
    private fun isScrollable(): Boolean {
        // Compares the total scroll range with the visible content height, e.g. range 2000 against
        // height 1000 minus 20 + 20 padding = 960 is scrollable, while range 900 is not; no
        // RecyclerView counts as not scrollable.
        return recyclerView?.let {
            it.computeVerticalScrollRange() > it.height -
                    it.paddingTop - it.paddingBottom
        } ?: false
    }

    /**
     * 停止之前的停止，重新倒计时。
     */
    private fun scheduleHide() {
        // Any earlier countdown is cancelled, so each scroll pushes the hide back by the full 1500
        // ms, and the bar is then shown if the list can scroll.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, hideDelay)
        updateVisibility()
    }

    private fun initViews() {
        if (scrollEnabled) {
            // The inflated layout supplies both thumb and indicator; the code-built path adds only
            // an image thumb at wrap_content size.
            if (inflateThumbLayout) {
                LayoutInflater.from(context).inflate(R.layout.p6, this, true)
                handleThumb = findViewById(R.id.a_n)
                indicator = findViewById(R.id.aeu)
            } else {
                handleThumb = LPImageView(context).apply {
                    setDayNightSrc(1, Pair(R.drawable.tv, R.drawable.tw))
                }
                addView(
                    handleThumb,
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
        // The bar starts gone and appears only after updateVisibility sees a scrollable list.
        hideScrollBar()
    }

    /**
     * 针对右侧滚动条的整体更新
     */
    private fun updateVisibility() {
        // A disabled bar is never shown from here, however the list scrolls.
        if (!scrollEnabled) {
            return
        }
        if (!isScrollable()) {
            // notScrollable is set here but cleared only in onLayout, so the indicator stays
            // suppressed until a later layout finds room to scroll.
            notScrollable = true
            hideScrollBar()
        } else {
            if (hidden) {
                visibility = VISIBLE
                hidden = false
            }
        }
    }

    /**
     * 展示文字指示
     */
    private fun showIndicator() {
        indicator?.run {
            // The indicator appears only while the list is known to be scrollable.
            if (this.visibility == GONE && !notScrollable) {
                this.visibility = VISIBLE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lookup runs only while unbound, so a failed lookup is retried on the next attach and a
        // bound list never gets a second scroll listener.
        if (recyclerView == null) {
            attachRecyclerView(find(handleThumbId, this) as? RecyclerView)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Non-null events go to the drag handler, whose result decides whether this view takes the
        // gesture from its children; a null event falls back to FrameLayout.
        return ev?.let { touchHandler.handleTouch(ev) }
            ?: super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The thumb position depends on this view's size, so it is refreshed after every layout
        // before the scrollable state is recomputed.
        scrollingUtilities?.updateThumb()
        if (!isScrollable()) {
            notScrollable = true
            hideScrollBar()
        } else {
            notScrollable = false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.let { touchHandler.handleTouch(event) }
            ?: super.onTouchEvent(event)
    }

    fun setIndicatorText(text: String?) {
        if (text.isNullOrBlank()) {
            hideIndicator()
        } else {
            showIndicator()
            // Text is written only when it differs, avoiding needless updates while dragging.
            if (indicator?.text.toString() != text) {
                indicator?.text = text
            }
        }
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
        // Disabling hides the bar at once; enabling does not show it, which waits for the next
        // vertical scroll.
        if (!scrollEnabled) {
            hideScrollBar()
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollingUtilities?.updateThumb()
            // Only vertical movement restarts the hide timer and can make the bar visible.
            if (dy != 0) {
                scheduleHide()
            }
            // While no refresh runs, pull-to-refresh is allowed only when item 0 is completely
            // visible, so a pull mid-list scrolls instead of refreshing; a running refresh keeps
            // its enabled state.
            if (swipeRefreshLayout != null && !swipeRefreshLayout!!.isRefreshing) {
                val lm = recyclerView.layoutManager as LinearLayoutManager?
                swipeRefreshLayout!!.isEnabled =
                    lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }

    companion object {
        /**
         * 从起始view的兄弟节点及其上层布局中查找对应的view
         * @param id 布局id
         * @return View 查找到的目标view
         */
        private fun find(@IdRes id: Int, viewToStartFrom: View): View? {
            // This code uses recursion which might not be too efficient,
            // but short and simple
            if (id == 0) { // 如果id是0的话，直接返回null
                // Id 0 means no id was set, so nothing is searched.
                return null
            }
            val parentView = viewToStartFrom.parent
            val parent =
                if (parentView is ViewGroup) {
                    parentView
                } else {
                    null
                }
            if (parent != null) {
                val childCount = parent.childCount
                for (childIndex in 0 until childCount) {
                    // Every sibling subtree is searched except the starting view, so the bar's own
                    // subtree is never searched; the search then repeats one level up, skipping
                    // the branch already covered.
                    if (viewToStartFrom != parent.getChildAt(childIndex)) {
                        val view = parent.getChildAt(childIndex).findViewById<View>(id)
                        if (view != null) {
                            return view
                        }
                    }
                }

                // Not found, continue searching
                return find(id, parent)
            }
            // Reached at the root, when no ViewGroup parent remains.
            return null
        }
    }

}
