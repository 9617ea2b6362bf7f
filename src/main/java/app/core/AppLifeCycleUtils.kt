package app.core

import android.app.Activity

/** AppContext's activity tracking under the name some callers use. */
object AppLifeCycleUtils {
    @JvmStatic
    val topActivity: Activity?
        get() = AppContext.getTopActivity()

    open class LifecycleLogger : AppContext.LifecycleLogger()
}
