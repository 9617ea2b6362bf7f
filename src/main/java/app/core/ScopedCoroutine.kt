package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.JvmField

/**
 * Coroutine that hands its completion state back to the wrapped [uCont] continuation.
 */
internal open class ScopedCoroutine<T>(
        context: CoroutineContext,
        @JvmField val uCont: Continuation<T>
) : AbstractCoroutine<T>(context, true, true), Continuation3 {
	internal val parentJob: Job? get() = parentHandle?.parent

	final override val callerFrame: Continuation3?
		get() = uCont as? Continuation3

	/**
	 * Returns null so this frame adds no stack trace element; callerFrame links to uCont instead.
	 */
	final override fun getStackTraceElement(): StackTraceElement? = null

	override fun afterResume(state: Any?) {
		// Resume through the continuation's interceptor in a cancellable way
		uCont.intercepted().resumeCancellableWith(state.recoverResult((uCont)))
	}

	final override val isScopedCoroutine: Boolean get() = true

	/**
	 * Resumes uCont on the current thread, skipping its interceptor, unlike afterResume.
	 */
	override fun resumeDirect(value: Any?) {
		uCont.resumeWith(value.recoverResult(uCont))
	}
}
