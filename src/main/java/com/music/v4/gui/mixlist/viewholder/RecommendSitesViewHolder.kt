/*
 * Shows a titled horizontal strip of recommended apps or sites taken from a PageComponent. Only
 * the RecommendAppInfo entries are kept and turned into DiscoverItemViewHolder items in an inner
 * adapter. The row hides itself when no such entry exists. The more icon opens a resource-string
 * dialog whose positive action does nothing.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.music.player.data.RecommendAppInfo
import com.music.player.databinding.RecommendSitesBinding
import com.music.player.module.trending.DiscoverItemViewHolder
import com.music.player.module.trending.HorizontalSpaceDecoration
import com.music.v4.gui.mixlist.BaseAdapter
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.AlertDialogs
import app.core.DeviceUtils2
import app.core.DimensionUtils
import app.core.PageComponent
import app.core.ViewHolderFactory4

/**
 * 推荐网站列表
 *
 */
class RecommendSitesViewHolder(context: Context, val binding: RecommendSitesBinding) :
    AbsPageComponentViewHolder(context, binding.root) {

    /**
     * A single inner adapter is created per holder and reused across every bind.
     */
    private var adapter: BaseAdapter? = BaseAdapter(context, null)

    init {
        val screenWidth = DeviceUtils2.getScreenWidth(context)
        // The decoration receives the screen width, 12dp side padding and 8dp between items.
        val sidePadding = DimensionUtils.dpToPx(12)
        val itemInterval = DimensionUtils.dpToPx(8)
        binding.recyclerView.addItemDecoration(
            HorizontalSpaceDecoration(screenWidth, sidePadding, itemInterval)
        )
        // Horizontal and not reversed, so the first item sits at the start edge.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        //更多
        binding.imageView.setOnClickListener {
            AlertDialogs.createResourceDialog(it.context, R.string.qs, R.string.a41, R.string.ph, 0, { _, _ ->
                //nothing
            }, null)
        }
    }

    override fun bindData(mf: PageComponent?) {
        mf ?: return
        val list = ArrayList<RecommendAppInfo>()
        // Contents of any other type are skipped; for example, 3 entries with one RecommendAppInfo
        // yield a one-item list.
        for (item in mf.contents) {
            (item as? RecommendAppInfo)?.let {
                list.add(it)
            }
        }
        if (list.isEmpty()) {
            // GONE rather than INVISIBLE, so the empty row takes no space; VISIBLE is set again
            // below because holders get recycled.
            itemView.visibility = View.GONE
            return
        }

        itemView.visibility = View.VISIBLE
        binding.textView.text = mf.title

        // The new items are inserted at index 0 of the inner adapter.
        adapter?.addData(
            ViewHolderFactory4.createList(DiscoverItemViewHolder::class.java, list, source),
            0
        )
    }
}
