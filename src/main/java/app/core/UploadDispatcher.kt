/*
 * A Dispatcher that reports itself as an upload dispatcher and supplies a single-thread executor,
 * so tasks run one at a time in the order they were submitted.
 */
package app.core

import com.music.player.drive.server.Dispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.internal.Util

class UploadDispatcher : Dispatcher() {
    override fun isUpload(): Boolean = true

    override fun createExecutorServiceImpl(): ExecutorService =
        Executors.newSingleThreadExecutor(Util.threadFactory("Dispatcher upload", false))
}
