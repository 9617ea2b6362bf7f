/*
 * Shows a component's contents as a horizontal row of artist cards. init wires a horizontal
 * LinearLayoutManager, a BaseAdapter and a spacing decoration into the RecyclerView, and turns on
 * ExposureCache. bind makes one content item per filtered content; all items share the
 * ContentConfig from extra. bind also restores the scroll state stored under the source and the
 * component title. onDetached saves that state under the same key, so the row's scroll position
 * survives recycling.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ContentConfig
import app.core.DeviceUtils2
import app.core.DimensionUtils
import app.core.ExposureCache
import app.core.ListItem
import app.core.filterFirstContents
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.RemoteComponent
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * ViewHolder to hold a horizontal list of artists
 */
class ArtistComponentViewHolder(context: Context, itemView: View) :
    AbsComponentViewHolder(context, itemView) {

    private var recyclerView: ReporterRecyclerView? = null
    private var titleView: LPTextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: BaseAdapter?= null

    /**
     * This is the title from the last bind. onDetached uses it as the key for saving scroll state.
     */
    private var lastTitle: String? = null

    init {
        recyclerView = itemView.findViewById(R.id.vi)
        titleView = itemView.findViewById(R.id.aam)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            // The row prefetches its first three items.
            initialPrefetchItemCount = 3
        }
        adapter = BaseAdapter(context, null)
        val rtl = DeviceUtils2.isRtl(context)
        val itemDecoration = HorizontalSpaceDecoration(rtl, DimensionUtils.dp(12), DimensionUtils.dp(16))
        recyclerView?.run {
            layoutManager = this@ArtistComponentViewHolder.layoutManager
            adapter = this@ArtistComponentViewHolder.adapter
            addItemDecoration(itemDecoration)
        }
        ExposureCache.enable()
    }

    override fun bind(component: RemoteComponent?) {
        // A null component leaves the row exactly as it was.
        if (component != null) {
            val contents = component.filterFirstContents()
            if (contents?.isNotEmpty() == true) {
                itemView.visibility = View.VISIBLE
                val list = mutableListOf<ListItem>()
                val contentConfig: ContentConfig? = extra as? ContentConfig
                // This changes the shared config object. Every content item built below sees the
                // artist type as its componentSource and logs it.
                contentConfig?.componentSource = AbsComponentsFragment.getArtistTypeAlt()
                for (content in contents) {
                    list.add(AbsContentViewHolder.createItem(content, source, contentConfig))
                }
                recyclerView?.configExposer(true, contentConfig?.fragment)
                adapter?.addData(list, 0)
                titleView?.text = component.title
                val title = component.title
                lastTitle = title
                // A null title skips the restore, so the row starts from its default scroll
                // position.
                if (title != null) {
                    val state = ExposureCache.getSnapshot(source, title)
                    layoutManager?.onRestoreInstanceState(state)
                    // The snapshot is removed right after it is applied, so a saved state is
                    // restored only once.
                    ExposureCache.removeSnapshot(source, title)
                }
            } else {
                // A null or empty content list hides the whole row.
                itemView.visibility = View.GONE
            }
        }
    }

    override fun onDetached() {
        // The state is saved only if a layout manager exists and returns a state.
        val state = layoutManager?.onSaveInstanceState()
        if (state != null) {
            ExposureCache.putSnapshot(source, lastTitle, state)
        }
        super.onDetached()
    }
}
