package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app runs its work on, under the names its callers use. */
object DispatcherSet {
    /** Disk and network work. */
    @get:JvmName("ioDispatcher")
    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun getIo(): CoroutineDispatcher = Dispatchers.IO

    fun main(): CoroutineDispatcher = Dispatchers.Main

    /** CPU-bound work (spectrum, lyrics...). */
    fun background(): CoroutineDispatcher = Dispatchers.Default

    fun default(): CoroutineDispatcher = Dispatchers.Default

    fun get(): DispatcherSet = this
}
