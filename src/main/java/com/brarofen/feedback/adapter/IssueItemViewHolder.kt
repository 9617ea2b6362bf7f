/*
 * Base holder for issue rows, giving subclasses the title view and an itemData slot that they read
 * and write back into.
 */
package com.brarofen.feedback.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarofen.feedback.R
import com.brarofen.feedback.model.FeedbackConfigIssueItem

open class IssueItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)

    var itemData: FeedbackConfigIssueItem? = null
}
