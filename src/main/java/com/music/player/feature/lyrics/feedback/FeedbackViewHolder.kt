package com.music.player.feature.lyrics.feedback

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.OnItemClickListener
import com.dradaza.v4.gui.mixlist.BaseViewHolder

/**
 * A row of the feedback sheet: the label of one error type (android:id/text1 of the row layout).
 * A click hands the row's FeedbackInfo and position to the listener the list was built with.
 */
class FeedbackViewHolder(context: Context, itemView: View) : BaseViewHolder<FeedbackInfo>(context, itemView) {

    private val contentView: TextView? = itemView.findViewById(android.R.id.text1)

    init {
        itemView.setOnClickListener {
            val info = data ?: return@setOnClickListener
            @Suppress("UNCHECKED_CAST")
            (extra as? OnItemClickListener<FeedbackInfo>)?.onItemClick(info, bindingAdapterPosition)
        }
    }

    override fun bindData(data: FeedbackInfo?) {
        contentView?.text = data?.errorContent
    }
}
