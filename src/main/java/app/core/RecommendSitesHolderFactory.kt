/*
 * Creates RecommendSitesViewHolder by inflating RecommendSitesBinding with the context's
 * LayoutInflater and passing the binding to the holder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.RecommendSitesBinding
import com.music.v4.gui.mixlist.viewholder.RecommendSitesViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class RecommendSitesHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Passing false means parent gives layout params only.
        val binding = RecommendSitesBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecommendSitesViewHolder(context, binding)
    }
}
