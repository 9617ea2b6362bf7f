/*
 * Watches a path for creation, deletion and moves, including moves or deletion of the watched path
 * itself, and passes each event code and relative path to the callback's onError.
 */
package app.core

import android.os.FileObserver

class FileChangeObserver(path: String, private val fileChangeCallback: ErrorCallback) :
    FileObserver(
        path,
        FileObserver.MOVED_FROM or FileObserver.MOVED_TO or FileObserver.CREATE or FileObserver.DELETE or FileObserver.DELETE_SELF or FileObserver.MOVE_SELF
    ) {

    override fun onEvent(event: Int, path: String?) {
        fileChangeCallback.onError(event, path)
    }
}
