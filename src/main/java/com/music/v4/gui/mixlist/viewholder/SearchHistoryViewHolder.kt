/*
 * Search history section with a title, a wrapping set of query chips and a clear button. Binding
 * keeps only the string entries of the component's contents and hides the whole section when none
 * are left. Otherwise it shows the title and adds one SearchHistoryItemViewHolder chip per query.
 * Each chip receives the component source from extra, or "songs" when there is none.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ContentConfig
import app.core.MusicDialogs
import app.core.PageComponent
import app.core.ViewHolderFactory4
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.music.player.module.base.widget.LPTextView
import com.music.v4.gui.mixlist.BaseAdapter
import com.brarofen.feedback.widget.SafeFlexboxLayoutManager
import music.download.free.muiscplayer.offline.mp3player.R

class SearchHistoryViewHolder(context: Context, itemView: View) :
    AbsPageComponentViewHolder(context, itemView) {

    private var recyclerView: RecyclerView? = itemView.findViewById(R.id.a4_)
    private var titleView: LPTextView? = itemView.findViewById(R.id.aex)
    private var adapter: BaseAdapter? = null

    init {
        // One adapter is created per holder and reused on every bind.
        adapter = BaseAdapter(context, null)
        recyclerView?.adapter = adapter
        recyclerView?.let {
            // Row direction with wrapping lays chips left to right and starts a new line when a
            // row is full, with items centred vertically in each line.
            val layoutManager: FlexboxLayoutManager = SafeFlexboxLayoutManager(context)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.alignItems = AlignItems.CENTER
            layoutManager.justifyContent = JustifyContent.FLEX_START
            it.layoutManager = layoutManager
        }
        // Only shows the clear-history dialog; this holder does not rebind itself here.
        itemView.findViewById<View>(R.id.sa).setOnClickListener {
            MusicDialogs.showClearHistoryDialog(context)
        }
    }

    override fun bindData(item: PageComponent?) {
        if (item == null) return
        // Entries that are not strings are dropped.
        val queryList = item.contents.orEmpty().filterIsInstance<String>()
        if (queryList.isEmpty()) {
            // GONE makes an empty history take no space; the else branch sets VISIBLE again
            // because a recycled holder may have been hidden.
            itemView.visibility = View.GONE
            return
        } else {
            itemView.visibility = View.VISIBLE
        }
        titleView?.text = item.title
        adapter?.addData(
            ViewHolderFactory4.createList(
                clazz = SearchHistoryItemViewHolder::class.java,
                list = queryList,
                extra = (extra as? ContentConfig)?.componentSource as? String ?: "songs"
            ), 0
        )
    }

}
