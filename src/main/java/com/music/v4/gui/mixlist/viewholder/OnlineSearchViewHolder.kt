/*
 * Shows the online search tip row. Its button label depends on OnlineSearchConfig, and a debounced
 * click on it opens the Google search guide for the bound query string. The search origin is read
 * from a "search_from" entry in the extra map, and an empty string is substituted when the origin
 * or the source is missing. As a Reportable, the row logs a button exposure.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import app.core.EventBuilder
import app.core.PlayedMediaTracker
import app.core.Reportable
import app.core.openGoogleSearchGuide
import app.core.setDebouncedClickListener
import com.music.player.config.OnlineSearchConfig
import com.music.player.databinding.OnlineSearchTipsBinding
import com.music.player.log.SearchLogger
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 在线搜索提示语视图View
 * */
class OnlineSearchViewHolder(context: Context, binding: OnlineSearchTipsBinding) :
    BaseViewBindingHolder<String>(context, binding), Reportable {

    val binding: OnlineSearchTipsBinding

    init {
        this.binding = binding
        binding.btnOperation.setDebouncedClickListener {
            val searchFrom = (extra as? Map<*, *>)?.get("search_from") as? String
            // With no bound query, the click does nothing.
            data?.let { query ->
                openGoogleSearchGuide(
                    context,
                    query,
                    searchFrom ?: "", source ?: ""
                )
            }
        }
    }

    override fun isReportable() = true
    override fun reportExposure(reportBuilder: EventBuilder) {
        // The exposure event is sent only when markExposed returns true for the "google_search"
        // key.
        val exposured = PlayedMediaTracker.markExposed("google_search")
        val searchFrom = (extra as? Map<*, *>)?.get("search_from") as? String
        if (exposured){
            SearchLogger.report(
                "google_search_guide_button_exposure", query = data,
                searchFrom = searchFrom ?: "", positionSource = source
            )
        }
    }

    override fun bindData(data: String?) {
        // The bound query is not shown here; only the button label is set, chosen by the config
        // check.
        binding.btnOperation.text = context.getString(
            if (OnlineSearchConfig.config.isGoogleSearch()) R.string.google_search else R.string.a_v
        )
    }
}
