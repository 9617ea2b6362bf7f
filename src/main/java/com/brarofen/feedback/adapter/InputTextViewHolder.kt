/*
 * Holds a free-text question row, colored from the context's Bounds3 palette, and copies every
 * edit of the input into the bound item's optionValue.
 */
package com.brarofen.feedback.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.Bounds3
import com.brarofen.feedback.R

class InputTextViewHolder(itemView: View) : IssueItemViewHolder(itemView) {

    val input: EditText = itemView.findViewById(R.id.input)

    init {
        val title: TextView = itemView.findViewById(R.id.title)
        // The view's context must implement Bounds3, or these !! calls throw while the holder is
        // created.
        title.setTextColor((itemView.context as? Bounds3)?.titleColor!!)
        input.setTextColor((itemView.context as? Bounds3)?.textColor!!)
        input.setBackgroundColor((itemView.context as? Bounds3)?.secondaryBackgroundColor!!)

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Writes to whatever itemData is at this moment, including for changes made in
                // code, and does nothing while it is null.
                itemData?.optionValue = s?.toString()
            }

        })
    }
}
