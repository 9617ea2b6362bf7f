/*
 * A bottom sheet that lists the survey options in shuffled order. Tapping one reports that
 * option's event for the current data and dismisses the sheet. A main-thread handler, started on
 * attach, dismisses the sheet after three seconds whether or not an option was picked. Row ids
 * carry each option's ordinal, so a tap maps back to the right option despite the shuffle.
 */
package com.music.player.ads.survey.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import app.core.AdSurveyData
import app.core.AdSurveyEvent
import app.core.AdSurveyReporter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.music.player.ads.survey.R
import com.music.player.ads.survey.core.Option

class AdSurveyPopupFragment : BottomSheetDialogFragment() {

    lateinit var listView: ListView
    lateinit var handler: Handler

    var data: AdSurveyData? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created on attach because scheduleAutoDismiss needs it right away.
        handler = Handler(Looper.getMainLooper())

        scheduleAutoDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        listView = inflater.inflate(R.layout.list_bottom_sheet, container, false) as ListView
        setupList(listView)
        return listView
    }

    private fun reportOption(optionIndex: Long) {
        // The id is the option's ordinal from getItemId, not the row position.
        val item = Option.entries[optionIndex.toInt()]

        data?.let { data ->
            AdSurveyReporter.getInstance(requireContext()).report(AdSurveyEvent(item.key, data))
        }
    }

    private fun setupList(list: ListView) {

        list.adapter = OptionAdapter()

        list.setOnItemClickListener { _, _, _, id ->

            reportOption(id)

            dismissIfAttached()
        }
    }

    inner class OptionAdapter : BaseAdapter() {

        /**
         * Shuffled once per adapter, so the order stays fixed while the sheet is shown.
         */
        private val options = Option.getOptions()

        override fun getCount(): Int = options.size

        override fun getItem(position: Int) = options[position]

        override fun getItemId(position: Int): Long = options[position].ordinal.toLong()

        /**
         * Ids are stable because each one is an enum ordinal, unique per row.
         */
        override fun hasStableIds(): Boolean = true

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // A row is inflated only when there is no recycled view; a recycled TextView just gets
            // its label replaced.
            if (convertView == null) {
                val layoutInflater = LayoutInflater.from(parent!!.context)
                val optionItemView = layoutInflater.inflate(R.layout.survey_option, parent, false)
                val optionItem = getItem(position)
                (optionItemView as TextView).setText(optionItem.label)
                return optionItemView
            }

            (convertView as TextView).setText(options[position].label)

            return convertView
        }
    }

    private fun dismissIfAttached() {
        // When no fragment manager remains, the dismiss is skipped, and dismissAllowingStateLoss
        // still works after state has been saved.
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    private fun scheduleAutoDismiss() {
        // The delayed call is not cancelled, so once the sheet is gone it relies on the check in
        // dismissIfAttached.
        handler.postDelayed({
            dismissIfAttached()
        }, 3000)
    }
}
