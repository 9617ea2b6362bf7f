/*
 * Produces DiscoverItemViewHolder rows, each backed by a newly inflated DiscoverItemBinding and
 * the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.DiscoverItemBinding
import com.music.player.module.trending.DiscoverItemViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class DiscoverItemHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Inflating with parent and false uses parent's layout params but leaves attaching to the
        // list.
        return DiscoverItemViewHolder(context, DiscoverItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
