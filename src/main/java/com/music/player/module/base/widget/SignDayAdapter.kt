/*
 * Shows SignDay items in a ListAdapter that diffs them with DefaultDiffCallback, each row built
 * from the item_sign_day data binding. A holder installs its click listener once when created, and
 * bind only swaps the bound item, so the listener always reads whichever item is bound at click
 * time.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.music.player.databinding.ItemSignDayBinding
import com.music.player.module.base.util.DefaultDiffCallback
import com.alvatix.util.ToastUtil
import app.core.SignDay
import music.download.free.muiscplayer.offline.mp3player.R

class SignDayAdapter : ListAdapter<SignDay, SignDayAdapter.ViewHolder>(DefaultDiffCallback()) {
    class ViewHolder(
        val context: Context,
        private val binding: ItemSignDayBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once, at holder creation, and is not set again on each bind.
            binding.clickListener = View.OnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            // A toast appears only when the item's state is nonzero and continueSignDays is
            // exactly 7; every other click does nothing.
            binding.signDayItem?.also { item ->
                if (item.state != 0) {
                    when (item.continueSignDays) {
                        7 -> ToastUtil.show(context.getString(R.string.a3z))
                    }
                }
            }
        }


        fun bind(item: SignDay) {
            // executePendingBindings applies the new item right away, so a recycled row shows it
            // before the next frame.
            binding.apply {
                signDayItem = item
            }.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val view = ItemSignDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
