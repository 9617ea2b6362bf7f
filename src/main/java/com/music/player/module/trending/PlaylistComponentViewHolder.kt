/*
 * Shows a titled horizontal strip of content cards built from a remote component and keeps its
 * scroll position across recycling. bind filters the component's contents, builds one item per
 * entry into a nested adapter, and restores any saved scroll state. onDetached saves the layout
 * manager's state into ExposureCache, keyed by the holder's source and the last bound title.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ContentConfig
import app.core.DimensionUtils
import app.core.ExposureCache
import app.core.ListItem
import app.core.filterFourthContents
import app.core.DeviceUtils2
import com.music.player.module.base.widget.LPTextView
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.RemoteComponent
import music.download.free.muiscplayer.offline.mp3player.R

class PlaylistComponentViewHolder(
    context: Context,
    itemView: View
) : AbsComponentViewHolder(context,itemView) {

    private var recyclerView: ReporterRecyclerView? = null
    private var titleView: LPTextView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: BaseAdapter? = null

    init {
        recyclerView =  itemView.findViewById(R.id.vi)
        titleView = itemView.findViewById(R.id.aam)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // When this nested horizontal list comes close to the screen inside the outer list, the
        // first three of its items are prefetched.
        layoutManager!!.setInitialPrefetchItemCount(3)

        adapter = BaseAdapter(context, null)
        val rtl = DeviceUtils2.isRtl(context)
        val space = DimensionUtils.dp(12)
        val decoration = HorizontalSpaceDecoration(rtl, space, DimensionUtils.dp(16))

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(decoration)

        ExposureCache.enable()
    }

    /**
     * Holds the title from the last bind. It is the key for saving state on detach and for looking
     * that state up on the next bind.
     */
    private var currentTitle:String?=null
    override fun onDetached() {
        layoutManager?.onSaveInstanceState()?.let {
            ExposureCache.putItem(source, currentTitle, it)
        }
        super.onDetached()
    }

    override fun bind(data: RemoteComponent?) {
        if(data==null){
            return
        }
        val scrollContent = data.filterFourthContents()
        // If the filtered list is missing or empty, the whole component is hidden instead of
        // showing an empty strip.
        if (scrollContent == null || scrollContent.isEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        val listItems = ArrayList<ListItem>()

        val contentConfig = extra as? ContentConfig
        // This changes the shared ContentConfig, so every card created below is given the playlist
        // component source.
        contentConfig?.componentSource = AbsComponentsFragment.getPlaylistTypeAlt()

        for (item in scrollContent) {
            // create view holder
            val holder = AbsContentViewHolder.FACTORY.create(item, source, contentConfig)
            listItems.add(holder)
        }
        recyclerView?.configExposer(true, contentConfig?.fragment)
        adapter?.addData(listItems, 0)

        titleView?.text = data.title
        currentTitle = data.title

        // Saved state is read, applied and then removed, so each save is restored at most once.
        // The lookup happens after the new items are added and needs a non-null title.
        currentTitle?.run {
            val parcelable = ExposureCache.getItem(source,this)

            layoutManager?.onRestoreInstanceState(parcelable)
            ExposureCache.removeItem(source,this)
        }
    }
}
