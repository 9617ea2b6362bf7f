/*
 * Compares rows for DiffUtil by their data values alone: two rows count as the same item, and also
 * as unchanged, exactly when their data is equal.
 */
package com.music.v4.gui.mixlist

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.core.ListItem

class DefaultDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.data == newItem.data
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.data == newItem.data
    }
}
