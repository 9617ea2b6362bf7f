package app.core

import androidx.annotation.MainThread

/**
 * Every callback is annotated to run only on the main thread.
 */
interface MainThreadListener {
    @MainThread
    fun onStart()

    @MainThread
    fun onFinish()

    @MainThread
    fun onResult(success: Boolean, message: String, statusCode: Int)

    @MainThread
    fun onCancel()

    @MainThread
    fun onProgress(current: Int, total: Int)

}
