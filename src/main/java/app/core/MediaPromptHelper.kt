/*
 * Tells the user how many songs and videos are missing, either as a toast or as a titled dialog.
 * It picks the message template by which counts are non-zero. Each prompt that is shown is also
 * sent as an Exposure analytics event carrying both counts. When both counts are zero, nothing is
 * shown or logged.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

object MediaPromptHelper {
    private fun logExposure(promptType: String, songCount: Int, videoCount: Int) {
        AnalyticsEvent()
                .setEventName("Exposure")
                .setAction(promptType)
                .put("songs_count", songCount)
                .put("videos_count", videoCount)
                .send()
    }

    fun showMediaNotExistToast(context: Context, songCount: Int, videoCount: Int) {
        // When both counts are non-zero, a two-argument template is used. When only one is
        // non-zero, a one-argument template is filled with the matching plural, so 3 songs and 0
        // videos passes only the song plural.
        val message = when {
            (songCount != 0 && videoCount != 0) -> {
                context.getString(R.string.c3,
                        context.resources.getQuantityString(R.plurals.aj, songCount, songCount),
                        context.resources.getQuantityString(R.plurals.ao, videoCount, videoCount))
            }
            (songCount != 0) -> {
                context.getString(R.string.a14,
                        context.resources.getQuantityString(R.plurals.aj, songCount, songCount))
            }
            (videoCount != 0) -> {
                context.getString(R.string.a14,
                        context.resources.getQuantityString(R.plurals.ao, videoCount, videoCount))
            }
            else -> {
                null
            }
        }
        // A null message means both counts were zero, so the analytics event is only sent when a
        // toast is actually shown.
        if (!TextUtils.isEmpty(message)) {
            logExposure("media_not_exist_prompt", songCount, videoCount)
            ToastUtil.show(message)
        }

    }

    fun showSdcardRemovedDialog(context: Context, songCount: Int, videoCount: Int) {
        val message = when {
            (songCount != 0 && videoCount != 0) -> {
                context.getString(R.string.c4,
                        context.resources.getQuantityString(R.plurals.aj, songCount, songCount),
                        context.resources.getQuantityString(R.plurals.ao, videoCount, videoCount));
            }
            (songCount != 0) -> {
                context.getString(R.string.a15,
                        context.resources.getQuantityString(R.plurals.aj, songCount, songCount));
            }
            (videoCount != 0) -> {
                context.getString(R.string.a15,
                        context.resources.getQuantityString(R.plurals.ao, videoCount, videoCount));
            }
            else -> null
        }
        if (!TextUtils.isEmpty(message)) {
            logExposure("sdcard_removed_popup", songCount, videoCount)
            // Called with an empty title string and a click listener whose body is empty.
            DialogUtils.createTitledDialog(
                    context,
                    "",
                    message,
                    context.getString(R.string.ph),
                    null,
                    null,
                    DialogInterface.OnClickListener { dialog, which ->

                    },
                    null)
        }
    }
}
