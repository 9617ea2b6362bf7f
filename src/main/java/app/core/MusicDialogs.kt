/*
 * Shows three app dialogs through shared dialog helpers: a plain message with a single button, a
 * confirmation that wipes search history, and a confirmation that clears a media item's stored
 * metadata. Each takes the Context that hosts the dialog, and the work runs only inside the
 * confirm callbacks.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.ClearHistoryEvent
import com.music.player.log.OnlineMatchLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.AlertDialogs.createResourceDialog
import app.core.DialogUtils.createMessageDialog
import app.core.DialogUtils.createTitledDialog
import app.core.EventBusHelper.post
import app.core.SearchHistory.clearSearchHistory

object MusicDialogs {
    /**
     * The resource id is resolved to text here, and R.string.ph labels the single button, whose
     * click handler does nothing.
     */
    fun showMessageDialog(context: Context, @StringRes message: Int) {
        createTitledDialog(
            context,
            context.getString(message),
            null,
            context.getString(R.string.ph),
            null,
            null,
            { dialog, which -> },
            null
        )
    }
    /**
     * The message text comes from the application context while the dialog itself is built on the
     * caller's context, and the dismiss and negative callbacks are empty.
     */
    fun showClearHistoryDialog(context: Context) {
        createMessageDialog(
            context,
            null,
            MusicPlayerApplication.getContext().getString(R.string.e5),
            { dialog ->
            },
            { dialog, which ->
                clearSearchHistory()
                // Posted after the history is cleared, so any subscriber refreshing on
                // ClearHistoryEvent sees the empty history.
                post(
                    ClearHistoryEvent(true)
                )
                // Each confirmed clear also sends a Click analytics event with the
                // delete_search_history_all action.
                AnalyticsEvent().setEventName("Click")
                    .setAction("delete_search_history_all")
                    .send()
            },
            { dialog, which -> }
        )
    }
    /**
     * Title, message and both button labels are passed as string resource ids; the negative button
     * only dismisses.
     */
    fun showDeleteMediaDialog(context: Context, media: MediaWrapper) {
        createResourceDialog(context,
            R.string.a1f,
            R.string.a1g,
            R.string.e0,
            R.string.ch, { dialog, _ ->
                OnlineMatchLogger.reportRestoreInformation(media)
                // Runs after reportRestoreInformation, so that call still receives the media
                // before its metadata is cleared.
                MediaLibraryManager.getInstance(
                ).clearMediaMetadata(media)
                dialog.dismiss()
            },
            { dialog, _ -> dialog.dismiss() })
    }
}
