/*
 * Supplies the search audio head holder: SearchAudioHeadBinding is inflated under parent and
 * wrapped, along with the context, by SearchAudioHeadViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.SearchAudioHeadBinding
import com.music.v4.gui.mixlist.viewholder.SearchAudioHeadViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class SearchAudioHeadHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot false keeps the row out of parent.
        val binding = SearchAudioHeadBinding.inflate(LayoutInflater.from(context), parent, false)
        return SearchAudioHeadViewHolder(context, binding)
    }
}
