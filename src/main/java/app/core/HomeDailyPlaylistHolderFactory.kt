/*
 * Supplies the daily playlist holder: each createViewHolder call inflates a new
 * HomeDailyplaylistBinding and wraps it in HomeDailyPlaylistViewHolder.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.HomeDailyplaylistBinding
import com.music.v4.gui.mixlist.viewholder.HomeDailyPlaylistViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class HomeDailyPlaylistHolderFactory internal constructor() : ViewHolderFactory() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // Not attached to parent; parent only shapes the layout params.
        val binding = HomeDailyplaylistBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeDailyPlaylistViewHolder(context, binding)
    }
}
