/*
 * Builds SearchHeadViewHolder: createViewHolder inflates SearchHeadBinding against parent and
 * returns the holder wrapping that binding with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.SearchHeadBinding
import com.music.v4.gui.mixlist.viewholder.SearchHeadViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class SearchHeadHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        SearchHeadViewHolder
        // Not attached; the caller places the view in parent.
        val binding = SearchHeadBinding.inflate(LayoutInflater.from(context), parent, false)
        return SearchHeadViewHolder(context, binding)
    }
}
