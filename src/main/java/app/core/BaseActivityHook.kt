package app.core

import android.app.Activity

/** A step run on an activity, when shouldHandle says it applies. */
abstract class BaseActivityHook {
    abstract fun shouldHandle(): Boolean

    abstract fun handle(activity: Activity)
}
