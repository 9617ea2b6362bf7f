/*
 * A single-method interface, usable as a lambda, that starts a job for a splash config and may
 * return null.
 */
package app.core

import android.content.Context

fun interface JobLauncher {
    fun launch(context: Context, config: SplashAdConfig2, onError: SuccessCallback<Throwable>): ActiveJob?
}
