/*
 * A ConstraintLayout base that loads exactly four playlist cover images and reports one combined
 * outcome. loadCovers resets the batch state and hands the first four URLs to the subclass's
 * loadCover. Each finished request reports to onCoverLoaded, either through requestListener or
 * directly. The fourth report calls onAllCoversLoaded only if no request failed; otherwise it
 * calls onCoversFailed.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import app.core.AppLog
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as ImageTarget

abstract class AbsPlayListCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val logTag = "PlayListCoverView"

    /**
     * Counts the reports since the last loadCovers. The outcome fires only when the count equals
     * COVER_SIZE exactly, so any report after the fourth triggers nothing.
     */
    protected var finishCount = 0
    /**
     * Set to true at the start of each batch and cleared by any single failure, so one broken
     * cover fails the whole batch.
     */
    protected var loadSuccess = false
    protected var urlList = mutableListOf<String>()
    protected val COVER_SIZE = 4
    private var pendingReset = true

    protected val requestListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: ImageTarget<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onCoverLoaded(true)
            AppLog.logDebug(logTag, "onResourceReady")
            // Returning false lets Glide go on and put the drawable into its target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: ImageTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onCoverLoaded(false)
            AppLog.logDebug(logTag, "onLoadFailed")
            return false
        }
    }

    protected fun onCoverLoaded(success: Boolean) {
        finishCount++
        if (!success) {
            loadSuccess = false
        }
        // For example, three successes and one failure bring the count to 4 with loadSuccess
        // false, so onCoversFailed runs.
        if (finishCount == COVER_SIZE) {
            if (loadSuccess) {
                onAllCoversLoaded()
            } else {
                onCoversFailed()
            }

        }
    }

    abstract fun loadCover(url: String)

    abstract fun onAllCoversLoaded()

    abstract fun onCoversFailed()

    fun loadCovers(list: List<String>) {
        // Only the first call does this, so the view shows its failed state before any cover has
        // loaded.
        if (pendingReset) {
            onCoversFailed()
            pendingReset = false
        }

        // With fewer than four URLs nothing is loaded and the previous covers stay. Longer lists
        // load only their first four entries.
        if (list.size < COVER_SIZE) {
            return
        }

        urlList.clear()
        urlList.addAll(list)

        finishCount = 0
        loadSuccess = true

        for (i in 0 until COVER_SIZE) {
            loadCover(urlList[i])
        }
    }
}
