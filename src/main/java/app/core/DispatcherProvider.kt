/*
 * Hands out the DownloadEngine object through a getter typed as BaseDownloadEngine.
 */
package app.core

object DispatcherProvider {
    val engine: BaseDownloadEngine get() = DownloadEngine
}
