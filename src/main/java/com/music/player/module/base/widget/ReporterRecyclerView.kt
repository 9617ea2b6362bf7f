package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.RxFragment
import app.core.AnalyticsEvent
import app.core.EventBuilder
import app.core.Reportable
import app.core.ViewUtils
import rx.Subscription

/**
 * RecyclerView that reports Reportable holders once scrolling has stopped for delayMillis,
 * counting only those at least visibleRatio visible.
 */
open class ReporterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var fragment: RxFragment? = null
    private var subscription: Subscription? = null
    private var enabled: Boolean = false
    private var reportBuilder: EventBuilder = AnalyticsEvent.create()
    private var visibleRatio = 0.5f
    private var delayMillis: Long = 1000L
    private var exposureRunnable = Runnable { this.exposeVisibleItems() }

    /**
     * config exposer
     *
     * @param enabled      if true, exposing is enabled, otherwise exposing stops immediately
     * @param fragment     the parent fragment, could be null if view is not held by a fragment.
     *                     if the fragment becomes invisible to the user, exposing stops; when it becomes
     *                     visible again, exposing is scheduled again.
     * @param visibleRatio only those views whose visible ratio is at least this value
     *                     are reported.
     * @param delayMillis  delay millis of starting exposure
     */
    fun configExposer(
        enabled: Boolean,
        fragment: RxFragment?,
        visibleRatio: Float = 0.5f,
        delayMillis: Long = 1000L
    ) {
        this.enabled = enabled
        if (!enabled) {
            // Disabling also drops any pending run. Enabling does not post one; the next layout or
            // idle scroll does.
            removeCallbacks(exposureRunnable)
        }

        // Drops the previous lifecycle subscription so repeated calls never leave two listeners.
        // The new one ends itself at DESTROY.
        subscription?.unsubscribe()
        subscription = fragment?.lifecycle()?.compose(
            fragment.bindUntilEvent(FragmentEvent.DESTROY)
        )?.subscribe {
            onFragmentEvent(it)
        }

        this.fragment = fragment
        this.visibleRatio = visibleRatio
        this.delayMillis = delayMillis
    }

    private fun onFragmentEvent(event: FragmentEvent?) {
        when (event) {
            FragmentEvent.RESUME -> scheduleExposure()
            FragmentEvent.PAUSE -> cancelExposure()
            else -> {}
        }
    }

    private fun exposeVisibleItems() {
        // Checked again when the delayed run fires, because visibility can change during the
        // delay.
        if (!isFragmentVisible(fragment)) {
            return
        }
        val count = layoutManager?.childCount ?: 0
        for (i in 0 until count) {
            val holder = getHolderAt(i)
            if (holder is Reportable) {
                val reportable = holder as Reportable
                if (reportable.canReport() &&
                    ViewUtils.visibleRatio(holder.itemView) >= visibleRatio
                ) {
                    // Each item gets its own copy, so one report's fields never leak into the
                    // shared template or the next item.
                    val builder = reportBuilder.copy()
                    reportable.report(builder)
                }
            }
        }
    }

    private fun getHolderAt(childAt: Int): ViewHolder? {
        val viewHolder = getChildViewHolder(getChildAt(childAt)) ?: return null
        // NO_POSITION marks a holder being removed or not yet bound, so it is skipped.
        return if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) {
            null
        } else viewHolder
    }

    /**
     * Returns a copy, so callers cannot change the template through it.
     */
    fun getReportBuilder(): EventBuilder {
        return reportBuilder.copy()
    }

    fun setReportBuilder(builder: EventBuilder) {
        this.reportBuilder = builder
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Every layout pass restarts the delay, so data changes are reported once the list
        // settles.
        scheduleExposure()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        // Any drag or fling cancels the pending run, so items only passed over while moving are
        // never reported.
        if (state == SCROLL_STATE_IDLE) {
            scheduleExposure()
        } else {
            cancelExposure()
        }
    }

    fun scheduleExposure() {
        if (enabled && childCount > 0 && isFragmentVisible(fragment)) {
            // Removing first restarts the delay instead of queuing a second run.
            removeCallbacks(exposureRunnable)
            postDelayed(exposureRunnable, delayMillis)
        }
    }

    private fun cancelExposure() {
        removeCallbacks(exposureRunnable)
    }

    private fun isFragmentVisible(fragment: RxFragment?): Boolean {
        // With no fragment, the view is always treated as visible.
        return fragment == null || fragment.userVisibleHint
    }

    companion object
}

/** The share of the view's area that is on screen, 0 when it is not shown at all. */
private fun ViewUtils.visibleRatio(view: android.view.View): Float {
    val rect = android.graphics.Rect()
    val area = view.width.toFloat() * view.height
    if (!view.isShown || area <= 0f || !view.getLocalVisibleRect(rect)) return 0f
    return rect.width() * rect.height() / area
}
