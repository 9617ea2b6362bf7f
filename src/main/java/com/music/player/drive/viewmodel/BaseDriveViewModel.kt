/*
 * Base view model that builds its drive repository lazily on first use and runs work only after
 * the repository's login check.
 */
package com.music.player.drive.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.music.player.drive.data.BaseDriveRepository
import com.music.player.drive.server.CloudDriveSever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseDriveViewModel<T : BaseDriveRepository> : ViewModel(),
    LifecycleObserver {
    /**
     * 不同的viewmodel创建需要不同的仓库
     */
    abstract fun createRepository(): T

    protected val repository: T by lazy {
        createRepository()
    }

    protected fun requestAfterLogin(context: Context, platform: String = "google",
        block: suspend CoroutineScope.(CloudDriveSever?, Error?) -> Unit) {
        // The block runs in viewModelScope, so it is cancelled when the view model is cleared; the
        // platform defaults to "google".
        repository.checkLogin(context, platform) { t, e ->
            viewModelScope.launch {
                block(t,e)
            }
        }
    }
}
