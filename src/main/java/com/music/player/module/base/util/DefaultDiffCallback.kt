/*
 * Lets a list diff compare items by delegating to the old item's DiffCallback methods; old items
 * that do not implement DiffCallback never count as the same.
 */
package com.music.player.module.base.util

import androidx.recyclerview.widget.DiffUtil
import app.core.DiffCallback

class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return (oldItem as? DiffCallback<T>)?.areContentsTheSame(newItem) ?: false
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return (oldItem as? DiffCallback<T>)?.areItemsTheSame(newItem) ?: false
    }
}
