/*
 * Mutable flush outcome and counter, starting at SUCCESS and zero.
 */
package app.core

import com.facebook.appevents.FlushResult

internal class FlushState {
    var result: FlushResult = FlushResult.SUCCESS
    var flushCount: Int = 0
}
