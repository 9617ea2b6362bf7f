/*
 * Hook that never asks to handle any activity and does nothing when handed one.
 */
package app.core

import android.app.Activity

class ActivityHook : BaseActivityHook() {
    override fun shouldHandle(): Boolean = false

    override fun handle(activity: Activity) {
        // Default empty implementation
    }
}
