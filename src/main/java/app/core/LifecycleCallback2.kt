/*
 * Receives resume and pause notifications from whatever lifecycle drives it.
 */
package app.core

interface LifecycleCallback2 {

    fun onResume()

    fun onPause()

}
