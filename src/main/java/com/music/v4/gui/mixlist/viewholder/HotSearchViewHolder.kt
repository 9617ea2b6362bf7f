/*
 * Renders the trending-searches block. The component's contents are reduced to non-blank query
 * strings, which fill a wrapping flexbox row of chips through an adapter created once per holder.
 * Each chip gets the holder's source and a search tab taken from the extra. The tab is "songs"
 * when the extra is not a ContentConfig or its componentSource is not a String.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ContentConfig
import app.core.PageComponent
import app.core.ViewHolderFactory4
import com.brarofen.feedback.widget.SafeFlexboxLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.model.HotWord
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The trending-searches block of the search page: a title and a wrapping row of query chips
 * (HotSearchItemViewHolder). Hidden when the component brings no query.
 */
class HotSearchViewHolder(context: Context, itemView: View) :
    AbsPageComponentViewHolder(context, itemView) {

    private val titleView: LPTextView? = itemView.findViewById(R.id.aex)
    private val adapter = BaseAdapter(context, null)

    init {
        // If the list view is absent, no layout manager or adapter is attached, yet binding still
        // fills the adapter.
        itemView.findViewById<RecyclerView>(R.id.a4_)?.let {
            it.layoutManager = SafeFlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.CENTER
                justifyContent = JustifyContent.FLEX_START
            }
            it.adapter = adapter
        }
    }

    override fun bindData(item: PageComponent?) {
        item ?: return
        // A content counts if it is a HotWord (its name is used) or a plain String. Other types
        // and blank strings are dropped, so [HotWord "a", 3, " "] yields ["a"].
        val queries = item.contents.mapNotNull { (it as? HotWord)?.name ?: it as? String }.filter { it.isNotBlank() }
        // The visibility is set before the early return, so a block that was shown for an earlier
        // component is hidden when this one has no query.
        itemView.visibility = if (queries.isEmpty()) View.GONE else View.VISIBLE
        if (queries.isEmpty()) return
        titleView?.text = item.title
        val searchFrom = (extra as? ContentConfig)?.componentSource as? String ?: "songs"
        adapter.addData(ViewHolderFactory4.createList(HotSearchItemViewHolder::class.java, queries, source, searchFrom), 0)
    }
}
