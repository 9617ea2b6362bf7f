/*
 * Wraps a click callback and ignores clicks that arrive sooner than the interval, one second by
 * default, after the last accepted click.
 */
package app.core

import android.view.View

class DebouncedClickListener(
    private val interval: Long = 1000,
    private val callback: SuccessCallback<View?>
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime starts at 0, so the first click passes; with 1000 ms, a click 999 ms after
        // the last is dropped.
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            callback.invoke(v)
        }
    }
}
