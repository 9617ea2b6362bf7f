/*
 * Shows a choice question whose answer is picked from a single-choice dialog. A tap on the option
 * layout lists the bound item's options with the current optionValue checked. Choosing one stores
 * that string in the item, shows it in the row and closes the dialog.
 */
package com.brarofen.feedback.adapter

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.Bounds3
import com.brarofen.feedback.R
import com.brarofen.feedback.model.FeedbackConfigIssueItem

class SelectOptionViewHolder(itemView: View) : IssueItemViewHolder(itemView) {

    val option: TextView = itemView.findViewById(R.id.option_content)

    init {
        val optionLayout: View = itemView.findViewById(R.id.option_layout)
        // The colors and the dialog theme come from the context, which must implement Bounds3 for
        // these !! calls to succeed.
        optionLayout.setBackgroundColor((itemView.context as? Bounds3)?.secondaryBackgroundColor!!)
        val title: TextView = itemView.findViewById(R.id.title)
        title.setTextColor((itemView.context as? Bounds3)?.titleColor!!)
        option.setTextColor((itemView.context as? Bounds3)?.textColor!!)

        optionLayout.setOnClickListener {
            onOptionLayoutClick(
                this,
                itemView,
                it
            )
        }
    }

    private fun onOptionLayoutClick(holder: SelectOptionViewHolder, itemView: View, it: View) {
        holder.itemData?.run issueItem@{
            // Null or empty options open no dialog.
            options?.takeIf { it.isNotEmpty() }?.run {
                AlertDialog.Builder(
                    itemView.context,
                    (itemView.context as? Bounds3)?.themeResId!!
                )
                    .setTitle(title)
                    .setSingleChoiceItems(
                        this,
                        this.indexOf(optionValue)
                    ) { dialog, which ->
                        onOptionChosen(
                            this,
                            this@issueItem,
                            holder,
                            dialog,
                            which
                        )
                    }
                    .create().show()
            }
        }
    }

    private fun onOptionChosen(
        options: Array<String>,
        issueItem: FeedbackConfigIssueItem,
        holder: SelectOptionViewHolder,
        dialog: DialogInterface,
        which: Int
    ) {
        // which is the tapped index into this same array, so it is always in range.
        options[which].run {
            issueItem.optionValue = this
            holder.option.text = this
        }
        dialog.dismiss()
    }
}
