/*
 * Lets DiffUtil compare two list snapshots by equals alone, for both item identity and contents.
 * An item that changed at all therefore counts as a different item and is reported as removed and
 * inserted.
 */
package com.music.player.module.base.widget

import androidx.recyclerview.widget.DiffUtil

class SetDataCallback internal constructor(private val oldList: List<*>, private val newList: List<*>) :
    DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
