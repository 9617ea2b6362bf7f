package app.core

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.music.player.module.message.data.LPMessage

/** Binding adapters of a message-center row (lp_message_item): unread mark, title, subtitle and arrival time. */
object LpMessageBindingAdapter {
    /** The mark shows while the message is unread. */
    @JvmStatic
    fun bindIcon(view: ImageView, message: LPMessage?) {
        view.visibility = if (message != null && !message.hasRead) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindTitle(view: TextView, message: LPMessage?) {
        view.text = message?.title
    }

    @JvmStatic
    fun bindArtist(view: TextView, message: LPMessage?) {
        view.text = message?.subtitle
    }

    /** "5 minutes ago" style; empty until the message has an arrival time. */
    @JvmStatic
    fun bindTime(view: TextView, message: LPMessage?) {
        val time = message?.arrivedTime ?: 0L
        view.text = if (time > 0) DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) else ""
    }
}
