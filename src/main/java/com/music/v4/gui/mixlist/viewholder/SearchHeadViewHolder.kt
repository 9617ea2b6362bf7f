/*
 * Header row that shows a text label, plus a factory for search section headers. create picks the
 * holder class from the section type: "search_songs" gets SearchAudioHeadViewHolder with its
 * play-all button, and every other type gets this plain header. The section contents are passed
 * into the created list item.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import app.core.ListItem
import app.core.ViewHolderFactory4
import com.music.player.databinding.SearchHeadBinding
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import kotlin.jvm.JvmStatic

class SearchHeadViewHolder(context: Context, val binding: SearchHeadBinding) :
    BaseViewBindingHolder<String>(context, binding) {

    override fun bindData(item: String?) {
        // A null label is shown as empty text.
        binding.text = item?:""
        binding.executePendingBindings()
    }

    companion object {

        @JvmStatic
        fun create(type: String, data: String, contents: List<*>?): ListItem {
            return ViewHolderFactory4.createItem(
                getHolderClass(type),
                data,
                contents = contents
            )
        }

        private fun getHolderClass(type: String): Class<*> {
            return when(type) {
                "search_songs"->SearchAudioHeadViewHolder::class.java
                else->SearchHeadViewHolder::class.java
            }
        }
    }
}
