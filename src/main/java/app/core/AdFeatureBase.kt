/*
 * Open BaseModel subclass for ad features whose companion declares JVM-static accessors typed to
 * give a feature's launch handler and coroutine scope.
 */
package app.core

import kotlinx.coroutines.CoroutineScope as AppCoroutineScope

open class AdFeatureBase : BaseModel() {
    companion object {
        @JvmStatic
        fun getAppResLaunchHandler(feature: AdFeatureBase): AppResLaunchHandler {
            throw NullPointerException()
        }

        @JvmStatic
        fun getCoroutineScope(feature: AdFeatureBase): AppCoroutineScope {
            throw NullPointerException()
        }
    }
}
