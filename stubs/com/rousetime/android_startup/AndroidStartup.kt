// Stand-in for android-startup (com.rousetime.android_startup), not served on Maven Central: one initializer of the
// app. StartupManager runs it after the startups it depends on, on the main thread or a worker as it asks.
package com.rousetime.android_startup

import android.content.Context

abstract class AndroidStartup<T> {

    /** Does the work; the result is kept by StartupManager. */
    abstract fun create(context: Context): T?

    /** Whether create runs on the main thread (else on a worker). */
    abstract fun callCreateOnMainThread(): Boolean

    /** Whether the main thread waits for this startup before the app goes on (only for startups run on a worker). */
    abstract fun waitOnMainThread(): Boolean

    /** The startups that must have finished before this one is created. */
    open fun dependencies(): List<Class<out AndroidStartup<*>>>? = null
}
