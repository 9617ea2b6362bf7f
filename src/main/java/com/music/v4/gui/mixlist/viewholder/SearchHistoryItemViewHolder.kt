/*
 * Chip that shows one past query in a flexbox list. A tap reopens search for that query through a
 * scheme URL, with a bundle that records the source, the query origin, the search tab and the
 * chip's position. Subclasses can change only the query origin, through queryFrom.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import app.core.buildUrlRequest
import app.core.SchemeUtils
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

open class SearchHistoryItemViewHolder(context: Context, itemView: View) :
    BaseViewHolder<String>(context, itemView) {

    private var titleView: TextView? = itemView.findViewById(R.id.aex)

    /** Where the search log says the query came from. */
    protected open val queryFrom: String
        get() = "search_history"

    init {
        // Flexbox layout params let each chip take the size of its content and wrap within the
        // FlexboxLayoutManager row.
        itemView.layoutParams = FlexboxLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.setOnClickListener {
            // A tap on an unbound holder is ignored.
            val query = data ?: return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("key_source", "hot_search")
            bundle.putString("query_from", queryFrom)
            // Falls back to "songs" when extra is not a String.
            bundle.putString("search_from", extra as? String ?: "songs")
            // The 0-based adapter position becomes a 1-based index, so the first chip logs 1.
            bundle.putInt("index", adapterPosition + 1)
            // Encoding keeps the query as a single parameter; for example, "a b" becomes "a%20b".
            val request: Request = buildUrlRequest("musicplayermp3app://search/search_pager?query=" + Uri.encode(query))
                .setBundle(bundle)
                .build()
            SchemeUtils.openRequest(request, context)
        }
    }

    override fun bindData(item: String?) {
        // A null item leaves the previous text in place.
        if(item != null) {
            titleView?.text = item
        }
    }
}
