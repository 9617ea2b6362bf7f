/*
 * Card view holder that reacts to media scan events from the event bus. It shows an indeterminate
 * progress bar while a scan runs and hides it when the scan finishes. It also shows the current
 * audio or video sort order as a label with two tinted icons. The holder's views are found in
 * onCardViewClick; until then each view field is null, and the safe calls leave the UI unchanged.
 * A scan start (status 1) sets the loading flag and a scan finish (status 2) clears it through
 * updateState, which subclasses override. The media type fixed at construction picks the sort
 * preference and the event count that are used.
 */
package com.music.player.feature.card.view.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.core.AnalyticsEvent
import app.core.AppPrefs
import app.core.EventBusHelper
import com.music.player.eventbus.ScanMediaEvent
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.module.base.widget.LPImageView
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Registers with the event bus on construction and again each time its list attaches it, and
 * unregisters when its list recycles it, so it receives scan events while in its list.
 */
open class MediaScanCardViewHolder(
    fragment: RxFragment?,
    itemView: View?,
    actionListener: IMixedListActionListener?,
    type: MediaType
) : CommonMusicCardViewHolder(fragment, itemView, actionListener) {
    /**
     * Subclasses can read it, but only this class assigns it, when onCardViewClick looks up the
     * views.
     */
    protected var subtitle: TextView? = null
        private set
    private var progressBar: ProgressBar? = null
    private var sortInfo: AppCompatTextView? = null
    private var firstIcon: LPImageView? = null
    private var secondIcon: LPImageView? = null
    /**
     * True from showProgress until the next updateState; subclasses read it through isLoading to
     * decide whether their controls may show.
     */
    private var loading = false
    private val mediaType: MediaType

    init {
        mediaType = type
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScanMediaEvent) {
        // Statuses other than 1 and 2 are ignored.
        if (event.status == 1) {
            showProgress()
        } else if (event.status == 2) {
            updateState(
                // MediaScanner posts the new audio count as total and the new video count as scanned.
                if (isAudio(mediaType)) event.result.total else event.result.scanned,
                mediaType
            )
        }
    }

    override fun onAttached() {
        super.onAttached()
        EventBusHelper.register(this)
    }

    override fun onRecycled() {
        EventBusHelper.unregister(this)
        super.onRecycled()
    }

    override fun onCardViewClick(viewType: Int, view: View) {
        super.onCardViewClick(viewType, view)
        // The state and sort methods reach the views only through these fields, so nothing is
        // visible until this has run.
        subtitle = view.findViewById(R.id.a8i)
        progressBar = view.findViewById(R.id.a28)
        sortInfo = view.findViewById(R.id.aef)
        firstIcon = view.findViewById(R.id.u3)
        secondIcon = view.findViewById(R.id.u4)
    }

    open fun updateState(count: Int, type: MediaType) {
        progressBar?.isIndeterminate = false
        progressBar?.visibility = View.GONE
        // After a scan, audio cards hide the subtitle and video cards show it.
        subtitle?.visibility = if (isAudio(type)) View.GONE else View.VISIBLE
        loading = false
    }

    open fun showProgress() {
        loading = true
        progressBar?.visibility = View.VISIBLE
        progressBar?.isIndeterminate = true
        subtitle?.visibility = View.INVISIBLE
    }

    fun logSortEntrance(source: String) {
        AnalyticsEvent()
            .setEventName("Click")
            .setAction("sort_entrance")
            .putParam("position_source", source)
            .send()
    }

    fun updateSortLabel() {
        val by = if (isAudio(mediaType)) {
            AppPrefs.getMusicSortBy()
        } else {
            AppPrefs.getVideoSortBy()
        }
        // The sign of the preference sets the icon tints and its magnitude picks the label. For
        // example, -2 gives index 2 and label a4r, with the second icon highlighted. Index 3,
        // index 0 and any value other than 1, 2, 5 and 8 all give a4o. abs of Int.MIN_VALUE stays
        // negative and also lands on a4o.
        val index = abs(by)
        // Only index 1 picks a different string for audio and video.
        val label = if (index == 1) {
            if (isAudio(mediaType)) {
                context.resources.getString(R.string.a4v)
            } else {
                context.resources.getString(R.string.a97)
            }
        } else if (index == 2) {
            context.resources.getString(R.string.a4r)
        } else if (index == 3) {
            context.resources.getString(R.string.a4o)
        } else if (index == 5) {
            context.resources.getString(R.string.a4q)
        } else if (index != 8) {
            context.resources.getString(R.string.a4o)
        } else {
            context.resources.getString(R.string.a4s)
        }
        sortInfo?.text = label
        // A negative preference tints the second icon main_primary and dims the first; zero or
        // positive does the reverse.
        if (by < 0) {
            secondIcon?.setVectorFillColor(context.theme, com.android.crashx.R.attr.main_primary)
            firstIcon?.setVectorFillColor(context.theme, com.android.crashx.R.attr.foreground_secondary)
        } else {
            secondIcon?.setVectorFillColor(context.theme, com.android.crashx.R.attr.foreground_secondary)
            firstIcon?.setVectorFillColor(context.theme, com.android.crashx.R.attr.main_primary)
        }
    }

    private fun isAudio(type: MediaType): Boolean {
        return type == MediaType.AUDIO
    }

    override fun onCardSelected(card: Card) {
        super.onCardSelected(card)
    }

    protected fun isLoading(): Boolean {
        return loading
    }
}
