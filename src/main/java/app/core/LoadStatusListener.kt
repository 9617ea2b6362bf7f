/*
 * Callback that is handed a LoadStatus value through onLoadStatus.
 */
package app.core

import com.music.player.feature.ads.splash.status.LoadStatus

interface LoadStatusListener {
    fun onLoadStatus(loadStatus: LoadStatus)
}
