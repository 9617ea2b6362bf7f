/*
 * Wraps a new, unattached inflation of R.layout.nh in a SearchArtistViewHolder, along with the
 * caller's context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.music.v4.gui.mixlist.viewholder.SearchArtistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

import music.download.free.muiscplayer.offline.mp3player.R

class SearchArtistHolderFactory : ViewHolderFactory3() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Passing parent lets the root's layout attributes become matching LayoutParams even
        // though nothing is attached.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.nh, parent, false)
        return SearchArtistViewHolder(context, inflate)
    }
}
