/*
 * Binds a banner component. Each content becomes a list item through
 * AbsContentViewHolder.createItem and goes into a horizontal list that PagerSnapHelper snaps one
 * banner at a time. The holder's ContentConfig is marked with the banner source before the items
 * are built, and the list's exposure reporting is set up with the config's fragment.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.core.ContentConfig
import app.core.ListItem
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.RemoteComponent
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * A banner component: its contents side by side in a horizontal list that snaps one banner at a
 * time. A component without contents hides the row.
 */
class BannerComponentViewHolder(context: Context, itemView: View) : AbsComponentViewHolder(context, itemView) {

    private val recyclerView: ReporterRecyclerView? = itemView.findViewById(R.id.vi)
    private val adapter = BaseAdapter(context, null)

    init {
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = adapter
        recyclerView?.let { PagerSnapHelper().attachToRecyclerView(it) }
    }

    override fun bind(data: RemoteComponent?) {
        if (data == null) return
        // A component with no contents hides the whole row; the next bind with contents makes a
        // recycled row visible again.
        if (data.contents.isEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        val contentConfig = extra as? ContentConfig
        // The config is the holder's extra, changed in place; without a ContentConfig the items
        // get a null config and no source mark.
        contentConfig?.componentSource = AbsComponentsFragment.getBannerTypeAlt()
        val items = ArrayList<ListItem>()
        for (content in data.contents) {
            items.add(AbsContentViewHolder.createItem(content, source, contentConfig))
        }
        recyclerView?.configExposer(true, contentConfig?.fragment)
        adapter.addData(items, 0)
    }
}
