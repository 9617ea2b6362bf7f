/*
 * A LinearLayout that shows today's weekday name and day of the month. The styleable attribute
 * picks which array of day names is used. The date is read once, in onFinishInflate, after the two
 * text views are found.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import music.download.free.muiscplayer.offline.mp3player.R
import java.util.Calendar
import java.util.Date

class DailyPlaylistDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val defaultStyle = 1

    private var style: Int
    private var dayNames: Array<String>?

    private var dayNameView: AppCompatTextView? = null
    private var dayOfMonthView: AppCompatTextView? = null

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.DailyPlaylistDateView)
        // Reads index 0 of the styleable, defaulting to 0. Style 1 selects array b and every other
        // value selects array c.
        style = typedArray.getInteger(0, 0)
        dayNames = when (style) {
            1 -> {
                context.resources.getStringArray(R.array.b)
            }
            else -> {
                context.resources.getStringArray(R.array.c)
            }
        }
        typedArray.recycle()
    }

    private fun updateDate(){
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Wednesday is 4, which reads names[3],
        // so the array must start with Sunday.
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        dayNameView?.let {
            dayNames?.let { names -> it.text = names[dayOfWeek - 1] }
        }
        dayOfMonthView?.let {
            // The day is not zero-padded, so the 5th shows as "5".
            val dayStr = dayOfMonth.toString()
            it.text = dayStr
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        dayNameView = findViewById(R.id.aha)
        dayOfMonthView = findViewById(R.id.ip)
        // The date is taken only here, so the view keeps showing the day on which it was inflated.
        updateDate()
    }
}
