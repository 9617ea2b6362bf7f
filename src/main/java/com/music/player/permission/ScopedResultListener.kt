/*
 * Takes the folder picker's tree URI and forwards it to
 * PlaybackExceptionHelper.handleDocumentTreeUri, together with the error detail stored beforehand
 * through setDetail.
 */
package com.music.player.permission

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.core.AppLog
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail

class ScopedResultListener(
    private val context: Context,
) : ActivityResultCallback<Uri?> {

    companion object

    @set:JvmName("assignDetail")
    private var detail: PlaybackExceptionDetail? = null

    override fun onActivityResult(result: Uri?) {
        AppLog.logDebug("ScopedResultListener", "[onActivityResult] ret:$result")
        // A null result from a cancelled picker is forwarded too and treated there as not granted.
        PlaybackExceptionHelper.handleDocumentTreeUri(context, result, detail)
    }

    fun setDetail(detail: PlaybackExceptionDetail?) {
        this.detail = detail
    }

}
