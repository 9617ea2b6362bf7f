/*
 * Drives the operation row of a playlist detail screen. The bound Int picks which of the more and
 * collect icons show. The three click listeners forward to the playlistOperator on the holder's
 * extra when that extra is a PlaylistOperationListener. The collect icon's activated state marks
 * whether the playlist is collected. It is set on bind from the library's online playlist names
 * and on each collect click from the operator's return value.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.PlaylistOperationListener
import com.music.player.databinding.PlaylistOperationBinding
import com.music.player.media.MediaLibraryManager
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

/**
 * Description: 歌单详情操作的 ViewHolder
 */

class PlaylistOperationViewHolder(context: Context, val binding: PlaylistOperationBinding) :
    BaseViewBindingHolder<Int>(context, binding) {
    init {
        binding.setClickListenerTwo {
            onCollectClick(this, it)
        }

        binding.setClickListenerThree {
            onMoreClick(this, it)
        }

        binding.setClickListenerOne {
            onActionClick(this, it)
        }
    }

    override fun bindData(data: Int?) {
        // Mode 3 shows only more, mode 2 only collect, and mode 1 neither. Any other value, null
        // included, leaves visibility as a recycled view last had it.
        when (data) {
            3 -> {
                binding.ivMore.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.GONE
            }
            2 -> {
                binding.ivMore.visibility = View.GONE
                binding.ivCollect.visibility = View.VISIBLE
                val onlinePlaylistNames: MutableList<String?> =
                    MediaLibraryManager.getInstance().onlinePlaylistNames
                // The icon is activated only when the playlist's id is among the online playlist
                // names. For example, a collected playlist's id turns it on.
                binding.ivCollect.isActivated = onlinePlaylistNames.contains(
                    (extra as? PlaylistOperationListener)?.playlistInfo?.playlistId
                )

            }
            1 -> {
                binding.ivMore.visibility = View.GONE
                binding.ivCollect.visibility = View.GONE
            }
        }
        binding.executePendingBindings()

    }

    private fun onCollectClick(holder: PlaylistOperationViewHolder, it: View?) {
        // A collect click toggles the collected state through the operator; without an operator
        // or extra it shows not collected.
        binding.ivCollect.isActivated = (extra as? PlaylistOperationListener)?.playlistOperator?.onCollectClicked() ?: false
    }

    /**
     * If extra is not a PlaylistOperationListener or has no operator, the click does nothing.
     */
    private fun onMoreClick(holder: PlaylistOperationViewHolder, it: View?) {
        (holder.extra as? PlaylistOperationListener)?.playlistOperator?.onMoreClicked()
    }

    private fun onActionClick(holder: PlaylistOperationViewHolder, it: View?) {
        (holder.extra as? PlaylistOperationListener)?.playlistOperator?.onActionClicked()
    }
}
