package com.music.player.module.message

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepLinkRequest
import app.core.DeepLinkRouter
import app.core.LogParams
import app.core.buildMessageExtras
import app.core.buildThemeLogParams
import app.core.reportMessageClick
import app.core.reportMessageExposure
import app.core.withBundle
import app.core.withLogParams
import app.core.withOnSuccess
import app.core.withPurchaseFeedbackAction
import app.core.Reportable
import app.core.ReportProperties
import com.music.player.databinding.LpMessageItemBinding
import com.music.player.module.base.util.DefaultDiffCallback
import com.music.player.module.base.util.LPMessageSPUtil
import com.music.player.module.message.data.LPMessage
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider
import com.music.v4.gui.viewmodels.LPMessageViewModel
import com.dradaza.scheme.api.Request

/**
 * The view model is given each message once it has been marked read.
 */
class LPMessageAdapter(val lpMessageViewModel: LPMessageViewModel) : ListAdapter<LPMessage, LPMessageAdapter.ViewHolder>(DefaultDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: LpMessageItemBinding = LpMessageItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return ViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: LpMessageItemBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root), Reportable {
        fun bind(message: LPMessage?) {
            binding.message = message
            binding.executePendingBindings()
        }

        init {
            // The listener is set once per holder and reads the message bound at click time, so a
            // recycled row acts on its current item.
            binding.clickListener = View.OnClickListener { view -> onItemClick(this, view) }
        }

        private fun onItemClick(holder: ViewHolder, view: View) {
            val message: LPMessage = holder.binding.message?: return

            // The helper may return a different message or null. Only a result with a non-empty
            // action is reported and routed. Other clicks do nothing.
            val resultMessage: LPMessage? = message.withPurchaseFeedbackAction(view.getContext())

            if (resultMessage != null && !TextUtils.isEmpty(resultMessage.action)) {
                reportMessageClick(holder.context, resultMessage)
                val builder: LogParams? = resultMessage.buildThemeLogParams()
                val bundle: Bundle = resultMessage.buildMessageExtras()

                val request: Request = DeepLinkRequest.of(resultMessage.action)
                        .withBundle(bundle)
                        .withLogParams(builder)
                        .withOnSuccess { holder.markAsRead(resultMessage) }
                        .build()
                DeepLinkRouter.route(request, holder.context)
            }
        }

        private fun markAsRead(message: LPMessage) {
            // Each successful click lowers the stored unread count by one, and the launcher badge
            // gets the same value.
            val unreadCount: Int = LPMessageSPUtil.getMessageCount() - 1
            LPMessageSPUtil.setMessageCount(unreadCount)
            ShortcutBadgerProvider.instance.setBadgeCount(unreadCount)
            message.hasRead = true
            this@LPMessageAdapter.lpMessageViewModel.submitMessage(message)
            // Rebinds the row so it shows the read state.
            this@LPMessageAdapter.notifyItemChanged(getAdapterPosition())
        }

        override fun isReportable() = true

        override fun fillReport(reportBuilder: ReportProperties) {
            val message = binding.message
            // Exposure is reported only when a message is bound.
            if (message!= null) {
                reportMessageExposure(context, message)
            }
        }


    }
}
