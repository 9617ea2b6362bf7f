package app.core

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

// Keeps the referent's hash code even after the referent has been cleared.
internal class HashedWeakReference<T>(ref: T?, queue: ReferenceQueue<T>?) :
    WeakReference<T>(ref, queue) {
    /**
     * Fixed when the reference is built; a null referent gives 0.
     */
    @JvmField
    val hash = ref?.hashCode() ?: 0
}
