/*
 * Shows ChangeLog entries in a RecyclerView, binding each one through a data-binding item layout.
 * Lists are handed over with submitList and compared by DefaultDiffCallback, so only changed rows
 * are rebound.
 */
package com.music.player.module.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.music.player.databinding.ChangeLogItemBinding
import com.music.player.module.base.util.DefaultDiffCallback
import com.music.player.module.message.data.ChangeLog

class ChangeLogAdapter : ListAdapter<ChangeLog, ChangeLogAdapter.ViewHolder>(DefaultDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding: ChangeLogItemBinding = ChangeLogItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ChangeLogItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(log: ChangeLog?) {
            binding.changeLog = log
            // Applies the binding at once so the row shows the new log before it is laid out, not
            // on the next frame.
            binding.executePendingBindings()
        }
    }

}
