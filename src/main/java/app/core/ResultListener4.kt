/*
 * Callback that receives a task together with its result code and result data.
 */
package app.core

interface ResultListener4 {
    fun onResult(task: Task<*>, resultCode: Any?, resultData: Callback)
}
