package app.core

import com.music.player.drive.server.Dispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadDispatcher: Dispatcher() {
    override fun createExecutorService(): ExecutorService {
        // A single thread runs downloads one at a time.
        return Executors.newSingleThreadExecutor(
            (NamedThreadFactory.create("Dispatcher download", false))
        )
    }

    /**
     * Marks this dispatcher as handling downloads, not uploads.
     */
    override fun isUpload(): Boolean {
        return false
    }
}
