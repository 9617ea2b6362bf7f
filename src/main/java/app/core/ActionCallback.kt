package app.core

/**
 * Receives an action's start, its string result and its stop.
 */
interface ActionCallback{
    fun onStart()
    fun onResult(result: String)
    fun onStop()
}
