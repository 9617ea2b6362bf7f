/*
 * Hands the whole row to a RecommendListView. Each bind copies the source, host fragment and
 * playlist name from a RecommendContentExtra into the view and then refreshes it. Exposure
 * reporting is passed on to the inner recycler rather than built here.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import com.music.player.module.base.widget.RecommendListView
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.EventBuilder
import app.core.RecommendContentExtra
import app.core.Reportable

/**
 * 推荐歌曲列表
 *
 */
class RecommendSongsViewHolder(
    context: Context,
    itemView: View
) : BaseViewHolder<Any>(context, itemView), Reportable {
    private val recommendList: RecommendListView? = itemView.findViewById(R.id.a30)

    override fun bindData(item: Any?) {
        recommendList?.source = source
        // An extra of any other type leaves both the fragment and the playlist name null.
        val adapterExtra = (extra as? RecommendContentExtra)
        recommendList?.bindFragment(adapterExtra?.fragment)
        recommendList?.playListName = adapterExtra?.playlistInfo?.playlistName

        // The view refreshes on every bind, whatever item is passed in.
        recommendList?.refresh(false)
    }

    override fun isExposureEnabled(): Boolean {
        // RecyclerView会上报
        return true
    }

    override fun reportExposure(reportBuilder: EventBuilder) {
        // The builder is not used; the inner RecyclerView schedules its own exposure report.
        recommendList?.recyclerView?.scheduleExposure()
    }

}
