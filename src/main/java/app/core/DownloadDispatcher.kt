/*
 * Download variant of Dispatcher that reports it is not an upload and runs its work on one
 * non-daemon thread named "Dispatcher download".
 */
package app.core

import com.music.player.drive.server.Dispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.internal.Util

class DownloadDispatcher: Dispatcher() {
    override fun createExecutorServiceImpl(): ExecutorService {
        // With a single thread, download jobs run one at a time in submission order.
        return Executors.newSingleThreadExecutor(
            (Util.threadFactory("Dispatcher download", false))
        )
    }

    override fun isUpload(): Boolean {
        return false
    }
}
