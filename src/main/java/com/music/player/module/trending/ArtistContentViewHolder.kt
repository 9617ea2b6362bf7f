/*
 * Shows a single artist card. init sizes a square cover from the screen width and opens the bound
 * content on click. bind shows the artist name and a circle-cropped cover, and shows or hides a
 * debug overlay depending on the ContentConfig in extra. As a Reportable, the card logs its
 * exposure with its component source and its 1-based position.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.CircleCropOptions
import app.core.CircleCropOptions.circleCropTransform
import app.core.ContentConfig
import app.core.DimensionUtils
import app.core.DisplayUtil
import app.core.EventBuilder
import app.core.ExposureLogger
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.BEDeBugView
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.model.RemoteContent
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * ViewHolder to hold single artist
 */
class ArtistContentViewHolder(context: Context, itemView: View) :
    AbsContentViewHolder(context, itemView) {

    private var coverView: LPImageView? = null
    private var artistNameView: LPTextView? = null
    private var coverSize = 0f

    init {
        artistNameView = itemView.findViewById(R.id.hr)
        coverView = itemView.findViewById(R.id.hh)
        val hMargin = DimensionUtils.dp(12)
        val itemMargin = DimensionUtils.dp(16)
        // For example, if dp(12) is 36 and dp(16) is 48, a screen 1080 wide gives (1080 - 72 - 48)
        // / 2.5 = 384. The cover is then 384 by 384.
        coverSize =
            (DisplayUtil.getScreenWidth(context) - hMargin * 2 - itemMargin) / 2.5f
        // WRAP_CONTENT lets the item's width follow the fixed cover size set below.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The size is applied only when the cover sits in a ConstraintLayout.
        val layoutParams = coverView?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.width = coverSize.toInt()
        layoutParams?.height = coverSize.toInt()
        coverView?.layoutParams = layoutParams
        itemView.setOnClickListener(View.OnClickListener {
            // data is read when the click happens, so a click before the first bind does nothing.
            if (data != null) {
                openContent(data!!)
            }
        })
    }


    override val playlistType: String
        get() {
            return "artist"
        }

    /**
     * The card logs its exposure with a 1-based position. The component source is an empty string
     * when extra holds no ContentConfig.
     */
    override fun fillReport(reportBuilder: EventBuilder) {
        val content = data
        if (content != null) {
            val componentSource = (extra as? ContentConfig)?.componentSource ?: ""
            ExposureLogger.reportContentExposure(content, source, componentSource, adapterPosition + 1)
        }
    }

    /**
     * Every artist card takes part in exposure reporting.
     */
    override fun isReportable(): Boolean {
        return true
    }


    override fun bind(data: RemoteContent?) {
        if (data != null) {
            artistNameView?.text = data.artistName

            // The cover is circle-cropped and shows the placeholder drawable until the image
            // loads.
            val options: com.bumptech.glide.request.RequestOptions = circleCropTransform().placeholder(R.drawable.wm)
            coverView?.run {
                ImageLoaderUtils.loadInto(context, data.coverUrl, options, this, null)
            }
            val contentConfig: ContentConfig? = extra as? ContentConfig

            val debugView = itemView.findViewById<BEDeBugView>(R.id.it)
            // A missing config means debug is off, so the overlay is hidden.
            val enableDebug = contentConfig?.enableDebug ?: false
            if (enableDebug) {
                debugView.showModel(data)
            } else {
                debugView.hide()
            }
        }
    }
}
