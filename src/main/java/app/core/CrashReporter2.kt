/*
 * Marks objects as reported and, when a feature flag allows, passes the throwable to a crash
 * handler and an instrumentation record. Nothing happens until enable() has been called.
 */
package app.core

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter2 {

    private var enabled = false
    /**
     * The set is backed by a WeakHashMap, so a marked object can still be garbage collected, and
     * lookups go through its equals and hashCode.
     */
    private val reported: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun isReported(t: Any): Boolean {
        return reported.contains(t)
    }

    @JvmStatic
    fun report(t: Throwable?, o: Any) {
        if(!enabled){
            return
        }

        // The object is marked before the flag check, so isReported turns true even when the crash
        // handler is skipped.
        reported.add(o)

        if(FeatureState.isEnabled()) {
            CrashHandler.handle(t)

            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield)
                .`º`()
        }

        throwOnMainThread(t)
    }

    @JvmStatic
    @VisibleForTesting
    fun throwOnMainThread(t: Throwable?) {
        if (isThrowingEnabled()) {
            // Posting to the main looper makes the wrapped throwable surface on the UI thread
            // rather than in the caller.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    throw RuntimeException(t)
                }
            })
        }
    }

    @JvmStatic
    fun enable(){
        enabled = true
    }

    @JvmStatic
    @VisibleForTesting
    fun isThrowingEnabled(): Boolean {
        // This returns false, so throwOnMainThread posts nothing.
        return false
    }
}
