package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepLinkRouter
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * One trending query chip; a tap searches for it (the extra names the search tab, "songs" by
 * default).
 */
class HotSearchItemViewHolder(context: Context, itemView: View) : BaseViewHolder<String>(context, itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.aex)

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.setOnClickListener {
            val query = data ?: return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("key_source", "hot_search")
            bundle.putString("query_from", "hot_search")
            bundle.putString("search_from", extra as? String ?: "songs")
            bundle.putInt("index", bindingAdapterPosition + 1)
            val url = "musicplayermp3app://search/search_pager?query=" + Uri.encode(query)
            DeepLinkRouter.route(Request.Builder(url).setBundle(bundle).build(), context)
        }
    }

    override fun bindData(data: String?) {
        titleView?.text = data
    }
}
