/*
 * Shows one cloud drive as a data-binding row whose text depends on whether an account is signed
 * in, which UserManager checks on every bind. Three click targets on the binding go to companion
 * handlers: the extra view starts login, the image opens a bottom sheet for the bound info, and
 * the root checks login state. The login handlers act only when the context is an
 * AppCompatActivity and holder.extra is a LoginViewModel. They pass the holder's source, or
 * audio_folders when it is null.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.core.MediaUtils
import com.music.player.databinding.FolderItemCloudDriveBinding
import com.music.player.module.account.LoginViewModel
import com.music.player.module.account.UserManager
import com.music.v4.gui.fragment.bottomsheet.CloudDriveBottomSheet
import com.music.v4.gui.model.CloudDriveInfo
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

class CloudDriveViewHolder(context: Context, val binding: FolderItemCloudDriveBinding) : BaseViewBindingHolder<CloudDriveInfo>(context, binding) {

    init {
        binding.setExtraClickListener { handleLoginClick(context, this, it) }
        binding.setImageClickListener { handleInfoClick(this, it) }
        binding.setRootClickListener { handleAccountClick(context, this, it) }
    }

    override fun bindData(info: CloudDriveInfo?) {
        info ?: return
        val hasSignedInAccount = UserManager.getInstance().hasSignedInAccount(context)

        binding.active = hasSignedInAccount

        // When signed in, the text is the plural-formatted music count and the space string joined
        // by a dash; a null count format leaves just the dash and the space.
        val infoText = if (hasSignedInAccount) {
            "${MediaUtils.formatPluralCount(context, info.musicCount).orEmpty()} - ${info.getSpace(context)}"
        } else {
            context.getString(R.string.bz)
        }
        binding.text = infoText

        binding.badgeView.setImageResource(info.icon)
        binding.info = info
        // Applies the binding changes now, so a recycled row does not show old values until the
        // next frame.
        binding.executePendingBindings()
    }

    private fun showBottomSheet(info: CloudDriveInfo) {
        (context as? AppCompatActivity)?.let { activity ->
            CloudDriveBottomSheet(info, activity).showSheet()
        }
    }

    companion object {
        private fun handleLoginClick(context: Context, holder: CloudDriveViewHolder, view: View) {
            val activity = context as? AppCompatActivity ?: return
            val loginViewModel = holder.extra as? LoginViewModel
            loginViewModel?.login(activity, holder.source ?: "audio_folders")
        }

        private fun handleInfoClick(holder: CloudDriveViewHolder, view: View) {
            val info = holder.data ?: return
            holder.showBottomSheet(info)
        }

        private fun handleAccountClick(context: Context, holder: CloudDriveViewHolder, view: View) {
            val activity = context as? AppCompatActivity ?: return
            val loginViewModel = holder.extra as? LoginViewModel
            loginViewModel?.checkLoginState(activity, holder.source ?: "audio_folders")
        }
    }
}
