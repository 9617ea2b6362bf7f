package app.core

import android.text.format.DateFormat
import android.widget.TextView
import com.music.player.module.message.data.ChangeLog

/** Binding adapters of a change-log row (change_log_item): the update's date and its version. */
object BindingAdapters {
    /** The update date in the device's date format; empty without an entry or a timestamp. */
    @JvmStatic
    fun setChangeLogDate(view: TextView, changeLog: ChangeLog?) {
        val time = changeLog?.updateTimestamp ?: 0L
        view.text = if (time > 0) DateFormat.getDateFormat(view.context).format(time) else ""
    }

    @JvmStatic
    fun setChangeLogVersion(view: TextView, changeLog: ChangeLog?) {
        view.text = changeLog?.version.orEmpty()
    }
}
