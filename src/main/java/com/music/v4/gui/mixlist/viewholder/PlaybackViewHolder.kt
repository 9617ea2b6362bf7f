/*
 * Shows a PlaybackInfo item through data binding. A click acts only while storage permission is
 * missing: it asks the holder's extra to retry if it is a RetryCallback, then requests the
 * permission with the holder's source.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.PermissionHelper
import app.core.PlaybackInfo
import com.music.player.databinding.HomePlaybackItemBinding
import com.music.player.module.base.widget.HomeNoStoragePermissionView
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class PlaybackViewHolder(context: Context, val binding: HomePlaybackItemBinding) :
    BaseViewBindingHolder<PlaybackInfo?>(context, binding) {

    init {
        binding.setClickListener {
            handleClick(context, this, it)
        }
    }

    private fun handleClick(
        context: Context,
        playbackViewHolder: PlaybackViewHolder,
        it: View?
    ) {
        if (!PermissionHelper.hasStoragePermission()) {
            // Without a FragmentActivity context, neither the retry nor the permission request
            // happens.
            val activity = context as? FragmentActivity ?: return
            val callback = playbackViewHolder.extra as? HomeNoStoragePermissionView.RetryCallback
            callback?.onRetry()
            PermissionHelper.requestStoragePermission(activity, playbackViewHolder.source)
        }
    }

    override fun bindData(item: PlaybackInfo?) {
        binding.setItem(item);
        // Flushes the binding now so the item shows within this bind rather than on a later frame.
        binding.executePendingBindings();
    }
}
