package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.core.LibraryExtraInfo
import app.core.PermissionHelper
import app.core.PlaybackInfo
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.music.player.databinding.HomeLibraryItemBinding

/**
 * One library entry (songs, albums, artists, folders... with its count) of the home library
 * section. Without storage permission a tap tells the extra's retry callback and asks for the
 * permission; with it the tap does nothing here.
 */
class LibraryViewHolder(context: Context, val binding: HomeLibraryItemBinding) :
    BaseViewBindingHolder<PlaybackInfo?>(context, binding) {

    init {
        binding.setClickListener {
            if (!PermissionHelper.hasStoragePermission()) {
                val activity = context as? FragmentActivity ?: return@setClickListener
                (extra as? LibraryExtraInfo)?.listener?.onRetry()
                PermissionHelper.requestStoragePermission(activity, source)
            }
        }
    }

    override fun bindData(data: PlaybackInfo?) {
        binding.setItem(data)
        binding.executePendingBindings()
    }
}
